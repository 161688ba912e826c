/*
 * Watches list scrolling to tell the host when to hide or show the page header and the back-to-top
 * button. Nothing is sent while the fragment has no event listener.
 */
package com.weltetia.global.bundles.mycoupon.tai.coupon.list;

import androidx.recyclerview.widget.RecyclerView;

import app.coupon.event.CouponHelper;

class ScrollListener extends RecyclerView.OnScrollListener {

    private int scrollOffset = 0;
    private boolean headerShown = true;
    final CouponFragment fragment;

    ScrollListener(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (fragment.eventListener == null) {
            return;
        }
        // The check runs before the current dy is added, so crossing 120 is acted on at the next
        // callback. Scrolls of 50, 50 and 30 give 130, and the fourth call sends "1" and resets
        // the offset.
        if (scrollOffset > 120 && headerShown) {
            CouponHelper.notifyCallback("ShowCouponPageHead", "1", fragment.eventListener);
            headerShown = false;
            scrollOffset = 0;
        } else if (scrollOffset < -120 && !headerShown) {
            CouponHelper.notifyCallback("ShowCouponPageHead", "0", fragment.eventListener);
            headerShown = true;
            scrollOffset = 0;
        }
        // Only movement toward a toggle is added; scrolling the other way does not reduce the
        // offset.
        if ((headerShown && dy > 0) || (!headerShown && dy < 0)) {
            scrollOffset += dy;
        }

        // At the top with no movement, the header is forced back to shown and the offset is reset.
        if (fragment.layoutManager.findFirstVisibleItemPosition() == 0 && dy == 0) {
            CouponHelper.notifyCallback("ShowCouponPageHead", "0", fragment.eventListener);
            headerShown = true;
            scrollOffset = 0;
        }

        // Sent on every scroll: "1" once the first visible row is past index 4, otherwise "0".
        if (fragment.layoutManager.findFirstVisibleItemPosition() > 4) {
            CouponHelper.notifyCallback("UpdateBackToTop", "1", fragment.eventListener);

        } else {
            CouponHelper.notifyCallback("UpdateBackToTop", "0", fragment.eventListener);
        }
    }

}
