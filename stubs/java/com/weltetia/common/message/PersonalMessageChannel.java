// Stand-in for one of the host app's personal-message channels: whether it shows a red dot.
package com.weltetia.common.message;

public class PersonalMessageChannel {

    private final boolean showRedDot;

    public PersonalMessageChannel(boolean showRedDot) {
        this.showRedDot = showRedDot;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }
}
