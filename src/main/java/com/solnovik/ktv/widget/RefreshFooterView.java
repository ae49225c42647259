/*
 * Provides the load-more footer for the pull-to-refresh library: a centered row with a small
 * spinner and a grey label. The library calls pullToRefresh, releaseToRefresh, refreshing and
 * reset as the pull changes. Only refreshing shows the spinner; the other three hide it and show
 * their matching label. The label setters only store the text, which appears at the next state
 * call.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.LoadingLayoutBase;
import com.solnovik.heartfelt.utils.DensityUtils;

/**
 * 上拉加载更多的底部：转圈加一行文字。
 */
public class RefreshFooterView extends LoadingLayoutBase {

    private final LinearLayout container;
    private final ProgressBar progressBar;
    private final TextView textView;
    /**
     * Default labels, replaceable through the setters at the end of the class.
     */
    private CharSequence pullLabel = "上拉加载更多";
    private CharSequence refreshingLabel = "加载中...";
    private CharSequence releaseLabel = "松开加载更多";

    public RefreshFooterView(Context context) {
        super(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        int pad = DensityUtils.dip2px(context, 10);
        container.setPadding(0, pad, 0, pad);
        progressBar = new ProgressBar(context);
        int size = DensityUtils.dip2px(context, 20);
        container.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextSize(12);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setPadding(pad, 0, 0, 0);
        container.addView(textView);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts in the idle state, with the spinner hidden and the pull label shown.
        reset();
    }

    @Override
    public int getContentSize() {
        // Height of the content row, which is 0 until the first layout has run.
        return container.getHeight();
    }

    /**
     * Pull progress is ignored, so the footer does not change while the user drags.
     */
    @Override
    public void onPull(float scaleOfLayout) {
    }

    @Override
    public void pullToRefresh() {
        progressBar.setVisibility(GONE);
        textView.setText(pullLabel);
    }

    @Override
    public void refreshing() {
        progressBar.setVisibility(VISIBLE);
        textView.setText(refreshingLabel);
    }

    @Override
    public void releaseToRefresh() {
        progressBar.setVisibility(GONE);
        textView.setText(releaseLabel);
    }

    @Override
    public void reset() {
        progressBar.setVisibility(GONE);
        textView.setText(pullLabel);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }
}
