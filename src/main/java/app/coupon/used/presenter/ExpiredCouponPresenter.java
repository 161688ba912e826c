/*
 * Drives the expired-coupon list: it asks ExpiredCouponInteractor for pages of ten, then reacts to
 * CouponMessage events on onEventMainThread by reading results from the shared ExpiredCouponState
 * and rebuilding items for the view. items holds the loaded coupons followed by one trailing
 * non-coupon row (footer, empty row, end-of-list row or error row), so page appends and single
 * inserts go at items.size() - 1. Selection lives in the state's select set; in select-all mode a
 * reverse set remembers coupons the user deselected. After a single delete succeeds with more
 * pages left, one patch coupon is loaded to fill the gap at the end.
 */
package app.coupon.used.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCouponCenterHelper;
import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.CommonCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.DeleteResult;
import com.lib.mycoupon.core.mvp.model.state.ExpiredCouponState;

import app.coupon.common.model.CouponMessage;
import app.coupon.common.model.CouponViewUtils;
import app.coupon.interactor.ExpiredCouponInteractor;
import app.coupon.used.ui.CouponActionView;
import app.coupon.used.ui.EmptyCouponActionView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class ExpiredCouponPresenter extends BasePresenter<CouponActionView> {
    /**
     * 1-based page last requested; it is not advanced after a failed load, so loadMore asks for
     * the same page again.
     */
    private int pageIndex = 1;
    /**
     * True only when the last page held exactly 10 coupons; a page of 7 means no further page is
     * requested.
     */
    private boolean hasMore = false;
    /**
     * Set when a later page fails and cleared once a page with coupons arrives; loadMore reads it
     * to decide whether to advance pageIndex.
     */
    private boolean loadFailed = false;
    /**
     * Rows handed to the view; changed in place and passed again after each change.
     */
    private ArrayList<BaseEntity> items = new ArrayList<>();
    /**
     * The empty row and the footer differ only by getType, and removeFooter tests the type, not
     * the instance.
     */
    private BaseEntity emptyEntity;
    private BaseEntity footerEntity;
    /**
     * couponCount is the number of coupon rows in items; totalCount comes from the server total,
     * drops by one per single delete and is 0 when unparsable.
     */
    private int couponCount = 0;
    private int totalCount = 0;

    private ExpiredCouponInteractor couponModel;
    private Context context;

    /**
     * Id from the latest DeleteCoupon message; SingleDeleteResult looks up the row by this id, so
     * a result is matched to the most recent request.
     */
    private String lastDeletedId = "";

    /**
     * context is later cast to BaseActivity to post the patch loader, so it must be one whenever a
     * single delete succeeds with more pages left.
     */
    public ExpiredCouponPresenter(Context context) {
        this.context = context;
        couponModel = new ExpiredCouponInteractor(context);
        emptyEntity = new BaseEntity() {
            @Override
            public int getType() {
                return 2;
            }
        };
        footerEntity = new BaseEntity() {
            @Override
            public int getType() {
                return 6;
            }
        };
    }

    /**
     * The state is owned by the interactor; reading it on every call gives the values written
     * before the current message.
     */
    private ExpiredCouponState getState() {
        return couponModel.getState();
    }

    protected void attachListeners() {
    }

    protected void detachListeners() {
    }

    /**
     * Supplies EmptyCouponActionView as the null-object view for BasePresenter.
     */
    @Override
    protected IBaseUI createNullObject() {
        return new EmptyCouponActionView();
    }

    @Override
    public void onEvent(BaseEvent baseEvent) {

    }

    @Override
    public void onEventMainThread(BaseEvent baseEvent) {
    }

    /**
     * Sets the footer after a page: no coupons hides it; with coupons it stays loading while
     * hasMore, otherwise removeFooter swaps it for an end row. loadFailed is cleared only when
     * coupons arrived.
     */
    private void handleCouponList(ArrayList<CouponEntity> couponList) {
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

    /**
     * Acts only when the last row has the footer's type 6, so a second call replaces nothing; it
     * always hides the footer. items must hold at least one row, since the last index is read
     * directly. The end row gets type 5 when the coupon market is displayed, else 4.
     */
    private void removeFooter() {
        int last = items.size() - 1;
        // replace the loading footer with an end-of-list entry
        if (6 == items.get(last).getType()) {
            items.remove(last);
            if (DeepLinkCouponCenterHelper.isDisplayCouponMarket()) {
                items.add(last, new ExpiredTypedEntity(this, 5));
            } else {
                items.add(last, new ExpiredTypedEntity(this, 4));
            }
            getUI().showCouponsWithCount(items, "" + couponCount);
        }

        getUI().setFooterState("reach_end_invisible");
    }


    /**
     * Resetting pageIndex to 1 makes the next ShowExpierdCoupon result replace the whole list.
     */
    public void refresh() {
        pageIndex = 1;
        couponModel.loadExpiredCoupons(pageIndex, 10);
    }

    // fetches the one coupon that follows the pages loaded so far
    private Runnable patchCouponLoader = new Runnable() {
        @Override
        public void run() {
            // The offset is the number of coupons asked for so far; with pageIndex 2 it is 20.
            couponModel.loadPatchCoupon(pageIndex * 10);
        }
    };

    /**
     * Advances the page only after a successful load: if page 3 fails, loadFailed is true and the
     * next call requests page 3 again.
     */
    public void loadMore() {
        if (hasMore) {
            getUI().setFooterState("loading_success");
            if (!loadFailed) {
                pageIndex++;
            }
            couponModel.loadExpiredCoupons(pageIndex, 10);
        } else {
            removeFooter();
        }
    }

    /**
     * Empty ids are ignored. Deselecting in select-all mode records the id in the reverse set so
     * later pages do not select it again; selecting removes it from there. The view always gets
     * the new selected count.
     */
    private void updateSelection(boolean isSelected, String couponId) {
        if (TextUtils.isEmpty(couponId)) {
            return;
        }
        ExpiredCouponState state = getState();
        HashSet<String> selectSet = state.getSelectCouponHashSet();
        if (isSelected) {
            selectSet.add(couponId);
            HashSet<String> reverseSet = state.getReverseSelectCouponHashSet();
            if (getState().isAllSelectMode() && reverseSet.contains(couponId)) {
                reverseSet.remove(couponId);
            }
        } else {
            selectSet.remove(couponId);
            if (getState().isAllSelectMode()) {
                HashSet<String> reverseSet = state.getReverseSelectCouponHashSet();
                reverseSet.add(couponId);
            }
        }
        getUI().setSelectedCount(selectSet.size());
    }

    @Override
    protected void onAttach(IBaseUI ui) {
        attachListeners();
    }

    @Override
    protected void onDetach(IBaseUI ui) {
        detachListeners();
    }

    @Override
    protected void onSuspend() {
    }

    /**
     * Empty ids are ignored; otherwise the id and the flag go to the interactor unchanged.
     */
    public void deleteCoupons(String couponId, boolean fromCouponDetailActivity) {
        if (TextUtils.isEmpty(couponId)) {
            return;
        }
        couponModel.deleteCoupons(couponId, fromCouponDetailActivity);
    }

    /**
     * Three outcomes: nothing selected shows a toast; more than the maximum, e.g. 25 selected with
     * a maximum of 20, calls showBatchDeleteDialog(true, 20); otherwise
     * showBatchDeleteDialog(false, 0).
     */
    public void validateSelection() {
        int size = getSelectSet().size();
        int maxCount = getState().getDeleteMaxCount();
        if (size == 0) {
            getUI().showToast(context.getString(R.string.ap));
        } else if (size > maxCount) {
            getUI().showBatchDeleteDialog(true, maxCount);
        } else {
            getUI().showBatchDeleteDialog(false, 0);
        }
    }


    /**
     * Messages that arrive while isShow is false are dropped, so items is not touched while the
     * screen is not shown.
     */
    public void onEventMainThread(CouponMessage msg) {
        if (!super.isShow) {
            return;
        }
        String message = msg.getMessage();
        switch (message) {
            case "UpdateBatchNum": {
                HashSet<String> selectSet = getState().getSelectCouponHashSet();
                getUI().setSelectedCount(selectSet.size());
                break;
            }
            case "AddSelectCoupon":
                updateSelection(true, msg.getValue());
                break;
            case "DeleteCoupon": {
                // The payload must be a CouponEntity. lastDeletedId is recorded even when the
                // coupon cannot be deleted.
                CouponEntity couponEntity = (CouponEntity) msg.getPayload();
                lastDeletedId = couponEntity.getId();
                if (couponEntity.canDelete) {
                    getUI().showDeleteConfirmDialog(couponEntity.getId());
                } else {
                    // A coupon that cannot be deleted shows a dialog only when it is a special
                    // coupon; otherwise nothing happens.
                    if (CouponViewUtils.isSpecialCoupon(couponEntity)) {
                        getUI().showCannotDeleteDialog();
                    }
                }
                break;
            }
            case "ShowExpierdCoupon": {
                CommonCouponEntity entity = getState().getCommonCouponEntity();
                if (entity == null) {
                    break;
                }
                ArrayList<CouponEntity> couponList = entity.couponList;
                hasMore = couponList != null && 10 == couponList.size();
                // first page replaces the whole list
                if (pageIndex == 1) {
                    int num = 0;
                    String count = entity.totalCount;
                    // A null or non-numeric total leaves num at 0, so totalCount becomes 0.
                    try {
                        num = Integer.parseInt(count);
                    } catch (Exception e) {
                    }
                    totalCount = num;
                    items.clear();
                    // An empty first page gets only the empty row and no footer, so a later
                    // removeFooter finds no type 6 row.
                    if (couponList == null || couponList.size() == 0) {
                        items.add(emptyEntity);
                        couponCount = 0;
                    } else {
                        items.addAll(couponList);
                        items.add(footerEntity);
                        couponCount = couponList.size();
                    }
                    getUI().showFirstPage(items, "" + totalCount);
                    handleCouponList(couponList);
                } else {
                    if (couponList == null || 0 == couponList.size()) {
                        removeFooter();
                    } else {
                        couponCount = couponCount + couponList.size();
                        // Inserting before the last row keeps the footer at the end.
                        items.addAll(items.size() - 1, couponList);
                        HashSet<String> selectSet = getState().getSelectCouponHashSet();
                        // in select-all mode newly loaded coupons are selected unless deselected before
                        if (getState().isAllSelectMode() && selectSet.size() != totalCount) {
                            HashSet<String> reverseSet = getReverseSelectSet();
                            for (CouponEntity couponEntity : couponList) {
                                if (!reverseSet.contains(couponEntity.getId())) {
                                    selectSet.add(couponEntity.getId());
                                }
                            }
                            getUI().setSelectedCount(getSelectSet().size());
                        }
                        getUI().appendItems(items);
                    }
                    handleCouponList(couponList);
                }
                break;
            }
            case "JumpToCouponCenter":
                getUI().showCouponCenter();
                break;
            case "SingleDeleteResult": {
                DeleteResult deleteResult = getState().getDeleteResult();
                if (deleteResult == null) {
                    break;
                }

                if (deleteResult.flag) {
                    JDMtaUtils.onClickWithPageId(context, "Coupons_DeleteCouponSuccess", "com.jd.lib.mycoupon.mvp.view.CouponActivity", "2", "Coupons_Main");
                    // Only type 1 rows are cast to CouponEntity. The loop stops at the first
                    // match, so removing inside it does not skip rows; the view is told the
                    // removed index i.
                    for (int i = 0; i < items.size(); i++) {
                        BaseEntity baseEntity = items.get(i);
                        if (baseEntity.getType() == 1 && lastDeletedId.equals(((CouponEntity) baseEntity).getId())) {
                            items.remove(baseEntity);
                            couponCount--;
                            totalCount--;
                            getUI().notifyItem(1, i);
                            getUI().updateTotalCount(totalCount);
                            break;
                        }
                    }
                    // When the last coupon is gone, a leading type 0 row is kept if there is one,
                    // then the empty row is appended after it.
                    if (couponCount == 0) {
                        if (items.size() == 0 || items.get(0).getType() != 0) {
                            items.clear();
                        } else {
                            BaseEntity noReceiveTip = items.get(0);
                            items.clear();
                            items.add(noReceiveTip);
                        }
                        items.add(items.size(), emptyEntity);
                        getUI().showCouponsWithCount(items, "" + totalCount);
                    } else if (hasMore) {
                        if (context != null) {
                            ((BaseActivity) context).post(patchCouponLoader, deleteResult.delay ? 400 : 0);
                        }
                    }
                }

                // The result message is shown whether or not the delete succeeded.
                getUI().showToast(deleteResult.msg);
                break;
            }
            case "MultipleDeleteResult": {
                DeleteResult deleteResult = getState().getDeleteResult();
                if (deleteResult == null) {
                    break;
                }
                // On success batch mode ends and the list reloads from page 1; the message is
                // shown either way.
                if (deleteResult.flag) {
                    getUI().exitBatchMode();
                    refresh();
                }
                getUI().showToast(deleteResult.msg);
                break;
            }
            case "PatchCoupon": {
                CommonCouponEntity entity = getState().getPatchCouponEntity();
                if (entity == null) {
                    break;
                }
                ArrayList<CouponEntity> couponList = entity.couponList;
                // No patch coupon means the server has nothing past the loaded pages, so paging
                // stops and the footer is swapped for the end row.
                if (couponList == null || couponList.size() == 0) {
                    hasMore = false;
                    removeFooter();
                } else {
                    // The patch coupon goes just above the last row, e.g. 10 coupons plus footer
                    // puts it at index 10.
                    int last = items.size() - 1;
                    items.add(last, couponList.get(0));
                    couponCount++;
                    getUI().notifyItem(2, last);
                }
                break;
            }
            case "RemoveSelectCoupon":
                updateSelection(false, msg.getValue());
                break;
            case "ShowNetworkError":
                // A first-page failure replaces everything with the error row; a later failure
                // keeps the list and marks loadFailed so loadMore retries that page.
                if (pageIndex == 1) {
                    items.clear();
                    items.add(new ExpiredErrorEntity(this));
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

    public int getCouponCount() {
        return couponCount;
    }

    public HashSet getSelectSet() {
        return getState().getSelectCouponHashSet();
    }

    public HashSet<String> getReverseSelectSet() {
        return getState().getReverseSelectCouponHashSet();
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isAllSelectMode() {
        return getState().isAllSelectMode();
    }

    /**
     * The reverse set is emptied before the mode changes; the select set is left as it is.
     */
    public void setAllSelect(boolean switchStatus) {
        ExpiredCouponState state = getState();
        HashSet<String> reverseSet = state.getReverseSelectCouponHashSet();
        reverseSet.clear();
        state.setAllSelectMode(switchStatus);
    }

    /**
     * Joins at most getDeleteMaxCount ids, each followed by ";", e.g. a and b give "a;b;". HashSet
     * order is unspecified, so which ids are sent when more are selected is not fixed. An empty
     * selection sends nothing.
     */
    public void deleteSelected() {
        StringBuilder selectCouponIds = new StringBuilder();
        Iterator<String> iterator = getSelectSet().iterator();
        int maxCount = getState().getDeleteMaxCount();
        for (int i = 0; iterator.hasNext() && i < maxCount; i++) {
            selectCouponIds.append(iterator.next());
            selectCouponIds.append(";");
        }

        if (!TextUtils.isEmpty(selectCouponIds)) {
            couponModel.deleteCoupons(selectCouponIds.toString(), false);
        }
    }
}
