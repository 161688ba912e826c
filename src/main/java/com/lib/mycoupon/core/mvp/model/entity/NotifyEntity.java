package com.lib.mycoupon.core.mvp.model.entity;

/**
 * 通知条: the notify-bar row (view type 8).
 */
public class NotifyEntity implements BaseEntity {
    /**
     * 0: inform bar with a link, 1: share reminder.
     */
    public int type;
    public String informBarContent;
    public String informBarJumpUrl;

    /**
     * This is always 8, whatever the type field holds; type only picks the kind of bar.
     */
    @Override
    public int getType() {
        return 8;
    }
}
