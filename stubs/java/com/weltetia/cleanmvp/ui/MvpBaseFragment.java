// Stand-in for the host MVP framework's MvpBaseFragment: a fragment that makes its presenter and
// navigator in onCreate and detaches the presenter in onDestroy (subclasses attach it themselves).
package com.weltetia.cleanmvp.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;

public abstract class MvpBaseFragment<P extends BasePresenter, N extends BaseNavigator> extends Fragment {

    private P presenter;
    private N navigator;
    /**
     * Whether this base would report the page view; the host's page-view report is not rebuilt, so
     * the flag is only kept.
     */
    private boolean isUseBasePV = true;
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected abstract BasePresenter createPresenter();

    protected abstract BaseNavigator createNavigator();

    public abstract boolean onKeyDown(int keyCode, KeyEvent event);

    /**
     * Whether the fragment instance is kept across configuration changes.
     */
    public boolean isRetain() {
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRetain()) {
            setRetainInstance(true);
        }
        presenter = (P) createPresenter();
        navigator = (N) createNavigator();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachUI();
        }
    }

    public P getPresenter() {
        return presenter;
    }

    public void setIsUseBasePV(boolean isUseBasePV) {
        this.isUseBasePV = isUseBasePV;
    }

    public void showToast(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void post(Runnable action, int delay) {
        handler.postDelayed(action, delay);
    }
}
