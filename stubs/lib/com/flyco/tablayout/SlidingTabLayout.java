// Stand-in for FlycoTabLayout (com.flyco.tablayout.SlidingTabLayout). Not the real library: own
// code written from the app's calls. A HorizontalScrollView with one tab per title of a support
// ViewPager; each tab is a title TextView plus a hidden badge TextView. Tapping a tab moves the
// pager and calls the select listener; the selected tab is drawn in the selected colour with a
// line under it and follows the pager when it is swiped.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int UNSELECTED_COLOR = 0xFF999999;
    private static final int INDICATOR_COLOR = 0xFFFD2268;

    private final LinearLayout tabsContainer;
    private final List<String> titles = new ArrayList<>();
    private final List<TextView> titleViews = new ArrayList<>();
    private final List<TextView> msgViews = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int currentTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The AttributeSet goes only to the superclass here, while the real SlidingTabLayout reads its
     * tl_ styleable attributes (indicator, text and divider settings) at this point; in this stub
     * the colours and sizes are fixed by the constants above.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(INDICATOR_COLOR);
        indicatorPaint.setStyle(Paint.Style.FILL);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- pager and tabs ----------------------------------------------------------------------

    public void setViewPager(ViewPager viewPager, String[] titles) {
        // A null pager is silently ignored here, and missing titles fall back to the adapter's
        // page titles; the real class throws IllegalStateException when the pager or its adapter
        // is null, when the titles are empty, or when their count differs from the adapter's page
        // count.
        if (viewPager == null) {
            return;
        }
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        this.titles.clear();
        if (titles != null && titles.length > 0) {
            this.titles.addAll(Arrays.asList(titles));
        } else if (viewPager.getAdapter() != null) {
            // Without titles, the pager adapter's page titles are used.
            for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
                CharSequence title = viewPager.getAdapter().getPageTitle(i);
                this.titles.add(title == null ? "" : title.toString());
            }
        }
        viewPager.addOnPageChangeListener(this);
        currentTab = viewPager.getCurrentItem();
        rebuildTabs();
    }

    public void setViewPager(ViewPager viewPager, List<String> titles) {
        setViewPager(viewPager, titles == null ? null : titles.toArray(new String[0]));
    }

    /** Adds one more tab at the end and tells the pager's adapter its pages changed. */
    public void addNewTab(String title) {
        titles.add(title);
        addTab(titles.size() - 1, title);
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
        updateTabStyles();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return titleViews.size();
    }

    public TextView getTitleView(int tab) {
        return titleViews.get(tab);
    }

    /** The small badge view of a tab; hidden until the app shows it. */
    public TextView getMsgView(int tab) {
        return msgViews.get(tab);
    }

    private void rebuildTabs() {
        tabsContainer.removeAllViews();
        titleViews.clear();
        msgViews.clear();
        for (int i = 0; i < titles.size(); i++) {
            addTab(i, titles.get(i));
        }
        updateTabStyles();
    }

    private void addTab(final int position, String title) {
        FrameLayout tab = new FrameLayout(getContext());
        tab.setPadding(dp(10), 0, dp(10), 0);

        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.addView(titleView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));

        TextView msgView = new TextView(getContext());
        msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        msgView.setGravity(Gravity.CENTER);
        msgView.setMinWidth(dp(8));
        msgView.setMinHeight(dp(8));
        msgView.setVisibility(GONE);
        tab.addView(msgView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(position);
            }
        });
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        titleViews.add(titleView);
        msgViews.add(msgView);
    }

    private void onTabClick(int position) {
        if (currentTab != position) {
            if (viewPager != null) {
                viewPager.setCurrentItem(position);
            }
            setCurrentTabInternal(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        } else if (listener != null) {
            listener.onTabReselect(position);
        }
    }

    private void setCurrentTabInternal(int position) {
        currentTab = position;
        updateTabStyles();
        if (position >= 0 && position < tabsContainer.getChildCount()) {
            View tab = tabsContainer.getChildAt(position);
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
        invalidate();
    }

    private void updateTabStyles() {
        for (int i = 0; i < titleViews.size(); i++) {
            titleViews.get(i).setTextColor(i == currentTab ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // A line under the selected tab's title.
        if (currentTab >= 0 && currentTab < tabsContainer.getChildCount()) {
            View tab = tabsContainer.getChildAt(currentTab);
            TextView title = titleViews.get(currentTab);
            int lineWidth = Math.min(dp(16), Math.max(title.getWidth(), dp(4)));
            int centre = tab.getLeft() + tab.getWidth() / 2;
            int bottom = getHeight() - getPaddingBottom();
            canvas.drawRect(centre - lineWidth / 2f, bottom - dp(2), centre + lineWidth / 2f, bottom, indicatorPaint);
        }
    }

    // ---- ViewPager.OnPageChangeListener ------------------------------------------------------

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * onPageScrolled above does nothing in this stub, unlike the real class, which moves the
     * indicator and scrolls the strip with the swipe offset; here the indicator and title colours
     * change only when a page is selected.
     */
    @Override
    public void onPageSelected(int position) {
        if (position != currentTab) {
            setCurrentTabInternal(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
