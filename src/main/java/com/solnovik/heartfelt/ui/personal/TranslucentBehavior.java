/*
 * Fades an OutherToolbar from clear to opaque white as a TextView it depends on moves down, and
 * shows its title, left icon and follow button once that view passes 94% of the range. Progress is
 * the view's Y divided by a range of twice the toolbar's bottom edge.
 */
package com.solnovik.heartfelt.ui.personal;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnovik.heartfelt.widget.OutherToolbar;

import app.util.Logger;

public class TranslucentBehavior extends CoordinatorLayout.Behavior<OutherToolbar> {
    /**
     * Zero means not yet measured; it is recomputed on each change while the toolbar's bottom is
     * still 0.
     */
    private int scrollRange = 0;

    public TranslucentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, OutherToolbar child, View dependency) {
        return dependency instanceof TextView;
    }


    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, OutherToolbar toolbar, View dependency) {
        if (scrollRange == 0) {
            scrollRange = toolbar.getBottom() * 2;
        }
        float percent = dependency.getY() / scrollRange;

        // Example: bottom 100 gives range 200, so Y 190 gives 0.95 and the controls show, while Y
        // 180 gives 0.9 and hides them.
        if (percent > 0.94) {
            if (toolbar.titleView != null) {
                toolbar.titleView.setVisibility(View.VISIBLE);
            }
            if (toolbar.leftIcon != null) {
                toolbar.leftIcon.setVisibility(View.VISIBLE);
            }
            if (toolbar.followButton != null) {
                toolbar.followButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (toolbar.titleView != null) {
                toolbar.titleView.setVisibility(View.GONE);
            }
            if (toolbar.leftIcon != null) {
                toolbar.leftIcon.setVisibility(View.GONE);
            }
            if (toolbar.followButton != null) {
                toolbar.followButton.setVisibility(View.GONE);
            }
        }

        Logger.log("TranslucentBehavior ", "percent:" + percent);
        // Caps alpha at 255: Y 300 with range 200 gives 1.5, which is clamped to 1.
        if (percent >= 1.0f) {
            percent = 1.0f;
        }
        int alpha = (int) (255 * percent);
        int color = Color.argb(alpha, 255, 255, 255);
        toolbar.setBackgroundColor(color);
        return true;
    }
}
