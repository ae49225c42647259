/*
 * Feeds a fixed list of fragments to a ViewPager, one page per element in list order, so the list
 * passed in must be non-null.
 */
package com.solnovik.heartfelt.adapter.personnal;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Page count and pages come straight from this list, so a position outside its size throws.
     */
    protected List<Fragment> fragments;

    public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
