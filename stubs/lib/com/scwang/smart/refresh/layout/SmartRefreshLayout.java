// Stand-in for SmartRefreshLayout 2.x (com.scwang.smart.refresh.layout.SmartRefreshLayout).
// Not the real library: own code written from the app's calls. A ViewGroup that lays out one
// content view with a refresh header above it and a load-more footer below it. Pulling the
// content down past the header's height and letting go starts a refresh (header callbacks, then
// the refresh listener); pulling up at the end of the content does the same for loading more.
// It implements the RefreshLayout members the app calls.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** The content moves half as far as the finger. */
    private static final float DRAG_RATE = 0.5f;
    /** A component can be pulled to this many times its own height. */
    private static final float MAX_DRAG_RATE = 2.5f;

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = -1;
    private static final int PULL_CONSUMED = 2;

    private RefreshHeader refreshHeader;
    private RefreshFooter refreshFooter;
    private View contentView;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private boolean enableAutoLoadMore = true;

    private RefreshState state = RefreshState.None;
    /** Current offset of the content: positive shows the header, negative the footer. */
    private int spinner;
    private int headerHeight;
    private int footerHeight;

    private int headerBackColor;
    private int footerBackColor;
    private final Paint backPaint = new Paint();

    private final int touchSlop;
    private float downY;
    private float dragStartY;
    private int pulling = PULL_NONE;

    private final RefreshKernel kernel = new RefreshKernel() {
        @Override
        public RefreshKernel requestDrawBackgroundFor(RefreshComponent component, int backgroundColor) {
            if (component != null && component == refreshHeader) {
                headerBackColor = backgroundColor;
            } else if (component != null && component == refreshFooter) {
                footerBackColor = backgroundColor;
            }
            invalidate();
            return this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        backPaint.setStyle(Paint.Style.FILL);
    }

    // ---- RefreshLayout ---------------------------------------------------------------------

    /** Whether pulling up at the end of the content starts loading at once, without a release. */
    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enableAutoLoadMore) {
        this.enableAutoLoadMore = enableAutoLoadMore;
        return this;
    }

    /** Sets the refresh header, replacing any earlier one. */
    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (refreshHeader != null && refreshHeader.getView() != null) {
            removeView(refreshHeader.getView());
        }
        refreshHeader = header;
        headerHeight = 0;
        headerBackColor = 0;
        if (header != null) {
            addComponentView(header.getView());
        }
        requestLayout();
        return this;
    }

    /** Sets the load-more footer, replacing any earlier one. */
    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (refreshFooter != null && refreshFooter.getView() != null) {
            removeView(refreshFooter.getView());
        }
        refreshFooter = footer;
        footerHeight = 0;
        footerBackColor = 0;
        if (footer != null) {
            addComponentView(footer.getView());
        }
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    /** Ends a running refresh: the header shows its finished state, then slides away. */
    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            int delay = refreshHeader != null ? refreshHeader.onFinish(this, true) : 0;
            setState(RefreshState.RefreshFinish);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (state == RefreshState.RefreshFinish) {
                        // The content snaps straight back with no rebound animation, unlike
                        // SmartRefreshLayout, which animates the spinner back to zero over its
                        // rebound duration.
                        moveSpinner(0, false);
                        setState(RefreshState.None);
                    }
                }
            }, Math.max(delay, 0));
        }
        return this;
    }

    /** Ends a running load: the footer shows its finished state, then slides away. */
    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            int delay = refreshFooter != null ? refreshFooter.onFinish(this, true) : 0;
            setState(RefreshState.LoadFinish);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (state == RefreshState.LoadFinish) {
                        // As with a finished refresh, the footer disappears in one step; the
                        // library animates this rebound instead.
                        moveSpinner(0, false);
                        setState(RefreshState.None);
                    }
                }
            }, Math.max(delay, 0));
        }
        return this;
    }

    /**
     * Starts a refresh as if the user had pulled the header down, once the layout is attached.
     * Returns false when another refresh or load is running.
     */
    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None) {
            return false;
        }
        // Nothing is animated here: the header jumps straight to its full height and the state
        // goes through PullDownToRefresh and RefreshReleased to Refreshing in one pass, while the
        // library slides the header out with an animation before it starts refreshing.
        post(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.None) {
                    setState(RefreshState.PullDownToRefresh);
                    startRefresh();
                }
            }
        });
        return true;
    }

    public RefreshState getState() {
        return state;
    }

    // ---- children ---------------------------------------------------------------------------

    private void addComponentView(View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private boolean isComponentView(View child) {
        return (refreshHeader != null && child == refreshHeader.getView())
                || (refreshFooter != null && child == refreshFooter.getView());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Components written in the XML are recognised by their type; the first other child is
        // the content.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (refreshHeader == null && child instanceof RefreshHeader) {
                refreshHeader = (RefreshHeader) child;
            } else if (refreshFooter == null && child instanceof RefreshFooter) {
                refreshFooter = (RefreshFooter) child;
            }
        }
        findContent();
    }

    private void findContent() {
        if (contentView != null && contentView.getParent() == this) {
            return;
        }
        contentView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isComponentView(child)) {
                contentView = child;
                return;
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findContent();
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int maxWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (isComponentView(child)) {
                int childWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                        horizontalPadding + lp.leftMargin + lp.rightMargin, lp.width);
                int childHeightSpec = lp.height > 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(childWidthSpec, childHeightSpec);
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                if (child == contentView) {
                    contentHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                }
            }
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
        }
        setMeasuredDimension(resolveSize(maxWidth + horizontalPadding, widthMeasureSpec),
                resolveSize(contentHeight + verticalPadding, heightMeasureSpec));

        // Components learn their height (and get the kernel) whenever it is first known or
        // changes.
        if (refreshHeader != null && refreshHeader.getView() != null
                && refreshHeader.getView().getVisibility() != GONE) {
            int height = refreshHeader.getView().getMeasuredHeight();
            if (height != headerHeight) {
                headerHeight = height;
                refreshHeader.onInitialized(kernel, headerHeight, maxDrag(headerHeight));
                if (state == RefreshState.Refreshing && spinner != headerHeight) {
                    moveSpinner(headerHeight, false);
                }
            }
        }
        if (refreshFooter != null && refreshFooter.getView() != null
                && refreshFooter.getView().getVisibility() != GONE) {
            int height = refreshFooter.getView().getMeasuredHeight();
            if (height != footerHeight) {
                footerHeight = height;
                refreshFooter.onInitialized(kernel, footerHeight, maxDrag(footerHeight));
                if (state == RefreshState.Loading && spinner != -footerHeight) {
                    moveSpinner(-footerHeight, false);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childLeft = left + lp.leftMargin;
            int childTop;
            if (refreshHeader != null && child == refreshHeader.getView()) {
                // A moving header waits just above the content; a fixed one sits behind its top.
                childTop = isTranslate(refreshHeader) ? top - child.getMeasuredHeight() : top;
            } else if (refreshFooter != null && child == refreshFooter.getView()) {
                childTop = isTranslate(refreshFooter)
                        ? height - getPaddingBottom()
                        : height - getPaddingBottom() - child.getMeasuredHeight();
            } else {
                childTop = top + lp.topMargin;
            }
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
        }
        applySpinner();
    }

    private static boolean isTranslate(RefreshComponent component) {
        if (component instanceof SimpleComponent) {
            SpinnerStyle style =
                    ((SimpleComponent) component).getSpinnerStyle();
            return style == null || style.isTranslate();
        }
        return true;
    }

    private static int maxDrag(int height) {
        return (int) (height * MAX_DRAG_RATE);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The kernel's background colours fill the area the content has uncovered.
        if (spinner > 0 && headerBackColor != 0) {
            backPaint.setColor(headerBackColor);
            canvas.drawRect(0, getPaddingTop(), getWidth(), getPaddingTop() + spinner, backPaint);
        } else if (spinner < 0 && footerBackColor != 0) {
            backPaint.setColor(footerBackColor);
            int bottom = getHeight() - getPaddingBottom();
            canvas.drawRect(0, bottom + spinner, getWidth(), bottom, backPaint);
        }
        super.dispatchDraw(canvas);
    }

    // ---- moving and states ------------------------------------------------------------------

    private void applySpinner() {
        if (contentView != null) {
            contentView.setTranslationY(spinner);
        }
        if (refreshHeader != null && refreshHeader.getView() != null) {
            refreshHeader.getView().setTranslationY(isTranslate(refreshHeader) ? Math.max(spinner, 0) : 0);
        }
        if (refreshFooter != null && refreshFooter.getView() != null) {
            refreshFooter.getView().setTranslationY(isTranslate(refreshFooter) ? Math.min(spinner, 0) : 0);
        }
        invalidate();
    }

    private void moveSpinner(int offset, boolean isDragging) {
        int old = spinner;
        spinner = offset;
        applySpinner();
        if (refreshHeader != null && (offset >= 0 && (old > 0 || offset > 0))) {
            refreshHeader.onMoving(isDragging, offset / (float) Math.max(headerHeight, 1), offset,
                    headerHeight, maxDrag(headerHeight));
        }
        if (refreshFooter != null && (offset <= 0 && (old < 0 || offset < 0))) {
            refreshFooter.onMoving(isDragging, -offset / (float) Math.max(footerHeight, 1), -offset,
                    footerHeight, maxDrag(footerHeight));
        }
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (refreshHeader != null) {
            refreshHeader.onStateChanged(this, oldState, newState);
        }
        if (refreshFooter != null) {
            refreshFooter.onStateChanged(this, oldState, newState);
        }
    }

    private void startRefresh() {
        setState(RefreshState.RefreshReleased);
        if (refreshHeader != null) {
            refreshHeader.onReleased(this, headerHeight, maxDrag(headerHeight));
        }
        // Releasing past the header height puts the content at exactly one header height in a
        // single step; the library animates from the released offset down to that height.
        moveSpinner(headerHeight, false);
        setState(RefreshState.Refreshing);
        if (refreshHeader != null) {
            refreshHeader.onStartAnimator(this, headerHeight, maxDrag(headerHeight));
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.LoadReleased);
        if (refreshFooter != null) {
            refreshFooter.onReleased(this, footerHeight, maxDrag(footerHeight));
        }
        moveSpinner(-footerHeight, false);
        setState(RefreshState.Loading);
        if (refreshFooter != null) {
            refreshFooter.onStartAnimator(this, footerHeight, maxDrag(footerHeight));
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    // ---- touch ------------------------------------------------------------------------------

    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = PULL_NONE;
                super.dispatchTouchEvent(ev);
                // Keep receiving the gesture even when no child takes it, so a pull can start.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling == PULL_NONE && state == RefreshState.None && contentView != null) {
                    float dy = ev.getY() - downY;
                    if (dy > touchSlop && refreshHeader != null && !canScroll(contentView, -1)) {
                        pulling = PULL_DOWN;
                        dragStartY = downY + touchSlop;
                    } else if (dy < -touchSlop && refreshFooter != null && loadMoreListener != null
                            && !canScroll(contentView, 1)) {
                        pulling = PULL_UP;
                        dragStartY = downY - touchSlop;
                    }
                    if (pulling != PULL_NONE) {
                        // The children lose the gesture from here on.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (pulling != PULL_NONE) {
                    onPull(ev.getY() - dragStartY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling != PULL_NONE) {
                    pulling = PULL_NONE;
                    onRelease();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void onPull(float dy) {
        if (pulling == PULL_DOWN) {
            int offset = Math.max(0, Math.min((int) (dy * DRAG_RATE), maxDrag(headerHeight)));
            moveSpinner(offset, true);
            setState(headerHeight > 0 && offset >= headerHeight
                    ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (pulling == PULL_UP) {
            int offset = Math.min(0, Math.max((int) (dy * DRAG_RATE), -maxDrag(footerHeight)));
            setState(RefreshState.PullUpToLoad);
            // The load starts only once the user actually pulls up at the end of the content,
            // whereas the library with auto load more enabled also starts it when the content just
            // scrolls or flings to its end.
            if (enableAutoLoadMore) {
                pulling = PULL_CONSUMED;
                startLoadMore();
                return;
            }
            moveSpinner(offset, true);
            setState(footerHeight > 0 && -offset >= footerHeight
                    ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void onRelease() {
        if (state == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else if (state == RefreshState.PullDownToRefresh) {
            setState(RefreshState.PullDownCanceled);
            // A cancelled pull snaps back at once rather than easing back as it does in the
            // library.
            moveSpinner(0, false);
            setState(RefreshState.None);
        } else if (state == RefreshState.PullUpToLoad) {
            setState(RefreshState.PullUpCanceled);
            moveSpinner(0, false);
            setState(RefreshState.None);
        }
    }
}
