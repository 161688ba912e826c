// Stand-in for the host MVP framework's BaseRecycleViewPresenter: pages a list through its
// BaseListInteractor, 10 rows a page, and hands each page or failure to the subclass on the main
// thread.
package com.weltetia.cleanmvp.presenter;

import android.os.Handler;
import android.os.Looper;

import com.weltetia.cleanmvp.engine.BaseListState;
import com.weltetia.jdsdk.network.toolbox.HttpError;

import java.util.HashMap;

public abstract class BaseRecycleViewPresenter<T, UI extends BaseListUI> extends BasePresenter<UI> {

    private static final int PAGE_SIZE = 10;

    /**
     * The page last asked for: 1 after getFirstPageData, one more for each getNextPageData unless
     * the previous one failed (isLoadMoreFailed), in which case that page is asked for again.
     */
    protected int currentPage = 1;
    /**
     * What judgeHasNextPage said about the last page received.
     */
    protected boolean hasNextPage = false;
    /**
     * Set by the subclass when a later page fails; cleared when a page arrives.
     */
    protected boolean isLoadMoreFailed = false;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final BaseListInteractor<T> interactor;
    private HashMap hashMap;

    public BaseRecycleViewPresenter() {
        interactor = createInteractor();
    }

    protected abstract BaseListInteractor<T> createInteractor();

    /**
     * Whether another page may follow the given one.
     */
    protected abstract boolean judgeHasNextPage(Object data);

    protected abstract void handleData(Object data, int page);

    protected abstract void handleNetError(HttpError error, int page);

    /**
     * The parameters of the last getFirstPageData (null before it).
     */
    public HashMap getHashMap() {
        return hashMap;
    }

    public BaseListState<T> getBaseListState() {
        return interactor.getState();
    }

    public void getFirstPageData(HashMap params) {
        hashMap = params;
        currentPage = 1;
        isLoadMoreFailed = false;
        interactor.loadPage(currentPage, PAGE_SIZE, hashMap, this);
    }

    /**
     * Asks for the next page, or marks the end of the list when there is none.
     */
    public void getNextPageData() {
        if (!hasNextPage) {
            reachEnd();
            return;
        }
        if (!isLoadMoreFailed) {
            currentPage++;
        }
        interactor.loadPage(currentPage, PAGE_SIZE, hashMap, this);
    }

    /**
     * The list has no more pages: the footer's end row is hidden.
     */
    protected void reachEnd() {
        getUI().setFooterState("reach_end_invisible");
    }

    void onPageLoaded(final T data, final int page) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                getBaseListState().data = data;
                isLoadMoreFailed = false;
                hasNextPage = judgeHasNextPage(data);
                handleData(data, page);
                if (hasNextPage) {
                    getUI().setFooterState("loading_success");
                } else {
                    reachEnd();
                }
            }
        });
    }

    void onPageFailed(final HttpError error, final int page) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handleNetError(error, page);
            }
        });
    }
}
