/*
 * A ViewPager carousel of guest cards, each an avatar above a name, that turns its own pages on
 * the main thread. setData copies the list into the adapter and jumps back to the first page.
 * startAutoScroll posts AutoScrollTask, whose run calls scrollNext, which moves one page on and
 * posts the task again while the autoScrolling flag stays set. stopAutoScroll, also run on detach,
 * clears the flag and drops the queued post, which ends the chain.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solnovik.heartfelt.http.rs.FemaleGusterListBean;
import com.solnovik.heartfelt.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 相亲房视频位上的推荐嘉宾轮播：头像加昵称，自动翻页，点击通知 OnBannerClickListener。
 */
public class RoomRecommendBanner extends FrameLayout {

    /**
     * Delay in milliseconds for the first post and for every re-post.
     */
    private static final long SCROLL_INTERVAL = 3000L;

    OnBannerClickListener clickListener;
    private final ViewPager viewPager;
    private final PagerAdapter adapter;
    /**
     * Bound to the main looper so the task runs on the UI thread, where the ViewPager may be
     * changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AutoScrollTask autoScrollTask = new AutoScrollTask(this);
    /**
     * Stops a second startAutoScroll from queuing a second chain, which would make pages turn
     * twice per interval.
     */
    private boolean autoScrolling;

    public RoomRecommendBanner(Context context) {
        this(context, null);
    }

    public RoomRecommendBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // A generated id lets the pager's state be saved with the view hierarchy.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        adapter = new PagerAdapter(this);
        viewPager.setAdapter(adapter);
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.clickListener = listener;
    }

    public void setData(List<FemaleGusterListBean.Data.DataBean> data) {
        adapter.setData(data);
        // Goes back to page 0 without animation, since the old position may not exist in the new
        // list.
        viewPager.setCurrentItem(0, false);
    }

    public void startAutoScroll() {
        if (autoScrolling) {
            return;
        }
        autoScrolling = true;
        handler.postDelayed(autoScrollTask, SCROLL_INTERVAL);
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        // Removing the queued task as well as clearing the flag keeps no pending run in the
        // handler.
        handler.removeCallbacks(autoScrollTask);
    }

    void scrollNext() {
        // Returns without re-posting once stopped, which ends the loop.
        if (!autoScrolling) {
            return;
        }
        int count = adapter.getCount();
        // With one page or none there is nothing to turn to, but the task is still re-posted, so
        // paging begins once more data arrives.
        if (count > 1) {
            // Wraps around: with 3 pages, page 2 goes to (2+1)%3 = 0.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
        }
        handler.postDelayed(autoScrollTask, SCROLL_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    public interface OnBannerClickListener {
        void onBannerClick(FemaleGusterListBean.Data.DataBean bean);

        /**
         * Forwards to onBannerClick, so implementers only have to write that one method.
         */
        default void onItemClick(FemaleGusterListBean.Data.DataBean bean) {
            onBannerClick(bean);
        }
    }

    static class AutoScrollTask implements Runnable {
        final RoomRecommendBanner banner;

        AutoScrollTask(RoomRecommendBanner banner) {
            this.banner = banner;
        }

        @Override
        public void run() {
            banner.scrollNext();
        }
    }

    /**
     * 每页一个推荐嘉宾。
     */
    public static class PagerAdapter extends android.support.v4.view.PagerAdapter {
        final RoomRecommendBanner banner;
        private final List<FemaleGusterListBean.Data.DataBean> data = new ArrayList<>();

        PagerAdapter(RoomRecommendBanner banner) {
            this.banner = banner;
        }

        /**
         * Copies into its own list so later changes to the caller's list do not alter the pages;
         * null just empties it.
         */
        void setData(List<FemaleGusterListBean.Data.DataBean> list) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the item view itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so new
            // data shows even at positions that did not change.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();
            FemaleGusterListBean.Data.DataBean bean = data.get(position);
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            // 48dp converted to pixels for this screen, used for both avatar sides.
            int size = DensityUtils.dip2px(context, 48);
            ImageView avatar = new ImageView(context);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.addView(avatar, new LinearLayout.LayoutParams(size, size));
            // An empty image address skips loading and leaves the avatar blank.
            if (!TextUtils.isEmpty(bean.getHeadImg())) {
                Glide.with(context).load(bean.getHeadImg()).into(avatar);
            }
            TextView name = new TextView(context);
            name.setTextColor(Color.WHITE);
            name.setTextSize(11);
            name.setSingleLine(true);
            // Falls back to the user id when the nickname is empty.
            name.setText(TextUtils.isEmpty(bean.getNickName()) ? bean.getUserId() : bean.getNickName());
            item.addView(name);
            // Each card gets its own listener holding this adapter and that card's bean.
            item.setOnClickListener(new PagerItemClickListener(this, bean));
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
