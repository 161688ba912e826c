/*
 * Turns CouponListFragment scroll movement into "ShowCouponPageHead" and "UpdateBackToTop"
 * notifications on the fragment's couponEventListener, and hides the info bar while scrolling up
 * at the top row.
 */
package com.weltetia.global.bundles.mycoupon.tai.coupon.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.coupon.event.CouponHelper;


/**
 * 滚动事件监听
 */
class HeaderScrollListener extends RecyclerView.OnScrollListener {
    final CouponListFragment fragment;
    /**
     * Distance moved toward the next header change; only movement in that direction is added, and
     * it resets to 0 on each change.
     */
    private int scrollDistance = 0;
    private boolean headVisible = true;

    HeaderScrollListener(CouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (fragment.couponEventListener == null) {
            return;
        }

        // The threshold is checked before this event's dy is added, so it reacts one callback
        // late. With the header shown, three scrolls of dy 50 bring the total to 150, and the
        // fourth call sends "1" and resets.
        if (scrollDistance > 120 && headVisible) {
            CouponHelper.notifyCallback("ShowCouponPageHead", "1", fragment.couponEventListener);
            headVisible = false;
            scrollDistance = 0;
        } else if (scrollDistance < -120 && !headVisible) {
            CouponHelper.notifyCallback("ShowCouponPageHead", "0", fragment.couponEventListener);
            headVisible = true;
            scrollDistance = 0;
        }

        if ((headVisible && dy > 0) || (!headVisible && dy < 0)) {
            scrollDistance += dy;
        }
        int position = fragment.layoutManager.findFirstVisibleItemPosition();
        /*
        ** 第一个cell下拉时通知presenter并隐藏提示条
         */
        if (position == 0 && dy < 0) {
            fragment.getPresenter().resetShareIndex();
            fragment.informBar.setVisibility(View.GONE);
        } else if (position == 0 && dy == 0) {
            // A dy of 0 at the top, as RecyclerView sends after a layout pass, forces the header
            // to show and clears the count.
            CouponHelper.notifyCallback("ShowCouponPageHead", "0", fragment.couponEventListener);
            headVisible = true;
            scrollDistance = 0;
        }
        if (position > 4) {
            CouponHelper.notifyCallback("UpdateBackToTop", "1", fragment.couponEventListener);
        } else {
            CouponHelper.notifyCallback("UpdateBackToTop", "0", fragment.couponEventListener);
        }
    }
}
