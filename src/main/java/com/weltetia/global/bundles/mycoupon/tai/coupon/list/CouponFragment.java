/*
 * Fragment that shows a pull-to-refresh coupon list driven by an ExpiredCouponPresenter, with a
 * batch mode for selecting and deleting coupons. onCreate attaches the fragment to the presenter.
 * onCreateView wires the views and the helper listeners (refresh, load-more, scroll, batch-bar
 * clicks, select-all) and asks for the first refresh. The presenter then calls back into the view
 * methods to show pages, footer states, selection counts and dialogs. Selection lives in the
 * presenter's select set, which the adapter is given when it is first built, while the fragment
 * tracks batch mode and whether a pull refresh is pending. Page events such as count updates and
 * the end of batch mode go out through the optional CouponEventCallback.
 */
package com.weltetia.global.bundles.mycoupon.tai.coupon.list;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.coupon.common.model.CouponEventCallback;
import app.coupon.common.model.CouponMessage;
import app.coupon.common.model.CouponViewCallback;
import app.coupon.event.CouponHelper;
import app.coupon.used.presenter.ExpiredCouponPresenter;
import app.coupon.used.ui.CouponActionView;

import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseFragment;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.global.bundles.mycoupon.tai.adapter.CouponListAdapter;
import com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity.CouponActivity;
import com.weltetia.global.bundles.mycoupon.tai.navigation.CouponJumpUtils;
import com.weltetia.global.bundles.mycoupon.tai.navigation.CouponNavigator;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;

import java.util.ArrayList;

/**
 * 优惠券列表
 */
public class CouponFragment extends MvpBaseFragment<ExpiredCouponPresenter, CouponNavigator>
        implements CouponActionView, CouponViewCallback {
    /**
     * 当前页面的根视图
     */
    private View rootView;

    /**
     * 批量操作区
     */
    private RelativeLayout batchBar;
    /**
     * 已选优惠券的张数
     */
    private TextView selectedCountText;
    /**
     * 取消按钮
     */
    private TextView cancelText;
    /**
     * 全选按钮
     */
    private TextView selectAllText;
    /**
     * 全选选框
     */
    CheckBox selectAllCheckBox;
    /**
     * 优惠券的列表控件
     */
    private PullToRefreshLoadMoreRecyclerView refreshLayout;

    /**
     * 优惠券的适配器
     */
    CouponListAdapter adapter;
    /**
     * 优惠券线性布局管理器
     */
    LinearLayoutManager layoutManager;

    /**
     * 优惠券页面的事件监听
     */
    CouponEventCallback eventListener;

    /**
     * 是否正在下拉刷新
     */
    boolean refreshing = false;
    /**
     * 优惠券批量操作模式
     */
    private boolean batchMode = false;

    /**
     * Optional listener; every event meant for the host is skipped while it is null.
     */
    public void setEventListener(CouponEventCallback listener) {
        this.eventListener = listener;
    }

    /**
     * 设置是否显示
     */
    public void setShowing(boolean show) {
        // Forwards the visibility flag to the presenter only; no view is changed here.
        getPresenter().setIsShow(show);
    }


    @Override
    public void setSelectedCount(int checkedCount) {
        // The select-all box is ticked only for a nonzero count that equals the loaded coupons,
        // equals the total count, or comes with all-select mode and an empty reverse-select set; a
        // count of zero always unticks it.
        if (checkedCount != 0) {
            if (checkedCount == getPresenter().getCouponCount() || checkedCount == getPresenter().getTotalCount() || (getPresenter().isAllSelectMode() && getPresenter().getReverseSelectSet().isEmpty())) {
                setSelectAllChecked(true);
            } else {
                setSelectAllChecked(false);
            }
        } else {
            setSelectAllChecked(false);
        }

        // The same size span covers the label from character 4 to its end in both branches.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(
                getResources().getDimensionPixelSize(
                        R.dimen.l));
        // Counts above 99 use a fixed string with no number in it, so 100 shows that string while
        // 99 is formatted into the other one.
        if (99 < checkedCount) {
            SpannableString selectCount = new SpannableString(getResources().getString(
                    R.string.v));
            selectCount.setSpan(sizeSpan, 4, selectCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            selectedCountText.setText(selectCount);
        } else {
            SpannableString selectCount = new SpannableString(String.format(getResources().getString(
                    R.string.u), checkedCount));
            selectCount.setSpan(sizeSpan, 4, selectCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            selectedCountText.setText(selectCount);
        }
    }

    @Override
    public void notifyItem(int action, int position) {
        // Action codes: 0 redraws the row, 1 removes it, and 2 inserts one row at the position.
        // Any other code, or a missing adapter, does nothing.
        if (adapter != null) {
            switch (action) {
                case 0:
                    adapter.notifyItemChanged(position);
                    break;
                case 1:
                    adapter.notifyItemRemoved(position);
                    break;
                case 2:
                    adapter.notifyItemRangeInserted(position, 1);
                    break;
            }
        }
    }

    @Override
    public void exitBatchMode() {
        // Turns off edit mode and unticks every row before a single full redraw.
        if (adapter != null) {
            adapter.setEditMode(false);
            adapter.selectAll(false);
            adapter.notifyDataSetChanged();
        }
        // Resets the label and the box; setSelectAllChecked bypasses the box listener, so no
        // select-all click is logged here.
        setSelectedCount(0);
        setSelectAllChecked(false);
        // The presenter's all-select flag and select set are cleared as well, so the next batch
        // starts with nothing selected.
        getPresenter().setAllSelect(false);
        getPresenter().getSelectSet().clear();
        batchBar.setVisibility(View.GONE);
        batchMode = false;
        if (eventListener != null) {
            eventListener.onEvent(new CouponMessage("ExitBatchMode"));
        }

    }

    /**
     * Enters batch mode, the mirror of exitBatchMode: the rows show their check boxes and the
     * batch bar shows.
     */
    public void enterBatchMode() {
        if (adapter != null) {
            adapter.setEditMode(true);
            adapter.notifyDataSetChanged();
        }
        batchBar.setVisibility(View.VISIBLE);
        batchMode = true;
    }

    private void setSelectAllChecked(boolean checked) {
        // Detaches the listener while setting the state, so a change made in code neither logs a
        // click nor changes the selection. checkListener must already be set, which onCreateView
        // does.
        selectAllCheckBox.setOnCheckedChangeListener(null);
        selectAllCheckBox.setChecked(checked);
        selectAllCheckBox.setOnCheckedChangeListener(checkListener);
    }

    @Override
    public void onRefresh() {
        if (refreshLayout != null) {
            // Only scrolls back to the first row; the data reload is not started here.
            refreshLayout.getRefreshableView().scrollToPosition(0);
        }
    }

    @Override
    public void updateTotalCount(int totalCount) {
        if (eventListener != null) {
            // The count is sent as a decimal string, so 12 becomes "12".
            eventListener.onEvent(new CouponMessage("UpdateExpiredCouponNum", "" + totalCount));
        }
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public boolean isRetain() {
        return false;
    }

    @Override
    public void showProgress() {

    }

    /**
     * 全选选框的监听
     */
    private CompoundButton.OnCheckedChangeListener checkListener;

    @Override
    public void onExpandChanged(boolean expand) {
        // In batch mode the selection is cleared first, so no rows stay ticked across the reload.
        if (batchMode) {
            if (adapter != null) {
                adapter.selectAll(false);
                setSelectedCount(0);
                adapter.notifyDataSetChanged();
            }
            getPresenter().setAllSelect(false);
        }

        // The reload runs whether or not batch mode is on.
        getPresenter().refresh();

    }

    /**
     * 刷新页面
     */
    @Override
    public void showFirstPage(ArrayList<BaseEntity> couponList, String couponNum) {
        // Before the view exists there is no list to fill, so only a pending pull refresh is
        // ended.
        if (refreshLayout == null) {
            finishRefresh();
            return;
        }
        showCouponsWithCount(couponList, couponNum);
        refreshLayout.getRefreshableView().scrollToPosition(0);
    }

    /**
     * 刷新后续页面
     */
    @Override
    public void appendItems(ArrayList<BaseEntity> couponList) {
        // Redraws the list the adapter already holds, which must contain the new rows, then ends
        // any pending pull refresh.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        finishRefresh();
    }

    @Override
    public void showItems(ArrayList<BaseEntity> couponList) {
        // Shows the list with "0" as the count passed on to the host.
        showCouponsWithCount(couponList, "0");


    }

    @Override
    public void showCouponsWithCount(ArrayList<BaseEntity> couponList, String couponNum) {
        if (refreshLayout == null) {
            return;
        }
        RecyclerView recyclerView = refreshLayout.getRefreshableView();
        // The adapter is built once, from the first list, with the presenter's select set as its
        // selected ids. Later calls only redraw, so new rows must already be in the list the
        // adapter holds.
        if (adapter == null) {
            adapter = new CouponListAdapter(getActivity(), couponList);
            adapter.setSelectedIds(getPresenter().getSelectSet());
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (eventListener != null) {
            CouponHelper.notifyCallback("UpdateExpiredCouponNum", couponNum, eventListener);
        }
        finishRefresh();
    }

    @Override
    public void setFooterState(String state) {
        // "loading" leaves the footer as it is, and any unknown state hides the end marker, as
        // "reach_end_invisible" does.
        switch (state) {
            case "loading":
                break;
            case "loading_success":
                refreshLayout.setLoadingMoreSucceed();
                break;
            case "loading_failed":
                refreshLayout.setLoadingMoreFailed();
                break;
            case "reach_end":
                refreshLayout.setReachEnd();
                break;
            case "reach_end_invisible":
                refreshLayout.setReachEndInvisible();
                break;
            case "reset":
                refreshLayout.resetFooter();
                break;
            default:
                refreshLayout.setReachEndInvisible();

        }
    }

    @Override
    public void showBatchDeleteDialog(boolean overLimit, int maxCount) {
        String title = getResources().getString(R.string.a8);
        // Over the limit, maxCount is formatted into the message; otherwise the plain delete
        // message is shown.
        String content = overLimit ? String.format(getResources().getString(R.string.a9), maxCount) : getResources().getString(R.string.a7);
        String cancel = getResources().getString(com.weltetia.common.R.string.cancel);
        String confirm = getResources().getString(R.string.a);

        final JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(getActivity(), title, content, cancel, confirm);
        dialog.setMessagePosition(Gravity.CENTER);
        // The left button cancels: it logs the N event and closes the dialog.
        dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JDMtaUtils.onClickWithPageId(getActivity(), "Coupons_DeleteCouponsN", getActivity()
                        .getClass().getName(), "Coupons_Main");
                dialog.dismiss();
            }
        });
        dialog.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button confirms: it closes the dialog, logs the Y event, then has the
                // presenter delete the current selection.
                dialog.dismiss();
                JDMtaUtils.onClickWithPageId(getActivity(), "Coupons_DeleteCouponsY", getActivity()
                        .getClass().getName(), "Coupons_Main");
                getPresenter().deleteSelected();
            }
        });
        dialog.show();

    }

    @Override
    public void showCannotDeleteDialog() {
        String content = getResources().getString(R.string.a2);
        String confirm = getResources().getString(R.string.a);

        // One-button dialog that only logs and closes; nothing is deleted.
        final JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle1_redbg(getActivity(), content, confirm);
        dialog.setMessagePosition(Gravity.CENTER);
        dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JDMtaUtils.onClickWithPageId(getActivity(), "Coupons_DeleteCouponN", getActivity()
                        .getClass().getName(), "Coupons_Main");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showDeleteConfirmDialog(final String couponId) {
        String title = getResources().getString(R.string.a8);
        String content = getResources().getString(R.string.a7);
        String cancel = getResources().getString(com.weltetia.common.R.string.cancel);
        String confirm = getResources().getString(R.string.a);

        final JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(getActivity(), title, content, cancel, confirm);
        dialog.setMessagePosition(Gravity.CENTER);
        dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JDMtaUtils.onClickWithPageId(getActivity(), "Coupons_DeleteCouponN", getActivity()
                        .getClass().getName(), "Coupons_Main");
                dialog.dismiss();
            }
        });
        dialog.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                JDMtaUtils.onClickWithPageId(getActivity(), "Coupons_DeleteCouponY", getActivity()
                        .getClass().getName(), "Coupons_Main");
                // Deletes only the coupon whose id was passed in when the dialog was built.
                getPresenter().deleteCoupons(couponId, true);
            }
        });
        dialog.show();
    }

    @Override
    public void showCouponCenter() {
        // Only a CouponActivity host supplies the coupon-center url and jump flag; under any other
        // host nothing happens.
        if (getActivity() instanceof CouponActivity) {
            CouponActivity activity = (CouponActivity) getActivity();
            CouponJumpUtils.openByType(getActivity(), activity.couponCenterUrl, activity.couponCenterJumpFlag);
        }
    }

    private void finishRefresh() {
        // Completes the pull-to-refresh only when a pull started it (RefreshListener sets
        // refreshing), then clears the flag, so a second call does nothing.
        if (refreshLayout != null && refreshing) {
            refreshLayout.onRefreshComplete();
            refreshing = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Page-view logging by MvpBaseFragment is turned off for this fragment.
        setIsUseBasePV(false);//不使用MvpBaseFragment的PV方案
        // The fragment is attached as the presenter's view before onCreateView asks for the first
        // refresh.
        this.getPresenter().attachUI(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Never consumes a key.
        return false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is inflated once and reused if the view is created again, but child views
        // and listeners are looked up and set again each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.p, container, false);
        }

        refreshLayout = rootView.findViewById(R.id.a5);
        // The layout manager is set here and read back into the field, so ScrollListener can query
        // the first visible position.
        refreshLayout.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));

        layoutManager = ((LinearLayoutManager) refreshLayout.getRefreshableView().getLayoutManager());

        batchBar = rootView.findViewById(R.id.f);
        selectedCountText = rootView.findViewById(R.id.e);
        cancelText = rootView.findViewById(R.id.m);
        selectAllText = rootView.findViewById(R.id.c);
        selectAllCheckBox = rootView.findViewById(R.id.a9);


        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreListenerImpl(this));
        refreshLayout.setExternalScrollListener(new ScrollListener(this));

        // One click listener serves the count label, the cancel text and the select-all text, and
        // tells them apart by view id.
        DeleteClickListener deleteClickListener = new DeleteClickListener(this);
        selectedCountText.setOnClickListener(deleteClickListener);
        cancelText.setOnClickListener(deleteClickListener);
        selectAllText.setOnClickListener(deleteClickListener);
        // Kept in a field so that setSelectAllChecked can detach it and attach it again.
        checkListener = new SelectAllCheckListener(this);
        selectAllCheckBox.setOnCheckedChangeListener(checkListener);

        // Starts the first load as soon as all views and listeners are wired.
        getPresenter().refresh();

        return rootView;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new ExpiredCouponPresenter(getActivity());
    }

    @Override
    protected BaseNavigator createNavigator() {
        return new CouponNavigator();
    }
}
