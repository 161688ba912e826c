/*
 * Shows a list of fetchable coupons with pull-to-refresh and load-more, driven by
 * FetchCouponPresenter through the CouponListView callbacks. onCreate attaches the presenter, sets
 * up the title bar, installs the back, refresh and load-more listeners, and calls reload. The
 * presenter then answers through showItems, showRefreshItems, appendItems, notifyItem and
 * setFooterState. The refreshing flag is shared with FetchRefreshListener. It tells finishRefresh
 * whether the pull indicator must be closed when data arrives.
 */
package com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCouponCenterHelper;
import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.global.bundles.mycoupon.tai.navigation.CouponJumpUtils;
import com.weltetia.global.bundles.mycoupon.tai.navigation.CouponNavigator;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.FetchResult;
import app.coupon.list.adapter.FetchCouponAdapter;
import app.coupon.used.presenter.FetchCouponPresenter;
import app.coupon.used.ui.CouponListView;

import java.util.ArrayList;

public class CouponFetchActivity extends MvpBaseActivity<FetchCouponPresenter, CouponNavigator> implements CouponListView {

    private PullToRefreshLoadMoreRecyclerView listView;
    private FetchCouponAdapter adapter;
    /**
     * Package-visible so FetchRefreshListener can set it. It is true only from a pull until the
     * next list update, so onRefreshComplete runs only for pull-started loads.
     */
    boolean refreshing = false;

    private void finishRefresh() {
        if (listView != null && refreshing) {
            listView.onRefreshComplete();
            refreshing = false;
        }
    }

    /**
     * The first call creates the adapter from items and binds it. Later calls ignore items and
     * only call notifyDataSetChanged on the existing adapter.
     */
    public void refreshList(ArrayList<BaseEntity> items) {
        // Before onCreate has found the list view, the call is dropped and refreshing is left
        // unchanged.
        if (listView == null) {
            return;
        }

        RecyclerView recyclerView = listView.getRefreshableView();
        if (adapter == null) {
            adapter = new FetchCouponAdapter(this, items);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        finishRefresh();
    }

    @Override
    public void showItems(ArrayList<BaseEntity> items) {
        refreshList(items);
    }

    /**
     * The items argument is not read. With no adapter yet nothing is redrawn, but finishRefresh
     * still runs.
     */
    @Override
    public void appendItems(ArrayList<BaseEntity> items) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        finishRefresh();
    }

    @Override
    public void openFetchResult(FetchResult result) {
        CouponJumpUtils.openByType(this, result.jumpUrl, result.jumpFlag);
    }

    @Override
    public void jumpToCouponCenter() {
        DeepLinkCouponCenterHelper.startCouponCenterByTab(this, "Coupons_Recieve", 1);
        CouponJumpUtils.hasJumped = true;
    }

    public void showProgress() {

    }

    public void hideProgress() {

    }

    protected BaseNavigator createNavigator() {
        return new CouponNavigator();
    }

    protected BasePresenter createPresenter() {
        return new FetchCouponPresenter(this);
    }

    public boolean isRetain() {
        return false;
    }

    @Override
    public void notifyItem(int type, int position) {
        if (adapter != null) {
            // 0: item changed, 1: item removed, 2: item inserted
            switch (type) {
                case 2:
                    adapter.notifyItemRangeInserted(position, 1);
                    break;
                case 0:
                    adapter.notifyItemChanged(position);
                    break;
                case 1:
                    adapter.notifyItemRemoved(position);
                default:
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached before the listeners are set and before reload, so its
        // callbacks have a view to report to.
        getPresenter().attachUI(this);

        TextView title = findViewById(com.weltetia.common.R.id.titleText);
        title.setText(getString(R.string.bp));
        ImageView backView = findViewById(com.weltetia.common.R.id.title_back);
        backView.setImageResource(com.weltetia.common.R.drawable.common_title_back_selector);
        backView.setVisibility(View.VISIBLE);

        // setFooterState reads this field without a null check, so it must only be called after
        // onCreate has set it.
        listView = findViewById(R.id.a5);
        RecyclerView recyclerView = listView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        backView.setOnClickListener(new FetchBackClickListener(this));
        listView.setOnRefreshListener(new FetchRefreshListener(this));
        listView.setOnLoadMoreListener(new FetchLoadMoreListener(this));
        setPageId("Coupons_Recieve");
        // refreshing is still false on this first load, so its response does not call
        // onRefreshComplete.
        getPresenter().reload();
    }

    protected int createLayout() {
        return R.layout.q;
    }

    @Override
    public void showRefreshItems(ArrayList<BaseEntity> items) {
        // finishRefresh also requires a list view, so it does nothing in this case.
        if (listView == null) {
            finishRefresh();
            return;
        }

        refreshList(items);
        // After a reload the list scrolls back to its first row.
        listView.getRefreshableView().scrollToPosition(0);
    }

    @Override
    public void setFooterState(String state) {
        // "loading" leaves the footer as it is, and any string not listed hides the reach-end
        // footer. A null state throws NullPointerException, because a switch on a String calls
        // hashCode.
        switch (state) {
            case "loading":
                break;
            case "reset":
                listView.resetFooter();
                break;
            case "reach_end":
                listView.setReachEnd();
                break;
            case "loading_success":
                listView.setLoadingMoreSucceed();
                break;
            case "loading_failed":
                listView.setLoadingMoreFailed();
                break;
            default:
                listView.setReachEndInvisible();
        }
    }
}
