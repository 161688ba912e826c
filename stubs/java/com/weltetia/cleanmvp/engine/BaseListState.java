// Stand-in for the host MVP framework's BaseListState: a state holding the last page of a paged
// list, parsed into T.
package com.weltetia.cleanmvp.engine;

public class BaseListState<T> extends BaseState {

    /**
     * The last page the list presenter received (null before the first one).
     */
    public T data;

    @Override
    public void clearState(int flag) {
        data = null;
    }
}
