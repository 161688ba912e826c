/*
 * Forwards the list's load-more request to the presenter of its CouponFetchActivity. Unlike a pull
 * refresh, it leaves the refreshing flag unset.
 */
package com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity;

import com.handmark.pulltorefresh.library.LoadMoreListener;

class FetchLoadMoreListener implements LoadMoreListener {
    FetchLoadMoreListener(CouponFetchActivity activity) {
        this.activity = activity;
    }

    final CouponFetchActivity activity;
    @Override
    public void loadMore() {
        activity.getPresenter().loadMore();
    }
}
