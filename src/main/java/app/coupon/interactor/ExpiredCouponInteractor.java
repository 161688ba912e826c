/*
 * Loads pages of expired coupons, deletes coupons and fetches single expired coupons by position,
 * and reports each outcome over the default EventBus instead of to a held listener. Every request
 * goes to the personal host through an async pool tied to the constructor context, which must be
 * an IMyActivity. Each reply is parsed into an entity and written to its own part of one
 * ExpiredCouponState before the event is posted. Subscribers can therefore read the fresh value
 * from getState when the event arrives.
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
import com.lib.mycoupon.core.mvp.model.entity.DeleteResult;
import com.lib.mycoupon.core.mvp.model.state.ExpiredCouponState;

import app.coupon.event.CouponHelper;

import de.greenrobot.event.EventBus;

public class ExpiredCouponInteractor extends BaseInteractor{
    private Context context;
    /**
     * Created once in the constructor and never replaced, so getState always returns the object
     * these callbacks write into.
     */
    private ExpiredCouponState state;
    public ExpiredCouponInteractor(Context context) {
        this.context = context;
        state = new ExpiredCouponState();
    }

    @Override
    public void cancleIO() {

    }

    @Override
    public void clearState(int type) {

    }

    public ExpiredCouponState getState() {
        return state;
    }

    public void loadExpiredCoupons(int page, int pageSize) {
        HttpSetting setting = new HttpSetting();
        setting.setHost(HostConfig.getInstance().getHost("personal_host"));
        setting.setFunctionId("configExpiredCouponList");
        setting.setNotifyUser(false);
        // The first page gets effect 1 and every later page gets effect 0, so a fresh load is set
        // up differently from a load-more. For example, page 1 sets 1 and page 3 sets 0.
        if (page == 1) {
            setting.setEffect(1);
        } else {
            setting.setEffect(0);
        }
        setting.putJsonParam("page", String.valueOf(page));
        setting.putJsonParam("pageSize", String.valueOf(pageSize));
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {

            }
            @Override
            public void onEnd(HttpResponse response) {
                JSONObjectProxy jsonObjectProxy = response.getJSONObject();
                CommonCouponEntity entity = JDJSON.parseObject(jsonObjectProxy.toString(),CommonCouponEntity.class);
                // Stored before posting, because the post passes only an event name and
                // subscribers read the entity from the state.
                state.setCommonCouponEntity(entity);
                CouponHelper.postEvent("ShowExpierdCoupon", EventBus.getDefault());
            }

            @Override
            public void onError(HttpError error) {
                // Of the three requests here, only this loader posts an event on failure; the
                // delete and single-coupon requests post nothing on error.
                CouponHelper.postEvent("ShowNetworkError", EventBus.getDefault());
            }
        });
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    /**
     * couponIds is sent unchanged as one string, so several ids must already be combined into that
     * value by the caller. The single flag only picks which event name is posted.
     */
    public void deleteCoupons(String couponIds, final boolean single) {
        HttpSetting setting = new HttpSetting();
        setting.setHost(HostConfig.getInstance().getHost("personal_host"));
        setting.setFunctionId("deleteCoupon");
        setting.setNotifyUser(false);
        setting.putJsonParam("couponIds", couponIds);
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {

            }

            @Override
            public void onEnd(HttpResponse response) {
                JSONObjectProxy jsonObjectProxy = response.getJSONObject();
                DeleteResult deleteResult = JDJSON.parseObject(jsonObjectProxy.toString(), DeleteResult.class);
                // Single and batch deletes share one DeleteResult setter, and only the event name
                // tells subscribers which kind finished.
                state.setDeleteResult(deleteResult);
                if (single) {
                    CouponHelper.postEvent("SingleDeleteResult", EventBus.getDefault());
                } else {
                    CouponHelper.postEvent("MultipleDeleteResult", EventBus.getDefault());
                }
            }

            @Override
            public void onError(HttpError error) {

            }
        });
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    /**
     * With pageSize fixed at 1, each page holds one coupon, so in the server's paging page n asks
     * for the n-th expired coupon; for example, page 4 returns only the fourth.
     */
    public void loadPatchCoupon(int page) {
        HttpSetting setting = new HttpSetting();
        setting.setHost(HostConfig.getInstance().getHost("personal_host"));
        setting.setFunctionId("configExpiredCouponList");
        // No effect is set here, so this request keeps whatever HttpSetting uses by default,
        // unlike loadExpiredCoupons.
        setting.setNotifyUser(false);
        setting.putJsonParam("page", String.valueOf(page));
        setting.putJsonParam("pageSize", "1");
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {

            }

            @Override
            public void onEnd(HttpResponse response) {
                JSONObjectProxy jsonObjectProxy = response.getJSONObject();
                CommonCouponEntity entity = JDJSON.parseObject(jsonObjectProxy.toString(),CommonCouponEntity.class);
                // Kept apart from the page result, so fetching one coupon does not replace the
                // list entity read after ShowExpierdCoupon.
                state.setPatchCouponEntity(entity);
                CouponHelper.postEvent("PatchCoupon", EventBus.getDefault());
            }

            @Override
            public void onError(HttpError error) {

            }
        });
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

}
