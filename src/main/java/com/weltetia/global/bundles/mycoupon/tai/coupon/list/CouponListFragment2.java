/*
 * Shows the used-coupon list in a pull-to-refresh RecyclerView and acts as the view for
 * UsedCouponPresenter, which is attached in onCreate and asked for data each time onCreateView
 * runs. Pull, load-more and scroll events come in through ListRefreshListener,
 * ListLoadMoreListener and ListScrollListener, which read and write the package-visible fields
 * refreshing, usageTarget and layoutManager. Presenter results come back through showFirstPage,
 * showCouponsWithCount, appendCoupons and setFooterState. Used counts, "UpdateUsageRedDot" updates
 * and header and back-to-top signals go out to the optional usageTarget through CouponHelper. The
 * withdraw dialogs ask for confirmation before calling cancelSell or cancelShare on the presenter.
 */
package com.weltetia.global.bundles.mycoupon.tai.coupon.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.coupon.common.model.CouponEventCallback;
import app.coupon.common.model.CouponViewCallback;
import app.coupon.event.CouponHelper;
import app.coupon.used.presenter.UsedCouponPresenter;
import app.coupon.used.ui.UsedCouponView;

import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseFragment;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.global.bundles.mycoupon.tai.adapter.UsedCouponListAdapter;
import com.weltetia.global.bundles.mycoupon.tai.navigation.CouponJumpUtils;
import com.weltetia.global.bundles.mycoupon.tai.navigation.CouponNavigator;
import com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity.CouponActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;

import java.util.ArrayList;

public class CouponListFragment2 extends MvpBaseFragment<UsedCouponPresenter, CouponNavigator>
        implements UsedCouponView, CouponViewCallback {

    private View rootView;
    private PullToRefreshLoadMoreRecyclerView refreshLayout;
    private UsedCouponListAdapter adapter;

    /**
     * Optional receiver for CouponHelper notifications from this fragment and from
     * ListScrollListener; while it is null, every one of those notifications is skipped.
     */
    CouponEventCallback usageTarget;
    /**
     * Read back from the RecyclerView in onCreateView; ListScrollListener uses it to find the
     * first visible row, so it must be set before any scroll event arrives.
     */
    LinearLayoutManager layoutManager;

    /**
     * True only between a user pull (ListRefreshListener) and the next stopRefreshing, so the pull
     * indicator is completed just for pull-started loads and not after the refresh from
     * onCreateView or onExpandChanged.
     */
    boolean refreshing = false;

    private void stopRefreshing() {
        if (refreshLayout != null && refreshing) {
            refreshLayout.onRefreshComplete();
            refreshing = false;
        }
    }


    @Override
    public void showCancelSellDialog() {
        // Records the withdraw click before the dialog opens; the confirm click below is recorded
        // separately, and it uses the host activity's class name rather than the fragment's.
        JDMtaUtils.onClickWithPageId(getActivity(), "Coupons_WithdrawJDBean", getClass().getName(),
                "Coupons_Main");

        final JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(getActivity(), getResources().getString(R.string.f),
                getResources().getString(R.string.e),
                getResources().getString(R.string.n),
                getResources().getString(R.string.m)
        );
        // The left button only closes the dialog and leaves the presenter untouched.
        dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JDMtaUtils.onClickWithPageId(getActivity(), "Coupons_ComfirmWithdrawJDBean", getActivity().getClass().getName(),
                        "Coupons_Main");
                // The dialog closes before the request starts; showProgress is empty in this
                // fragment, so no indicator appears while cancelSell runs.
                dialog.dismiss();
                showProgress();
                getPresenter().cancelSell();
            }
        });
        dialog.show();
    }

    /**
     * Handled the same way as showSellCancelResult: on success with a target it pushes
     * "UpdateUsageRedDot" with "1"; a null or empty message shows no toast, while a failure that
     * carries a message still shows it.
     */
    @Override
    public void showShareCancelResult(boolean cancelSuccess, String message) {
        if (cancelSuccess && usageTarget != null) {
            CouponHelper.notifyCallback("UpdateUsageRedDot", "1", usageTarget);
        }
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
    }

    @Override
    public void onExpandChanged(boolean isExpand) {
        // Any expand change triggers a full presenter refresh; refreshing stays false here, so the
        // pull indicator is not completed afterwards.
        getPresenter().refresh();
    }

    @Override
    public void showSellCancelResult(boolean cancelSuccess, String message) {
        if (cancelSuccess && usageTarget != null) {
            CouponHelper.notifyCallback("UpdateUsageRedDot", "1", usageTarget);
        }
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
    }

    public void setUsageTarget(CouponEventCallback callback) {
        this.usageTarget = callback;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Returning false leaves every key event, back included, to the host.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean isRetain() {
        return false;
    }

    /**
     * Forwards the shown or hidden state straight to the presenter; this fragment never reads it
     * back.
     */
    public void setPresenterShowing(boolean isShow) {
        getPresenter().setIsShow(isShow);
    }

    @Override
    public void showErrorPage(ArrayList<BaseEntity> list) {
        // Errors reuse showCouponsWithCount with a used count of "0".
        showCouponsWithCount(list, "0");
    }

    /**
     * The list argument is not used: the existing adapter is only notified, so appended rows show
     * only if they are already in the adapter's data, and with no adapter yet nothing is drawn;
     * the pull indicator is still cleared.
     */
    @Override
    public void appendCoupons(ArrayList<BaseEntity> list) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        stopRefreshing();
    }

    @Override
    public void showCouponCenter() {
        FragmentActivity activity = getActivity();
        // Only a CouponActivity host supplies the center URL and jump flag; under any other host
        // this does nothing.
        if (activity instanceof CouponActivity) {
            CouponActivity couponActivity = (CouponActivity) activity;
            CouponJumpUtils.openByType(getActivity(), couponActivity.couponCenterUrl, couponActivity.couponCenterJumpFlag);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new UsedCouponPresenter(getActivity());
    }

    @Override
    protected BaseNavigator createNavigator() {
        return null;
    }

    /**
     * The first call builds the adapter from this list; later calls ignore the list and only
     * notify the existing adapter. The used count is passed on unchanged to usageTarget.
     */
    @Override
    public void showCouponsWithCount(ArrayList<BaseEntity> list, String usedCouponNum) {
        // Before onCreateView there is no list to fill, so the call is dropped and the pull
        // indicator is left as it is.
        if (refreshLayout == null) {
            return;
        }
        RecyclerView recyclerView = refreshLayout.getRefreshableView();
        if (adapter == null) {
            adapter = new UsedCouponListAdapter(getActivity(), list);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (usageTarget != null) {
            CouponHelper.notifyCallback("UpdateUsedCouponNum", usedCouponNum, usageTarget);
        }
        stopRefreshing();
    }

    @Override
    public void onRefresh() {
        if (refreshLayout != null) {
            refreshLayout.getRefreshableView().scrollToPosition(0);
        }
    }

    @Override
    public void showFirstPage(ArrayList<BaseEntity> list, String usedCouponNum) {
        if (refreshLayout == null) {
            stopRefreshing();
            return;
        }
        showCouponsWithCount(list, usedCouponNum);
        // Scrolling after filling the adapter makes a reloaded first page start at row 0 even if
        // the user had scrolled down.
        refreshLayout.getRefreshableView().scrollToPosition(0);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // attachUI runs here, ahead of the refresh that onCreateView starts.
        setIsUseBasePV(false);
        getPresenter().attachUI(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept when the view is created again, but the lookup, the layout
        // manager and the listeners are set again on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.j, container, false);
        }
        refreshLayout = rootView.findViewById(R.id.a5);
        RecyclerView recyclerView = refreshLayout.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Read back from the view so the field holds the same manager the RecyclerView uses.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        refreshLayout.setOnRefreshListener(new ListRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new ListLoadMoreListener(this));
        refreshLayout.setExternalScrollListener(new ListScrollListener(this));
        // Each view creation requests data again; this refresh leaves refreshing false.
        getPresenter().refresh();

        return rootView;
    }

    @Override
    public void setFooterState(String footState) {
        // "loading" changes nothing, and any unknown value falls to the default, which hides the
        // end footer like "reach_end_invisible". A null value makes the string switch throw
        // NullPointerException.
        switch (footState) {
            case "loading":
                break;
            case "reset":
                refreshLayout.resetFooter();
                break;
            case "reach_end":
                refreshLayout.setReachEnd();
                break;
            case "reach_end_invisible":
                refreshLayout.setReachEndInvisible();
                break;
            case "loading_success":
                refreshLayout.setLoadingMoreSucceed();
                break;
            case "loading_failed":
                refreshLayout.setLoadingMoreFailed();
                break;
            default:
                refreshLayout.setReachEndInvisible();
                break;
        }
    }

    @Override
    public void showCancelShareDialog() {
        // Same flow as the sell dialog, but with the share strings and cancelShare; here both
        // recorded clicks use the fragment's class name.
        JDMtaUtils.onClickWithPageId(getActivity(), "Coupons_WithdrawGiveAway", getClass().getName(),
                "Coupons_Main");

        final JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(getActivity(), getResources().getString(R.string.k),
                getResources().getString(R.string.j),
                getResources().getString(R.string.n),
                getResources().getString(R.string.m)
        );
        dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JDMtaUtils.onClickWithPageId(getActivity(), "Coupons_ComfirmWithdrawGiveAway", getClass().getName(),
                        "Coupons_Main");
                dialog.dismiss();
                showProgress();
                getPresenter().cancelShare();
            }
        });
        dialog.show();
    }
}
