package com.lib.mycoupon.core.mvp.model.entity;

/**
 * Header row (view type 0) telling how many coupons wait to be fetched.
 */
public class FetchHeaderEntity implements BaseEntity {
    /**
     * Count as shown, e.g. "3" or "99+".
     */
    public String count;

    @Override
    public int getType() {
        // This is 0 for every instance; count never changes the view type.
        return 0;
    }
}
