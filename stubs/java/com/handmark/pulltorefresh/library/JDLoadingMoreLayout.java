// Stand-in for the pull-to-refresh library's load-more footer row: a spinner and a short text
// for "loading", "failed" and "end"; hidden shows nothing and takes no height.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class JDLoadingMoreLayout extends LinearLayout {

    static final int STATE_LOADING = 0;
    static final int STATE_FAILED = 1;
    static final int STATE_END = 2;
    static final int STATE_HIDDEN = 3;

    private final ProgressBar progressBar;
    private final TextView textView;

    public JDLoadingMoreLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);

        progressBar = new ProgressBar(context);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = padding / 2;
        addView(progressBar, progressParams);

        textView = new TextView(context);
        textView.setTextSize(13);
        textView.setTextColor(Color.DKGRAY);
        textView.setPadding(0, padding, 0, padding);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setState(STATE_LOADING);
    }

    void setState(int state) {
        progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        textView.setVisibility(state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
        switch (state) {
            case STATE_LOADING:
                textView.setText("Loading\u2026");
                break;
            case STATE_FAILED:
                textView.setText("Loading failed, tap to retry");
                break;
            case STATE_END:
                textView.setText("No more");
                break;
            default:
                textView.setText("");
                break;
        }
    }
}
