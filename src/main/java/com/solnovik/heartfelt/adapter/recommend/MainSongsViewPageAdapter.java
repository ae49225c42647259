/*
 * Feeds a ViewPager from a list of prebuilt page views and titles. Each view is added to the
 * container on demand and removed on destroy, and the view itself serves as the page key, so
 * isViewFromObject compares by identity.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MainSongsViewPageAdapter extends PagerAdapter {

    /**
     * Must be set before the pager queries the adapter, since every method reads it without a null
     * check.
     */
    List<PageInfo> pages;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position).view);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            container.addView(pages.get(position).view);
        } catch (Exception e) {
            // failures while attaching the page view are ignored
        }
        return pages.get(position).view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public class PageInfo {

        View view;
        String title;

    }

}
