package com.weltetia.global.bundles.mycoupon.tai.coupon.list;

import com.handmark.pulltorefresh.library.LoadMoreListener;


/**
 * Load-more on the used list asks the presenter for the next page.
 */
class ListLoadMoreListener implements LoadMoreListener {
    final CouponListFragment2 fragment;

    ListLoadMoreListener(CouponListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        fragment.getPresenter().loadMore();
    }
}
