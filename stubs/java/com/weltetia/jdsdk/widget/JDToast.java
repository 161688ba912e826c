// Stand-in for the host app's toast: a short android Toast with the text set. The style type and
// the icon are not drawn: a text toast has no icon.
package com.weltetia.jdsdk.widget;

import android.content.Context;
import android.widget.Toast;

public class JDToast {

    private final Context context;
    private CharSequence text = "";

    public JDToast(Context context, byte type) {
        this.context = context;
    }

    public void setImage(byte image) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void show() {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
