// Stand-in for the base view of the app's Android-PullToRefresh fork
// (com.handmark.pulltorefresh.library.PullToRefreshBase). Not the real library: own code written
// from the app's calls. A ViewGroup holding one refreshable view, with a header loading layout
// above it and a footer loading layout below it. Pulling down at the top (or up at the end) past
// the layout's size and letting go starts a refresh and calls the OnRefreshListener2.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public abstract class PullToRefreshBase<T extends View> extends ViewGroup {

    /** Which ends of the content can be pulled. */
    public enum Mode {
        /**
         * This stub has only these four modes, while the library's Mode also has
         * MANUAL_REFRESH_ONLY.
         */
        DISABLED,
        PULL_FROM_START,
        PULL_FROM_END,
        BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Called when a pull from either end starts a refresh. */
    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    /** The content moves half as far as the finger. */
    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    private LoadingLayoutBase headerLayout;
    private LoadingLayoutBase footerLayout;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> refreshListener;

    private State state = State.RESET;
    /** True while the current pull or refresh is at the start (header) end. */
    private boolean fromStart = true;

    private final int touchSlop;
    private float downY;
    private float dragStartY;
    private boolean beingDragged;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    /**
     * The attrs go only to the superclass and createRefreshableView, whereas the library reads its
     * ptr styleable attributes here (mode, loading-layout drawables and colours); in this stub
     * such XML settings have no effect.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setHeaderLayout(new DefaultLoadingLayout(context, true));
        setFooterLayout(new DefaultLoadingLayout(context, false));
    }

    /** Creates the view that is pulled (a list or similar). */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the content shows its first item fully, so a pull from the start may begin. */
    protected boolean isReadyForPullStart() {
        // This stub gives a default implementation based on canScrollVertically, whereas the
        // library declares isReadyForPullStart and isReadyForPullEnd abstract, so each subclass
        // supplies its own.
        return !refreshableView.canScrollVertically(-1);
    }

    /** True when the content shows its last item fully, so a pull from the end may begin. */
    protected boolean isReadyForPullEnd() {
        return !refreshableView.canScrollVertically(1);
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        if (mode != null && mode != this.mode) {
            this.mode = mode;
            updateLoadingVisibility();
        }
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.refreshListener = listener;
    }

    public void setHeaderLayout(LoadingLayoutBase layout) {
        if (layout == null) {
            return;
        }
        if (headerLayout != null) {
            removeView(headerLayout);
        }
        headerLayout = layout;
        addLoadingView(layout);
        updateLoadingVisibility();
    }

    public void setFooterLayout(LoadingLayoutBase layout) {
        if (layout == null) {
            return;
        }
        if (footerLayout != null) {
            removeView(footerLayout);
        }
        footerLayout = layout;
        addLoadingView(layout);
        updateLoadingVisibility();
    }

    public LoadingLayoutBase getHeaderLayout() {
        return headerLayout;
    }

    public LoadingLayoutBase getFooterLayout() {
        return footerLayout;
    }

    private void addLoadingView(LoadingLayoutBase layout) {
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void updateLoadingVisibility() {
        if (headerLayout != null) {
            headerLayout.setVisibility(mode.permitsPullFromStart() ? VISIBLE : INVISIBLE);
        }
        if (footerLayout != null) {
            footerLayout.setVisibility(mode.permitsPullFromEnd() ? VISIBLE : INVISIBLE);
        }
    }

    public boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    /** Ends the running refresh: the loading layouts go back to rest and slide away. */
    public void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    /** Starts a refresh from the start end, as if pulled, and calls the pull-down listener. */
    public void setRefreshing() {
        if (!isRefreshing()) {
            fromStart = true;
            setState(State.MANUAL_REFRESHING);
        }
    }

    // ---- layout ------------------------------------------------------------------------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        measureChild(refreshableView, widthMeasureSpec, heightMeasureSpec);
        int width = refreshableView.getMeasuredWidth();
        for (LoadingLayoutBase layout : new LoadingLayoutBase[]{headerLayout, footerLayout}) {
            if (layout != null && layout.getParent() == this) {
                int widthSpec = getChildMeasureSpec(widthMeasureSpec, horizontalPadding, LayoutParams.MATCH_PARENT);
                layout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(resolveSize(width + horizontalPadding, widthMeasureSpec),
                resolveSize(refreshableView.getMeasuredHeight() + verticalPadding, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        refreshableView.layout(left, top, left + refreshableView.getMeasuredWidth(),
                top + refreshableView.getMeasuredHeight());
        // The loading layouts wait just outside the content and come into view as it scrolls.
        if (headerLayout != null) {
            headerLayout.layout(left, top - headerLayout.getMeasuredHeight(),
                    left + headerLayout.getMeasuredWidth(), top);
        }
        if (footerLayout != null) {
            footerLayout.layout(left, bottom, left + footerLayout.getMeasuredWidth(),
                    bottom + footerLayout.getMeasuredHeight());
        }
        if (isRefreshing()) {
            scrollTo(0, fromStart ? -loadingSize(headerLayout) : loadingSize(footerLayout));
        }
    }

    private static int loadingSize(LoadingLayoutBase layout) {
        if (layout == null) {
            return 0;
        }
        int size = layout.getContentSize();
        return size > 0 ? size : layout.getMeasuredHeight();
    }

    // ---- states ------------------------------------------------------------------------------

    private void setState(State newState) {
        state = newState;
        LoadingLayoutBase layout = fromStart ? headerLayout : footerLayout;
        switch (newState) {
            case RESET:
                if (headerLayout != null) {
                    headerLayout.reset();
                }
                if (footerLayout != null) {
                    footerLayout.reset();
                }
                // This stub jumps back to rest with scrollTo in one step, where the library
                // scrolls back smoothly.
                scrollTo(0, 0);
                break;
            case PULL_TO_REFRESH:
                if (layout != null) {
                    layout.pullToRefresh();
                }
                break;
            case RELEASE_TO_REFRESH:
                if (layout != null) {
                    layout.releaseToRefresh();
                }
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                if (layout != null) {
                    layout.refreshing();
                }
                // This stub jumps the content by the loading layout's size and then calls the
                // listener in the same call as setRefreshing() or the finger's release, whereas
                // the library scrolls smoothly and calls the listener only once that scroll has
                // finished.
                scrollTo(0, fromStart ? -loadingSize(headerLayout) : loadingSize(footerLayout));
                callRefreshListener();
                break;
            default:
                break;
        }
    }

    private void callRefreshListener() {
        if (refreshListener == null) {
            return;
        }
        if (fromStart) {
            refreshListener.onPullDownToRefresh(this);
        } else {
            refreshListener.onPullUpToRefresh(this);
        }
    }

    // ---- touch -------------------------------------------------------------------------------

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
                    fromStart = true;
                    beingDragged = true;
                    dragStartY = downY + touchSlop;
                } else if (dy < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    fromStart = false;
                    beingDragged = true;
                    dragStartY = downY - touchSlop;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    // No child took the gesture; start the pull here.
                    onInterceptTouchEvent(ev);
                }
                if (beingDragged) {
                    pullEvent(ev.getY() - dragStartY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (state == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING);
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullEvent(float dy) {
        LoadingLayoutBase layout = fromStart ? headerLayout : footerLayout;
        int size = loadingSize(layout);
        int scroll = fromStart
                ? Math.min(0, Math.round(-dy / FRICTION))
                : Math.max(0, Math.round(-dy / FRICTION));
        scrollTo(0, scroll);
        int pulled = Math.abs(scroll);
        if (layout != null && size > 0) {
            layout.onPull(pulled / (float) size);
        }
        if (pulled != 0) {
            if (state != State.PULL_TO_REFRESH && size > pulled) {
                setState(State.PULL_TO_REFRESH);
            } else if (state == State.PULL_TO_REFRESH && size <= pulled) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // The content asks this while it scrolls; a pull only starts at its ends, where it cannot
        // scroll, so the request is kept for the parents only.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }
}
