/*
 * Hides the CouponListFragment info bar as soon as a pull gesture enters the pull-to-refresh
 * state.
 */
package com.weltetia.global.bundles.mycoupon.tai.coupon.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullEventListener implements PullToRefreshBase.OnPullEventListener<RecyclerView> {
    final CouponListFragment fragment;

    PullEventListener(CouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullEvent(PullToRefreshBase<RecyclerView> refreshView, PullToRefreshBase.State state
            , PullToRefreshBase.Mode direction) {
        // Other states, such as release-to-refresh or refreshing, leave the bar alone, and nothing
        // here shows it again.
        if (state == PullToRefreshBase.State.PULL_TO_REFRESH) {
            fragment.informBar.setVisibility(View.GONE);
        }
    }
}
