package com.weltetia.global.bundles.mycoupon.tai;

import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.texts;
import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.waitFor;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseFragment;
import com.weltetia.global.bundles.mycoupon.feature.R;

import java.lang.reflect.Field;

/** What the tab tests share: the tab fragments, their lists and a pull. */
final class TabScreens {

    private TabScreens() {
    }

    /** The fragment of that class once the activity has added it and made its view. */
    static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> type) {
        // Waiting for an instance with a view first is what keeps the get() below from throwing:
        // by then the stream has at least one fragment of that class.
        waitFor(type.getSimpleName(), () -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> type.isInstance(f) && f.getView() != null));
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    static RecyclerView list(Fragment fragment) {
        // Call only after fragment(): getView() is null until the view is made. The list is the
        // RecyclerView inside the pull-to-refresh wrapper.
        return ((PullToRefreshLoadMoreRecyclerView) fragment.getView().findViewById(R.id.a5)).getRefreshableView();
    }

    /** The texts the fragment shows, as one string. */
    static String shown(Fragment fragment) {
        return texts(fragment.getView()).toString();
    }

    /** Whether the fragment's presenter takes its events (BasePresenter.isShow). */
    static boolean showing(Fragment fragment) throws Exception {
        // The field is read from BasePresenter itself, so this works for any presenter subclass.
        // Renaming isShow there makes this throw NoSuchFieldException.
        Field isShow = BasePresenter.class.getDeclaredField("isShow");
        isShow.setAccessible(true);
        return isShow.getBoolean(((MvpBaseFragment<?, ?>) fragment).getPresenter());
    }

    /** Scrolls to the last row, as a user reaching the end of the list. */
    static void scrollToEnd(Fragment fragment) {
        // The target is the count minus one: 11 rows go to position 10, and an empty adapter gives
        // -1.
        list(fragment).scrollToPosition(list(fragment).getAdapter().getItemCount() - 1);
    }

    /** A finger pulling the list down from its top and letting go. */
    static void pull(Fragment fragment) {
        CouponScreens.pull(fragment.getView().findViewById(R.id.a5));
    }
}
