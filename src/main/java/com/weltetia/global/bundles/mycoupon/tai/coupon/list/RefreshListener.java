/*
 * On a user pull, marks the fragment as refreshing so that finishRefresh later ends the pull
 * animation, then asks the presenter to reload.
 */
package com.weltetia.global.bundles.mycoupon.tai.coupon.list;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {

    final CouponFragment fragment;

    RefreshListener(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        fragment.refreshing = true;
        fragment.getPresenter().refresh();
    }
}
