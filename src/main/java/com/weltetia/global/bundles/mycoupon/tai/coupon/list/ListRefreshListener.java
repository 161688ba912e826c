/*
 * Starts a presenter refresh when the user pulls down on CouponListFragment2's list.
 */
package com.weltetia.global.bundles.mycoupon.tai.coupon.list;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;


class ListRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    final CouponListFragment2 fragment;

    ListRefreshListener(CouponListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Setting the flag first lets stopRefreshing complete the pull indicator once the results
        // arrive.
        fragment.refreshing = true;
        fragment.getPresenter().refresh();
    }
}
