// Stand-in for the host MVP framework's BaseState: the data an interactor keeps for its screen.
package com.weltetia.cleanmvp.engine;

public abstract class BaseState {

    public abstract void clearState(int flag);
}
