// Stand-in for the host app's dialog: an android Dialog without a title bar; the factory fills it
// with a title, a message and one or two buttons, or the caller sets its own content view.
package com.weltetia.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class JDDialog extends Dialog {

    private TextView messageView;
    private Button leftButton;
    private Button rightButton;

    public JDDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Builds the title (left out when empty), the message and the buttons; a null right text
     * gives a single button. redButton paints the left button red with white text.
     */
    void setUpContent(String title, String message, String leftText, String rightText, boolean redButton) {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);
        root.setMinimumWidth((int) (280 * density));
        root.setBackgroundColor(Color.WHITE);

        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(17);
            titleView.setTextColor(Color.BLACK);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(0, 0, 0, padding / 2);
            root.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextSize(15);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setPadding(0, 0, 0, padding);
        root.addView(messageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        leftButton = new Button(context);
        leftButton.setText(leftText);
        if (redButton) {
            leftButton.setBackgroundColor(Color.parseColor("#F23030"));
            leftButton.setTextColor(Color.WHITE);
        } else {
            leftButton.setTextColor(Color.DKGRAY);
        }
        buttons.addView(leftButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        if (rightText != null) {
            rightButton = new Button(context);
            rightButton.setText(rightText);
            rightButton.setTextColor(Color.parseColor("#F23030"));
            buttons.addView(rightButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }

        setContentView(root);
    }

    public void setMessagePosition(int gravity) {
        if (messageView != null) {
            messageView.setGravity(gravity);
        }
    }

    public void setOnLeftButtonClickListener(View.OnClickListener listener) {
        if (leftButton != null) {
            leftButton.setOnClickListener(listener);
        }
    }

    /** A single-button dialog has no right button, and then this does nothing. */
    public void setOnRightButtonClickListener(View.OnClickListener listener) {
        if (rightButton != null) {
            rightButton.setOnClickListener(listener);
        }
    }
}
