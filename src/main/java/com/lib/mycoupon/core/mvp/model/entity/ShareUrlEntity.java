/*
 * Share details: a result flag plus the link, title, words and image to share.
 */
package com.lib.mycoupon.core.mvp.model.entity;

/**
 * 分享信息
 */
public class ShareUrlEntity {
    public boolean result;
    public String shareUrl;
    public String shareTitle;
    public String shareWords;
    public String shareImg;
}
