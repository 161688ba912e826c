/*
 * Keeps the row list for the unused-coupon screen and sends it to ShareCouponView through getUI().
 * The list is a flat list of BaseEntity rows: an optional notify bar, an optional fetch header,
 * the coupons, and then either a footer row or an empty row. Page loads come in through handleData
 * and handleNetError from the base list presenter. Later interactor results and view actions
 * arrive as CouponMessage events in onEventMainThread, which reads each outcome from the shared
 * NewUnUsedCouponState and changes `entities` in place, giving the view the affected index. Batch
 * selection uses the state's select set plus a reverse set of coupons unchecked in all-select
 * mode. A successful single delete removes the row locally and then fetches one replacement coupon
 * (the PatchCoupon event) so the page stays full.
 */
package app.coupon.used.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.coupon.common.model.CouponMessage;
import app.coupon.common.model.CouponSettings;
import app.coupon.common.model.CouponViewUtils;
import app.coupon.interactor.UnUsedCouponInteractor;
import app.coupon.used.ui.EmptyShareCouponView;
import app.coupon.used.ui.ShareCouponView;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BaseListInteractor;
import com.weltetia.cleanmvp.presenter.BaseRecycleViewPresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCouponCenterHelper;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.ConvertibleCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.DeleteResult;
import com.lib.mycoupon.core.mvp.model.entity.FetchHeaderEntity;
import com.lib.mycoupon.core.mvp.model.entity.HourCouponStatus;
import com.lib.mycoupon.core.mvp.model.entity.NotifyEntity;
import com.lib.mycoupon.core.mvp.model.entity.Result;
import com.lib.mycoupon.core.mvp.model.entity.ShareSellAuthEntity;
import com.lib.mycoupon.core.mvp.model.entity.ShareUrlEntity;
import com.lib.mycoupon.core.mvp.model.entity.UnUsedCouponEntity;
import com.lib.mycoupon.core.mvp.model.state.NewUnUsedCouponState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class UnusedCouponPresenter extends BaseRecycleViewPresenter<UnUsedCouponEntity, ShareCouponView> {
    private Context context;
    /**
     * Number of coupon rows now in `entities`. It is zero while the empty row is shown, rises with
     * each appended page or patched coupon, and falls on each single delete.
     */
    private int couponCount = 0;
    /**
     * Total taken from the first page's text, or 0 when that text is not a number. Each successful
     * single delete lowers it by one.
     */
    private int totalCount = 0;
    /**
     * Set when a DeleteCoupon event arrives, and matched against coupon rows when
     * SingleDeleteResult arrives. Both events must come in that order.
     */
    private String deletingCouponId = "";
    /**
     * Set through setMultipleDeleteFlag. After a successful batch delete it makes the convertible
     * coupon show once, then it is cleared.
     */
    private boolean pendingConvert = false;
    /**
     * Reminder positions from the first page, without the fetch-header offset. Single deletes keep
     * them in step with the list.
     */
    private ArrayList<Integer> shareAndExpiredPositions;
    /**
     * Index into shareAndExpiredPositions of the next reminder target. It resets to 0 on each
     * first page and advances by one per reminder click.
     */
    private int shareIndex = 0;
    /**
     * Chooses which close event is reported when the notify header is removed.
     */
    private boolean shareRemindShown = false;
    /**
     * Id of the coupon at the last reminder target. The share event and the share sheet check
     * against it.
     */
    private String currentShareCouponId = "";
    private long lastClickTime;
    /**
     * Row list handed to the view. Every index passed to notifyItem refers to this list, so each
     * mutation below is paired with a notifyItem for the same index.
     */
    private ArrayList<BaseEntity> entities = new ArrayList<>();
    /**
     * Shared row instances with types 2 and 6. appendCoupons adds the first when a page has no
     * coupons and the second after the coupons.
     */
    private BaseEntity emptyEntity;
    private BaseEntity footerEntity;
    private UnUsedCouponInteractor interactor;
    /**
     * Posted, with an optional delay, after a successful single delete while more pages remain, to
     * fetch one coupon that refills the page.
     */
    private Runnable patchCouponLoader = new Runnable() {
        public void run() {
            loadPatchCoupon(UnusedCouponPresenter.this);
        }
    };

    public UnusedCouponPresenter(Context context) {
        this.context = context;
        this.emptyEntity = new BaseEntity() {
            public int getType() {
                return 2;
            }
        };
        this.footerEntity = new BaseEntity() {
            public int getType() {
                return 6;
            }
        };
        // If the interactor has not been created yet at this point, the context is not passed on.
        if (this.interactor != null)
            this.interactor.setContext(context);
    }

    /**
     * Passes ten times the current page number, so page 3 gives 30. Ten is also the page size that
     * judgeHasNextPage tests against.
     */
    static void loadPatchCoupon(UnusedCouponPresenter presenter) {
        presenter.interactor.loadPatchCoupon(10*presenter.currentPage);
    }

    /**
     * An empty or null list adds the empty row and sets the count to 0. Otherwise the coupons go
     * in, followed by the footer. Later pages and patched coupons are inserted before that last
     * row, and reachEnd replaces it.
     */
    private void appendCoupons(ArrayList<CouponEntity> coupons) {
        if (coupons == null || coupons.size() == 0) {
            this.entities.add(this.emptyEntity);
            this.couponCount = 0;
            return;
        }
        this.entities.addAll(coupons);
        this.entities.add(this.footerEntity);
        this.couponCount = coupons.size();
    }

    /**
     * Every interactor result read in this class comes through this cast of the base list state.
     */
    private NewUnUsedCouponState getCouponState() {
        return ((NewUnUsedCouponState) getBaseListState());
    }

    /**
     * Compares the selection size with the server's delete limit. Nothing selected shows a toast.
     * More than the limit shows the batch delete dialog naming that limit. Otherwise it shows the
     * plain batch delete dialog.
     */
    private void checkDeleteLimit() {
        int selectedCount = getSelectedSet().size();
        int maxCount = getCouponState().getDeleteMaxCount();
        if (selectedCount == 0) {
            getUI().showToast(this.context.getString(R.string.ap));
        } else if (selectedCount > maxCount) {
            getUI().showBatchDeleteDialog(true, maxCount);
        } else {
            getUI().showBatchDeleteDialog(false, 0);
        }
    }

    /**
     * An empty id is ignored. In all-select mode the reverse set records coupons the user
     * unchecked, so that when handleData appends a later page it does not select them again.
     * Checking a coupon again takes it back out of the reverse set.
     */
    private void updateSelection(boolean selected, String couponId) {
        if (TextUtils.isEmpty(couponId))
            return;
        NewUnUsedCouponState state = getCouponState();
        HashSet<String> selectedSet = state.getSelectCouponHashSet();
        if (selected) {
            selectedSet.add(couponId);
            HashSet<String> reverseSet = state.getReverseSelectCouponHashSet();
            if ((getCouponState().isAllSelectMode()) && (reverseSet.contains(couponId)))
                reverseSet.remove(couponId);
        } else {
            selectedSet.remove(couponId);
            if (getCouponState().isAllSelectMode())
                state.getReverseSelectCouponHashSet().add(couponId);
        }
        getUI().setSelectedCount(selectedSet.size());
    }

    /**
     * Acts only when the state holds a current share-or-sell coupon with a non-empty id.
     * loadShareUrl and sellCurrentCoupon use the same guard.
     */
    public void cancelCurrentShare() {
        CouponEntity coupon = getCouponState().getCurShareOrSellCoupon();
        if ((coupon == null) || (TextUtils.isEmpty(coupon.getId())))
            return;
        this.interactor.cancelShare(coupon);
    }

    /**
     * Keeps the concrete interactor so the presenter can call the coupon-specific requests that
     * BaseListInteractor lacks.
     */
    protected BaseListInteractor<UnUsedCouponEntity> createInteractor() {
        this.interactor = new UnUsedCouponInteractor();
        return this.interactor;
    }

    protected IBaseUI createNullObject() {
        return new EmptyShareCouponView();
    }

    public void resetShareIndex() {
        this.shareIndex = 0;
    }

    /**
     * Ids may be one id or the semicolon-terminated list that submitSelectedIds builds. An empty
     * string sends nothing.
     */
    public void deleteCoupon(String couponIds, boolean isSingle) {
        if (TextUtils.isEmpty(couponIds))
            return;
        this.interactor.deleteCoupons(couponIds, isSingle);
    }

    public int getCouponCount() {
        return this.couponCount;
    }

    public HashSet<String> getReverseSelectSet() {
        return getCouponState().getReverseSelectCouponHashSet();
    }

    /**
     * Gives the base presenter the page's coupon list, or null when the page entity is null.
     */
    protected ArrayList getArrayFormData(Object data) {
        UnUsedCouponEntity entity = (UnUsedCouponEntity) data;
        if (entity != null)
            return entity.couponList;
        return null;
    }

    public HashSet getSelectedSet() {
        return getCouponState().getSelectCouponHashSet();
    }

    /**
     * Page 1 rebuilds the whole list and reads the total and reminder data. Any other page appends
     * its coupons in front of the footer. A null entity changes nothing.
     */
    protected void handleData(Object data, int page) {
        UnUsedCouponEntity entity = (UnUsedCouponEntity) data;
        ArrayList<CouponEntity> couponList;
        if (entity != null) {
            couponList = entity.couponList;
            if (page == 1) {
                String totalCountText = entity.totalCount;
                int parsedTotal = 0;
                try {
                    parsedTotal = Integer.parseInt(totalCountText);
                } catch (Exception e) {
                }
                // A total that is missing or not a number leaves 0 here.
                totalCount = parsedTotal;
                shareAndExpiredPositions = entity.shareAndWillExpiredPosition;
                shareIndex = 0;
                NotifyEntity notifyEntity = null;
                // No notify bar once the current user has closed it
                if ((!CouponSettings.informBarClosed) || (TextUtils.isEmpty(CouponSettings.informBarClosedPins.get(LoginUserBase.getUserPin())))) {
                    // A server-side inform bar is requested asynchronously and comes back as the
                    // ShowInformBar event. Otherwise, when reminder positions exist, a local
                    // reminder row is built.
                    if (entity.existInformBar) {
                        interactor.loadInformBar();
                    } else if ((shareAndExpiredPositions != null) && (!shareAndExpiredPositions.isEmpty())) {
                        notifyEntity = new NotifyEntity();
                        notifyEntity.type = 1;
                        notifyEntity.informBarContent = entity.firstShareTip;
                    }
                }
                // On the first load the reminder row, when built, goes first and its exposure is
                // reported.
                if(entities.size() == 0){
                    if (notifyEntity != null) {
                        this.entities.add(notifyEntity);
                        shareRemindShown = true;
                        JDMtaUtils.onClickWithPageId(this.context, "Coupon_ShareRemindExpo", "com.jd.lib.mycoupon.mvp.view.CouponActivity", "Coupons_Main");
                    }
                    appendCoupons(couponList);
                }else{
                    // Keep any fetch headers (type 0) from the previous list
                    BaseEntity firstEntity = entities.get(0);
                    // Only the first two rows are checked, because a fetch header sits either at
                    // index 0 or right after a notify bar at index 1.
                    BaseEntity secondEntity = null;
                    if(entities.size() >1){
                        secondEntity = entities.get(1);
                    }
                    entities.clear();
                    if(notifyEntity != null){
                        entities.add(notifyEntity);
                    }
                    if(firstEntity.getType() == 0){
                        entities.add(firstEntity);
                    }
                    if((secondEntity != null) && (secondEntity.getType() == 0)){
                        entities.add(secondEntity);
                    }
                    appendCoupons(couponList);
                }
                // With no position the view scrolls to 0. Otherwise the position is parsed, and a
                // parse failure also falls back to 0.
                if (TextUtils.isEmpty(entity.position)) {
                    getUI().showShareList(entities, totalCount+"", 0);
                } else {
                    int scrollPosition = 0;
                    try {
                        scrollPosition = Integer.parseInt(entity.position);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    getUI().showShareList(this.entities, entity.totalCount, scrollPosition);
                }
            } else if ((couponList != null) && (couponList.size() != 0)) {
                this.couponCount += couponList.size();
                // Insert before the trailing footer entity
                this.entities.addAll(this.entities.size()-1, couponList);
                HashSet<String> selectedSet = getCouponState().getSelectCouponHashSet();
                // In all-select mode, new coupons join the selection unless they are in the
                // reverse set. This is skipped once the selection already equals totalCount. For
                // example, with a total of 25 and 10 selected, a page of 10 with one
                // reverse-selected coupon gives 19.
                if ((getCouponState().isAllSelectMode()) && (selectedSet.size() != totalCount)) {
                    HashSet<String> reverseSet = getCouponState().getReverseSelectCouponHashSet();
                    Iterator<CouponEntity> iterator = couponList.iterator();
                    while (iterator.hasNext()) {
                        CouponEntity coupon = iterator.next();
                        if (!reverseSet.contains(coupon.getId()))
                            selectedSet.add(coupon.getId());
                    }
                    getUI().setSelectedCount(getSelectedSet().size());
                }
                getUI().appendItems(entities);
            }
        }
    }

    /**
     * A first-page failure replaces the whole list with one type 7 row. A failure on a later page
     * keeps the rows and only marks the footer as failed.
     */
    protected void handleNetError(HttpError error, int page) {
        if (page == 1) {
            this.entities.clear();
            this.entities.add(new BaseEntity() {
                public int getType() {
                    return 7;
                }
            });
            getUI().showItems(this.entities);
        } else {
            this.isLoadMoreFailed = true;
            getUI().setFooterState("loading_failed");
        }
    }

    public void loadShareUrl(String shareType) {
        CouponEntity coupon = getCouponState().getCurShareOrSellCoupon();
        if ((coupon == null) || (TextUtils.isEmpty(coupon.getId())))
            return;
        this.interactor.loadShareUrl(coupon, shareType);
    }

    /**
     * Only a page of ten or more coupons allows another page. Fewer, none or a null entity ends
     * paging.
     */
    protected boolean judgeHasNextPage(Object data) {
        UnUsedCouponEntity entity = (UnUsedCouponEntity) data;
        if (entity != null) {
            ArrayList couponList = entity.couponList;
            if ((couponList != null) && (10 <= couponList.size()))
                return true;
        }
        return false;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    /**
     * Reloads with an empty msgType and without refreshing the fetch count.
     */
    public void reloadFirstPage() {
        loadFirstPage("", false);
    }

    public void loadFirstPage(String msgType, boolean refreshFetchNum) {
        // The fetch count comes back separately as the GetFetchNumResult event.
        if (refreshFetchNum) {
            this.interactor.loadFetchNum();
        }
        // Reuses the base presenter's parameter map when there is one and overwrites msgType in
        // it.
        HashMap params = getHashMap();
        if (params == null)
            params = new HashMap();
        params.put("msgType", msgType);
        getFirstPageData(params);
    }

    public boolean isAllSelectMode() {
        return getCouponState().isAllSelectMode();
    }

    /**
     * With nothing selected, only a toast is shown. With more than one coupon selected, or
     * all-select mode with more than one coupon loaded, a convertible coupon is requested first,
     * and its CovertCoupon event falls back to checkDeleteLimit. A single selection goes straight
     * to the limit check.
     */
    public void deleteSelectedCoupons() {
        if (getSelectedSet().size() == 0) {
            getUI().showToast(this.context.getResources().getString(R.string.ap));
            return;
        }
        if (((getCouponState().isAllSelectMode()) && (this.couponCount > 1)) || (getSelectedSet().size() > 1)) {
            this.interactor.loadConvertibleCoupon();
        } else {
            checkDeleteLimit();
        }
    }

    protected void onAttach(IBaseUI iBaseUI) {
        initData();
    }

    public void onEvent(BaseEvent baseEvent) {
    }

    public void onEventMainThread(BaseEvent baseEvent) {
    }

    public void onEventMainThread(CouponMessage couponMessage) {
        // Events are dropped while the presenter is not shown.
        if(!isShow){
            return;
        }
        String message = couponMessage.getMessage();
        switch (message){
            case "DeleteCoupon":
                CouponEntity deleteCouponEntity = (CouponEntity) couponMessage.getPayload();
                if(deleteCouponEntity != null){
                    // The id is kept even when neither dialog opens. A coupon that cannot be
                    // deleted and is not special gets no dialog.
                    deletingCouponId = deleteCouponEntity.getId();
                    if(deleteCouponEntity.canDelete){
                        getUI().showDeleteConfirmDialog(deleteCouponEntity.getId());
                    }else if(CouponViewUtils.isSpecialCoupon(deleteCouponEntity)){
                        getUI().showCannotDeleteDialog();
                    }
                }
                break;
            case "HourCouponClick":
                CouponEntity hourCouponEntity = (CouponEntity) couponMessage.getPayload();
                if(hourCouponEntity == null){
                    return;
                }
                // The answer is stored in the state. The HourCouponCanUse case reads it back from
                // there.
                interactor.loadHourCouponStatus(hourCouponEntity);
                break;
            case "HourCouponCanUse":

                CouponEntity usableCouponEntity = (CouponEntity) couponMessage.getPayload();
                HourCouponStatus hourCouponStatus = getCouponState().getHourCouponStatus();
                // When hitTime is true the coupon opens. Otherwise the status message is shown,
                // and a missing status does nothing.
                if(hourCouponStatus != null){
                    if(hourCouponStatus.hitTime){
                        getUI().openCoupon(usableCouponEntity);
                    }else{
                        getUI().showToast(hourCouponStatus.msg);
                    }
                }
                break;
            case "CancelShareFail":
                getUI().setShareEnabled(false);
                break;
            case "SingleDeleteResult":
                DeleteResult singleDeleteResult = getCouponState().getDeleteResult();
                if(singleDeleteResult == null){
                    return;
                }
                // A failed delete skips the list update but still shows the result message below.
                if(singleDeleteResult.flag){
                    JDMtaUtils.onClickWithPageId(this.context, "Coupons_DeleteCouponSuccess", "com.jd.lib.mycoupon.mvp.view.CouponActivity", "0", "Coupons_Main");
                    for(int i = 0; i < entities.size(); i++){
                        BaseEntity entity = entities.get(i);
                        // Scans for the coupon row (type 1) with the remembered id and stops at
                        // the first match. The code 1 sent to notifyItem goes with every removal
                        // in this class.
                        if(entity.getType() == 1){
                            if(TextUtils.equals(deletingCouponId, ((CouponEntity) entity).getId())){
                                entities.remove(entity);
                                couponCount--;
                                totalCount--;
                                getUI().notifyItem(1, i);
                                getUI().updateTotalCount(totalCount);
                                if((shareAndExpiredPositions != null) && (!shareAndExpiredPositions.isEmpty())){
                                    // Positions shift by one while the fetch header is shown
                                    int fetchOffset = getCouponState().getFetchNum() != 0 ? 1 : 0;
                                    int removedIndex = -1;
                                    for(int positionIndex = 0; positionIndex < shareAndExpiredPositions.size(); positionIndex++){
                                        Integer itemPosition = shareAndExpiredPositions.get(positionIndex);
                                        // Here i is the removed row's list index. Example with a
                                        // fetch header (offset 1), positions [3,7] and shareIndex
                                        // 1, removing row 4: position 3 matches, and because 3 < 7
                                        // shareIndex drops to 0, still pointing at the same next
                                        // target. Position 7 lies past row 4 and becomes 6, and
                                        // removing the matched entry leaves [6].
                                        if(i == itemPosition + fetchOffset){
                                            if((this.shareIndex < shareAndExpiredPositions.size()) && (itemPosition < shareAndExpiredPositions.get(this.shareIndex))){
                                                this.shareIndex = this.shareIndex - 1;
                                            }
                                            removedIndex = positionIndex;
                                        }
                                        if(itemPosition + fetchOffset > i){
                                            shareAndExpiredPositions.set(positionIndex, shareAndExpiredPositions.get(positionIndex) - 1);
                                        }
                                    }
                                    if(removedIndex != -1){
                                        shareAndExpiredPositions.remove(removedIndex);
                                        // Once the last reminder position is gone, the inform bar
                                        // is hidden.
                                        if(shareAndExpiredPositions.size() == 0){
                                            getUI().hideInformBar();
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                    // When no coupons remain, only a fetch header at index 0 is kept, then the
                    // empty row is added and the list is shown with the updated total.
                    if(couponCount == 0){
                        if((entities.size() == 0) || (entities.get(0).getType() != 0)){
                            entities.clear();
                        }else{
                            BaseEntity fetchHeader = entities.get(0);
                            entities.clear();
                            entities.add(fetchHeader);
                        }
                        entities.add(entities.size(),this.emptyEntity);
                        getUI().showShareListWithCount(this.entities, totalCount+"");
                    }else if(hasNextPage){
                        if(context != null){
                            ((BaseActivity) this.context).post(patchCouponLoader, ((singleDeleteResult.delay) ? 400 : 0));
                        }
                    }
                }
                getUI().showToast(singleDeleteResult.msg);
                break;
            case "MultipleDeleteResult":
                DeleteResult multipleDeleteResult = getCouponState().getDeleteResult();
                if(multipleDeleteResult == null){
                    return;
                }
                // Success leaves batch mode and reloads the first page. A pending convertible
                // coupon is shown once and the flag is cleared.
                if(multipleDeleteResult.flag){
                    getUI().exitBatchMode();
                    reloadFirstPage();
                    if(pendingConvert){
                        ConvertibleCouponEntity pendingConvertible = getCouponState().getConvertibleCoupon();
                        getUI().showConvertibleCoupon(pendingConvertible);
                        pendingConvert = false;
                    }
                }
                getUI().showToast(multipleDeleteResult.msg);
                break;
            case "CancelShareSuccess":
                reloadFirstPage();
                break;
            case "ShowInformBar":
                // With bar content, the bar replaces an existing type 8 row at index 0 or is
                // inserted at the top, and the view refreshes. Without content, any type 8 row at
                // the top is removed.
                NotifyEntity notifyEntity = getCouponState().getNotifyEntity();
                if((notifyEntity != null) && (!TextUtils.isEmpty(notifyEntity.informBarContent))){
                    notifyEntity.type = 0;
                    if(entities.size() == 0){
                        entities.add(notifyEntity);
                        getUI().notifyItem(2, 0);
                    }else if(8 == entities.get(0).getType()){
                        entities.set(0, notifyEntity);
                        getUI().notifyItem(0, 0);
                    }else{
                        entities.add(0, notifyEntity);
                        getUI().notifyItem(2, 0);
                    }
                    getUI().onRefresh();
                    return;
                }
                if((entities.size() != 0) && (8 == entities.get(0).getType())){
                    entities.remove(0);
                    getUI().notifyItem(1, 0);
                }
                break;
            case "RemoveNotifyHeader":
                // The closed state is recorded both globally and for the user's pin when the pin
                // is non-empty. handleData checks both before building a bar.
                CouponSettings.informBarClosed = true;
                String userPin = LoginUserBase.getUserPin();
                if (!TextUtils.isEmpty(userPin)) {
                    CouponSettings.informBarClosedPins.put(userPin, "1");
                }
                getUI().hideInformBar();
                if ((8 == this.entities.get(0).getType())) {
                    this.entities.remove(0);
                    getUI().notifyItem(1, 0);
                }
                // Reports which kind of bar was closed, then clears the flag so a later close
                // reports the bulletin event.
                if (this.shareRemindShown) {
                    JDMtaUtils.onClickWithPageId(this.context, "Coupon_CloseShareRemind", "com.jd.lib.mycoupon.mvp.view.CouponActivity", "Coupons_Main");
                } else {
                    JDMtaUtils.onClickWithPageId(this.context, "Coupons_CloseBulletinBoard", "com.jd.lib.mycoupon.mvp.view.CouponActivity", "Coupons_Main");
                }
                this.shareRemindShown = false;
                break;
            case "GetFetchNumResult":
                int num = getCouponState().getFetchNum();
                // A count of zero or less removes a fetch header at index 0 or, after a notify
                // bar, at index 1.
                if (num <= 0) {
                    if (this.entities.size() == 0) {
                        return;
                    }
                    if (0 == this.entities.get(0).getType()) {
                        this.entities.remove(0);
                        getUI().notifyItem(1, 0);
                    }else if((this.entities.size() > 1) && (0 == this.entities.get(1).getType())){
                        this.entities.remove(1);
                        getUI().notifyItem(1, 1);
                    }
                    return;
                }
                JDMtaUtils.onClickWithPageId(this.context, "Coupon_RecieveExpo", "com.jd.lib.mycoupon.mvp.view.CouponActivity", "Coupons_Main");
                FetchHeaderEntity fetchHeaderEntity = new FetchHeaderEntity();
                fetchHeaderEntity.count = String.valueOf(num);
                // The shown count is capped, so 42 shows as "42" and 150 shows as "99+".
                if (num > 99) {
                    fetchHeaderEntity.count = "99+";
                }
                // On an empty list the header is inserted without asking the view to refresh.
                if (this.entities.size() == 0) {
                    this.entities.add(fetchHeaderEntity);
                    getUI().notifyItem(2, 0);
                }else{
                    BaseEntity firstEntity = this.entities.get(0);
                    int type = firstEntity.getType();
                    // The fetch header goes right after a notify bar (type 8)
                    if(8 == type){
                        // After a notify bar, an existing header at index 1 is replaced. Otherwise
                        // a new header is inserted there.
                        if((this.entities.size() > 1) && (0 == this.entities.get(1).getType())){
                            this.entities.set(1, fetchHeaderEntity);
                            getUI().notifyItem(0, 1);
                        }else{
                            this.entities.add(1, fetchHeaderEntity);
                            getUI().notifyItem(2, 1);
                        }
                    }else if(0 == type){
                        this.entities.set(0, fetchHeaderEntity);
                        getUI().notifyItem(0, 0);
                    }else{
                        this.entities.add(0, fetchHeaderEntity);
                        getUI().notifyItem(2, 0);
                    }
                    getUI().onRefresh();
                }
                break;
            case "JumpToCouponCenter":
                getUI().showCouponCenter();
                break;
            case "ReceiveCouponResult":
                // Status 999 means the coupon was received, so the list reloads. Any other status
                // only shows that the coupon could not be received.
                if(getCouponState().getProcessStatus() == 999){
                    getUI().showReceiveResult(true);
                    reloadFirstPage();
                }else{
                    getUI().showReceiveResult(false);
                }
                break;
            case "DECORVIEW_REFRESH":
                getUI().refreshDecorView();
                break;
            case "ShareUrlResult":
                String shareType = couponMessage.getValue();
                ShareUrlEntity shareUrlEntity = getCouponState().getShareUrlEntity();
                // A missing or failed URL result still calls shareCoupon, with null.
                if((shareUrlEntity == null) || (!shareUrlEntity.result)){
                    getUI().shareCoupon(null);
                    return;
                }
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setUrl(shareUrlEntity.shareUrl);
                // The title is a resource string when shareTitle is empty. For share type "0" it
                // is shareTitle. Otherwise it is shareWords, falling back to shareTitle when the
                // words are empty.
                if(TextUtils.isEmpty(shareUrlEntity.shareTitle)){
                    shareInfo.setTitle(this.context.getString(R.string.aw));
                }else if("0".equals(shareType)){
                    shareInfo.setTitle(shareUrlEntity.shareTitle);
                }else if(TextUtils.isEmpty(shareUrlEntity.shareWords)){
                    shareInfo.setTitle(shareUrlEntity.shareTitle);
                }else{
                    shareInfo.setTitle(shareUrlEntity.shareWords);
                }
                shareInfo.setIconUrl(shareUrlEntity.shareImg);
                // The summary uses shareWords, or a resource string when they are empty. The
                // channel string depends only on whether shareType is "0".
                if(TextUtils.isEmpty(shareUrlEntity.shareWords)){
                    shareInfo.setSummary(this.context.getString(R.string.ax));
                }else{
                    shareInfo.setSummary(shareUrlEntity.shareWords);
                }
                if("0".equals(shareType)){
                    shareInfo.setChannels("Wxfriends");
                }else{
                    shareInfo.setChannels("Wxmoments");
                }
                getUI().shareCoupon(shareInfo);
                break;
            case "CouponSellResult":
                Result result = getCouponState().getResult();
                if(result == null){
                    return;
                }
                // Success reloads the list before the result is reported. Both outcomes pass the
                // current share-or-sell coupon to the view.
                if(result.result){
                    reloadFirstPage();
                    getUI().showSellResult(true,result.msg, getCouponState().getCurShareOrSellCoupon());
                }else{
                    getUI().showSellResult(false,result.msg, getCouponState().getCurShareOrSellCoupon());
                }
                break;
            case "PatchCoupon":
                UnUsedCouponEntity patchUnUsedCouponEntity = getCouponState().getPatchCouponEntity();
                if(patchUnUsedCouponEntity == null){
                    return;
                }
                ArrayList patchList = patchUnUsedCouponEntity.couponList;
                // An empty or missing patch list stops paging, and reachEnd then swaps the footer
                // for an end row. Otherwise only the first coupon is inserted before the last row
                // and counted.
                if((patchList == null) || (patchList.size() == 0)){
                    hasNextPage = false;
                    reachEnd();
                }else{
                    int patchIndex = entities.size()-1;
                    this.entities.add(patchIndex, (BaseEntity) patchList.get(0));
                    this.couponCount = this.couponCount + 1;
                    getUI().notifyItem(2, patchIndex);
                }
                break;
            case "CovertCoupon":
                ConvertibleCouponEntity convertibleCoupon = getCouponState().getConvertibleCoupon();
                // Without a convertible coupon the flow falls back to the delete-limit dialogs.
                // With one, the convert dialog opens for its batch id.
                if ((!getCouponState().isCanCovertCoupon()) || (convertibleCoupon == null)) {
                    checkDeleteLimit();
                    return;
                }
                getUI().showConvertDialog(convertibleCoupon.batchId);
                break;
            case "GetShareSellAuth":
                CouponEntity authCouponEntity = (CouponEntity) couponMessage.getPayload();
                String isSell = couponMessage.getValue();
                if((authCouponEntity == null) || (TextUtils.isEmpty(isSell)))
                    return;
                // For value "0" the event reports "1" when the coupon is the current reminder
                // target and "0" otherwise. Both values then go to checkShareOrSell as a number.
                if("0".equals(isSell)){
                    if(currentShareCouponId.equals(authCouponEntity.getId())){
                        JDMtaUtils.onClickWithPageId(this.context, "Coupons_GivetoFriends", "com.jd.lib.mycoupon.mvp.view.CouponActivity", "1", "Coupons_Main");
                    }else{
                        JDMtaUtils.onClickWithPageId(this.context, "Coupons_GivetoFriends", "com.jd.lib.mycoupon.mvp.view.CouponActivity", "0", "Coupons_Main");
                    }
                }
                this.interactor.checkShareOrSell(Integer.parseInt(isSell), authCouponEntity);
                break;
            case "ShareSellAuth":
                ShareSellAuthEntity shareSellAuthEntity = getCouponState().getShareSellAuth();
                if(shareSellAuthEntity == null){
                    return;
                }
                // A user without autonym authentication gets the auth prompt first.
                if(!shareSellAuthEntity.isAutonymAuthentication){
                    getUI().showShareAuth(shareSellAuthEntity);
                    return;
                }
                // Under the daily limit, status "0" opens the share sheet, flagged when the coupon
                // is the reminder target, and status "1" opens the sell sheet. Any other status
                // opens nothing. At or over the limit, the limit dialog opens.
                if(shareSellAuthEntity.todayOperationTime < shareSellAuthEntity.todayMaxOperationTime){
                    CouponEntity currentCoupon = getCouponState().getCurShareOrSellCoupon();
                    if("0".equals(getCouponState().getStatus())){
                        getUI().showShareSheet(currentCoupon, currentShareCouponId.equals(currentCoupon.getId()));
                    }else if("1".equals(getCouponState().getStatus())){
                        getUI().showSellSheet(currentCoupon);
                    }
                }else{
                    getUI().showOperationLimitDialog(shareSellAuthEntity);
                }
                break;
            case "AddSelectCoupon":
                updateSelection(true,couponMessage.getValue());
                break;
            case "JumpToAct":
                // Ignore repeated clicks within 500 ms
                if(System.currentTimeMillis()-lastClickTime > 500){
                    lastClickTime = System.currentTimeMillis();
                    CouponEntity jumpActCouponEntity = (CouponEntity) couponMessage.getPayload();
                    getUI().openCoupon(jumpActCouponEntity);
                }
                break;
            case "RemoveSelectCoupon":
                updateSelection(false,couponMessage.getValue());
                break;
            case "UpdateBatchNum":
                // Pushes the current selection size to the view again.
                HashSet<String> selectCouponHashSet = getCouponState().getSelectCouponHashSet();
                getUI().setSelectedCount(selectCouponHashSet.size());
                break;
            case "RemoveFetchHeader":
                // Removes a fetch header at index 0 or, failing that, at index 1, the same places
                // the header is added.
                if(entities.get(0).getType() ==  0){
                    entities.remove(0);
                    getUI().notifyItem(1, 0);
                }else if((entities.size() > 1) && (entities.get(1).getType() == 0)){
                    entities.remove(1);
                    getUI().notifyItem(1, 1);
                }
                break;
            case "CLickCouponFetchHeader":
                getUI().openFetchPage();
                break;
            case "Share_Will_Expired_Click":
                UnUsedCouponEntity unUsedCouponEntity = getCouponState().data;
                JDMtaUtils.onClickWithPageId(this.context, "Coupon_ShareRemind", "com.jd.lib.mycoupon.mvp.view.CouponActivity", "Coupons_Main");
                int expiredIndex = 0;
                // Steps through the reminder positions one click at a time. expiredIndex is the
                // list index of the current target, and previousPosition is the previous target,
                // or -1 on the first click. The fetch-header offset is applied the same way as in
                // the delete case.
                if ((unUsedCouponEntity != null) && (this.shareAndExpiredPositions != null) && (this.shareIndex < this.shareAndExpiredPositions.size())) {
                    if (getCouponState().getFetchNum() != 0) {
                        expiredIndex = this.shareAndExpiredPositions.get(this.shareIndex) + 1;
                    } else {
                        expiredIndex = this.shareAndExpiredPositions.get(this.shareIndex);
                    }
                    int lastIndex = this.shareAndExpiredPositions.size() - 1;
                    int previousPosition = -1;
                    if ((this.shareIndex >= 1) && (this.shareIndex <= lastIndex)) {
                        if (getCouponState().getFetchNum() != 0) {
                            previousPosition = this.shareAndExpiredPositions.get(this.shareIndex - 1) + 1;
                        } else {
                            previousPosition = this.shareAndExpiredPositions.get(this.shareIndex - 1);
                        }
                    }
                    boolean enableClose = unUsedCouponEntity.closeShare;
                    getUI().showShareRemind(unUsedCouponEntity.nextShareTip, enableClose, previousPosition, expiredIndex, shareIndex, lastIndex);
                    // At the last position, a single reminder closes the inform bar. Otherwise the
                    // end state is shown.
                    if (this.shareIndex == lastIndex) {
                        if (this.shareIndex == 0) {
                            getUI().hideInformBar();
                        } else {
                            getUI().showShareEmpty();
                        }
                    }
                } else {
                    getUI().hideInformBar();
                }
                // The reminder target's id is kept only when that row is a coupon row, so
                // currentShareCouponId is unchanged when expiredIndex stays 0 and row 0 is not a
                // coupon.
                if ((expiredIndex < this.entities.size()) && (this.entities.get(expiredIndex).getType() == 1)) {
                    this.currentShareCouponId = ((CouponEntity) this.entities.get(expiredIndex)).getId();
                }
                // The index advances even past the end. The next click then only hides the bar.
                this.shareIndex = this.shareIndex + 1;
                getUI().refreshDecorView();
                break;
            default:
                break;
        }
    }

    protected void onSuspend() {
    }

    protected void initData() {
    }

    /**
     * Clears the reverse set and changes the mode only. The select set is left as it is.
     */
    public void setAllSelect(boolean isSelect) {
        NewUnUsedCouponState state = (NewUnUsedCouponState) getBaseListState();
        state.getReverseSelectCouponHashSet().clear();
        state.setAllSelectMode(isSelect);
    }

    public void setMultipleDeleteFlag(boolean flag) {
        this.pendingConvert = flag;
    }

    /**
     * Joins at most deleteMaxCount ids, each followed by ";". For example, a limit of 2 with three
     * selected sends two ids, in the set's iteration order. Nothing is sent when no id was
     * appended.
     */
    public void submitSelectedIds() {
        StringBuilder deleteIds =new StringBuilder();
        Iterator it = getSelectedSet().iterator();
        int deleteMaxCount = getCouponState().getDeleteMaxCount();
        int count = 0;
        while(it.hasNext() && (count < deleteMaxCount)){
            deleteIds.append(String.valueOf(it.next())).append(";");
            count++;
        }
        if(!TextUtils.isEmpty(deleteIds)){
            interactor.deleteCoupons(deleteIds.toString(),false);
        }
    }

    /**
     * The third argument is built as roleId, key and 4 joined by commas, so roleId 12 and key "k"
     * give "12,k,4".
     */
    public void convertCoupon(ConvertibleCouponEntity convertible) {
        this.interactor.receiveCoupon(convertible.batchId, String.valueOf(3), convertible.roleId + "," + convertible.key + "," + 4);
    }

    /**
     * Acts only when the last row is the footer (type 6). It is swapped, at the same index, for an
     * UnusedTypedEntity built with 5 when isDisplayCouponMarket returns true and 3 otherwise. The
     * swap is sent to the view as a change at that index.
     */
    protected void reachEnd() {
        super.reachEnd();
        int last = this.entities.size() - 1;
        if(6 == entities.get(last).getType()){
            entities.remove(last);
            if(DeepLinkCouponCenterHelper.isDisplayCouponMarket()){
                entities.add(last, new UnusedTypedEntity(this, 5));
            }else{
                entities.add(last, new UnusedTypedEntity(this, 3));
            }
            getUI().notifyItem(0, last);
        }
    }

    /**
     * Starts a sale for the current share-or-sell coupon. Without that coupon, or with an empty
     * id, nothing is sent.
     */
    public void sellCurrentCoupon() {
        CouponEntity coupon = getCouponState().getCurShareOrSellCoupon();
        if ((coupon == null) || (TextUtils.isEmpty(coupon.getId())))
            return;
        this.interactor.startSell(coupon);
    }
}
