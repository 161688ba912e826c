/*
 * Drives a paged list of used coupons. refresh and loadMore ask the interactor for pages of 10,
 * and the CouponMessage handler reads results from the interactor's state, picking a branch by
 * message text. Page 1 rebuilds the shared items list; later pages go in just before its last
 * entry, so the footer must stay last. pageIndex, hasMore and loadFailed tie requests to results.
 * The cancel dialogs store the chosen coupon in that state for cancelShare and cancelSell.
 */
package app.coupon.used.presenter;

import android.content.Context;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.deeplinkhelper.DeepLinkCouponCenterHelper;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.CommonCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.Result;
import com.lib.mycoupon.core.mvp.model.state.UsedCouponState;

import app.coupon.common.model.CouponMessage;
import app.coupon.interactor.UsedCouponInteractor;
import app.coupon.used.ui.EmptyUsedCouponView;
import app.coupon.used.ui.UsedCouponView;

import java.util.ArrayList;

public class UsedCouponPresenter extends BasePresenter<UsedCouponView> {

    private UsedCouponInteractor model;//model层
    /**
     * 1-based page number; 1 means the next result replaces the list instead of extending it.
     */
    private int pageIndex = 1;
    /**
     * True only when the last page held exactly 10 coupons, so a full final page leads to one more
     * request that comes back empty.
     */
    private boolean hasMore = false;
    /**
     * Set when a later page fails so loadMore repeats that page; only a non-empty page clears it.
     */
    private boolean loadFailed = false;
    /**
     * Shared with the view; after a non-empty first page its last entry is footerItem, or the type
     * 4 or 5 footer once the end is reached.
     */
    private ArrayList<BaseEntity> items = new ArrayList<>();
    /**
     * Running number of coupons shown, passed to showCouponsWithCount as text.
     */
    private int loadedCount = 0;
    private BaseEntity emptyItem;
    private BaseEntity footerItem;

    public UsedCouponPresenter(Context context) {
        model = new UsedCouponInteractor(context);
        emptyItem = new BaseEntity() {
            @Override
            public int getType() {
                return 2;
            }
        };
        // Type 6 loading footer, one instance reused across refreshes; replaceFooter looks for
        // this type.
        footerItem = new BaseEntity() {
            @Override
            public int getType() {
                return 6;
            }
        };
    }

    private UsedCouponState getCouponState() {
        return model.getState();
    }

    @Override
    protected UsedCouponView createNullObject() {
        return new EmptyUsedCouponView();
    }

    @Override
    protected void onAttach(com.weltetia.cleanmvp.presenter.IBaseUI view) {
        onLoadData();
    }

    @Override
    protected void onDetach(com.weltetia.cleanmvp.presenter.IBaseUI view) {
        onUnloadData();
    }

    protected void onLoadData() {

    }

    protected void onUnloadData() {

    }

    @Override
    protected void onSuspend() {

    }

    @Override
    public void onEvent(BaseEvent event) {

    }

    @Override
    public void onEventMainThread(BaseEvent event) {

    }

    public void onEventMainThread(CouponMessage couponMessage) {
        // Messages that arrive while super.isShow is false are dropped, page results included.
        if (!super.isShow) {
            return;
        }
        String message = couponMessage.getMessage();
         switch (message) {
              case "UsedCancelShareResult":
                  // A null result shows nothing; only a successful cancel reloads from page 1.
                  Result cancelShareResult = getCouponState().getCurResult();
                  if (cancelShareResult == null) {
                      break;
                  }
                  String cancelShareMsg = cancelShareResult.msg;
                  if (cancelShareResult.result) {
                      getUI().showShareCancelResult(true, cancelShareMsg);
                      refresh();
                  } else {
                      getUI().showShareCancelResult(false, cancelShareMsg);
                  }
                  break;
              case "CancelSellShare":
                  String cancelType = couponMessage.getValue();
                  CouponEntity couponEntity = (CouponEntity) couponMessage.getPayload();
                  // Stored before the dialog opens so cancelShare or cancelSell can read it later.
                  getCouponState().setCurShareSellCoupon(couponEntity);
                  if ("1".equals(cancelType)) {
                      getUI().showCancelSellDialog();
                  } else {
                      getUI().showCancelShareDialog();
                  }
                  break;
             case "UsedCancelSellResult":
                 Result cancelSellResult = getCouponState().getCurResult();
                 if (cancelSellResult == null) {
                     break;
                 }
                 String cancelSellMsg = cancelSellResult.msg;
                 if (cancelSellResult.result) {
                     getUI().showSellCancelResult(true, cancelSellMsg);
                 } else {
                     getUI().showSellCancelResult(false, cancelSellMsg);
                 }
                 // Unlike the share case, page 1 reloads whether the cancel succeeded or not.
                 refresh();
                  break;
              case "ShowUsedCoupon":
                  CommonCouponEntity commonCouponEntity = getCouponState().getCommonCouponEntity();
                  if (commonCouponEntity == null) {
                      break;
                  }
                  ArrayList<CouponEntity> coupons = commonCouponEntity.couponList;
                  // Example: 10 coupons give true, 7 or null give false.
                  hasMore = coupons != null && 10 == coupons.size();
                  if (pageIndex == 1) {
                      items.clear();
                      if (coupons != null && coupons.size() != 0) {
                          items.addAll(coupons);
                          items.add(footerItem);
                          loadedCount = coupons.size();
                      } else {
                          items.add(emptyItem);
                          loadedCount = 0;
                      }
                      getUI().showFirstPage(items, commonCouponEntity.totalCount);
                      onDataLoaded(coupons);
                      break;
                  }
                  if (coupons == null || coupons.size() == 0) {
                      replaceFooter();
                  } else {
                      loadedCount += coupons.size();
                      // Inserted before the footer: with 3 coupons and the footer (size 4) a page
                      // of 10 goes in at index 3, giving 13 coupons then the footer.
                      items.addAll(items.size() - 1, coupons);
                      getUI().appendCoupons(items);
                  }
                  onDataLoaded(coupons);
                  break;
              case "ShowNetworkError":
                  // On page 1 the whole list becomes one error item; later pages keep their items
                  // and only mark the footer failed.
                  if (pageIndex == 1) {
                      items.clear();
                      items.add(new NetworkErrorEntity(this));
                      getUI().showErrorPage(items);
                  } else {
                      loadFailed = true;
                      getUI().setFooterState("loading_failed");
                  }
                  break;
              case "JumpToCouponCenter":
                  getUI().showCouponCenter();
                  break;
        }
    }

    public void refresh() {
        // The result replaces the list; hasMore and loadFailed keep their values until it arrives.
        pageIndex = 1;
        model.loadUsedCoupons(pageIndex, 10);
    }

    public void cancelShare() {
        CouponEntity couponEntity = getCouponState().getCurShareSellCoupon();
        if (couponEntity != null) {
            model.cancelShare(couponEntity);
        }
    }

    public void cancelSell() {
        CouponEntity couponEntity = getCouponState().getCurShareSellCoupon();
        if (couponEntity != null) {
            model.cancelSell(couponEntity);
        }
    }

    public void loadMore() {
        // When hasMore is false no request is made and only the end footer is shown.
        if (hasMore) {
            getUI().setFooterState("loading_success");
            // after a failed load the same page is requested again
            if (!loadFailed) {
                pageIndex++;
            }
            model.loadUsedCoupons(pageIndex, 10);
        } else {
            replaceFooter();
        }
    }

    private void onDataLoaded(ArrayList<CouponEntity> coupons) {
        // An empty page leaves loadFailed as it was; a non-empty one clears it and either keeps
        // the loading footer or ends the list.
        if (coupons == null || coupons.size() == 0) {
            getUI().setFooterState("reach_end_invisible");
        } else {
            if (hasMore) {
                getUI().setFooterState("loading_success");
            } else {
                replaceFooter();
            }
            loadFailed = false;
        }
    }

    // swaps the loading footer for the end-of-list footer
    private void replaceFooter() {
        // Only a type 6 footer in the last slot is swapped, so a second call, or a list ending in
        // the empty or error item, just hides the footer state.
        int footerPos = items.size() - 1;
        BaseEntity entity = items.get(footerPos);
        if (6 == entity.getType()) {
            items.remove(footerPos);
            // Type 5 when the coupon market is displayed, else type 4.
            if (DeepLinkCouponCenterHelper.isDisplayCouponMarket()) {
                items.add(footerPos, new FooterEntity(this, 5));
            } else {
                items.add(footerPos, new FooterEntity(this, 4));
            }
            getUI().showCouponsWithCount(items, loadedCount + "");
        }
        getUI().setFooterState("reach_end_invisible");
    }
}
