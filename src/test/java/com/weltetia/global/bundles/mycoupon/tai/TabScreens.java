package com.weltetia.global.bundles.mycoupon.tai;

import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.texts;
import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseFragment;
import com.weltetia.global.bundles.mycoupon.feature.R;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import couponserver.CouponServer;

/** What the tab tests share: the tab fragments, their lists, a pull, and a direct server request. */
final class TabScreens {

    private TabScreens() {
    }

    /** The fragment of that class once the activity has added it and made its view. */
    static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> type) {
        waitFor(type.getSimpleName(), () -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> type.isInstance(f) && f.getView() != null));
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    static RecyclerView list(Fragment fragment) {
        return ((PullToRefreshLoadMoreRecyclerView) fragment.getView().findViewById(R.id.a5)).getRefreshableView();
    }

    /** The texts the fragment shows, as one string. */
    static String shown(Fragment fragment) {
        return texts(fragment.getView()).toString();
    }

    /** Whether the fragment's presenter takes its events (BasePresenter.isShow). */
    static boolean showing(Fragment fragment) throws Exception {
        Field isShow = BasePresenter.class.getDeclaredField("isShow");
        isShow.setAccessible(true);
        return isShow.getBoolean(((MvpBaseFragment<?, ?>) fragment).getPresenter());
    }

    /** Scrolls to the last row, as a user reaching the end of the list. */
    static void scrollToEnd(Fragment fragment) {
        list(fragment).scrollToPosition(list(fragment).getAdapter().getItemCount() - 1);
    }

    /** A finger pulling the list down from its top and letting go. */
    static void pull(Fragment fragment) {
        View view = fragment.getView().findViewById(R.id.a5);
        int[] ys = {20, 120, 320, 320};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(0, 20 * i, actions[i], 50, ys[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Runs the main looper for half a second, for the answers still on their way when a test ends:
     * EventBus's main-thread poster stays stuck if its message is dropped with the looper's queue.
     */
    static void settle() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 500; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A request to the server stand-in, as another client of the user's coupons would send it. */
    static void request(CouponServer server, String functionId, String body) throws Exception {
        try (InputStream in = new URL("http://" + server.host() + "/client.action?functionId=" + functionId
                + "&body=" + URLEncoder.encode(body, StandardCharsets.UTF_8)).openStream()) {
            in.readAllBytes();
        }
    }
}
