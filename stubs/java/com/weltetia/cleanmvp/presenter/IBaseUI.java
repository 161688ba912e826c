// Stand-in for the host MVP framework's IBaseUI: what every view a presenter drives offers.
package com.weltetia.cleanmvp.presenter;

public interface IBaseUI {

    boolean isRetain();

    void showProgress();

    void hideProgress();

    void showToast(String message);
}
