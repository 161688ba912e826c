// Stand-in for the host MVP framework's BasePresenter: holds the attached view, is an EventBus
// subscriber while attached, and hands out a do-nothing view when none is attached.
package com.weltetia.cleanmvp.presenter;

import com.weltetia.cleanmvp.common.BaseEvent;

import de.greenrobot.event.EventBus;

public abstract class BasePresenter<UI extends IBaseUI> {

    /**
     * True until the page says it is hidden (setIsShow(false)); the presenters drop events then.
     */
    protected boolean isShow = true;

    private UI ui;
    private IBaseUI nullObject;

    /**
     * Keeps the view, subscribes this presenter's onEvent* methods on the default EventBus, then
     * calls onAttach.
     */
    public void attachUI(UI ui) {
        this.ui = ui;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onAttach(ui);
    }

    /**
     * Unsubscribes from the EventBus, calls onDetach and forgets the view.
     */
    public void detachUI() {
        if (ui == null) {
            return;
        }
        EventBus.getDefault().unregister(this);
        onDetach(ui);
        ui = null;
    }

    /**
     * The attached view, or the presenter's null object while none is attached.
     */
    @SuppressWarnings("unchecked")
    protected UI getUI() {
        if (ui != null) {
            return ui;
        }
        if (nullObject == null) {
            nullObject = createNullObject();
        }
        return (UI) nullObject;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    protected abstract void onAttach(IBaseUI ui);

    protected void onDetach(IBaseUI ui) {
    }

    protected abstract void onSuspend();

    protected abstract IBaseUI createNullObject();

    public abstract void onEvent(BaseEvent event);

    public abstract void onEventMainThread(BaseEvent event);
}
