/*
 * Same header and back-to-top logic as HeaderScrollListener, but for CouponListFragment2: it sends
 * to usageTarget and touches neither the presenter nor an info bar.
 */
package com.weltetia.global.bundles.mycoupon.tai.coupon.list;

import androidx.recyclerview.widget.RecyclerView;

import app.coupon.event.CouponHelper;

/**
 * 滚动事件监听
 */
class ListScrollListener extends RecyclerView.OnScrollListener {
    final CouponListFragment2 fragment;
    private int scrollDistance = 0;
    private boolean headVisible = true;

    ListScrollListener(CouponListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // With no target there is nothing to notify, so counting stops too and the header state
        // stays as it was.
        if (fragment.usageTarget == null) {
            return;
        }

        if (scrollDistance > 120 && headVisible) {
            CouponHelper.notifyCallback("ShowCouponPageHead", "1", fragment.usageTarget);
            headVisible = false;
            scrollDistance = 0;
        } else if (scrollDistance < -120 && !headVisible) {
            CouponHelper.notifyCallback("ShowCouponPageHead", "0", fragment.usageTarget);
            headVisible = true;
            scrollDistance = 0;
        }

        // Movement against the pending direction is ignored rather than subtracted, so the count
        // only grows toward +120 or -120.
        if ((headVisible && dy > 0) || (!headVisible && dy < 0)) {
            scrollDistance += dy;
        }
        if (fragment.layoutManager.findFirstVisibleItemPosition() == 0 && dy == 0) {
            CouponHelper.notifyCallback("ShowCouponPageHead", "0", fragment.usageTarget);
            headVisible = true;
            scrollDistance = 0;
        }

        // An empty list reports RecyclerView.NO_POSITION (-1), which lands in the else branch and
        // sends "0"; position 5 and beyond sends "1" on every scroll callback.
        if (fragment.layoutManager.findFirstVisibleItemPosition() > 4) {
            CouponHelper.notifyCallback("UpdateBackToTop", "1", fragment.usageTarget);
        } else {
            CouponHelper.notifyCallback("UpdateBackToTop", "0", fragment.usageTarget);
        }
    }
}
