// Stand-in for the host MVP framework's MvpBaseActivity: a screen that shows createLayout() and
// makes its presenter and navigator in onCreate, and detaches the presenter in onDestroy
// (subclasses attach it themselves).
package com.weltetia.cleanmvp.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.BaseActivity;

public abstract class MvpBaseActivity<P extends BasePresenter, N extends BaseNavigator> extends BaseActivity {

    private P presenter;
    private N navigator;

    protected abstract int createLayout();

    protected abstract BasePresenter createPresenter();

    protected abstract BaseNavigator createNavigator();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createLayout());
        presenter = (P) createPresenter();
        navigator = (N) createNavigator();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachUI();
        }
    }

    public P getPresenter() {
        return presenter;
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
