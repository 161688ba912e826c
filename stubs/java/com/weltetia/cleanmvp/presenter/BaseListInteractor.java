// Stand-in for the host MVP framework's BaseListInteractor: the model of a paged list. It builds
// one page's request (createHttpSetting), sends it, and parses the reply into T.
package com.weltetia.cleanmvp.presenter;

import android.content.Context;

import com.jd.framework.json.JDJSON;
import com.weltetia.cleanmvp.engine.BaseListState;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;

public abstract class BaseListInteractor<T> extends BaseInteractor {

    protected Context context;

    private final BaseListState<T> state;

    public BaseListInteractor() {
        state = createState();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    protected abstract HttpSetting createHttpSetting(int page, int pageSize, HashMap params);

    protected abstract BaseListState<T> createState();

    BaseListState<T> getState() {
        return state;
    }

    /**
     * Sends the request for one page; the parsed page or the failure goes to the presenter (from
     * the network thread).
     */
    void loadPage(final int page, int pageSize, HashMap params, final BaseRecycleViewPresenter<T, ?> presenter) {
        HttpSetting setting = createHttpSetting(page, pageSize, params);
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams settingParams) {
            }

            @Override
            public void onEnd(HttpResponse response) {
                presenter.onPageLoaded(parse(response.getJSONObject().toString()), page);
            }

            @Override
            public void onError(HttpError error) {
                presenter.onPageFailed(error, page);
            }
        });
        new HttpGroupUtil().getHttpGroupaAsynPool().add(setting);
    }

    /**
     * Parses a reply into T, the type argument the subclass gives this class
     * (e.g. extends BaseListInteractor<UnUsedCouponEntity>).
     */
    @SuppressWarnings("unchecked")
    private T parse(String json) {
        Class<T> type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return JDJSON.parseObject(json, type);
    }
}
