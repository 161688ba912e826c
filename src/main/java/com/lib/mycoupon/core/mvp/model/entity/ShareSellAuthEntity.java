package com.lib.mycoupon.core.mvp.model.entity;

/**
 * 分享/转售资格: verification state and today's share or sell count against the daily limit.
 */
public class ShareSellAuthEntity {
    public boolean isAutonymAuthentication;
    /**
     * It is read against todayMaxOperationTime; for example 3 of 3 means today's limit is used up.
     */
    public int todayOperationTime;
    public int todayMaxOperationTime;
    public String title;
    public String msg;
}
