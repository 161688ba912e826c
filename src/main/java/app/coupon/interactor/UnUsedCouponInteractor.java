/*
 * Talks to the personal host for the unused-coupon screen. Each public method builds an
 * HttpSetting with a function id and JSON parameters, and queues it on the async pool taken from
 * the hosting activity. In the response callback it parses the JSON reply into the shared
 * NewUnUsedCouponState, then posts a named event on the default EventBus. createHttpSetting
 * supplies the paged list request to the BaseListInteractor base, and createState creates the
 * state object that every callback writes into. Listeners read results from that state after they
 * hear the event, so each callback calls the setter before it posts.
 */
package app.coupon.interactor;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.weltetia.cleanmvp.engine.BaseListState;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BaseListInteractor;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.JSONObjectProxy;
import com.lib.mycoupon.core.mvp.model.entity.ConvertibleCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.DeleteResult;
import com.lib.mycoupon.core.mvp.model.entity.HourCouponStatus;
import com.lib.mycoupon.core.mvp.model.entity.NotifyEntity;
import com.lib.mycoupon.core.mvp.model.entity.Result;
import com.lib.mycoupon.core.mvp.model.entity.ShareSellAuthEntity;
import com.lib.mycoupon.core.mvp.model.entity.ShareUrlEntity;
import com.lib.mycoupon.core.mvp.model.entity.UnUsedCouponEntity;
import com.lib.mycoupon.core.mvp.model.state.NewUnUsedCouponState;

import app.coupon.common.model.CouponMessage;
import app.coupon.event.CouponHelper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 可使用优惠券interactor
 */
public class UnUsedCouponInteractor extends BaseListInteractor<UnUsedCouponEntity> {

    /**
     * Assigned only in createState, and every response callback writes into it. It stays null
     * until the base class has asked for the state, so createState must have run before any reply
     * arrives.
     */
    private NewUnUsedCouponState unusedState;

    /**
     * 撤单
     * @param couponEntity 取消分享的优惠券entity
     */
    public void cancelShare(final CouponEntity couponEntity) {
        HttpSetting httpSetting = new HttpSetting();

        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("cancelShare");
        // The coupon is identified by its id from getId and by the shareId field of the share
        // being withdrawn; both are sent together.
        httpSetting.putJsonParam("couponId", couponEntity.getId());
        httpSetting.putJsonParam("shareId", couponEntity.shareId);

        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                JSONObjectProxy jsonObject = httpResponse.getJSONObject();
                // optBoolean yields false when the key is absent, so a reply without a result
                // field counts as a failure.
                boolean result= jsonObject.optBoolean("result");
                if (result) {
                    CouponHelper.postEvent("CancelShareSuccess", EventBus.getDefault());
                } else {
                    CouponHelper.postEvent("CancelShareFail", EventBus.getDefault());
                }
            }

            @Override
            public void onError(HttpError httpError) {
                // A network error posts the same failure event as a false result, so listeners
                // only have to handle two outcomes.
                CouponHelper.postEvent("CancelShareFail", EventBus.getDefault());
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams settingParams) {
            }
        });
        HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
        // The cast requires the base context to be an IMyActivity; any other Context throws
        // ClassCastException before the request is queued.
        httpGroupUtil.getHttpGroupaAsynPool((IMyActivity) super.context, null).add(httpSetting);
    }

    /**
     * 删除优惠券
     * @param couponIds 优惠券ID
     */
    public void deleteCoupons(String couponIds, final boolean isSingle) {
        HttpSetting httpSetting = new HttpSetting();

        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("deleteCoupon");
        httpSetting.setNotifyUser(false);
        // couponIds is sent as one string exactly as given; nothing here splits or checks it, so
        // the caller decides how several ids are joined.
        httpSetting.putJsonParam("couponIds", couponIds);

        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                JSONObjectProxy jsonObject = httpResponse.getJSONObject();
                // The whole reply is reparsed into a DeleteResult and stored before the event goes
                // out, so the listener reads the outcome from the state.
                unusedState.setDeleteResult(JDJSON.parseObject(jsonObject.toString(), DeleteResult.class));
                // isSingle only picks which event name is posted; the request is the same either
                // way.
                if(isSingle){
                    CouponHelper.postEvent("SingleDeleteResult", EventBus.getDefault());
                }else{
                    CouponHelper.postEvent("MultipleDeleteResult", EventBus.getDefault());
                }
            }

            // On error nothing is stored and no event is posted.
            @Override
            public void onError(HttpError httpError) {
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams settingParams) {
            }
        });
        HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
        httpGroupUtil.getHttpGroupaAsynPool((IMyActivity) super.context, null).add(httpSetting);
    }

    /**
     * Builds the configCouponList request for the page that the list base asks for. Unlike the
     * other methods, it sets no listener and does not queue the request itself; it only returns
     * it.
     */
    @Override
    protected HttpSetting createHttpSetting(int page, int pageSize, HashMap params) {
        HttpSetting httpSetting = new HttpSetting();

        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("configCouponList");
        httpSetting.setNotifyUser(false);
        httpSetting.putJsonParam("page", String.valueOf(page));
        httpSetting.putJsonParam("pageSize", String.valueOf(pageSize));
        // Filters default to empty strings. A null params map or a missing key leaves them empty,
        // and then they are not sent below.
        String msgTypeStr = "";
        String couponSource = "";
        if (params != null) {
            if (params.containsKey("msgType")) {
                // Values are cast to String, so a non-String value under either key throws
                // ClassCastException.
                msgTypeStr = (String) params.get("msgType");
            }
            if (params.containsKey("searchCouponType")) {
                couponSource = (String) params.get("searchCouponType");
            }
        }
        // Filters go out only with the first page, and effect is 1 only there. Example: page 1
        // with msgType "x" sends msgType=x with effect 1, while page 2 with the same params sends
        // neither filter and uses effect 0.
        if (page == 1) {
            if (!TextUtils.isEmpty(msgTypeStr)) {
                httpSetting.putJsonParam("msgType", msgTypeStr);
            }
            if (!TextUtils.isEmpty(couponSource)) {
                httpSetting.putJsonParam("searchCouponType", couponSource);
            }
            httpSetting.setEffect(1);
        } else {
            httpSetting.setEffect(0);
        }
        return httpSetting;
    }

    /**
     * 创建UnusedCouponState对象
     */
    @Override
    protected BaseListState<UnUsedCouponEntity> createState() {
        // Keeping this reference lets the other request callbacks store their extra results in the
        // same state object that the list base uses.
        unusedState = new NewUnUsedCouponState();
        return unusedState;
    }

    /**
     * 加载优惠券数量
     */
    public void loadFetchNum() {
        HttpSetting httpSetting = new HttpSetting();

        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("configGetCouponList");
        httpSetting.setNotifyUser(false);
        httpSetting.setEffect(0);
        // Asking for one item on page 1 keeps the reply small; only totalCount is read from it.
        httpSetting.putJsonParam("page", "1");
        httpSetting.putJsonParam("pageSize", "1");
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                JSONObjectProxy jsonObject = httpResponse.getJSONObject();
                // optInt stores 0 when totalCount is missing, and the event is still posted.
                unusedState.setFetchNum(jsonObject.optInt("totalCount"));
                CouponHelper.postEvent("GetFetchNumResult", EventBus.getDefault());
            }

            @Override
            public void onError(HttpError httpError) {
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams settingParams) {
            }
        });
        HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
        httpGroupUtil.getHttpGroupaAsynPool((IMyActivity) super.context, null).add(httpSetting);
    }

    /**
     * 请求分时优惠券可用提示
     *
     * @param vo 优惠券vo
     */
    public void loadHourCouponStatus(final CouponEntity vo) {
        HttpSetting httpSetting = new HttpSetting();

        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("getHourCouponStatus");
        httpSetting.putJsonParam("couponId", vo.id);
        // The day and minute fields are joined with one space, so day D and minute M give "D M".
        // The end time is built the same way.
        httpSetting.putJsonParam("fromTime", vo.startDay + " " + vo.startMinute);
        httpSetting.putJsonParam("endTime", vo.endDay + " " + vo.endMinute);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                JSONObjectProxy jsonObject = httpResponse.getJSONObject();
                unusedState.setHourCouponStatus(JDJSON.parseObject(jsonObject.toString(), HourCouponStatus.class));
                // Unlike the string events, this message carries the coupon vo, so the listener
                // knows which coupon the stored status belongs to.
                EventBus.getDefault().post(new CouponMessage("HourCouponCanUse", vo, ""));
            }

            @Override
            public void onError(HttpError httpError) {
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams settingParams) {
            }
        });
        HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
        httpGroupUtil.getHttpGroupaAsynPool((IMyActivity) super.context, null).add(httpSetting);
    }

    public void clearState(int code) {

    }

    public void cancleIO() {

    }

    /**
     * 获取信息条数据
     */
    public void loadInformBar() {
        HttpSetting httpSetting = new HttpSetting();

        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("getInformBar");
        httpSetting.setNotifyUser(false);
        httpSetting.setEffect(0);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                JSONObjectProxy jsonObject = httpResponse.getJSONObject();
                // The full reply is parsed as a NotifyEntity and stored before ShowInformBar is
                // posted.
                unusedState.setNotifyEntity(JDJSON.parseObject(jsonObject.toString(), NotifyEntity.class));
                CouponHelper.postEvent("ShowInformBar", EventBus.getDefault());
            }

            @Override
            public void onError(HttpError httpError) {
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams settingParams) {
            }
        });
        HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
        httpGroupUtil.getHttpGroupaAsynPool((IMyActivity) super.context, null).add(httpSetting);
    }

    /**
     *
     * 获取是否可兑换优惠券
     */
    public void loadConvertibleCoupon() {
        HttpSetting httpSetting = new HttpSetting();

        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("configPersonalityCouponList");
        httpSetting.setNotifyUser(false);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                JSONObjectProxy jsonObject = httpResponse.getJSONObject();
                // checkUser is stored first and apart from the coupon list; it is false when
                // absent.
                unusedState.setCanCovertCoupon(jsonObject.optBoolean("checkUser"));
                JSONArray array = jsonObject.optJSONArray("couponList");
                // Only the first entry of couponList is used. An empty or missing list leaves
                // whatever convertible coupon was stored earlier in place.
                if (null != array && array.length() > 0) {
                    try {
                        JSONObject convertCoupon = array.getJSONObject(0);
                        ConvertibleCouponEntity entity = JDJSON.parseObject(convertCoupon.toString(), ConvertibleCouponEntity.class);
                        unusedState.setConvertibleCoupon(entity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // This is posted on every reply, whether or not a coupon was parsed.
                CouponHelper.postEvent("CovertCoupon", EventBus.getDefault());
            }

            @Override
            public void onError(HttpError httpError) {
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams settingParams) {
            }
        });
        HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
        httpGroupUtil.getHttpGroupaAsynPool((IMyActivity) super.context, null).add(httpSetting);
    }

    /**
     * 判断优惠券是否可以分享或转售
     * @param operation 动作
     * @param vo 优惠券vo
     */
    public void checkShareOrSell(final int operation, final CouponEntity vo) {
        HttpSetting httpSetting = new HttpSetting();

        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("isSharedOrSell");
        httpSetting.putJsonParam("couponId", vo.getId());
        // operation is sent as given. Once the reply arrives, it is also stored in the state in
        // its string form.
        httpSetting.putJsonParam("operation", operation);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                JSONObjectProxy jsonObject = httpResponse.getJSONObject();
                // Status, current coupon and auth result are set together before the event. This
                // lets the listener match the auth answer to its coupon and operation.
                unusedState.setStatus(String.valueOf(operation));
                unusedState.setCurShareOrSellCoupon(vo);
                unusedState.setShareSellAuth(JDJSON.parseObject(jsonObject.toString(), ShareSellAuthEntity.class));
                CouponHelper.postEvent("ShareSellAuth", EventBus.getDefault());
            }

            @Override
            public void onError(HttpError httpError) {
                // On error only the current coupon is cleared and no event is posted, so status
                // and auth keep their last values.
                unusedState.setCurShareOrSellCoupon(null);
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams settingParams) {
            }
        });
        HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
        httpGroupUtil.getHttpGroupaAsynPool((IMyActivity) super.context, null).add(httpSetting);
    }

    /**
     * 获取分享链接
     *
     * @param vo 优惠券实体
     */
    public void loadShareUrl(final CouponEntity vo,final String source) {
        HttpSetting httpSetting = new HttpSetting();

        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("getShareUrl");
        httpSetting.putJsonParam("couponId", vo.getId());
        httpSetting.putJsonParam("batchId", vo.getBatchId());
        httpSetting.putJsonParam("scope", vo.getScope());
        httpSetting.putJsonParam("withAvailable", vo.withAvailable);
        httpSetting.putJsonParam("faceValue",vo.getFaceValueNoRmbFlag());

        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                JSONObjectProxy jsonObject = httpResponse.getJSONObject();
                ShareUrlEntity shareUrlEntity = JDJSON.parseObject(jsonObject.toString(), ShareUrlEntity.class);
                unusedState.setShareUrlEntity(shareUrlEntity);
                // source is not sent to the server. It travels on the posted message so the
                // listener can tell which caller asked for the link.
                EventBus.getDefault().post(new CouponMessage("ShareUrlResult",source));
            }

            @Override
            public void onError(HttpError httpError) {
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams settingParams) {
            }
        });
        HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
        httpGroupUtil.getHttpGroupaAsynPool((IMyActivity) super.context, null).add(httpSetting);
    }

    /**
     * 加载补券数据
     * @param page 页码
     */
    public void loadPatchCoupon(int page){
        HttpSetting httpSetting = new HttpSetting();

        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("configCouponList");
        httpSetting.setNotifyUser(false);
        httpSetting.putJsonParam("page", String.valueOf(page));
        // With pageSize 1 the page number selects a single coupon, so page 7 asks for the seventh
        // item of the configCouponList listing. No filters or effect value are set, unlike in
        // createHttpSetting.
        httpSetting.putJsonParam("pageSize", "1");

        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                JSONObjectProxy jsonObject = httpResponse.getJSONObject();
                // The reply is parsed with the list entity type but stored apart from the main
                // list state.
                unusedState.setPatchCouponEntity(JDJSON.parseObject(jsonObject.toString(),UnUsedCouponEntity.class));
                CouponHelper.postEvent("PatchCoupon", EventBus.getDefault());
            }

            @Override
            public void onError(HttpError httpError) {
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams settingParams) {
            }
        });
        HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
        httpGroupUtil.getHttpGroupaAsynPool((IMyActivity) super.context, null).add(httpSetting);
    }

    /**
     * 领取优惠券，任一参数为空时不发请求
     */
    public void receiveCoupon(String couponId,String source,final String replace) {
        if(TextUtils.isEmpty(couponId) || TextUtils.isEmpty(source) || TextUtils.isEmpty(replace)){
            return;
        }
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("receiveCoupon");
        httpSetting.setNotifyUser(false);
        httpSetting.putJsonParam("couponId",couponId);
        // source is sent as operation and replace as act.
        httpSetting.putJsonParam("operation",source);
        httpSetting.putJsonParam("act",replace);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                JSONObjectProxy jsonObject = httpResponse.getJSONObject();
                // optInt gives 0 when processStatus is missing; the event is posted either way.
                int processStatus = jsonObject.optInt("processStatus");
                unusedState.setProcessStatus(processStatus);
                CouponHelper.postEvent("ReceiveCouponResult", EventBus.getDefault());
            }

            @Override
            public void onError(HttpError httpError) {
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams settingParams) {

            }
        });
        HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
        httpGroupUtil.getHttpGroupaAsynPool((IMyActivity) super.context, null).add(httpSetting);
    }

    /**
     * 开始转售优惠券
     */
    public void startSell(CouponEntity couponEntity) {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setHost(HostConfig.getInstance().getHost("personal_host"));
        httpSetting.setFunctionId("startSell");
        httpSetting.putJsonParam("couponId",couponEntity.getId());
        httpSetting.putJsonParam("batchId",couponEntity.getBatchId());
        // sellId is sent in its String.valueOf form, while id and batchId go as their getters
        // return them.
        httpSetting.putJsonParam("sellId",String.valueOf(couponEntity.sellId));
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                JSONObjectProxy jsonObject = httpResponse.getJSONObject();
                // The parsed Result replaces any earlier one in the state before CouponSellResult
                // is posted.
                Result result = JDJSON.parseObject(jsonObject.toString(), Result.class);
                unusedState.setResult(result);
                CouponHelper.postEvent("CouponSellResult", EventBus.getDefault());
            }

            @Override
            public void onError(HttpError httpError) {}

            @Override
            public void onReady(HttpGroup.HttpSettingParams settingParams) {

            }
        });
        HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
        httpGroupUtil.getHttpGroupaAsynPool((IMyActivity) super.context, null).add(httpSetting);
    }

}
