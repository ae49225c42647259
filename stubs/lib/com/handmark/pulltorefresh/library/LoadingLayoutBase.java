// Stand-in for the loading-layout base class of the app's Android-PullToRefresh fork
// (com.handmark.pulltorefresh.library.LoadingLayoutBase). Not the real library: own code written
// from the app's subclass. A FrameLayout the pull-to-refresh view shows above (header) or below
// (footer) its content. The view calls onPull(scale) while pulled (scale 1 = pulled exactly its
// content size), pullToRefresh() when pulling starts, releaseToRefresh() when letting go would
// refresh, refreshing() while refreshing, reset() when it goes back to rest.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class LoadingLayoutBase extends FrameLayout {

    public LoadingLayoutBase(Context context) {
        super(context);
    }

    /** Height that has to be pulled to arm a refresh; 0 means the measured height. */
    public abstract int getContentSize();

    public abstract void onPull(float scaleOfLayout);

    public abstract void pullToRefresh();

    public abstract void refreshing();

    public abstract void releaseToRefresh();

    public abstract void reset();

    public abstract void setPullLabel(CharSequence pullLabel);

    public abstract void setRefreshingLabel(CharSequence refreshingLabel);

    public abstract void setReleaseLabel(CharSequence releaseLabel);
}
