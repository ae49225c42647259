/*
 * RelativeLayout that keeps only the bottom system inset when fitting system windows. It zeroes
 * the left, top and right insets on both the older fitSystemWindows path and the WindowInsets
 * path, so content can extend under the top bar while the bottom inset still applies.
 */
package com.solnovik.heartfelt.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout{
        public CustomRelativeLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        protected boolean fitSystemWindows(Rect insets) {
            // The rect is changed in place before super uses it, and the bottom value is left as
            // given.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                insets.left = 0;
                insets.top = 0;
                insets.right = 0;
            }
            return super.fitSystemWindows(insets);
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public WindowInsets onApplyWindowInsets(WindowInsets insets) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Passes on a copy that keeps only the bottom system inset: (0, 72, 0, 126)
                // becomes (0, 0, 0, 126).
                return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom()));
            } else {
                return insets;
            }
        }
}
