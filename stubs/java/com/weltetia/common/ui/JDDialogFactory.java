// Stand-in for the host app's dialog factory: the dialog styles the screens ask for, as JDDialogs.
package com.weltetia.common.ui;

import android.content.Context;

public class JDDialogFactory {

    private static JDDialogFactory instance;

    public static synchronized JDDialogFactory getInstance() {
        if (instance == null) {
            instance = new JDDialogFactory();
        }
        return instance;
    }

    /** Message and one red button (the left button). */
    public JDDialog createJdDialogWithStyle1_redbg(Context context, String message, String buttonText) {
        JDDialog dialog = new JDDialog(context);
        dialog.setUpContent(null, message, buttonText, null, true);
        return dialog;
    }

    /** Title, message and one button (the left button). */
    public JDDialog createJdDialogWithStyle5(Context context, String title, String message, String buttonText) {
        JDDialog dialog = new JDDialog(context);
        dialog.setUpContent(title, message, buttonText, null, false);
        return dialog;
    }

    /** Title, message, left and right buttons. */
    public JDDialog createJdDialogWithStyle6(Context context, String title, String message, String leftText,
                                             String rightText) {
        JDDialog dialog = new JDDialog(context);
        dialog.setUpContent(title, message, leftText, rightText, false);
        return dialog;
    }
}
