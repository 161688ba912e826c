/*
 * Forwards each load-more request from the list straight to the fragment's presenter.
 */
package com.weltetia.global.bundles.mycoupon.tai.coupon.list;

import com.handmark.pulltorefresh.library.LoadMoreListener;

class LoadMoreListenerImpl implements LoadMoreListener {

    final CouponFragment fragment;

    LoadMoreListenerImpl(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        fragment.getPresenter().loadMore();
    }

}
