// Stand-in for the host MVP framework's BaseInteractor: the model side of a presenter.
package com.weltetia.cleanmvp.presenter;

public abstract class BaseInteractor {

    public abstract void cancleIO();

    public abstract void clearState(int type);
}
