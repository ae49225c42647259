// Stand-in for the loading-layout base class of the app's Android-PullToRefresh fork
// (com.handmark.pulltorefresh.library.LoadingLayoutBase). Not the real library: own code written
// from the app's subclass. A FrameLayout the pull-to-refresh view shows above (header) or below
// (footer) its content. The view calls, under the short names: a(scale) while pulled (scale 1 =
// pulled exactly its content size), b() when pulling starts, d() when letting go would refresh,
// c() while refreshing, e() when it goes back to rest.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class LoadingLayoutBase extends FrameLayout {

    public LoadingLayoutBase(Context context) {
        super(context);
    }

    /** Height that has to be pulled to arm a refresh; 0 means the measured height. */
    public abstract int getContentSize();

    public abstract void a(float scaleOfLayout);

    public abstract void b();

    public abstract void c();

    public abstract void d();

    public abstract void e();

    public abstract void setPullLabel(CharSequence pullLabel);

    public abstract void setRefreshingLabel(CharSequence refreshingLabel);

    public abstract void setReleaseLabel(CharSequence releaseLabel);
}
