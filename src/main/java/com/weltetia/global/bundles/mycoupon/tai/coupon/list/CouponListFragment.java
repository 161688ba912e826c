/*
 * Shows the user's usable coupons in a pull-to-refresh list and carries out what
 * UsableCouponListPresenter asks of it. The presenter loads pages and calls back into the view
 * methods here to fill, append, insert or remove rows in a BatchCouponListAdapter, which is
 * created on the first full list. Batch mode shows row check boxes and a bottom bar; the selected
 * count drives the select-all box, and the presenter keeps the selection and submits it after a
 * dialog is confirmed. Bottom sheets for selling and sharing send each tap back to the presenter,
 * and events for the hosting page go through couponEventListener when one is set. onCreate
 * attaches the presenter before onCreateView wires the views and asks for the first page.
 */
package com.weltetia.global.bundles.mycoupon.tai.coupon.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseFragment;
import com.weltetia.common.deeplinkhelper.DeepLinkChargeHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkCouponCenterHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkMHelper;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.jump.OpenAppJumpController;
import com.weltetia.common.shop.JShopHomeEntryUtil;
import com.weltetia.common.ui.JDBottomDialog;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.common.utils.WeixinUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity.CouponActivity;
import com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity.CouponFetchActivity;
import com.weltetia.global.bundles.mycoupon.tai.adapter.BatchCouponListAdapter;
import com.weltetia.global.bundles.mycoupon.tai.navigation.CouponJumpUtils;
import com.weltetia.global.bundles.mycoupon.tai.navigation.CouponNavigator;
import com.weltetia.global.bundles.mycoupon.tai.web.UsableCouponListPresenter;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.SerializableContainer;
import com.weltetia.jdsdk.utils.URLParamMap;
import com.weltetia.jdsdk.widget.JDToast;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.ConvertibleCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.NotifyEntity;
import com.lib.mycoupon.core.mvp.model.entity.ShareSellAuthEntity;
import com.lib.mycoupon.core.mvp.view.view.InformBarView;
import com.lib.mycoupon.core.mvp.view.view.ReceiveCouponView;
import com.lib.mycoupon.core.mvp.view.view.SellCouponDialogView;
import com.lib.mycoupon.core.mvp.view.view.ShareCouponDialogView;

import app.coupon.common.model.CouponEventCallback;
import app.coupon.common.model.CouponMessage;
import app.coupon.common.model.CouponViewCallback;
import app.coupon.event.CouponHelper;
import app.coupon.used.ui.ShareCouponView;

import java.util.ArrayList;

/**
 * unused coupons fragment
 */
public class CouponListFragment extends MvpBaseFragment<UsableCouponListPresenter,CouponNavigator> implements ShareCouponView, CouponViewCallback {
    
    /**
     * Read from the "fromWhere" argument in onCreateView; it is handed to the adapter, sent as the
     * source in click analytics and passed to the coupon-center jump. Bundle.getString returns
     * null for a missing key, so this can become null even though it starts as an empty string.
     */
    private String fromWhere = "";
    /**
     * Inflated only once and then reused on later onCreateView calls, so the same view tree comes
     * back each time while its children are looked up and wired again.
     */
    private View contentView;
    /**
     * Read from the "couponType" argument and used only for the first page load in onCreateView;
     * onExpandChanged passes an empty type instead.
     */
    private String couponType = "";
    private PullToRefreshLoadMoreRecyclerView refreshLayout;
    /**
     * Stays null until showShareListWithCount first builds it, which is why nearly every method
     * that touches it checks for null first.
     */
    BatchCouponListAdapter adapter;
    /**
     * Set from the recycler view in onCreateView; showShareRemind reads the layout manager from
     * the view again rather than using this field.
     */
    LinearLayoutManager layoutManager;
    private RelativeLayout batchBar;
    private TextView countText;
    private TextView cancelButton;
    private TextView selectAllText;
    CheckBox selectAllCheckBox;
    /**
     * Kept in a field so setCheckAllSilently can detach it and put it back around a change made
     * from code.
     */
    private CompoundButton.OnCheckedChangeListener checkChangeListener;
    InformBarView informBar;
    /**
     * Set by the host through setCouponEventListener and may be null; most calls here check it
     * before sending an event.
     */
    CouponEventCallback couponEventListener;
    /**
     * finishRefresh completes a pull only while this is true and then clears it, so the several
     * list callbacks that call finishRefresh end a single pull only once.
     */
    boolean isRefreshing = false;
    /**
     * Tells onExpandChanged whether it must clear the batch selection; set by enterBatchMode and
     * cleared by exitBatchMode.
     */
    private boolean isBatchMode = false;


    @Override
    protected BaseNavigator createNavigator() {
        return new CouponNavigator();
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return new UsableCouponListPresenter(this.getActivity());
    }
    /**
     * Also asks the presenter to reset its share index. informBar is assigned in onCreateView, so
     * this needs the view to exist; onRefresh and onExpandChanged call it only after checking that
     * the refresh layout is there.
     */
    @Override
    public void hideInformBar() {
        informBar.setVisibility(View.GONE);
        getPresenter().resetShareIndex();
    }

    @Override
    public void showShareEmpty() {

    }

    /**
     * Both conditions must hold: the layout must exist and a pull must be marked as running.
     * Otherwise nothing happens, so it can be called from any list update without side effects.
     */
    private void finishRefresh() {
        if (refreshLayout!=null && isRefreshing) {
            refreshLayout.onRefreshComplete();
            isRefreshing = false;
        }
    }

    /**
     * Runs in a fixed order: scroll back to the top and hide the inform bar, then, in batch mode,
     * clear every tick in the adapter, the count text and the presenter's select-all flag, and
     * only then reload. Expanding loads the first page with an empty type, and collapsing reloads
     * the first page. Batch mode itself stays on, so the bar remains visible with a count of 0.
     */
    @Override
    public void onExpandChanged(boolean isExpand) {
        if (refreshLayout !=null && adapter != null) {
            refreshLayout.getRefreshableView().scrollToPosition(0);
            hideInformBar();
        }
        if (isBatchMode) {
            if (adapter!=null) {
                adapter.selectAll(false);
                setSelectedCount(0);
                adapter.notifyDataSetChanged();
            }
            getPresenter().setAllSelect(false);
        }
        if (isExpand) {
            getPresenter().loadFirstPage("",true);
        } else {
            getPresenter().reloadFirstPage();
        }

    }

    @Override
    public void setShareEnabled(boolean enabled) {
        // Only turning sharing off does anything: it sends "UpdateUsageRedDot" with "1" to the
        // host. Turning it on sends nothing.
        if (!enabled && couponEventListener!=null) {
            CouponHelper.notifyCallback("UpdateUsageRedDot","1",couponEventListener);
        }
    }


    @Override
    public void showItems(ArrayList<BaseEntity> items) {
        // Goes through the same path as a share list, with the count fixed at "0", so the host
        // receives "0" as the unused-coupon number.
        showShareListWithCount(items,"0");
    }

    @Override
    public void appendItems(ArrayList<BaseEntity> items) {
        // Redraws the whole list with a data-set notify and then ends any pull in progress. The
        // appended items are not handed over here.
        if (adapter!=null) {
            adapter.notifyDataSetChanged();
        }
        finishRefresh();
    }

    @Override
    public void showCouponCenter() {
        // Only a host of type CouponActivity can open the coupon center, using that activity's URL
        // and jump flag; in any other host the call does nothing.
        Context context = getActivity();
        if (context instanceof CouponActivity) {
            CouponActivity activity = (CouponActivity) context;
            CouponJumpUtils.openByType(getActivity(),activity.couponCenterUrl,activity.couponCenterJumpFlag);
        }

    }

    @Override
    public void notifyItem(int action, int index) {
        // Action codes map to single-row notifies: 2 inserts one row at index, 1 removes the row
        // at index, and 0 redraws it, so notifyItem(1, 3) removes row 3. Any other code, or a call
        // made before the adapter exists, is ignored.
        if (adapter!=null) {
            switch (action) {
                case 2:
                    adapter.notifyItemRangeInserted(index,1);
                    break;
                case 1:
                    adapter.notifyItemRemoved(index);
                    break;
                case 0:
                    adapter.notifyItemChanged(index);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void showShareListWithCount(ArrayList<BaseEntity> items, String count) {
        // Without the refresh layout it returns before the count is sent to the host and before
        // any pull is finished.
        if (refreshLayout==null) {
            return;
        }
        RecyclerView view = refreshLayout.getRefreshableView();
        // The list passed on the first call becomes the adapter's data, together with the
        // presenter's selected ids and fromWhere. Later calls only notify the existing adapter and
        // do not pass their items along.
        if (adapter==null) {
            adapter = new BatchCouponListAdapter(getActivity(), items);
            adapter.setSelectedIds(getPresenter().getSelectedSet());
            adapter.setBatchNum(fromWhere);
            view.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // count is forwarded as the unused-coupon number, so showItems reports "0" and
        // showShareList reports whatever count it was given.
        if (couponEventListener!=null) {
            CouponHelper.notifyCallback("UpdateUnusedCouponNum",count,couponEventListener);
        }
        finishRefresh();
    }

    @Override
    public void setSelectedCount(int count) {
        // The select-all box is ticked only when the count is non-zero and it covers everything:
        // it equals the presenter's coupon count, or the total count, or select-all mode is
        // on with nothing excluded in the reverse selection. A count of 0 always unticks the
        // box, even if the list is empty.
        if (count!=0 && (count == getPresenter().getCouponCount() || count == getPresenter().getTotalCount() ||
                getPresenter().isAllSelectMode() && getPresenter().getReverseSelectSet().isEmpty())
        ) {
            setCheckAllSilently(true);
        } else {
            setCheckAllSilently(false);
        }
        // Both branches put this size span from index 4 to the end of the text, so the resource
        // text must be at least four characters long or setSpan throws.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.l));

        // Counts of 100 and above use a resource string as is, without formatting in the number.
        // From 0 to 99 the count is formatted into another resource string, so 99 shows its own
        // number and 100 shows the fixed text.
        if (99 < count) {
            String str = getResources().getString(R.string.v);
            SpannableString ss = new SpannableString(str);
            ss.setSpan(sizeSpan, 4, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            countText.setText(ss);
        } else {
            String text = String.format(getResources().getString(R.string.u),count);
            SpannableString ss = new SpannableString(text);
            ss.setSpan(sizeSpan, 4, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            countText.setText(ss);
        }
    }

    @Override
    public void onRefresh() {
        // Only resets the view for a refresh, scrolling to the top and hiding the inform bar; it
        // starts no load itself.
        if (refreshLayout!=null) {
            refreshLayout.getRefreshableView().scrollToPosition(0);
            hideInformBar();
        }
    }

    @Override
    public void exitBatchMode() {
        // Undoes batch mode in this order: the adapter drops its edit mode and ticks, the count
        // text and select-all box are reset, the presenter clears its select-all flag and selected
        // set, and the bar is hidden. Only then is the host told with "ExitBatchMode". batchBar is
        // used without a check, so the view must exist.
        if (adapter!=null) {
            adapter.setEditMode(false);
            adapter.selectAll(false);
            adapter.notifyDataSetChanged();
        }
        setSelectedCount(0);
        // setSelectedCount(0) already unticks the box. This second call repeats that untick.
        setCheckAllSilently(false);
        getPresenter().setAllSelect(false);
        getPresenter().getSelectedSet().clear();
        batchBar.setVisibility(View.GONE);
        isBatchMode = false;
        if (couponEventListener!=null) {
            couponEventListener.onEvent(new CouponMessage("ExitBatchMode"));
        }
    }

    /**
     * Enters batch mode, the mirror of exitBatchMode: the rows show their check boxes and the
     * batch bar shows.
     */
    public void enterBatchMode() {
        // Unlike exitBatchMode, this clears no earlier selection and sends no event to the host.
        // It only switches the rows to edit mode and shows the bar.
        if (adapter!=null) {
            adapter.setEditMode(true);
            adapter.notifyDataSetChanged();
        }
        batchBar.setVisibility(View.VISIBLE);
        isBatchMode = true;
    }

    /**
     * Confirms a batch delete. Over the limit the message names maxCount; otherwise it shows the
     * generic delete text. Only the right button submits the selected ids. It dismisses the dialog
     * first, so that a second tap cannot submit twice.
     */
    @Override
    public void showBatchDeleteDialog(boolean overLimit, int maxCount) {
        String title = getResources().getString(R.string.a8);
        String msg =  overLimit?String.format(getResources().getString(R.string.a9),maxCount):getResources().getString(R.string.a7);
        String cancel = getResources().getString(com.weltetia.common.R.string.cancel);
        String confirm = getResources().getString(R.string.a);
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(getActivity(),title,msg,cancel,confirm);
        dialog.setMessagePosition(Gravity.CENTER);
        dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only logs the "N" click and closes the dialog; the selection stays as
                // it was.
                JDMtaUtils.onClickWithPageId(getActivity(),"Coupons_DeleteCouponsN",getActivity().getClass().getName(), "Coupons_Main");
                dialog.dismiss();
            }
        });
        dialog.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                JDMtaUtils.onClickWithPageId(getActivity(),"Coupons_DeleteCouponsY",getActivity().getClass().getName(), "Coupons_Main");
                getPresenter().submitSelectedIds();
            }
        });
        dialog.show();
    }

    /**
     * Sends the total count through the same UpdateUnusedCouponNum event that the count update
     * uses.
     */
    @Override
    public void updateTotalCount(int totalCount) {
        // The number is turned into text by string concatenation, so a total of 12 is sent as
        // "12".
        if (couponEventListener!=null) {
            couponEventListener.onEvent(new CouponMessage("UpdateUnusedCouponNum",""+totalCount));
        }
    }

    @Override
    public void showDeleteConfirmDialog(final String couponId) {
        String title = getResources().getString(R.string.a8);
        String deleteMsg = getResources().getString(R.string.a7);
        String cancel = getResources().getString(com.weltetia.common.R.string.cancel);
        String confirm = getResources().getString(R.string.a);
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(getActivity(),title,deleteMsg,cancel,confirm);
        dialog.setMessagePosition(Gravity.CENTER);
        dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JDMtaUtils.onClickWithPageId(getActivity(),"Coupons_DeleteCouponN",getActivity().getClass().getName(), "Coupons_Main");
                dialog.dismiss();
            }
        });
        dialog.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                JDMtaUtils.onClickWithPageId(getActivity(),"Coupons_DeleteCouponY",getActivity().getClass().getName(), "Coupons_Main");
                getPresenter().deleteCoupon(couponId,true);
            }
        });
        dialog.show();
    }

    /**
     * Shows the inform bar and scrolls the list to position. The notify text is shown only for the
     * first step (currIndex 0) and only when it is non-empty. On the last step (currIndex equals
     * lastIndex) the item is placed flush at the top. Every other step leaves a 35 dp offset
     * above the item.
     */
    @Override
    public void showShareRemind(String tip, boolean closable, int previousPosition, int position,int currIndex, int lastIndex) {
        // The bar is made visible on every step, even when no new tip text is shown.
        if (this.informBar.getVisibility() == View.GONE) {
            this.informBar.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(tip) && currIndex==0) {
            NotifyEntity entity = new NotifyEntity();
            entity.informBarContent= tip;
            entity.type=1;
            this.informBar.showNotify(entity);
        }
        if (refreshLayout !=null) {
            // The cast relies on onCreateView having installed a LinearLayoutManager. For example,
            // with position 5, currIndex 1 and lastIndex 3, row 5 is placed 35 dp below the top;
            // when currIndex reaches 3 it sits flush at the top.
            LinearLayoutManager layoutManager = (LinearLayoutManager) refreshLayout.getRefreshableView().getLayoutManager();
            if (currIndex == lastIndex) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            } else {
                layoutManager.scrollToPositionWithOffset(position, DPIUtil.dip2px(35));
            }


        }

    }

    /**
     * The host sets this to receive events such as "ExitBatchMode", "ShareSuccess" and
     * "jumpToCouponRule"; null turns the events off.
     */
    public void setCouponEventListener(CouponEventCallback listener) {
        this.couponEventListener = listener;
    }

    @Override
    public void showOperationLimitDialog(ShareSellAuthEntity entity) {
        // Title and message come from the entity as given. Only the left button text is supplied,
        // and both button listeners just close the dialog.
        String title = entity.title;
        String msg = entity.msg;
        String left = getString(R.string.b1);
        final JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle5(getContext(), title, msg, left);
        dialog.setMessagePosition(Gravity.CENTER);
        dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void setPresenterShow(boolean show) {
        // Forwards the shown or hidden state straight to the presenter.
        getPresenter().setIsShow(show);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is attached here, before onCreateView, because onCreateView ends by asking
        // it for the first page.
        super.onCreate(savedInstanceState);
        setIsUseBasePV(false);
        getPresenter().attachUI(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to container, and only when there is no
        // earlier view to reuse.
        if (contentView==null) {
            contentView = inflater.inflate(R.layout.w, container, false);
        }
        Bundle args = getArguments();
        // Without arguments the two fields keep their previous values; with arguments, a missing
        // key sets the field to null.
        if (args!=null) {
            fromWhere = args.getString("fromWhere");
            couponType = args.getString("couponType");
        }

        refreshLayout = contentView.findViewById(R.id.a5);
        RecyclerView view = refreshLayout.getRefreshableView();
        // A new LinearLayoutManager is installed on every call, and the field below is then read
        // back from the view.
        view.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Item animations are turned off, so the single-item insert, remove and change
        // notifications from notifyItem redraw at once without running an animation.
        view.setItemAnimator(null);
        layoutManager = (LinearLayoutManager) view.getLayoutManager();
        batchBar = contentView.findViewById(R.id.f);
        countText = contentView.findViewById(R.id.e);
        cancelButton = contentView.findViewById(R.id.m);
        selectAllText = contentView.findViewById(R.id.c);
        selectAllCheckBox = contentView.findViewById(R.id.a9);
        informBar = contentView.findViewById(R.id.a0);
        // One DeleteCouponClickListener serves the count text, the cancel button and the
        // select-all text, and it receives this fragment.
        DeleteCouponClickListener buttonClickListener = new DeleteCouponClickListener(this);
        countText.setOnClickListener(buttonClickListener);
        cancelButton.setOnClickListener(buttonClickListener);
        selectAllText.setOnClickListener(buttonClickListener);
        checkChangeListener = new DeleteAllCheckedListener(this);
        selectAllCheckBox.setOnCheckedChangeListener(checkChangeListener);

        // Pull-to-refresh, load-more, scroll and pull events each go to their own listener, and
        // each listener is given this fragment.
        refreshLayout.setOnRefreshListener(new PullRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreCouponListener(this));
        refreshLayout.setExternalScrollListener(new HeaderScrollListener(this));
        refreshLayout.setOnPullEventListener(new PullEventListener(this));
        // Asked on every onCreateView call, including calls that reuse contentView, so recreating
        // the view loads the first page again.
        getPresenter().loadFirstPage(couponType, true);
        return contentView;
    }

    /**
     * The listener is removed while the box changes and then restored, so a tick set from code
     * does not look like a user tap to DeleteAllCheckedListener. Without this, setSelectedCount
     * would start the select-all handling each time it updates the box.
     */
    private void setCheckAllSilently(boolean isChecked) {
        selectAllCheckBox.setOnCheckedChangeListener(null);
        selectAllCheckBox.setChecked(isChecked);
        selectAllCheckBox.setOnCheckedChangeListener(checkChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showConvertDialog(final String batchId) {
        // The two buttons both submit the selected ids and differ only in the multiple-delete
        // flag: right sets it to true and left sets it to false. A touch outside closes the dialog
        // without submitting. batchId is used only in the right button's analytics.
        final JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(getActivity(),
                getActivity().getResources().getString(R.string.y),
                getActivity().getResources().getString(R.string.ab),
                getActivity().getResources().getString(R.string.w),
                getActivity().getResources().getString(R.string.x));
        dialog.setMessagePosition(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JDMtaUtils.onClickWithPageId(getActivity(),"Coupons_DeleteCouponsChange",getActivity().getClass().getName(), batchId,"Coupons_Main");
                getPresenter().setMultipleDeleteFlag(true);
                getPresenter().submitSelectedIds();
                dialog.dismiss();
            }
        });
        dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JDMtaUtils.onClickWithPageId(getActivity(),"Coupons_DeleteCouponsDirect",getActivity().getClass().getName(), "Coupons_Main");
                getPresenter().setMultipleDeleteFlag(false);
                getPresenter().submitSelectedIds();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showShareList(ArrayList<BaseEntity> items, String count, final int position) {
        // Returns early when the list view is missing.
        if (refreshLayout==null) {
            finishRefresh();
            return;
        }
        final RecyclerView view = refreshLayout.getRefreshableView();
        // The jump to the top happens only once an adapter exists, before the list is updated
        // through showShareListWithCount.
        if (adapter != null) {
            view.scrollToPosition(0);
        }
        showShareListWithCount(items,count);
        // A non-zero position gets a smooth scroll in a runnable posted with 300, after the list
        // has been updated. Position 0 needs none, since the list was already sent to the top.
        if (position!=0) {
            post(new Runnable() {
                @Override
                public void run() {
                    view.smoothScrollToPosition(position);
                }
            },300);
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false lets key events pass through without this fragment handling them.
        return false;
    }

    @Override
    public void setFooterState(String mode) {
        // mode must not be null, since a switch on a null String throws NullPointerException.
        // "loading" and "reach_end" leave the footer as it is, while any mode not listed hides the
        // footer the same way as "reach_end_invisible".
        switch (mode) {
            case "loading":
            case "reach_end":
                break;
            case "loading_success":
                refreshLayout.setLoadingMoreSucceed();
                break;
            case "loading_failed":
                refreshLayout.setLoadingMoreFailed();
                break;
            case "reach_end_invisible":
                refreshLayout.setReachEndInvisible();
                break;
            case "reset":
                refreshLayout.resetFooter();
                break;
            default:
                refreshLayout.setReachEndInvisible();
                break;

        }
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
    }

    @Override
    public void refreshDecorView() {
        // Asks the window's decor view for focus and a new layout pass. Any exception, including
        // one raised when the fragment has no activity, is printed and swallowed.
        try {
            Window window = getActivity().getWindow();
            View v = window.getDecorView();
            v.requestFocus();
            v.requestLayout();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void showCannotDeleteDialog() {

    }

    @Override
    public void openCoupon(CouponEntity entity) {

        Context context = getContext();
        String sourceStr = fromWhere;
        final int DEFAULT_JUMPTYPE = 200;
        int jumpType = DEFAULT_JUMPTYPE;
        // A null entity does nothing at all.
        if (entity!=null) {
            if (!TextUtils.isEmpty(entity.jumpOpenAppUrl)) { // use jumpurl
                jumpWithOpenApp(context,entity.jumpOpenAppUrl);
                // The jump above is already requested; this check guards only the analytics that
                // follow.
                if (context != null) {
                    try {
                        // parseInt throws NumberFormatException for null or non-numeric text. That
                        // is caught, and jumpType stays at 200, which in this branch hits the
                        // empty default, so nothing is logged.
                        jumpType = Integer.parseInt(entity.jumpCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Mirrors the analytics of the code-based branch below, case by case, but
                    // opens nothing, since the URL has already done the navigation.
                    switch (jumpType) {
                        case 0:
                            StringBuilder sb = new StringBuilder();
                            CouponHelper.appendCouponInfo(entity,sb,"_",jumpType,"_");
                            // The click label is built by appendCouponInfo and then gets "_" and
                            // the vender id. A second event sends the vender id alone. The
                            // activity class names are passed only as text.
                            JDMtaUtils.sendCommonData(context,"Coupon_Click",sb.append("_").append(entity.getVenderId()).toString(),"",context,sourceStr,"com.weltetia.common.sample.jshop.JshopMainShopActivity.class","","Coupons_Main",entity.getShopId());
                            JDMtaUtils.sendCommonData(context,"Coupon_Shopid",entity.getVenderId()+"","",context,sourceStr,"com.weltetia.common.sample.jshop.JshopMainShopActivity.class","","Coupons_Main",entity.getShopId());
                            break;
                        case 1:
                            // Only scope types 1 and 3 are logged here: type 1 ends the label with
                            // "_null" and passes no shop id, type 3 adds the vender id and shop
                            // id. Any other scope type sends nothing.
                            if (entity.getScopeType() == 1) {
                                StringBuilder sb1 = new StringBuilder();
                                CouponHelper.appendCouponInfo(entity,sb1,"_",jumpType,"_");
                                JDMtaUtils.sendCommonData(context,"Coupon_Click",sb1.append("_null").toString(),"",context,sourceStr,"com.weltetia.app.mall.searchRefactor.view.Activity.ProductListActivity.class","","Coupons_Main","");
                            } else if (entity.getScopeType() == 3) {
                                StringBuilder sb2 = new StringBuilder();
                                CouponHelper.appendCouponInfo(entity,sb2,"_",jumpType,"_");
                                JDMtaUtils.sendCommonData(context,"Coupon_Click",sb2.append("_").append(entity.getVenderId()).toString(),"",context,sourceStr,"com.weltetia.app.mall.searchRefactor.view.Activity.ProductListActivity.class","","Coupons_Main",entity.getShopId());
                            }
                            break;
                        case 2:
                            StringBuilder sb3 = new StringBuilder();
                            CouponHelper.appendCouponInfo(entity,sb3,"_",jumpType,"_");
                            JDMtaUtils.sendCommonData(context,"Coupon_Click",sb3.append("_null").toString(),"",context,sourceStr,"com.weltetia.app.mall.miaosha.MiaoShaActivity.class","","Coupons_Main","");
                            break;
                        case 4:
                            StringBuilder sb4 = new StringBuilder();
                            CouponHelper.appendCouponInfo(entity,sb4,"_",jumpType,"_");
                            JDMtaUtils.sendCommonData(context,"Coupon_Click",sb4.append("_null").toString(),"",context,sourceStr,"com.weltetia.common.jdtravel.FlightSearchActivity.class","","Coupons_Main","");
                            break;
                        case 6:
                            StringBuilder sb5 = new StringBuilder();
                            CouponHelper.appendCouponInfo(entity,sb5,"_",jumpType,"_");
                            JDMtaUtils.sendCommonData(context,"Coupon_Click",sb5.append("_null").toString(),"",context,sourceStr,"com.weltetia.common.phonecharge.PhoneChargeActivity.class","","Coupons_Main","");
                            break;
                        case 7:
                            StringBuilder sb6 = new StringBuilder();
                            CouponHelper.appendCouponInfo(entity,sb6,"_",jumpType,"_");
                            JDMtaUtils.sendCommonData(context,"Coupon_Click",sb6.append("_null").toString(),"",context,sourceStr,"com.weltetia.common.phonecharge.PhoneChargeActivity.class","","Coupons_Main","");
                            break;
                        case 8:
                            StringBuilder sb7 = new StringBuilder();
                            CouponHelper.appendCouponInfo(entity,sb7,"_",jumpType,"_");
                            JDMtaUtils.sendCommonData(context,"Coupon_Click",sb7.append("_null").toString(),"",context,sourceStr,"com.weltetia.common.phonecharge.PhoneChargeActivity.class","","Coupons_Main","");
                            break;
                        case 9:
                            StringBuilder sb8 = new StringBuilder();
                            CouponHelper.appendCouponInfo(entity,sb8,"_",jumpType,"_");
                            JDMtaUtils.sendCommonData(context,"Coupon_Click",sb8.append("_null").toString(),"",context,sourceStr,"com.weltetia.common.phonecharge.PhoneChargeActivity.class","","Coupons_Main","");
                            break;
                        case 10:
                            StringBuilder sb9 = new StringBuilder();
                            CouponHelper.appendCouponInfo(entity,sb9,"_",jumpType,"_");
                            JDMtaUtils.sendCommonData(context,"Coupon_Click",sb9.append("_null").toString(),"",context,sourceStr,"com.weltetia.app.mall.WebActivity.class","","Coupons_Main","");
                            break;
                        default:
                    }
                }
            } else if(!TextUtils.isEmpty(entity.jumpCodeUrl)) { //open jumpCodeUrl
                // Used only when jumpOpenAppUrl is empty and jumpCodeUrl is not; no analytics are
                // sent on this route.
                DeepLinkMHelper.startWebActivity(context, entity.jumpCodeUrl);
            } else { //jumpType to jump
                try {
                    // When jumpCode cannot be parsed, jumpType stays at 200 and lands in the
                    // default case. That case shows the "cannot open" toast and uses context
                    // without checking it for null.
                    jumpType = Integer.parseInt(entity.jumpCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                switch (jumpType) {
                    case 0://京东店铺的单品
                        StringBuilder sb = new StringBuilder();
                        CouponHelper.appendCouponInfo(entity,sb,"_",jumpType,"_");
                        JDMtaUtils.sendCommonData(context,"Coupon_Click",sb.append("_").append(entity.getVenderId()).toString(),"",context,sourceStr,"com.weltetia.common.sample.jshop.JshopMainShopActivity.class","","Coupons_Main",entity.getShopId());
                        JDMtaUtils.sendCommonData(context,"Coupon_Shopid",entity.getVenderId()+"","",context,sourceStr,"com.weltetia.common.sample.jshop.JshopMainShopActivity.class","","Coupons_Main",entity.getShopId());
                        // The shop page opens only for a positive vender id; otherwise the two
                        // events are sent and nothing opens.
                        if (entity.getVenderId() > 0) {
                            Bundle shopBundle = JShopHomeEntryUtil.getBundle(context,
                                    entity.getShopId(), String.valueOf(entity.getVenderId()), entity.getScope(),"allProduct",new SourceEntity("myJDCoupon_to_shop",""));
                            DeepLinkCommonHelper.startShopActivity(context, shopBundle,true);
                        }
                        break;
                    case 1://分类的单品
                        // The click event depends on the scope type exactly as in the URL branch,
                        // but the product list below opens for every scope type, including types
                        // that sent no event.
                        if (entity.getScopeType() == 1) {
                            StringBuilder sb1 = new StringBuilder();
                            CouponHelper.appendCouponInfo(entity,sb1,"_",jumpType,"_");
                            JDMtaUtils.sendCommonData(context,"Coupon_Click",sb1.append("_null").toString(),"",context,sourceStr,"com.weltetia.app.mall.searchRefactor.view.Activity.ProductListActivity.class","","Coupons_Main","");
                        } else if (entity.getScopeType() == 3) {
                            StringBuilder sb2 = new StringBuilder();
                            CouponHelper.appendCouponInfo(entity,sb2,"_",jumpType,"_");
                            JDMtaUtils.sendCommonData(context,"Coupon_Click",sb2.append("_").append(entity.getVenderId()).toString(),"",context,sourceStr,"com.weltetia.app.mall.searchRefactor.view.Activity.ProductListActivity.class","","Coupons_Main",entity.getShopId());
                        }
                        // The product list gets the batch id and inlet 11, plus a tip only when
                        // jumpTip is non-empty.
                        Bundle productBundle = new Bundle();
                        productBundle.putString("CouponbatchID", entity.getBatchId());
                        productBundle.putInt("inlet", 11);
                        if (!TextUtils.isEmpty(entity.jumpTip)) {
                            productBundle.putString("tip", entity.jumpTip);
                        }
                        DeepLinkCommonHelper.startProductListActivity(context, productBundle, true);
                        break;
                    case 2://秒杀
                        StringBuilder sb3 = new StringBuilder();
                        CouponHelper.appendCouponInfo(entity,sb3,"_",jumpType,"_");
                        JDMtaUtils.sendCommonData(context,"Coupon_Click",sb3.append("_null").toString(),"",context,sourceStr,"com.weltetia.app.mall.miaosha.MiaoShaActivity.class","","Coupons_Main","");
                        // Opened by the name "miaoshaactivity" with no extras.
                        DeepLinkCommonHelper.startActivityDirect(context,"miaoshaactivity",null);
                        break;
                    case 4://机票
                        StringBuilder sb4 = new StringBuilder();
                        CouponHelper.appendCouponInfo(entity,sb4,"_",jumpType,"_");
                        JDMtaUtils.sendCommonData(context,"Coupon_Click",sb4.append("_null").toString(),"",context,sourceStr,"com.weltetia.common.jdtravel.FlightSearchActivity.class","","Coupons_Main","");
                        DeepLinkCommonHelper.startActivityDirect(context,"flightsearchactivity",null);
                        break;
                    case 6://话费
                        StringBuilder sb5 = new StringBuilder();
                        CouponHelper.appendCouponInfo(entity,sb5,"_",jumpType,"_");
                        JDMtaUtils.sendCommonData(context,"Coupon_Click",sb5.append("_null").toString(),"",context,sourceStr,"com.weltetia.common.phonecharge.PhoneChargeActivity.class","","Coupons_Main","");
                        DeepLinkChargeHelper.startPhoneChargeActivity(context);
                        break;
                    case 7://流量
                        StringBuilder sb6 = new StringBuilder();
                        CouponHelper.appendCouponInfo(entity,sb6,"_",jumpType,"_");
                        JDMtaUtils.sendCommonData(context,"Coupon_Click",sb6.append("_null").toString(),"",context,sourceStr,"com.weltetia.common.phonecharge.PhoneChargeActivity.class","","Coupons_Main","");
                        DeepLinkChargeHelper.startFlowChargeActivity(context);
                        break;
                    case 8://Q币
                        StringBuilder sb7 = new StringBuilder();
                        CouponHelper.appendCouponInfo(entity,sb7,"_",jumpType,"_");
                        JDMtaUtils.sendCommonData(context,"Coupon_Click",sb7.append("_null").toString(),"",context,sourceStr,"com.weltetia.common.phonecharge.PhoneChargeActivity.class","","Coupons_Main","");
                        DeepLinkChargeHelper.startQQChargeActivity(context);
                        break;
                    case 9://游戏充值
                        StringBuilder sb8 = new StringBuilder();
                        CouponHelper.appendCouponInfo(entity,sb8,"_",jumpType,"_");
                        JDMtaUtils.sendCommonData(context,"Coupon_Click",sb8.append("_null").toString(),"",context,sourceStr,"com.weltetia.common.phonecharge.PhoneChargeActivity.class","","Coupons_Main","");
                        DeepLinkChargeHelper.startGameChargeActivity(context);
                        break;
                    case 11:
                        // Code 11 opens the coupon's jump URL under the "url" key and marks
                        // CouponJumpUtils.hasJumped. Unlike the other codes, it sends no click
                        // event.
                        Bundle webBundle = new Bundle();
                        webBundle.putString("url",entity.getJumpUrl());
                        DeepLinkCommonHelper.startWebActivity(context, webBundle,true);
                        CouponJumpUtils.hasJumped = true;
                        break;
                    case 10:
                        // Code 10 opens the web page by wrapping the jump URL under "to" in a
                        // URLParamMap inside a SerializableContainer, with "to" also given as
                        // urlAction.
                        SerializableContainer urlParams = new SerializableContainer();
                        StringBuilder sb9 = new StringBuilder();
                        CouponHelper.appendCouponInfo(entity,sb9,"_",jumpType,"_");
                        JDMtaUtils.sendCommonData(context,"Coupon_Click",sb9.append("_null").toString(),"",context,sourceStr,"com.weltetia.app.mall.WebActivity.class","","Coupons_Main","");
                        entity.getJumpFlag();
                        URLParamMap urlParam = new URLParamMap();
                        urlParam.put("to",entity.getJumpUrl());
                        urlParams.setMap(urlParam);
                        Bundle setBundle = new Bundle();
                        setBundle.putSerializable("urlParamMap",urlParams);
                        setBundle.putString("urlAction","to");
                        DeepLinkCommonHelper.startWebActivity(context, setBundle,true);
                        break;
                    default:
                        // Reached by codes with no case, such as 3 or 5, and by the unparsable
                        // default of 200. context is dereferenced here to read the message string.
                        ToastUtils.showToastInCenter(context, (byte) 1, context.getString(R.string.bd), 0);
                        break;
                }
            }
        }
    }

    /**
     * Opens schemes containing "http" in the web page, and the app's open-app schemes through the
     * jump controller. Any other scheme is ignored, and so is a relative url, which has none.
     */
    private void jumpWithOpenApp(Context context, String urlStr) {
        if (!TextUtils.isEmpty(urlStr)) {
            // Uri.parse gives a null scheme for a relative string, and that case returns before
            // any jump is made.
            Uri uri = Uri.parse(urlStr);
            if (Log.D) {
                Log.d("jumpWithOpenApp","uri -->> "+uri.toString());
            }
            String scheme = uri.getScheme();
            if (scheme == null) {
                return;
            }
            // The check is contains, not equals, so both "http" and "https" open in the web page.
            if (scheme.contains("http")) {
                DeepLinkMHelper.startWebActivity(context, uri.toString());
            } else if(scheme.contains("openApp.jdMobile") || scheme.contains("openapp.jdmobile")
                    || scheme.contains("openjdthai")) {
                Intent intent = new Intent();
                intent.setData(uri);
                OpenAppJumpController.dispatchJumpRequest(context, intent);
            }
        }
    }


    @Override
    public void showConvertibleCoupon(final ConvertibleCouponEntity entity) {
        // A plain dialog with a transparent background, since a ColorDrawable made with no color
        // is fully transparent, around a ReceiveCouponView sized to its content.
        final JDDialog dialog = new JDDialog(getContext());
        ReceiveCouponView view = new ReceiveCouponView(getContext());
        view.showEntity(entity);
        view.setActionListener(new CouponEventCallback() {
            @Override
            public void onEvent(CouponMessage message) {
                // Only "ClickReceiveCoupon" is acted on: it logs the click, asks the presenter to
                // convert this entity and closes the dialog. Other messages are ignored and the
                // dialog stays open.
                if ("ClickReceiveCoupon".equals(message.getMessage())) {
                    JDMtaUtils.onClickWithPageId(getContext(),"Coupons_DeleteCouponsRealize",getActivity().getClass().getName(), "Coupons_Main");
                    getPresenter().convertCoupon(entity);
                    dialog.dismiss();
                }
            }
        });
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Bottom sheet for selling a coupon. The confirm click calls sellCurrentCoupon on the
     * presenter, and the rule click is forwarded to the outer listener.
     */
    @Override
    public void showSellSheet(CouponEntity entity) {
        final JDBottomDialog dialog = new JDBottomDialog(getContext());
        SellCouponDialogView view = new SellCouponDialogView(getContext());
        view.showEntity(entity);
        view.setActionListener(new CouponEventCallback() {
            @Override
            public void onEvent(CouponMessage message) {
                // A null message would throw in this String switch. Messages not listed are
                // ignored. "ClickSell" calls the presenter before it closes and logs, and
                // "ClickSellRule" leaves the sheet open.
                switch (message.getMessage()) {
                    case "ClickSellClose":
                        dialog.dismiss();
                        break;
                    case "ClickSell":
                        getPresenter().sellCurrentCoupon();
                        dialog.dismiss();
                        JDMtaUtils.onClickWithPageId(getActivity(),"Coupons_ConfirmTransfer", getActivity().getClass().getName(),"Coupons_Main");
                        break;
                    case "ClickSellRule":
                        if(couponEventListener!=null) {
                            couponEventListener.onEvent(new CouponMessage("jumpToCouponRule"));
                        }
                        JDMtaUtils.onClickWithPageId(getActivity(),"Coupons_ChangeForJDBeanRule", getActivity().getClass().getName(),"Coupons_Main");
                        break;
                }
            }
        });
        dialog.addContent(view,"");
        dialog.show();
    }


    /**
     * Bottom sheet for sharing a coupon. A share is submitted only when WeixinUtil.check passes:
     * "1" for the moments target and "0" for a friend. The sheet closes either way.
     * remindedCoupon is only logged, as "1" or "0".
     */
    @Override
    public void showShareSheet(CouponEntity entity, boolean remindedCoupon) {
        final JDBottomDialog dialog = new JDBottomDialog(getContext());
        ShareCouponDialogView view = new ShareCouponDialogView(getContext());
        view.showEntity(entity);
        view.setActionListener(new CouponEventCallback() {
            @Override
            public void onEvent(CouponMessage couponMessage) {
                // Both share targets close the sheet even when WeixinUtil.check fails.
                // "ClickShareRule" forwards "jumpToCouponRule" and logs, and it leaves the sheet
                // open.
                switch (couponMessage.getMessage()) {
                    case "ClickWechatCircle":
                        if (WeixinUtil.check()) {
                            getPresenter().loadShareUrl("1");
                            JDMtaUtils.onClickWithPageId(getContext(), "Coupons_SendtoMoment", CouponActivity.class.getName(), remindedCoupon?"1":"0", "Coupons_Main");
                        }
                        dialog.dismiss();
                        break;
                    case "ClickShareClose":
                        dialog.dismiss();
                        break;
                    case "ClickShareRule":
                        if(couponEventListener!=null) {
                            couponEventListener.onEvent(new CouponMessage("jumpToCouponRule"));
                        }
                        JDMtaUtils.onClickWithPageId(getActivity(),"Coupons_SendCouponRule", getActivity().getClass().getName(), "Coupons_Main");
                        break;
                    case "ClickWeChat":
                        if (WeixinUtil.check()) {
                            getPresenter().loadShareUrl("0");
                            JDMtaUtils.onClickWithPageId(getContext(), "Coupons_SendtoWechatFriend", CouponActivity.class.getName(), remindedCoupon?"1":"0", "Coupons_Main");
                        }
                        dialog.dismiss();
                        break;
                }
            }
        });
        dialog.addContent(view,"");
        dialog.show();
    }

    @Override
    public void showSellResult(boolean success,String message,CouponEntity coupon) {
        // Only a successful sale updates the red dot, but the toast and the follow-up dialog
        // appear either way. The dialog formats coupon.actualIncome into its message, so coupon
        // must not be null.
        if (success) {
            CouponHelper.notifyCallback("UpdateUsageRedDot", "1", couponEventListener);
        }
        showToast(message);
        final JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(getContext(),getResources().getString(R.string.bz),String.format(getResources().getString(R.string.by),coupon.actualIncome),getResources().getString(R.string.bx),getResources().getString(R.string.b0));
        dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JDMtaUtils.onClickWithPageId(getContext(),"Coupons_ContinueTransfer", getActivity().getClass().getName(),"Coupons_Main");
                dialog.dismiss();
            }
        });
        // The right button closes the dialog, opens the coupon center on tab 1 with fromWhere as
        // the source and sets CouponJumpUtils.hasJumped. The left button only logs and closes.
        dialog.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JDMtaUtils.onClickWithPageId(getContext(),"Coupons_HeadtoCouponCenter",getActivity().getClass().getName(), "Coupons_Main");
                dialog.dismiss();
                DeepLinkCouponCenterHelper.startCouponCenterByTab(getContext(),fromWhere,1);
                CouponJumpUtils.hasJumped = true;

            }
        });
        dialog.show();
    }

    /**
     * true shows the received toast with an image, and false shows the not-received toast.
     */
    @Override
    public void showReceiveResult(boolean received) {
        // The two results build differently styled toasts; only the received one sets an image.
        if (received) {
            JDToast jdToast = new JDToast(getContext(), (byte) 1);
            jdToast.setImage((byte) 2);
            jdToast.setText(getResources().getString(R.string.r));
            jdToast.show();
        } else {
            JDToast jdToast = new JDToast(getContext(), (byte) 2);
            jdToast.setText(getResources().getString(R.string.q));
            jdToast.show();
        }
    }

    @Override
    public void openFetchPage() {
        // Starts CouponFetchActivity directly and then sets CouponJumpUtils.hasJumped, so it needs
        // an attached activity.
        Context context = getActivity();
        Intent intent = new Intent(context, CouponFetchActivity.class);
        context.startActivity(intent);
        CouponJumpUtils.hasJumped = true;
    }

    @Override
    public void showShareAuth(ShareSellAuthEntity authEntity) {
        // Logged as soon as the dialog is requested, before it is built.
        JDMtaUtils.onClickWithPageId(getActivity(),"Coupons_AuthenticationPopup", getActivity().getClass().getName(),"Coupons_Main");
        final JDDialog dialog;
        // The entity's own text is used only when both title and message are non-null; otherwise
        // both fall back to resource strings, so one field alone is never shown.
        if (authEntity.title!=null && authEntity.msg!=null) {
            dialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(getContext(), authEntity.title, authEntity.msg, getResources().getString(com.weltetia.common.R.string.cancel), getResources().getString(R.string.bu));
        } else {
            dialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(getContext(), getString(R.string.c), getString(R.string.b), getResources().getString(com.weltetia.common.R.string.cancel), getResources().getString(R.string.bu));
        }

        dialog.setMessagePosition(Gravity.CENTER);
        dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming asks the host, through "jumpToAutonymAttestation", to open the
                // verification step, then logs and closes. Cancelling only closes.
                if(couponEventListener!=null) {
                    couponEventListener.onEvent(new CouponMessage("jumpToAutonymAttestation"));
                }
                JDMtaUtils.onClickWithPageId(getContext(), "Coupons_ToAuthenticate", getActivity().getClass().getName(), "Coupons_Main");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void shareCoupon(ShareInfo info) {
        // A null ShareInfo shows the same toast as a failed share, and no share is started.
        if (info == null) {
            showToast(getResources().getString(R.string.c2));
        } else {
            ShareUtil.sendShare(getActivity(), info, new ShareUtil.CallbackListener() {
                @Override
                public void onCancel() {
                    // Each callback first checks isAdded, since a result can arrive after the
                    // fragment has left its activity. Cancel and error both tell the presenter to
                    // cancel the current share.
                    if(isAdded()) {
                        showToast(getString(R.string.c1));
                        getPresenter().cancelCurrentShare();
                    }
                }

                @Override
                public void onComplete(Object object) {
                    // A completed share shows a toast, sends "ShareSuccess" to the host and
                    // reloads the first page, so the shared coupon's new state appears.
                    if(isAdded()) {
                        showToast(getString(R.string.c4));
                        if (couponEventListener!=null) {
                            couponEventListener.onEvent(new CouponMessage("ShareSuccess"));
                        }
                        getPresenter().reloadFirstPage();
                    }
                }

                @Override
                public void onError(String msg) {
                    if(isAdded()) {
                        showToast(getString(R.string.c2));
                        getPresenter().cancelCurrentShare();
                    }
                }
            });
        }
    }
}
