package com.lib.mycoupon.core.mvp.model.entity;

/**
 * 优惠券基本信息基类
 */
public class BaseCouponEntity {
    /**
     * 优惠券类型(翻译后的) <br/>
     * 0：店铺券<br/>
     * 1：东券<br/>
     * 2：运费金额券<br/>
     * 3：限品类折扣券<br/>
     * 4：限品类免运费折扣券<br/>
     * 5：全品类折扣券<br/>
     * 6：全品类免运运费折扣券<br/>
     * 7：配送券<br/>
     * 8：返利券<br/>
     * 9：限品类的返京券<br/>
     * 10：全品类的返京券<br/>
     * 12：限品类运费优惠券<br/>
     * 13：全品类运费优惠券<br/>
     * 录入个人账户后可见的部分优惠券<br/>
     * 1011:全品类免息券<br/>
     * 1012:全品类礼品卡<br/>
     * 1013:全品类加息券<br/>
     * 1014:京造券<br/>
     * 2011:限品类免息券<br/>
     * 701:企业采购专用店铺券<br/>
     * 801:企业采购返利券<br/>
     * 802:企业采购类目优惠券<br/>
     * 803:企业采购专用满赠券<br/>
     * 804:自营企业采购赠购返券<br/>
     * 805:POP限定金额赠购返券<br/>
     * 2041:JDT全品类通用<br/>
     * 1020:生鲜专用<br/>
     * 877D:全品类赠品券
     */
    public int typeCoupon = -1;
    /**
     * 优惠券唯一标识id
     */
    public String id;
    /**
     * 优惠券标题:{适用范围}
     */
    public String scope;
    /**
     * 优惠券描述
     */
    public String typeDescription;

    /**
     * 优惠券面额(例如:￥10)
     */
    public String faceValue;
    /**
     * Null unless supplied; no default colour is set here.
     */
    public String couponBgColorNum;

    /**
     * 优惠券有效期: 开始时间及结束时间
     */
    public String startAndEndTime;
    /**
     * Null unless supplied.
     */
    public String iconButtonColor;
    /**
     * 可用门槛
     */
    public String withAvailable;
    /**
     * startMinute, endMinute, startDay and endDay are plain strings with no parsing or range check
     * in this class.
     */
    public String startMinute;
    public String endMinute;
    public String startDay;
    public String endDay;

    /**
     * 优惠券批次id
     */
    public String batchId;

    /**
     * 构造时用于区分是否是小时券, 后端不返回字段 true:小时券<br/>
     * false:其他券(默认值)<br/>
     */
    public boolean isHourCoupon;

    /**
     * 制作状态
     */
    public int makeStatus;

    /**
     * 正在制作状态图标
     */
    public String makingIconNum;

    /**
     * 跳转标记
     */
    public int jumpFlag;

    /**
     * 券面值类型:
     * <p>
     * 0:面额类型
     * <p>
     * 1:折扣类型
     */
    public String faceType = "0";

    /**
     * 免运费折扣
     */
    public String discountFreight;

    /**
     * 优惠券面额说明（满减）
     */
    public String couponFaceDescription;
    /**
     * 限当前APP使用
     */
    public boolean appUseOnly;
    /**
     * 隐藏按钮
     */
    public boolean hiddenButton;

}
