// Stand-in for the default loading layout of the app's Android-PullToRefresh fork. Not the real
// library: a plain LoadingLayoutBase with one centred line of text that shows the pull, release
// and refreshing labels, used until the app sets its own header or footer.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

class DefaultLoadingLayout extends LoadingLayoutBase {

    private final TextView label;
    private CharSequence pullLabel;
    private CharSequence releaseLabel;
    private CharSequence refreshingLabel;

    DefaultLoadingLayout(Context context, boolean header) {
        super(context);
        pullLabel = header ? "下拉刷新" : "上拉加载更多";
        releaseLabel = header ? "松开刷新" : "松开加载更多";
        refreshingLabel = "正在加载...";
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.DKGRAY);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        label.setPadding(padding, padding, padding, padding);
        label.setText(pullLabel);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public int getContentSize() {
        return getHeight();
    }

    @Override
    public void onPull(float scaleOfLayout) {
    }

    @Override
    public void pullToRefresh() {
        label.setText(pullLabel);
    }

    @Override
    public void refreshing() {
        label.setText(refreshingLabel);
    }

    @Override
    public void releaseToRefresh() {
        label.setText(releaseLabel);
    }

    @Override
    public void reset() {
        label.setText(pullLabel);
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
