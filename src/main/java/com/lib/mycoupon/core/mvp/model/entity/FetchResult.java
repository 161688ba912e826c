package com.lib.mycoupon.core.mvp.model.entity;

/**
 * 领券结果
 */
public class FetchResult {
    public boolean flag;
    public String msg;
}
