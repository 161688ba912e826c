/*
 * Fetches the coupon rule and the expired and used coupon entities from the personal host, keeps
 * each parsed result in one CouponState and tells a single listener when each piece arrives. Each
 * load method builds an HttpSetting and attaches a listener whose onEnd parses the JSON reply into
 * an entity, stores it on the state and sends a CouponMessage naming what changed. The listener
 * then reads the new value back through getState. The calls are asynchronous and independent, so
 * their results may arrive in any order.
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
import com.lib.mycoupon.core.mvp.model.entity.CouponRuleEntity;
import com.lib.mycoupon.core.mvp.model.state.CouponState;

import app.coupon.common.model.CouponMessage;
import coupon.list.callback.CouponEventListener;

public class CouponInteractor extends BaseInteractor {
    private Context context;
    private CouponState state;
    /**
     * Receives the update messages. It stays null until setPresenter is called, and replies that
     * arrive before then are stored on the state without any message.
     */
    private CouponEventListener presenter;
    public CouponInteractor(Context context) {
        this.context = context;
        // The state is created once here and never reassigned, so getState always returns the same
        // object that every load writes into.
        state = new CouponState();
    }

    @Override
    public void cancleIO() {

    }

    @Override
    public void clearState(int type) {

    }

    public void loadCouponRule() {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setEffect(0);
        httpSetting.setFunctionId("couponRule");
        // Only onEnd acts. onReady and onError are empty, so a failed request leaves the stored
        // rule unchanged and sends no message.
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {

            }
            @Override
            public void onEnd(HttpResponse response) {
                JSONObjectProxy jsonObjectProxy = response.getJSONObject();
                // The reply object is turned back into a string so JDJSON can map it onto
                // CouponRuleEntity.
                CouponRuleEntity entity = JDJSON.parseObject(jsonObjectProxy.toString(), CouponRuleEntity.class);
                state.setCouponRule(entity);
                if (presenter != null)
                    presenter.onCouponEvent(new CouponMessage("myCouponUpdateCouponRuleEvent"));
            }

            @Override
            public void onError(HttpError error) {

            }
        });
        // Uses the pool with no activity argument, unlike the two count loaders, which tie their
        // requests to the context as an IMyActivity.
        new HttpGroupUtil().getHttpGroupaAsynPool().add(httpSetting);
    }

    public CouponState getState() {
        return state;
    }

    public void loadExpiredCouponNum() {
        HttpSetting setting = new HttpSetting();
        setting.setHost(HostConfig.getInstance().getHost("personal_host"));
        setting.setFunctionId("configExpiredCouponList");
        // Requests a one-item first page from the same endpoint the expired list uses, which keeps
        // the reply small.
        setting.putJsonParam("page", "1");
        setting.putJsonParam("pageSize", "1");
        setting.setEffect(0);
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {

            }

            @Override
            public void onEnd(HttpResponse response) {
                JSONObjectProxy jsonObjectProxy = response.getJSONObject();
                CommonCouponEntity entity = JDJSON.parseObject(jsonObjectProxy.toString(), CommonCouponEntity.class);
                // Uses a different setter from the used-coupon result, so the two count loads can
                // run side by side.
                state.setExpiredCouponEntity(entity);
                if (presenter != null) {
                    presenter.onCouponEvent(new CouponMessage("ShowExpiredCouponNum"));
                }
            }

            @Override
            public void onError(HttpError error) {

            }
        });
        // The cast requires the context given to the constructor to implement IMyActivity; any
        // other Context throws ClassCastException here.
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    public void loadUsedCouponNum() {
        HttpSetting setting = new HttpSetting();
        setting.setHost(HostConfig.getInstance().getHost("personal_host"));
        setting.setFunctionId("configUsedCouponList");
        // Unlike loadExpiredCouponNum, this request turns user notification off.
        setting.setNotifyUser(false);
        setting.setEffect(0);
        setting.putJsonParam("page", "1");
        setting.putJsonParam("pageSize", "1");
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {

            }

            @Override
            public void onEnd(HttpResponse response) {
                JSONObjectProxy jsonObjectProxy = response.getJSONObject();
                CommonCouponEntity entity = JDJSON.parseObject(jsonObjectProxy.toString(), CommonCouponEntity.class);
                state.setUsedCouponEntity(entity);
                if (presenter != null) {
                    presenter.onCouponEvent(new CouponMessage("ShowUsedCouponNum"));
                }
            }

            @Override
            public void onError(HttpError error) {

            }
        });
        new HttpGroupUtil().getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
    }

    /**
     * Must be called before a load for its message to reach a listener; passing null stops the
     * messages.
     */
    public void setPresenter(CouponEventListener presenter) {
        this.presenter = presenter;
    }
}
