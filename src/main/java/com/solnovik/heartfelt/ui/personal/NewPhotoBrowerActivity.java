/*
 * Full-screen pager that shows a list of photo paths, one FragmentAlbumItem page per path,
 * starting at a chosen page. initData reads the list and the start index from the launching intent
 * and clamps the index. It then installs MyAlbumAdapter on the ViewPager and ties the
 * CirclePageIndicator to the same pager so both show the same page. The adapter reads the
 * activity's photoList directly, so the list must be set before setAdapter is called.
 */
package com.solnovik.heartfelt.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.viewpagerindicator.CirclePageIndicator;

import app.util.Logger;

import java.util.ArrayList;

public class NewPhotoBrowerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = "PhotoBrowerActivity";
    private ArrayList<String> photoList;
    private int currentIndex;
    @BindView(R.id.photo_brower_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.indicator)
    CirclePageIndicator mIndicator;

    @BindView(R.id.back_iv)
    ImageView back_iv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_photo_brower;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave currentIndex at 0 and photoList null, and a null list gives the
            // adapter zero pages.
            currentIndex = intent.getIntExtra("index", 0);
            photoList = intent.getStringArrayListExtra("list");
        }
        // Keep the start index inside the list bounds
        if (photoList != null && photoList.size() > 0) {
            // For example, an index of 5 with three photos becomes min(max(5, 0), 2) = 2, and an
            // index of -1 becomes 0.
            currentIndex = Math.min(Math.max(currentIndex, 0), photoList.size() - 1);
        }
        MyAlbumAdapter adapter = new MyAlbumAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(currentIndex);
        mViewPager.addOnPageChangeListener(this);
        mIndicator.setViewPager(mViewPager);
        mIndicator.setSnap(true);
        // The indicator is told the start page directly, so its dot matches the pager before any
        // page change arrives.
        mIndicator.setCurrentItem(currentIndex);
        mIndicator.onPageSelected(currentIndex);
        onPageSelected(currentIndex);

        back_iv.setOnClickListener(new PhotoBrowserCloseListener(this));
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // While scrolling, the pager reports the position of the leftmost page in view, so
        // currentIndex follows the drag.
        currentIndex = i;
    }

    @Override
    public void onPageSelected(int index) {
        Logger.log(TAG, "onPageSelected" + index);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    class MyAlbumAdapter extends FragmentStatePagerAdapter {

        public MyAlbumAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getCount() {
            // Returning 0 for a null list means getItem is never asked for a page, so
            // photoList.get is not reached.
            return photoList == null ? 0 : photoList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page fragment gets its photo path, the constant 2 and the list size.
            return FragmentAlbumItem.newInstance(photoList.get(position), 2, photoList.size());
        }
    }
}
