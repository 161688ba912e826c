// Stand-in for the pull-to-refresh library's RecyclerView list: pull down at the top refreshes,
// and showing the last row asks the LoadMoreListener for more until the end is reached. The
// footer state is shown on the JDLoadingMoreLayout rows the adapter puts in the list.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PullToRefreshLoadMoreRecyclerView extends PullToRefreshBase<RecyclerView> {

    private LoadMoreListener onLoadMoreListener;
    private RecyclerView.OnScrollListener externalScrollListener;

    private int footerState = JDLoadingMoreLayout.STATE_LOADING;
    private boolean reachEnd;
    /**
     * Row count when more was last asked for; no new ask until the count changes, so a page is
     * asked for once however many scroll events arrive while it loads. -1: ask again.
     */
    private int askedCount = -1;

    public PullToRefreshLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final RecyclerView recyclerView = getRefreshableView();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
                if (externalScrollListener != null) {
                    externalScrollListener.onScrollStateChanged(view, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                checkLoadMore();
                if (externalScrollListener != null) {
                    externalScrollListener.onScrolled(view, dx, dy);
                }
            }
        });
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (view instanceof JDLoadingMoreLayout) {
                    showFooterState((JDLoadingMoreLayout) view);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new RecyclerView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /** Scroll events of the list are passed on to this listener as well. */
    public void setExternalScrollListener(RecyclerView.OnScrollListener listener) {
        externalScrollListener = listener;
    }

    /** A page came in and more may follow. */
    public void setLoadingMoreSucceed() {
        reachEnd = false;
        setFooterState(JDLoadingMoreLayout.STATE_LOADING);
    }

    /** The page failed: the footer offers a retry, by a tap or by scrolling at the end again. */
    public void setLoadingMoreFailed() {
        askedCount = -1;
        setFooterState(JDLoadingMoreLayout.STATE_FAILED);
    }

    /** No more pages; the footer says so. */
    public void setReachEnd() {
        reachEnd = true;
        setFooterState(JDLoadingMoreLayout.STATE_END);
    }

    /** No more pages; the footer shows nothing. */
    public void setReachEndInvisible() {
        reachEnd = true;
        setFooterState(JDLoadingMoreLayout.STATE_HIDDEN);
    }

    /** Back to the start: more may be asked for again. */
    public void resetFooter() {
        reachEnd = false;
        askedCount = -1;
        setFooterState(JDLoadingMoreLayout.STATE_LOADING);
    }

    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        // A refreshed list may have as many rows as before, so the next end asks again.
        askedCount = -1;
    }

    private void checkLoadMore() {
        RecyclerView recyclerView = getRefreshableView();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (reachEnd || onLoadMoreListener == null || adapter == null || recyclerView.getChildCount() == 0) {
            return;
        }
        int count = adapter.getItemCount();
        View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
        if (count == 0 || count == askedCount || recyclerView.getChildAdapterPosition(lastChild) != count - 1) {
            return;
        }
        askLoadMore();
    }

    private void askLoadMore() {
        askedCount = getRefreshableView().getAdapter().getItemCount();
        setFooterState(JDLoadingMoreLayout.STATE_LOADING);
        // Asked on the next turn of the main loop: scroll callbacks may run inside a layout pass,
        // where the listener's changes to the adapter are not allowed.
        post(new Runnable() {
            @Override
            public void run() {
                if (!reachEnd && onLoadMoreListener != null) {
                    onLoadMoreListener.loadMore();
                }
            }
        });
    }

    private void setFooterState(int state) {
        footerState = state;
        RecyclerView recyclerView = getRefreshableView();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child instanceof JDLoadingMoreLayout) {
                showFooterState((JDLoadingMoreLayout) child);
            }
        }
    }

    private void showFooterState(JDLoadingMoreLayout footer) {
        footer.setState(footerState);
        if (footerState == JDLoadingMoreLayout.STATE_FAILED) {
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!reachEnd && onLoadMoreListener != null && getRefreshableView().getAdapter() != null) {
                        askLoadMore();
                    }
                }
            });
        } else {
            footer.setOnClickListener(null);
            footer.setClickable(false);
        }
    }
}
