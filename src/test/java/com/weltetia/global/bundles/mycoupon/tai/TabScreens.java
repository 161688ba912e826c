package com.weltetia.global.bundles.mycoupon.tai;

import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.texts;
import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.waitFor;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseFragment;
import com.weltetia.global.bundles.mycoupon.feature.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import couponserver.CouponServer;

/** What the tab tests share: the tab fragments, their lists, a pull, and a direct server request. */
final class TabScreens {

    private TabScreens() {
    }

    /** The fragment of that class once the activity has added it. */
    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        waitFor(type.getSimpleName(), () -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> type.isInstance(f) && f.getView() != null));
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance)
                .map(type::cast).findFirst().get();
    }

    static PullToRefreshLoadMoreRecyclerView pullList(Fragment fragment) {
        return fragment.getView().findViewById(R.id.a5);
    }

    static RecyclerView list(Fragment fragment) {
        return pullList(fragment).getRefreshableView();
    }

    /** The texts the fragment shows, as one string. */
    static String shown(Fragment fragment) {
        return texts(fragment.getView()).toString();
    }

    /** Whether the fragment's presenter takes its events (BasePresenter.isShow). */
    static boolean showing(MvpBaseFragment<?, ?> fragment) throws Exception {
        java.lang.reflect.Field isShow = BasePresenter.class.getDeclaredField("isShow");
        isShow.setAccessible(true);
        return isShow.getBoolean(fragment.getPresenter());
    }

    /** Scrolls to the last row, as a user reaching the end of the list. */
    static void scrollToEnd(Fragment fragment) {
        RecyclerView list = list(fragment);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    /** A finger pulling the list down from its top and letting go. */
    static void pull(Fragment fragment) {
        View view = pullList(fragment);
        long down = SystemClock.uptimeMillis();
        int[] ys = {20, 120, 320, 320};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(down, down + 20 * i, actions[i], 50, ys[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The first shown TextView under root whose text is exactly text. */
    static TextView textView(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A request to the server stand-in, as another client of the user's coupons would send it. */
    static void request(CouponServer server, String functionId, String body) throws Exception {
        URL url = new URL("http://" + server.host() + "/client.action?functionId=" + functionId + "&body="
                + URLEncoder.encode(body, StandardCharsets.UTF_8));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try (InputStream in = connection.getInputStream()) {
            in.readAllBytes();
        }
    }
}
