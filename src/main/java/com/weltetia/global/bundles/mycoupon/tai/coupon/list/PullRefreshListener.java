/*
 * Handles a user pull on CouponListFragment's list by marking it refreshing, recording the pull
 * and reloading the first page from the presenter.
 */
package com.weltetia.global.bundles.mycoupon.tai.coupon.list;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity.CouponActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    final CouponListFragment fragment;

    PullRefreshListener(CouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // The flag is set before reloadFirstPage, so it is already true when that reload's results
        // reach the fragment.
        fragment.isRefreshing = true;
        JDMtaUtils.onClickWithPageId(fragment.getContext(), "Coupon_PulldownRefresh", CouponActivity.class.getName(), "Coupons_Main");
        fragment.getPresenter().reloadFirstPage();
    }
}
