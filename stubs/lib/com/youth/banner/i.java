// Stand-in for Banner 1.4.x: the short-named (renamed) class of page animations
// com.youth.banner.i. Not the real library. Its field a is the plain sliding page animation the
// app passes to Banner.a(Class) / setBannerAnimation.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class i {

    public static Class<? extends ViewPager.PageTransformer> a = Slide.class;

    /** Pages slide side by side, fully opaque, with no extra effect. */
    public static class Slide implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        }
    }
}
