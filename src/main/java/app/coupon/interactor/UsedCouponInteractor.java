/*
 * Sends the used-coupon screen's requests to the personal host: paging the used-coupon list,
 * cancelling a sale and cancelling a share. Each method builds an HttpSetting and queues it on the
 * async pool of hostContext. In the callback it parses the reply into the single UsedCouponState
 * made in the constructor, then posts a named event on the default EventBus, and listeners read
 * the data through getState. cancelSell and cancelShare write to the same current-result slot, so
 * the reply that arrives last overwrites the other.
 */
package app.coupon.interactor;

import android.content.Context;

import com.jd.framework.json.JDJSON;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.JSONObjectProxy;
import com.lib.mycoupon.core.mvp.model.entity.CommonCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.Result;
import com.lib.mycoupon.core.mvp.model.state.UsedCouponState;

import app.coupon.event.CouponHelper;

import de.greenrobot.event.EventBus;

/**
 * 已使用优惠券Interactor
 */
public class UsedCouponInteractor extends BaseInteractor {
    private UsedCouponState usedState;
    /**
     * Every request method casts this to IMyActivity to get the pool owner, so passing any other
     * Context makes each of them throw ClassCastException.
     */
    public Context hostContext;

    /**
     * 构造方法
     */
    public UsedCouponInteractor(Context context) {
        hostContext = context;
        // Created once here and never replaced, so getState always returns the object that the
        // callbacks fill.
        usedState = new UsedCouponState();
    }

    @Override
    public void clearState(int code) {

    }

    @Override
    public void cancleIO() {

    }

    /**
     * 取消转售
     * @param vo 优惠券实体
     */
    public void cancelSell(CouponEntity vo) {
        HttpSetting httpSetting = new HttpSetting();

        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("cancelSell");
        httpSetting.putJsonParam("couponId", vo.getId());
        httpSetting.putJsonParam("sellId",String.valueOf(vo.sellId));
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                JSONObjectProxy jsonObject = httpResponse.getJSONObject();
                Result result = JDJSON.parseObject(jsonObject.toString(), Result.class);
                // Shares the curResult slot with cancelShare; only the event name tells listeners
                // which operation the result answers.
                usedState.setCurResult(result);
                CouponHelper.postEvent("UsedCancelSellResult", EventBus.getDefault());
            }

            @Override
            public void onError(HttpError httpError) {
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams settingParams) {
            }
        });
        HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
        httpGroupUtil.getHttpGroupaAsynPool((IMyActivity) hostContext, null).add(httpSetting);
    }

    /**
     * 撤单
     * @param couponEntity 取消分享的优惠券entity
     */
    public void cancelShare(CouponEntity couponEntity) {
        HttpSetting httpSetting = new HttpSetting();

        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("cancelShare");
        httpSetting.putJsonParam("couponId", couponEntity.getId());
        httpSetting.putJsonParam("shareId", couponEntity.shareId);

        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                JSONObjectProxy jsonObject = httpResponse.getJSONObject();
                Result result = JDJSON.parseObject(jsonObject.toString(), Result.class);
                usedState.setCurResult(result);
                // Same slot as cancelSell, but a distinct event name.
                CouponHelper.postEvent("UsedCancelShareResult", EventBus.getDefault());
            }

            @Override
            public void onError(HttpError httpError) {
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams settingParams) {
            }
        });
        HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
        httpGroupUtil.getHttpGroupaAsynPool((IMyActivity) hostContext, null).add(httpSetting);
    }

    /**
     * 获取已使用优惠券请求
     * @param page 页数
     * @param pageSize 页面大小
     */
    public void loadUsedCoupons(final int page, int pageSize) {
        HttpSetting httpSetting = new HttpSetting();

        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("configUsedCouponList");
        httpSetting.setNotifyUser(false);
        // Only the first page uses effect 1; every later page uses 0.
        if (page == 1) {
            httpSetting.setEffect(1);
        } else {
            httpSetting.setEffect(0);
        }

        httpSetting.putJsonParam("page", String.valueOf(page));
        httpSetting.putJsonParam("pageSize", String.valueOf(pageSize));
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                JSONObjectProxy jsonObject = httpResponse.getJSONObject();
                // Each page's reply replaces the entity stored for the previous page rather than
                // being appended.
                CommonCouponEntity commonCouponEntity = JDJSON.parseObject(jsonObject.toString(), CommonCouponEntity.class);
                usedState.setCommonCouponEntity(commonCouponEntity);
                CouponHelper.postEvent("ShowUsedCoupon", EventBus.getDefault());
            }

            @Override
            public void onError(HttpError httpError) {
                // Within this class, only this request reports failure; the listener gets
                // ShowNetworkError instead of ShowUsedCoupon.
                CouponHelper.postEvent("ShowNetworkError", EventBus.getDefault());
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams settingParams) {

            }
        });
        HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
        httpGroupUtil.getHttpGroupaAsynPool((IMyActivity) hostContext, null).add(httpSetting);
    }

    /**
     * 获取UsedCouponState
     */
    public UsedCouponState getState() {
        return usedState;
    }
}
