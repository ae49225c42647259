// Stand-in for Banner 1.4.x: com.youth.banner.Transformer, the page animations. Not the real
// library. Its field Default is the plain sliding page animation the app passes to
// Banner.setBannerAnimation.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    public static Class<? extends ViewPager.PageTransformer> Default = Slide.class;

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
