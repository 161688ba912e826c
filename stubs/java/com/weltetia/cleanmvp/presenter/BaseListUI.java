// Stand-in for the host MVP framework's BaseListUI: a view with a paged list and its footer.
package com.weltetia.cleanmvp.presenter;

public interface BaseListUI extends IBaseUI {

    /**
     * Footer states: "loading", "loading_success", "loading_failed", "reach_end",
     * "reach_end_invisible", "reset".
     */
    void setFooterState(String state);
}
