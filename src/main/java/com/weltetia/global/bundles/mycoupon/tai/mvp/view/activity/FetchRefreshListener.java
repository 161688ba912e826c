/*
 * On a pull-to-refresh, marks the fetch activity as refreshing and then asks its presenter to
 * reload. The flag is set first so the resulting list update ends the pull indicator in
 * finishRefresh.
 */
package com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FetchRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    FetchRefreshListener(CouponFetchActivity activity) {
        this.activity = activity;
    }

    final CouponFetchActivity activity;
    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        activity.refreshing = true;
        activity.getPresenter().reload();
    }
}
