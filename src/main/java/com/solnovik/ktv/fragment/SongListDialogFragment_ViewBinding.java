/*
 * Butter Knife binding for SongListDialogFragment: the constructor looks up the tab layout, pager
 * and search icon in the inflated view, failing if one is missing or of the wrong type, and sends
 * debounced search clicks to onViewClicked. unbind clears those fields and the click listener, and
 * may run only once.
 */
package com.solnovik.ktv.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class SongListDialogFragment_ViewBinding implements Unbinder {
    private SongListDialogFragment target;

    private View viewSearchSongs;

    public SongListDialogFragment_ViewBinding(final SongListDialogFragment target, View source) {
        this.target = target;

        View view;
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.viewpager_song, "field 'mPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_search_songs, "method 'onViewClicked'");
        viewSearchSongs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SongListDialogFragment target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mPager = null;

        viewSearchSongs.setOnClickListener(null);
        viewSearchSongs = null;
    }
}
