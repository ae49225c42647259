// Stand-in for Banner 1.4.x (com.youth.banner.Banner). Not the real library: own code written from
// the app's calls. A FrameLayout with a BannerViewPager that shows one page per item (each image
// made and filled by the ImageLoader), a row of dots for the current page, auto-play, and a click
// listener that gets the item's index. With more than one item the pager has an extra page at
// each end so it can go round; pager page = item index + 1.
// setBannerStyle: indicator style (0 none, else dots); setIndicatorGravity: 5 left, 6 centre,
// 7 right; setDelayTime in ms; setOffscreenPageLimit: pages kept off screen; start() builds the
// pages; releaseBanner() stops.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private static final int STYLE_NONE = 0;
    private static final int GRAVITY_LEFT = 5;
    private static final int GRAVITY_RIGHT = 7;

    private final List<Object> items = new ArrayList<>();
    private final List<View> pageViews = new ArrayList<>();
    private ImageLoader imageLoader;
    private int bannerStyle = 1;
    private boolean autoPlay = true;
    private int delayTime = 2000;
    private int indicatorGravity = Gravity.CENTER_HORIZONTAL;
    private int offscreenPageLimit = 1;
    private OnBannerListener bannerListener;
    private ViewPager.OnPageChangeListener pageChangeListener;

    private final BannerViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;
    private boolean loop;
    private int selectedIndex = -1;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (started && autoPlay && items.size() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (!loop) {
                    next = next % items.size();
                }
                viewPager.setCurrentItem(next);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Banner's own XML attributes, such as delay_time and is_auto_play, go only to FrameLayout in
     * this stub, so setting them in a layout changes nothing here; the library's Banner reads them
     * in this constructor.
     */
    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new BannerViewPager(context);
        // The pager carries the id the library's layout gives it, when the app's resources have it.
        int pagerId = context.getResources().getIdentifier("banner_viewpager", "id", context.getPackageName());
        viewPager.setId(pagerId != 0 ? pagerId : View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(8);
        indicator.setPadding(padding, padding, padding, padding);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new PageListener());
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- settings ----------------------------------------------------------------------------

    public Banner setBannerStyle(int bannerStyle) {
        // In this stub every style except 0 shows the row of dots; in the library, the number and
        // title styles (2 to 5) show a page number or a title text instead of, or as well as,
        // dots.
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        items.clear();
        if (images != null) {
            items.addAll(images);
        }
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        if (transformer != null) {
            try {
                viewPager.setPageTransformer(true, transformer.newInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        if (gravity == GRAVITY_LEFT) {
            indicatorGravity = Gravity.LEFT;
        } else if (gravity == GRAVITY_RIGHT) {
            indicatorGravity = Gravity.RIGHT;
        } else {
            indicatorGravity = Gravity.CENTER_HORIZONTAL;
        }
        return this;
    }

    public Banner setOffscreenPageLimit(int limit) {
        this.offscreenPageLimit = Math.max(1, limit);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
        return this;
    }

    /** Gets page changes with item indexes (not pager pages). */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    // ---- running -----------------------------------------------------------------------------

    /** Builds the pages from the images given so far and starts auto-play. */
    public Banner start() {
        handler.removeCallbacks(autoPlayTask);
        int count = items.size();
        loop = count > 1;
        pageViews.clear();
        int pageCount = loop ? count + 2 : count;
        for (int page = 0; page < pageCount; page++) {
            final int index = toItemIndex(page);
            ImageView imageView = imageLoader != null ? imageLoader.createImageView(getContext()) : null;
            if (imageView == null) {
                imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), items.get(index), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        bannerListener.OnBannerClick(index);
                    }
                }
            });
            pageViews.add(imageView);
        }
        viewPager.setOffscreenPageLimit(offscreenPageLimit);
        viewPager.setAdapter(new PageAdapter());
        viewPager.setScrollable(count > 1);
        selectedIndex = 0;
        viewPager.setCurrentItem(loop ? 1 : 0, false);
        buildIndicator(count);
        started = true;
        if (autoPlay && count > 1) {
            handler.postDelayed(autoPlayTask, delayTime);
        }
        return this;
    }

    /** Stops auto-play and forgets pending page moves. */
    public void releaseBanner() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
    }

    public void startAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
        if (started && autoPlay && items.size() > 1) {
            handler.postDelayed(autoPlayTask, delayTime);
        }
    }

    private int toItemIndex(int page) {
        int count = items.size();
        if (!loop || count == 0) {
            return page;
        }
        int index = (page - 1) % count;
        return index < 0 ? index + count : index;
    }

    private void buildIndicator(int count) {
        indicator.removeAllViews();
        indicator.setGravity(indicatorGravity | Gravity.CENTER_VERTICAL);
        if (bannerStyle == STYLE_NONE || count <= 1) {
            indicator.setVisibility(GONE);
            return;
        }
        indicator.setVisibility(VISIBLE);
        int size = dp(6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            indicator.addView(dot, lp);
        }
        selectDot(0);
    }

    private void selectDot(int index) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ShapeDrawable dot = new ShapeDrawable(new OvalShape());
            dot.getPaint().setColor(i == index ? Color.WHITE : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pageViews.get(position);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(toItemIndex(position), positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(final int position) {
            int index = toItemIndex(position);
            // The jump off an extra end page lands on the same item; it is not told twice.
            if (index != selectedIndex) {
                selectedIndex = index;
                selectDot(index);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(index);
                }
            }
            // The extra end pages show the same item as the far real page; jump there unseen.
            if (loop && (position == 0 || position == items.size() + 1)) {
                final int target = position == 0 ? items.size() : 1;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (viewPager.getCurrentItem() == position) {
                            viewPager.setCurrentItem(target, false);
                        }
                    }
                });
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }
}
