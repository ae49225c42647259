/*
 * Pages through a fixed list of ready-made views: the matching view is added to the pager when its
 * page is shown and removed on destroy, and each page's key is the view itself.
 */
package com.solnovik.heartfelt.adapter.personnal;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class ViewPageAdapter extends PagerAdapter {
    private ArrayList<? extends View> views;
    public ViewPageAdapter(ArrayList<? extends View> views){
        this.views = views;
    }
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // Any exception from addView is swallowed, so the view is still returned as the page key.
        try {
            ((ViewPager) container).addView(views.get(position));
        }catch (Exception e){

        }
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the view itself as the key.
        return view == object;
    }
}
