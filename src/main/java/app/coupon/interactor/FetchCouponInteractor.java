/*
 * Claims a coupon by its coupon and batch ids and loads pages of claimable coupons, keeping both
 * results in one FetchCouponState and announcing each on the default EventBus. Each method sends
 * an async request to the personal host. Its onEnd callback parses the reply, stores it and then
 * posts an event naming what changed, so subscribers read the data from getFetchState.
 */
package app.coupon.interactor;

import android.content.Context;
import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.TypeToken;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.JSONObjectProxy;
import com.lib.mycoupon.core.mvp.model.entity.FetchCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.FetchResult;
import com.lib.mycoupon.core.mvp.model.state.FetchCouponState;

import app.coupon.common.model.CouponMessage;
import app.coupon.event.CouponHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;

public class FetchCouponInteractor extends BaseInteractor {
    private Context context;
    private FetchCouponState fetchState;
    public FetchCouponInteractor(Context context) {
        this.context = context;
        fetchState = new FetchCouponState();
    }

    @Override
    public void cancleIO() {

    }

    @Override
    public void clearState(int type) {

    }

    public void bindCoupon(String couponId, String batchId,final int position) {
        // Both ids must be non-empty. If either is null or empty, the method returns at once,
        // sends no request and posts no event.
        if (TextUtils.isEmpty(couponId) || TextUtils.isEmpty(batchId)) {
            return;
        }
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId("bindCoupon");
        httpSetting.setNotifyUser(false);
        httpSetting.putJsonParam("couponId", couponId);
        httpSetting.putJsonParam("batchId", batchId);
        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {

            }
            @Override
            public void onEnd(HttpResponse response) {
                JSONObjectProxy jsonObjectProxy = response.getJSONObject();
                fetchState.setFetchResult(JDJSON.parseObject(jsonObjectProxy.toString(), FetchResult.class));
                // The position argument is echoed back in the message so the subscriber can tell
                // which row's claim finished; it has to be final to be captured by this callback.
                EventBus.getDefault().post(new CouponMessage("ShowFetchResult", position, ""));
            }

            @Override
            public void onError(HttpError error) {

            }
        });
        // Uses the pool without an activity, so this request does not need the context to be an
        // IMyActivity.
        new HttpGroupUtil().getHttpGroupaAsynPool().add(httpSetting);
    }


    public void loadCouponList(int page, final int pageSize) {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("configGetCouponList");
        httpSetting.setEffect(0);
        httpSetting.putJsonParam("page", "" + page);
        httpSetting.putJsonParam("pageSize", "" + pageSize);
        // This branch decides the effect: page 1 gets 1 and any other page gets 0, overriding the
        // earlier setEffect(0).
        if (page == 1) {
            httpSetting.setEffect(1);
        } else {
            httpSetting.setEffect(0);
        }
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                JSONObjectProxy data = httpResponse.getJSONObject();
                // Only the couponList array is used. When the reply lacks it, nothing is stored
                // and no event is posted, so subscribers keep the previous list.
                JSONArray couponList = data.optJSONArray("couponList");
                if (couponList != null) {
                    // The array is turned back into text and parsed with a TypeToken, so the
                    // generic ArrayList of FetchCouponEntity keeps its element type.
                    ArrayList<FetchCouponEntity> coupons = JDJSON.parseObject(String.valueOf(couponList), new TypeToken<ArrayList<FetchCouponEntity>>() {
                    }.getType());
                    fetchState.setCouponList(coupons);
                    CouponHelper.postEvent("ShowFetchCouponList", EventBus.getDefault());
                }
            }

            @Override
            public void onError(HttpError httpError) {
                CouponHelper.postEvent("ShowNetworkError", EventBus.getDefault());
            }
        });
        // This cast requires the constructor context to implement IMyActivity, otherwise it throws
        // ClassCastException.
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(httpSetting);
    }
    public FetchCouponState getFetchState() {
        return fetchState;
    }
}
