/*
 * Two-tab screen that hosts a recommended-songs fragment and a previously sung fragment in a
 * ViewPager under a SlidingTabLayout. The BaseActivity hooks supply no title bar and the layout,
 * and initData builds the tabs. The title button closes the screen and the navigation-bar title
 * opens the search screen.
 */
package com.solnovik.heartfelt.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.adapter.personnal.FragmentViewPagerAdapter;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.ui.hall.SearchMainActivity;

import java.util.ArrayList;
import java.util.List;

public class RecordingSongActivity extends BaseActivity {

    @BindView(R.id.title_btn_left)
    ImageButton titleButtonLeft;
    @BindView(R.id.navigatebar_title)
    TextView titleText;
    @BindView(R.id.navigatebar)
    RelativeLayout navigatebar;
    @BindView(R.id.stl_tab)
    SlidingTabLayout stlTab;
    @BindView(R.id.vp)
    ViewPager viewPager;

    private RecommendSongFragment recommendFragment;
    private HaveBeanSingedFragment haveSungFragment;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recording_song;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        recommendFragment = new RecommendSongFragment();
        haveSungFragment = new HaveBeanSingedFragment();

        // List order fixes tab order: index 0 is recommendations and index 1 the sung list,
        // matching the labels passed to setViewPager.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(recommendFragment);
        fragmentList.add(haveSungFragment);
        FragmentViewPagerAdapter viewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(viewPagerAdapter);
        stlTab.setViewPager(viewPager, new String[]{"推荐歌曲", "我点过的"});
        // Enlarges the initially selected tab's title to match the selected size used in
        // onPageSelected.
        stlTab.getTitleView(stlTab.getCurrentTab()).setTextSize(16);
        stlTab.setOnTabSelectListener(new RecordingSongTabListener(this));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selected title goes to 16 and the other to 14; the position == 0 ? 1 : 0 choice
                // only holds with exactly two tabs.
                stlTab.getTitleView(position).setTextSize(16);
                stlTab.getTitleView(position == 0 ? 1 : 0).setTextSize(14);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.title_btn_left, R.id.navigatebar_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_btn_left:
                finish();
                break;
            case R.id.navigatebar_title:
                Intent intent = new Intent(this, SearchMainActivity.class);
                startActivity(intent);
                break;
        }
    }
}
