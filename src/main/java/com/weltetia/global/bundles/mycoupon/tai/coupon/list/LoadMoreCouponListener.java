/*
 * Asks the CouponListFragment presenter for the next page whenever the list's load-more trigger
 * fires.
 */
package com.weltetia.global.bundles.mycoupon.tai.coupon.list;

import com.handmark.pulltorefresh.library.LoadMoreListener;

class LoadMoreCouponListener implements LoadMoreListener {
    final CouponListFragment fragment;

    LoadMoreCouponListener(CouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        fragment.getPresenter().getNextPageData();
    }
}
