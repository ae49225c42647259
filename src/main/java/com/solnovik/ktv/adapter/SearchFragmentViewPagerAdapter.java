/*
 * Fragment pager adapter for the search screen that takes each page title from the fragment's
 * arguments and makes ViewPager rebuild every page when notified of a change.
 */
package com.solnovik.ktv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.solnovik.heartfelt.adapter.personnal.FragmentViewPagerAdapter;

import java.util.List;

public class SearchFragmentViewPagerAdapter extends FragmentViewPagerAdapter {
    public SearchFragmentViewPagerAdapter(FragmentManager fragmentManager, List<Fragment> list) {
        super(fragmentManager, list);
    }

    @Override
    public long getItemId(int position) {
        // 获取ItemId的方法，重写这个方法，根据每个item返回值不同进行判断
        Fragment fragment = fragments.get(position);
        // The id is the fragment object's hash, so putting a different fragment at the same index
        // gives a different id.
        return fragment.hashCode();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every fragment needs an arguments bundle; a missing or empty fragment_name gives an
        // empty title.
        String fragmentName = fragments.get(position).getArguments().getString("fragment_name");
        return TextUtils.isEmpty(fragmentName) ? "" : fragmentName;
    }

    public void setData(List<Fragment> list) {
        // Does not notify; callers must call notifyDataSetChanged for the ViewPager to show the
        // new list.
        fragments = list;
    }

    @Override
    public int getItemPosition(Object object) {
        //getItemPosition【重要】PagerAdapter中的getItemPosition默认返回POSITION_UNCHANGED，如果数据源发生改变，会引起显示混乱
        return POSITION_NONE;
    }
}
