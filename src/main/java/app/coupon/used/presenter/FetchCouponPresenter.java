/*
 * Drives the list of coupons the user can fetch: pages of ten come from FetchCouponInteractor and
 * arrive as CouponMessage events whose data is read from FetchCouponState, after which items is
 * rebuilt and passed to the view. items ends in one non-coupon row, and footerRemoved records once
 * the footer is gone so later inserts go at the end instead. A FetchCoupon event asks the
 * interactor to bind a coupon with its row position, and a ShowFetchResult event stores the
 * state's result on the row at the position it carries.
 */
package app.coupon.used.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.FetchCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.FetchResult;
import com.lib.mycoupon.core.mvp.model.state.FetchCouponState;

import app.coupon.common.model.CouponMessage;
import app.coupon.interactor.FetchCouponInteractor;
import app.coupon.used.ui.CouponListView;
import app.coupon.used.ui.EmptyCouponListView;

import java.util.ArrayList;

public class FetchCouponPresenter extends BasePresenter<CouponListView> {
    private int pageIndex = 1;
    private boolean hasMore = false;
    private boolean loadFailed = false;
    private ArrayList<BaseEntity> items = new ArrayList<>();
    private BaseEntity emptyEntity;
    private BaseEntity footerEntity;
    /**
     * Set once the footer is removed and reset only when a first page is shown; PatchFetchCoupon
     * reads it to choose the insert index.
     */
    private boolean footerRemoved = false;
    private FetchCouponInteractor couponModel;
    private int couponCount;

    /**
     * Time of the last accepted JumpToAct tap; it starts at 0, so the first tap always passes.
     */
    private long lastClickTime;

    public FetchCouponPresenter(Context context) {
        couponModel = new FetchCouponInteractor(context);
        // removeFooter looks the footer up by instance with contains, so this object must be the
        // one added to items.
        emptyEntity = new FetchTypedEntity(this, 2);
        footerEntity = new FetchTypedEntity(this, 6);
    }

    private FetchCouponState getState() {
        return couponModel.getFetchState();
    }

    @Override
    protected void onDetach(IBaseUI ui) {
        detachListeners();
    }

    /**
     * Sets the footer after a page: no coupons hides it; with coupons it stays loading while
     * hasMore, otherwise the footer row is removed. loadFailed is cleared only when coupons
     * arrived.
     */
    private void handleCouponList(ArrayList<FetchCouponEntity> couponList) {
        if (couponList == null || couponList.size() == 0) {
            getUI().setFooterState("reach_end_invisible");
        } else {
            if (hasMore) {
                getUI().setFooterState("loading_success");
            } else {
                removeFooter();
            }

            loadFailed = false;
        }
    }

    private void removeFooter() {
        if (footerRemoved || !items.contains(footerEntity)) return;

        footerRemoved = true;
        // The footer is the last item while the list has one (an error row has none);
        // footerRemoved stops a second call from dropping a real coupon.
        int last = items.size() - 1;
        items.remove(last);
        getUI().notifyItem(1, last);
        getUI().setFooterState("reach_end_invisible");
    }

    @Override
    protected void onAttach(IBaseUI ui) {
        attachListeners();
    }

    @Override
    protected void onSuspend() {
    }

    protected void attachListeners() {
    }

    @Override
    protected IBaseUI createNullObject() {
        return new EmptyCouponListView();
    }

    protected void detachListeners() {
    }

    /**
     * Resetting pageIndex to 1 makes the next ShowFetchCouponList result replace the whole list.
     */
    public void reload() {
        pageIndex = 1;
        couponModel.loadCouponList(pageIndex, 10);
    }

    /**
     * Advances the page only after a successful load, so a failed page is requested again.
     */
    public void loadMore() {
        if (hasMore) {
            getUI().setFooterState("loading_success");
            if (!loadFailed) {
                pageIndex++;
            }
            couponModel.loadCouponList(pageIndex, 10);
        } else {
            removeFooter();
        }
    }

    public void onEventMainThread(CouponMessage msgEvent) {
        String message = msgEvent.getMessage();
        switch (message) {
            case "ShowFetchResult":

                // The payload must be an Integer index of a FetchCouponEntity row. The result is
                // stored on that row either way; only a successful one redraws the row, otherwise
                // its message is shown. A null result leaves the handler at once.
                int position = (int) msgEvent.getPayload();
                FetchResult fetchResult = getState().getFetchResult();
                if (fetchResult == null) {
                    return;
                }
                FetchCouponEntity entity = (FetchCouponEntity) items.get(position);
                entity.fetchResult = fetchResult;
                items.set(position, entity);
                if (fetchResult.flag) {
                    getUI().notifyItem(0, position);
                } else {
                    getUI().showToast(fetchResult.msg);
                }
                break;
            case "ShowFetchCouponList": {
                ArrayList<FetchCouponEntity> couponList = getState().getCouponList();
                // True only when the page held exactly 10 coupons.
                hasMore = couponList != null && 10 == couponList.size();
                // first page replaces the whole list
                if (pageIndex == 1) {
                    // A new footer is about to be added, so the removed flag starts over.
                    footerRemoved = false;
                    items.clear();
                    if (couponList == null || couponList.size() == 0) {
                        items.add(emptyEntity);
                        couponCount = 0;
                    } else {
                        items.addAll(couponList);
                        items.add(footerEntity);
                        couponCount = couponList.size();
                    }
                    getUI().showRefreshItems(items);
                    handleCouponList(couponList);
                } else {
                    if (couponList == null || couponList.size() == 0) {
                        removeFooter();
                    } else {
                        // Inserting before the last row keeps the footer at the end.
                        items.addAll(items.size() - 1, couponList);
                        getUI().appendItems(items);
                        couponCount += couponList.size();

                    }
                    handleCouponList(couponList);
                }
                break;
            }
            case "PatchFetchCoupon": {
                ArrayList<FetchCouponEntity> couponList = getState().getPatchCouponList();
                if (couponList == null || couponList.size() == 0) {
                    hasMore = false;
                    removeFooter();
                } else {
                    // The single patched coupon goes just above the footer row, or last once the
                    // footer is removed.
                    int insertIndex = footerRemoved ? items.size() : items.size() - 1;
                    items.add(insertIndex, couponList.get(0));
                    couponCount++;
                    getUI().notifyItem(2, insertIndex);
                }
                break;
            }
            case "FetchCoupon": {
                int couponPosition = (int) msgEvent.getPayload();
                String couponId = msgEvent.getValue();
                String batchId = msgEvent.getExtra();
                // Both the coupon id and the batch id must be non-empty before the interactor is
                // called.
                if (!TextUtils.isEmpty(couponId) && !TextUtils.isEmpty(batchId)) {
                    couponModel.bindCoupon(couponId, batchId, couponPosition);
                }
                break;
            }
            case "JumpToCouponCenter":
                getUI().jumpToCouponCenter();
                break;
            case "JumpToAct":
                // ignore repeated taps within 500 ms
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    lastClickTime = System.currentTimeMillis();
                    FetchResult result = (FetchResult) msgEvent.getPayload();
                    getUI().openFetchResult(result);
                }
                break;
            case "ShowNetworkError":
                // A first-page failure replaces everything with the error row; a later failure
                // keeps the list and marks loadFailed so loadMore retries that page.
                if (pageIndex == 1) {
                    items.clear();
                    items.add(new FetchErrorEntity(this));
                    getUI().showItems(items);
                } else {
                    loadFailed = true;
                    getUI().setFooterState("loading_failed");
                }
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(BaseEvent baseEvent) {
    }

    public void onEvent(BaseEvent baseEvent) {
    }
}
