/*
 * Runs the coupon screen: a title bar, a tab bar with three count badges, a content frame holding
 * the usable-coupon list fragment, and a bottom bar with exchange and coupon-center entries. List
 * fragments report changes as CouponMessage strings to the CouponEventCallback fields. The
 * CouponInteractor answers the rule and count loads started in onCreate through
 * couponEventListener, whose cases defer their work through post. Handlers and static helpers
 * share fields such as index, headerVisible, batchMode, the rule URLs and
 * CouponJumpUtils.hasJumped, and use them to drive visibility, badge text and the header
 * animation. onCreate must find every view before the interactor starts loading, and onResume and
 * onPause attach and detach the personal-message observer that drives the red dot.
 */
package com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.weltetia.cleanmvp.ui.MvpBaseFragment;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkMHelper;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.message.PersonalMessageChannel;
import com.weltetia.common.message.PersonalMessageManager;
import com.weltetia.common.message.PersonalMessageObserver;
import com.weltetia.common.utils.CommonBase;
import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.global.bundles.mycoupon.tai.navigation.CouponJumpUtils;
import com.weltetia.global.bundles.mycoupon.tai.coupon.list.CouponFragment;
import com.weltetia.global.bundles.mycoupon.tai.coupon.list.CouponListFragment;
import com.weltetia.global.bundles.mycoupon.tai.coupon.list.CouponListFragment2;
import com.weltetia.jdsdk.network.toolbox.HttpGroupWithNPS;
import com.lib.mycoupon.core.mvp.model.entity.CommonCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponRuleEntity;
import com.lib.mycoupon.core.mvp.model.state.CouponState;
import app.coupon.common.ColorCompat;
import app.coupon.common.model.CouponEventCallback;
import app.coupon.common.model.CouponMessage;
import app.coupon.common.model.CouponViewCallback;
import app.coupon.common.model.CouponViewUtils;
import app.coupon.interactor.CouponInteractor;
import coupon.list.callback.CouponEventListener;

import java.util.Map;

/**
 * Implements PersonalMessageObserver so that onPersonalMessageReceived can toggle the message red
 * dot; it is registered in onResume and deregistered in onPause.
 */
public class CouponActivity extends BaseActivity implements PersonalMessageObserver {
    /**
     * Copied from the loaded coupon rule by updateCouponRule, together with couponCenterUrl; a
     * non-empty couponCenterUrl is what lets setCenterBottomVisible show the coupon-center entry.
     */
    public int couponCenterJumpFlag;
    public String couponCenterUrl;
    CouponListFragment couponUsable;
    CouponListFragment2 couponUsed;
    CouponFragment couponExpired;
    /**
     * Fragment that onRestart notifies after a web jump; onCreate sets it to couponUsable, and it
     * must implement CouponViewCallback because onRestart casts it.
     */
    MvpBaseFragment currentFragment;
    FragmentTransaction fragmentTransaction;
    /**
     * Selected tab: 0 is usable, 1 is expired and 2 is used. updateTabStyle and onResume both
     * depend on this mapping, so note that expired is 1 and used is 2, not the reverse.
     */
    int index = 0;
    Button onekeyTop;
    private CouponInteractor couponInteractor;
    private View exchangeEntry;
    private View couponCenterEntry;
    private TextView usedNumTv;

    private TextView usableNumTv;

    private ImageView ivTitle;

    private View viewUsable;

    private View viewOverdue;

    private View viewUsed;
    private View guideView;
    private View guideCancelView;
    private View bottomView;
    private View titleView;

    private View rlBar;

    private TextView title;

    private RelativeLayout usableTab;

    private RelativeLayout usedTab;

    private RelativeLayout expiredTab;

    private TextView overdueNum;

    private ImageView messageRedDot;

    /**
     * Set only from the coupon rule; an empty exchangeTitleUrl hides the exchange entry and the
     * whole bar when setCenterBottomVisible(true) runs.
     */
    String exchangeTitleUrl;
    String exchangeTitle;

    private View pop_ll;

    private View pop_cancel;

    private boolean hasRedDot = false;
    /**
     * Replaced in onCreate by the intent extra, which getStringExtra returns as null when absent,
     * and then passed unchanged into the usable fragment's arguments.
     */
    private String fromWhere = "";
    private String couponType = "";
    /**
     * The frame's own LayoutParams object, captured in onCreate; animateHeader edits its height
     * and reapplies it, so it must exist before any ShowCouponPageHead message arrives.
     */
    private ViewGroup.LayoutParams layoutParams;
    private LinearLayout tabBar;
    private FrameLayout frameLayout;
    private ImageView iv_title_back;

    /**
     * Cleared, and the bottom bar restored, when either the usable or the expired list sends
     * ExitBatchMode.
     */
    boolean batchMode = false;
    /**
     * Result of the last ShowCouponPageHead message: value "0" sets it true and shows the header;
     * any other value, null included, sets it false and hides it.
     */
    boolean headerVisible = true;

    /**
     * Receives interactor results. Each case only posts a static helper rather than updating views
     * inline, and unknown messages are ignored.
     */
    private CouponEventListener couponEventListener = new CouponEventListener() {
        @Override
        public void onCouponEvent(@NonNull CouponMessage message) {
            switch (message.getMessage()) {
                case "myCouponUpdateCouponRuleEvent":
                    CouponActivity.this.post(() -> updateCouponRule(CouponActivity.this));
                    break;

                case "ShowUsedCouponNum":
                    CouponActivity.this.post(() -> updateUsedCouponNum(CouponActivity.this));
                    break;

                case "ShowExpiredCouponNum":
                    CouponActivity.this.post(() -> updateExpiredCouponNum(CouponActivity.this));
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Listener given to the usable list fragment in onCreate. It handles the widest message set:
     * back-to-top, usage guide, batch-mode exit, badge count, web jumps, header animation and the
     * bottom bar.
     */
    CouponEventCallback couponCallback = new CouponEventCallback() {
        @Override
        public void onEvent(CouponMessage message) {
            switch (message.getMessage()) {
                case "UpdateBackToTop":
                    CouponActivity.updateBackToTopVisibility(CouponActivity.this, message.getValue());
                    break;

                case "UpdateUsageRedDot":
                    // Only the exact string "1" shows the usage guide; "0", null or any other
                    // value hides both the guide and its popup.
                    if ("1".equals(message.getValue())) {
                        CouponActivity.showUsageToast(CouponActivity.this, true);
                    } else {
                        CouponActivity.showUsageToast(CouponActivity.this, false);
                    }
                    break;

                case "ExitBatchMode":
                    CouponActivity.this.setCenterBottomVisible(true);
                    CouponActivity.this.batchMode = false;
                    break;

                case "ShareSuccess":
                    CouponActivity.showUsageToast(CouponActivity.this, true);
                    break;

                case "UpdateUnusedCouponNum":
                    // The usable count arrives only through this fragment message, while the used
                    // and expired counts are also fetched by the interactor in onCreate.
                    CouponActivity.this.usableNumTv.setText(String.format(CouponActivity.this.getString(R.string.bo), CouponViewUtils.formatBadgeCount(message.getValue())));
                    break;

                case "jumpToAutonymAttestation":
                    // Both jump cases open a web page only when a rule is loaded and carries a
                    // non-empty URL, and only then set hasJumped, so onRestart notifies the
                    // fragment only after a jump actually started.
                    Activity activity = CouponActivity.this.getThisActivity();
                    CouponRuleEntity couponRule = CouponActivity.this.getCouponState().getCouponRule();

                    if(couponRule != null && !TextUtils.isEmpty(couponRule.autonymAuthenticationUrl)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", couponRule.autonymAuthenticationUrl);
                        DeepLinkMHelper.startWebActivity(activity, bundle);
                        CouponJumpUtils.hasJumped = true;
                    }
                    break;

                case "jumpToCouponRule":
                    // Reuses the activity and couponRule locals declared in the case above, since
                    // all cases of a Java switch share one scope.
                    activity = CouponActivity.this.getThisActivity();
                    couponRule = CouponActivity.this.getCouponState().getCouponRule();

                    if(couponRule != null && !TextUtils.isEmpty(couponRule.socialCouponRuleUrl)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", couponRule.socialCouponRuleUrl);
                        DeepLinkCommonHelper.startWebActivity(activity, bundle, true);
                        CouponJumpUtils.hasJumped = true;
                    }
                    break;

                case "ShowCouponPageHead":
                    // The sense is inverted: "0" means show. For example, value "1" sets
                    // headerVisible to false and animateHeader slides the title and tab bar out.
                    CouponActivity.this.headerVisible = "0".equals(message.getValue());
                    CouponActivity.animateHeader(CouponActivity.this, CouponActivity.this.headerVisible);
                    break;

                case "ShowCenterBottom":
                    CouponActivity.this.setCenterBottomVisible(true);
                    break;

                case "CloseCenterBottom":
                    CouponActivity.this.setCenterBottomVisible(false);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Handles messages from the used list. Unlike couponCallback, its UpdateUsageRedDot drives the
     * cancel-usage guide, not the usage guide, and it has no batch-mode, jump or bottom-bar cases.
     */
    CouponEventCallback usedEventListener = new CouponEventCallback() {
        @Override
        public void onEvent(CouponMessage message) {
            switch (message.getMessage()) {
                case "UpdateBackToTop":
                    CouponActivity.updateBackToTopVisibility(CouponActivity.this, message.getValue());
                    break;

                case "UpdateUsedCouponNum":
                    // Overwrites the text set by updateUsedCouponNum whenever the used list
                    // reports its own total.
                    CouponActivity.this.usedNumTv.setText(String.format(CouponActivity.this.getString(R.string.c7), CouponViewUtils.formatBadgeCount(message.getValue())));
                    break;

                case "UpdateUsageRedDot":
                    if ("1".equals(message.getValue())) {
                        CouponActivity.showCancelUsageToast(CouponActivity.this, true);
                    } else {
                        CouponActivity.showCancelUsageToast(CouponActivity.this, false);
                    }
                    break;

                case "ShowCouponPageHead":
                    CouponActivity.this.headerVisible = "0".equals(message.getValue());
                    CouponActivity.animateHeader(CouponActivity.this, CouponActivity.this.headerVisible);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Handles messages from the expired list; its ExitBatchMode matches the usable list's
     * handling, and its count message updates overdueNum.
     */
    CouponEventCallback expiredEventListener = new CouponEventCallback() {
        @Override
        public void onEvent(CouponMessage message) {
            switch (message.getMessage()) {
                case "ExitBatchMode":
                    CouponActivity.this.setCenterBottomVisible(true);
                    CouponActivity.this.batchMode = false;
                    break;

                case "UpdateBackToTop":
                    CouponActivity.updateBackToTopVisibility(CouponActivity.this, message.getValue());
                    break;

                case "UpdateExpiredCouponNum":
                    CouponActivity.this.overdueNum.setText(String.format(CouponActivity.this.getString(R.string.be), CouponViewUtils.formatBadgeCount(message.getValue())));
                    break;

                case "ShowCouponPageHead":
                    CouponActivity.this.headerVisible = "0".equals(message.getValue());
                    CouponActivity.animateHeader(CouponActivity.this, CouponActivity.this.headerVisible);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * "0" hides the back-to-top button and any other value, null included, shows it, so a message
     * without a value leaves the button visible.
     */
    static void updateBackToTopVisibility(CouponActivity couponActivity, String value) {
        if ("0".equals(value)) {
            couponActivity.onekeyTop.setVisibility(View.GONE);
        } else {
            couponActivity.onekeyTop.setVisibility(View.VISIBLE);
        }
    }

    private CouponState getCouponState() {
        return this.couponInteractor.getState();
    }

    /**
     * With visible true, rlBar stays shown only when both URLs are non-empty. For example, a set
     * exchangeTitleUrl with an empty couponCenterUrl shows the exchange entry but still sets rlBar
     * GONE. bottomView ends GONE on both branches.
     */
    private void setCenterBottomVisible(boolean visible) {
        if (visible) {
            this.rlBar.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(this.exchangeTitleUrl)) {
                this.exchangeEntry.setVisibility(View.VISIBLE);
            } else {
                this.exchangeEntry.setVisibility(View.GONE);
                this.rlBar.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(this.couponCenterUrl)) {
                this.couponCenterEntry.setVisibility(View.VISIBLE);
            } else {
                this.couponCenterEntry.setVisibility(View.GONE);
                this.rlBar.setVisibility(View.GONE);
            }
            this.bottomView.setVisibility(View.GONE);
        } else {
            this.rlBar.setVisibility(View.GONE);
            this.bottomView.setVisibility(View.GONE);
        }
    }

    /**
     * Header hide/show animation, 300 ms on each view. On hide, the title moves up by a full
     * screen height so it leaves the screen whatever its size, the tab bar moves up by its own
     * height, and the content moves up 150 px. The content height is then set to screen height
     * minus title height minus 40 px; for example, on a 2000 px screen with a 150 px title it
     * becomes 1810 px. On show, all translations return to 0 and the height goes back to
     * MATCH_PARENT.
     */
    static void animateHeader(CouponActivity couponActivity, boolean show) {
        int height = couponActivity.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        if (show) {
            couponActivity.titleView.animate().translationY(0.0F).setInterpolator(new DecelerateInterpolator(2.0F)).setDuration(300L).start();
            couponActivity.tabBar.animate().translationY(0.0F).setInterpolator(new DecelerateInterpolator(2.0F)).setDuration(300L).start();
            couponActivity.frameLayout.animate().translationY(0.0F).setInterpolator(new DecelerateInterpolator(2.0F)).setDuration(300L).start();
            // Restores the height given by MATCH_PARENT; setLayoutParams is needed because
            // changing the captured params object alone does not request a new layout.
            couponActivity.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            couponActivity.frameLayout.setLayoutParams(couponActivity.layoutParams);
        } else {
            couponActivity.titleView.animate().translationY(-height).setDuration(300L).setInterpolator(new AccelerateInterpolator(2.0F)).start();
            // tabBar.getHeight() is read when the message arrives; if the bar has not been laid
            // out yet it returns 0 and the bar does not move.
            couponActivity.tabBar.animate().translationY(-couponActivity.tabBar.getHeight()).setInterpolator(new DecelerateInterpolator(2.0F)).setDuration(300L).start();
            couponActivity.frameLayout.animate().translationY(-150.0F).setInterpolator(new DecelerateInterpolator(2.0F)).setDuration(300L).start();
            couponActivity.layoutParams.height = (height - couponActivity.titleView.getHeight()) - 40;
            couponActivity.frameLayout.setLayoutParams(couponActivity.layoutParams);
        }
    }

    /**
     * Copies the URLs and jump flag into fields, reveals the batch-delete icon when batchDelete is
     * true, then recomputes the bottom bar from the new URLs. This class never hides that icon
     * again once it is shown.
     */
    static void updateCouponRule(CouponActivity couponActivity) {
        CouponRuleEntity couponRule = couponActivity.getCouponState().getCouponRule();
        couponActivity.exchangeTitleUrl = couponRule.exchangeTitleUrl;
        couponActivity.exchangeTitle = couponRule.exchangeTitle;
        couponActivity.couponCenterUrl = couponRule.couponCenterUrl;
        couponActivity.couponCenterJumpFlag = couponRule.couponCenterJumpFlag;
        if (couponRule.batchDelete) {
            couponActivity.ivTitle.setVisibility(View.VISIBLE);
        }
        couponActivity.setCenterBottomVisible(true);
    }

    /**
     * Shows the cancel-usage guide and, the first time only, its popup. The flag defaults to true
     * and is written false with a synchronous commit before the popup appears.
     * hideCancelUsageToastTask is posted with 5000 to clear it, and any later call finds false and
     * hides the popup at once.
     */
    static void showCancelUsageToast(CouponActivity couponActivity, boolean show) {
        if (show) {
            couponActivity.guideCancelView.setVisibility(View.VISIBLE);
            if (CommonBase.getJdSharedPreferences().getBoolean("show_cancel_usage_toast", true)) {
                CommonBase.getJdSharedPreferences().edit().putBoolean("show_cancel_usage_toast", false).commit();
                couponActivity.pop_cancel.setVisibility(View.VISIBLE);
                couponActivity.post(couponActivity.hideCancelUsageToastTask, 5000);
            } else {
                couponActivity.pop_cancel.setVisibility(View.GONE);
            }
        } else {
            couponActivity.pop_cancel.setVisibility(View.GONE);
            couponActivity.guideCancelView.setVisibility(View.GONE);
        }
    }

    /**
     * Same one-time pattern as showCancelUsageToast, but with its own flag show_usage_toast,
     * guideView and pop_ll, so the two popups are tracked independently.
     */
    static void showUsageToast(CouponActivity couponActivity, boolean show) {
        if (show) {
            couponActivity.guideView.setVisibility(View.VISIBLE);
            if (CommonBase.getJdSharedPreferences().getBoolean("show_usage_toast", true)) {
                CommonBase.getJdSharedPreferences().edit().putBoolean("show_usage_toast", false).commit();
                couponActivity.pop_ll.setVisibility(View.VISIBLE);
                couponActivity.post(couponActivity.hideUsageToastTask, 5000);
            } else {
                couponActivity.pop_ll.setVisibility(View.GONE);
            }
        } else {
            couponActivity.pop_ll.setVisibility(View.GONE);
            couponActivity.guideView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the expired entity cached in the interactor state; when there is no entity, the badge
     * shows "0" instead of a formatted count.
     */
    static void updateExpiredCouponNum(CouponActivity couponActivity) {
        CommonCouponEntity commonCouponEntity = couponActivity.getCouponState().getExpiredCouponEntity();
        if (commonCouponEntity != null) {
            couponActivity.overdueNum.setText(String.format(couponActivity.getString(R.string.be), CouponViewUtils.formatBadgeCount(commonCouponEntity.totalCount)));
        } else {
            couponActivity.overdueNum.setText(String.format(couponActivity.getString(R.string.be), "0"));
        }
    }

    /**
     * The selected tab gets color o on its count and has its view shown; the other two get color j
     * and have their views hidden. An index outside 0 to 2 changes nothing.
     */
    static void updateTabStyle(CouponActivity couponActivity) {
        if (couponActivity.index == 0) {
            couponActivity.usableNumTv.setTextColor(ColorCompat.getColor(R.color.o, couponActivity));
            couponActivity.overdueNum.setTextColor(ColorCompat.getColor(R.color.j, couponActivity));
            couponActivity.usedNumTv.setTextColor(ColorCompat.getColor(R.color.j, couponActivity));
            couponActivity.viewUsable.setVisibility(View.VISIBLE);
            couponActivity.viewOverdue.setVisibility(View.GONE);
            couponActivity.viewUsed.setVisibility(View.GONE);
        } else if (1 == couponActivity.index) {
            couponActivity.usableNumTv.setTextColor(ColorCompat.getColor(R.color.j, couponActivity));
            couponActivity.overdueNum.setTextColor(ColorCompat.getColor(R.color.o, couponActivity));
            couponActivity.usedNumTv.setTextColor(ColorCompat.getColor(R.color.j, couponActivity));
            couponActivity.viewUsable.setVisibility(View.GONE);
            couponActivity.viewOverdue.setVisibility(View.VISIBLE);
            couponActivity.viewUsed.setVisibility(View.GONE);
        } else if (2 == couponActivity.index) {
            couponActivity.usableNumTv.setTextColor(ColorCompat.getColor(R.color.j, couponActivity));
            couponActivity.overdueNum.setTextColor(ColorCompat.getColor(R.color.j, couponActivity));
            couponActivity.usedNumTv.setTextColor(ColorCompat.getColor(R.color.o, couponActivity));
            couponActivity.viewUsable.setVisibility(View.GONE);
            couponActivity.viewOverdue.setVisibility(View.GONE);
            couponActivity.viewUsed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors updateExpiredCouponNum for the used entity, usedNumTv and string c7.
     */
    static void updateUsedCouponNum(CouponActivity couponActivity) {
        CommonCouponEntity commonCouponEntity = couponActivity.getCouponState().getUsedCouponEntity();
        if (commonCouponEntity != null) {
            couponActivity.usedNumTv.setText(String.format(couponActivity.getString(R.string.c7), CouponViewUtils.formatBadgeCount(commonCouponEntity.totalCount)));
        } else {
            couponActivity.usedNumTv.setText(String.format(couponActivity.getString(R.string.c7), "0"));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Every findViewById below depends on this layout, and the view fields must be filled
        // before couponInteractor starts loading at the end, because its results are posted to
        // helpers that dereference them.
        setContentView(R.layout.k);

        // Assigns the inherited mHttpGroupWithNPS; onResume uses its HTTP group to request
        // personal messages.
        mHttpGroupWithNPS = new HttpGroupWithNPS(this, getHttpGroupaAsynPool(), CouponActivity.class.getName(), "", true);
        this.fromWhere = getIntent().getStringExtra("fromWhere");
        this.couponType = getIntent().getStringExtra("couponType");
        setPageId("Coupons_Main");
        // Only the usable list is created here; couponUsed and couponExpired are not assigned in
        // onCreate, which is why onResume null-checks them.
        this.fragmentTransaction = getSupportFragmentManager().beginTransaction();
        this.couponUsable = new CouponListFragment();
        Bundle args = new Bundle();
        args.putString("fromWhere", fromWhere);
        args.putString("couponType", couponType);
        this.couponUsable.setArguments(args);
        // The listener is attached before commit, which runs asynchronously, so it is in place by
        // the time the fragment starts sending messages.
        this.couponUsable.setCouponEventListener(this.couponCallback);
        // The fragment goes into container r, the same FrameLayout that animateHeader moves and
        // resizes.
        this.fragmentTransaction.replace(R.id.r, this.couponUsable);
        this.fragmentTransaction.commit();
        this.currentFragment = this.couponUsable;
        this.iv_title_back = findViewById(R.id.cf);
        this.ivTitle = findViewById(R.id.cg);
        // Kept INVISIBLE until a rule with batchDelete arrives; INVISIBLE still reserves the
        // icon's space in the title bar.
        this.ivTitle.setVisibility(View.INVISIBLE);
        this.usableTab = findViewById(R.id.b4);
        this.usedTab = findViewById(R.id.cl);
        this.expiredTab = findViewById(R.id.b3);
        this.usableNumTv = findViewById(R.id.a);
        // Starts with the usable count styled as selected, matching index 0.
        this.usableNumTv.setTextColor(getResources().getColor(R.color.o));
        this.overdueNum = findViewById(R.id.b2);
        this.usedNumTv = findViewById(R.id.cp);
        this.viewUsable = findViewById(R.id.b8);
        this.viewOverdue = findViewById(R.id.b1);
        this.viewUsed = findViewById(R.id.cn);
        this.guideView = findViewById(R.id.co);
        this.guideCancelView = findViewById(R.id.ck);
        setTitleBack(this.iv_title_back);

        this.exchangeEntry = findViewById(R.id.aw);
        this.couponCenterEntry = findViewById(R.id.av);
        this.bottomView = findViewById(R.id.g);

        this.rlBar = findViewById(R.id.ah);
        // Hides the bottom bar until a rule loads; this call must come after rlBar and bottomView
        // are found, because both branches of setCenterBottomVisible touch them.
        setCenterBottomVisible(false);
        this.title = findViewById(R.id.ce);
        this.titleView = findViewById(R.id.cd);
        this.title.setText(getString(R.string.c9));
        this.pop_ll = findViewById(R.id.cm);
        this.pop_cancel = findViewById(R.id.n);

        this.onekeyTop = findViewById(R.id.bi);
        this.messageRedDot = findViewById(R.id.a6);

        // Badges start at "0" so they read sensibly before the first count message or interactor
        // result.
        this.usableNumTv.setText(String.format(getString(R.string.bo), "0"));
        this.usedNumTv.setText(String.format(getString(R.string.c7), "0"));
        this.overdueNum.setText(String.format(getString(R.string.be), "0"));

        this.tabBar = findViewById(R.id.ab);
        this.frameLayout = findViewById(R.id.r);
        // Captures the frame's params object for animateHeader, which relies on the inflated
        // layout having set them.
        this.layoutParams = this.frameLayout.getLayoutParams();
        this.usableTab.setOnClickListener(new NotUsedTabClickListener(this));
        this.usedTab.setOnClickListener(new UsedTabClickListener(this));
        this.expiredTab.setOnClickListener(new OverdueTabClickListener(this));
        this.exchangeEntry.setOnClickListener(new ChangeCouponClickListener(this));
        this.couponCenterEntry.setOnClickListener(new CouponCenterClickListener(this));
        this.onekeyTop.setOnClickListener(new OneKeyTopClickListener(this));
        this.ivTitle.setOnClickListener(new BatchDeleteClickListener(this));

        // Created last so that every view its posted callbacks touch already exists. The three
        // loads report back through couponEventListener, whose cases handle the rule and the used
        // and expired counts.
        this.couponInteractor = new CouponInteractor(this);
        this.couponInteractor.setPresenter(this.couponEventListener);
        this.couponInteractor.loadCouponRule();
        this.couponInteractor.loadUsedCouponNum();
        this.couponInteractor.loadExpiredCouponNum();
        // Resets the static flag so that a value left true by an earlier instance of this screen
        // does not fire onRestart's notification.
        CouponJumpUtils.hasJumped = false;
    }

    // Instance state is not saved.
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
    }

    /**
     * Posted by showUsageToast with 5000; it hides only the popup and leaves guideView visible.
     */
    private Runnable hideUsageToastTask = new Runnable() {
        @Override
        public void run() {
            CouponActivity.this.pop_ll.setVisibility(View.GONE);
        }
    };

    private Runnable hideCancelUsageToastTask = new Runnable() {
        @Override
        public void run() {
            CouponActivity.this.pop_cancel.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes both pending hide tasks so that neither runs against this activity's views after
        // it is destroyed.
        getHandler().removeCallbacks(this.hideUsageToastTask);
        getHandler().removeCallbacks(this.hideCancelUsageToastTask);
    }

    @Override
    protected void onPause() {
        super.onPause();

        PersonalMessageManager.getInstance(LoginUserBase.getLoginUserName());
        // Undoes the observer registration made in onResume; the getInstance result above is not
        // kept.
        PersonalMessageManager.deregisterPersonalMessageObserver(this);
    }

    /**
     * Only the "message" channel matters; when the map is null or lacks that key, the dot keeps
     * its previous state.
     */
    public void onPersonalMessageReceived(Map<String, PersonalMessageChannel> channels) {
        if ((channels != null) && channels.containsKey("message")) {
            this.hasRedDot = channels.get("message").isShowRedDot();
            this.messageRedDot.setVisibility(this.hasRedDot ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // hasJumped is set by the jump cases just before a web page opens, so returning from that
        // page calls onExpandChanged(true) once and clears the flag. currentFragment must
        // implement CouponViewCallback, or the cast throws ClassCastException.
        if ((this.currentFragment != null) && (CouponJumpUtils.hasJumped)) {
            ((CouponViewCallback) this.currentFragment).onExpandChanged(true);
            CouponJumpUtils.hasJumped = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        PersonalMessageManager.getInstance(LoginUserBase.getLoginUserName());
        // Registration comes before the request, so a reply delivered to registered observers can
        // reach this activity.
        PersonalMessageManager.registPersonalMessageObserver(this);
        PersonalMessageManager.getInstance(LoginUserBase.getLoginUserName());
        PersonalMessageManager.requestPersonalMessage(this.mHttpGroupWithNPS.getHttpGroup());

        // Each list fragment that exists and is not on the selected tab is told it is not showing,
        // using index 0 for usable, 2 for used and 1 for expired; the fragment on the selected tab
        // is left unchanged.
        if ((this.couponUsable != null) && (this.index != 0)) this.couponUsable.setPresenterShow(false);
        if ((this.couponUsed != null) && (this.index != 2)) this.couponUsed.setPresenterShowing(false);
        if ((this.couponExpired != null) && (this.index != 1)) this.couponExpired.setShowing(false);
    }
}
