// Stand-in for the pull-to-refresh library's base widget: a header above a scrollable view; a
// downward drag while that view is at its top opens the header, and releasing past its height
// starts a refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<V extends View> extends LinearLayout {

    /**
     * The library's State also has MANUAL_REFRESHING and OVERSCROLLING; this stub has only these
     * four values.
     */
    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /**
     * Only PULL_FROM_START exists here, and every pull event reports it. The library also has
     * PULL_FROM_END, BOTH, DISABLED and MANUAL_REFRESH_ONLY, plus a setMode to choose among them,
     * none of which this stub offers.
     */
    public enum Mode {
        PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    /** Finger travel is divided by this, so the header opens at half the finger's speed. */
    private static final float FRICTION = 2.0f;

    private final TextView headerView;
    private final V refreshableView;
    private final int headerHeight;
    private final int touchSlop;

    private State state = State.RESET;
    private boolean beingDragged;
    private float initialY;

    private OnRefreshListener<V> onRefreshListener;
    private OnPullEventListener<V> onPullEventListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (56 * getResources().getDisplayMetrics().density);

        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextSize(14);
        headerView.setTextColor(Color.DKGRAY);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract V createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its first row at the top, so a pull may start. */
    protected abstract boolean isReadyForPull();

    public final V getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<V> listener) {
        onRefreshListener = listener;
    }

    public void setOnPullEventListener(OnPullEventListener<V> listener) {
        onPullEventListener = listener;
    }

    /** Closes the header after a refresh. */
    public void onRefreshComplete() {
        if (state == State.REFRESHING) {
            setState(State.RESET);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (state == State.REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                beingDragged = false;
                initialY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged && event.getY() - initialY > touchSlop && isReadyForPull()) {
                    beingDragged = true;
                    // The event taken here does not reach onTouchEvent, so it moves the header now.
                    pullTo(event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state == State.REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch, e.g. an empty list.
                if (!isReadyForPull()) {
                    return false;
                }
                beingDragged = false;
                initialY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged && event.getY() - initialY > touchSlop && isReadyForPull()) {
                    beingDragged = true;
                }
                if (beingDragged) {
                    pullTo(event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!beingDragged) {
                    return false;
                }
                beingDragged = false;
                if (state == State.RELEASE_TO_REFRESH && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    setState(State.REFRESHING);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh(this);
                    }
                } else {
                    setState(State.RESET);
                }
                return true;
        }
        return false;
    }

    private void pullTo(float y) {
        int height = Math.max(0, Math.round((y - initialY) / FRICTION));
        setHeaderHeight(height);
        if (height >= headerHeight) {
            setState(State.RELEASE_TO_REFRESH);
        } else {
            setState(State.PULL_TO_REFRESH);
        }
    }

    private void setState(State newState) {
        if (newState == State.REFRESHING) {
            setHeaderHeight(headerHeight);
        } else if (newState == State.RESET) {
            setHeaderHeight(0);
        }
        if (state == newState) {
            return;
        }
        state = newState;
        switch (newState) {
            case PULL_TO_REFRESH:
                headerView.setText("Pull down to refresh");
                break;
            case RELEASE_TO_REFRESH:
                headerView.setText("Release to refresh");
                break;
            case REFRESHING:
                headerView.setText("Refreshing\u2026");
                break;
            default:
                headerView.setText("");
                break;
        }
        if (onPullEventListener != null) {
            onPullEventListener.onPullEvent(this, newState, Mode.PULL_FROM_START);
        }
    }

    /**
     * The library scrolls the whole widget to reveal its header and animates the header closed on
     * release and on refresh complete. This stub resizes the header at once, so a reset closes it
     * with no animation.
     */
    private void setHeaderHeight(int height) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            headerView.setLayoutParams(params);
        }
    }
}
