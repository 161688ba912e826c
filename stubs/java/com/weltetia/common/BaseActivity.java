// Stand-in for the host app's base screen: a FragmentActivity with a main-thread Handler, the
// page id, a back button helper and the request pool of the screen.
package com.weltetia.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpGroupWithNPS;

public class BaseActivity extends FragmentActivity implements IMyActivity {

    protected HttpGroupWithNPS mHttpGroupWithNPS;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private String pageId;

    public Handler getHandler() {
        return handler;
    }

    public void post(Runnable action) {
        handler.post(action);
    }

    public void post(Runnable action, int delay) {
        handler.postDelayed(action, delay);
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Makes the given view the title bar's back button: a tap closes this screen.
     */
    public void setTitleBack(ImageView backView) {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public HttpGroup getHttpGroupaAsynPool() {
        return new HttpGroupUtil().getHttpGroupaAsynPool(this, null);
    }
}
