/*
 * Hosts a two-page recommendation screen. A tab strip and a ViewPager switch between an all-rooms
 * list and a same-city list, and the address selector is shown only on the first page. Each page
 * change animates the tab text sizes in highlightTab and sends an action report, and showLoading
 * refreshes whichever list is selected. Location results arrive as events: if the city is
 * unchanged, the same-city list refreshes at once; otherwise the location is reported and the
 * refresh waits for that report's success event. initViews must run before any handler, since it
 * creates both child pages and the request helper.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.LayoutHelper;
import com.baidu.location.BDLocation;
import com.flyco.tablayout.SlidingTabLayout;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.adapter.LayoutHelperAdapter;
import com.solnovik.heartfelt.api.LocationHelper;
import com.solnovik.heartfelt.bean.RecommendReportLocationEvent;
import com.solnovik.heartfelt.http.LocationBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseFragment;
import com.solnovik.heartfelt.ui.personal.YouthModelPasswordActivity;
import com.solnovik.heartfelt.ui.personal.YouthModelSettingActivity;
import com.solnovik.heartfelt.ui.personal.edituserinfo.EditUserInfoActivity;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.utils.LocationPermissionManager;
import com.solnovik.heartfelt.widget.AddressSelectView;
import com.solnovik.heartfelt.widget.wheel.ActionEnum;
import com.solnovik.heartfelt.widget.wheel.WheelPickerDialog;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.room.RoomReportManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.Logger;
import app.util.ScreenUtils;
import app.util.SharedPrefsHelper;

public class RecommendFragment extends BaseFragment {
    /**
     * Page titles and pages share indices: index 0 is the all list and index 1 the same-city list.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Both child pages are created in initViews; showLoading and the event handlers call them
     * directly, so those must not run before the view is built.
     */
    RecommendAllFragment allFragment;
    private RecommendSameCityFragment  sameCityFragment;
    private RecommendViewPagerAdapter viewPagerAdapter;

    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.youth_model)
    ImageView youth_model;

    @BindView(R.id.address_sel_view)
    AddressSelectView address_sel_view;

    /**
     * Kept so showEmpty can dismiss a picker that is still open before it creates a new one.
     */
    WheelPickerDialog locationDialog;
    private SingRequest singRequest;
    /**
     * Passed to the all list on every refresh from showLoading; nothing in this class changes it
     * from "0".
     */
    String recommendType = "0";

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_recommend;
    }

    /**
     * Asks for the location permissions listed by EditUserInfoActivity and starts a location fix
     * once they are granted; onEventLocation subscribes to LocationBean results.
     */
    final void requireLogin() {
        LocationPermissionManager.getInstance().requestLocation(getContext(), () -> {
            LocationHelper.startLocation();
        }, EditUserInfoActivity.locationPermissions);
    }


    public void initHandlers() {
        // A stored value of 1 shows the youth-mode button; any other value, including the default
        // 0 when nothing is stored, hides it and also writes false to the stored youth-mode
        // boolean.
        int youth_model_on = SharedPrefsHelper.getIntWithDefault(getActivity(), "jufan", "youth_model_on", 0);
        if (youth_model_on == 1) {
            youth_model.setVisibility(View.VISIBLE);
        }else {
            youth_model.setVisibility(View.GONE);
            SharedPrefsHelper.putBoolean2(getActivity(), "jufan", "sp_is_youth_model", false);
        }
        // The icon follows UserManager's youth-mode state separately from the visibility above, so
        // a hidden button still gets its icon updated.
        if (UserManager.isYouthModelOn(getContext())) {
            youth_model.setImageResource(R.drawable.icon_home_youth_model_open);
        } else {
            youth_model.setImageResource(R.drawable.icon_home_youth_model_close);
        }
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        requestRefresh();
        singRequest = new SingRequest();
        // Both pages are built with the hosting activity and kept in fields so later refresh calls
        // can reach them without going through the adapter.
        allFragment = new RecommendAllFragment(getActivity());
        sameCityFragment = new RecommendSameCityFragment(getActivity());
        // The lists are fields that outlive the view, so they are cleared before refilling;
        // without this, a rebuilt view would get duplicate tabs and pages.
        titles.clear();
        fragments.clear();
        titles.add("推荐");
        titles.add("同城");

        fragments.add(allFragment);
        fragments.add(sameCityFragment);

        viewPagerAdapter = new RecommendViewPagerAdapter(getChildFragmentManager(), fragments, titles);

        // With only two pages, a limit of 2 keeps both child fragments alive, so switching tabs
        // does not rebuild either list.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(viewPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    address_sel_view.setVisibility(View.VISIBLE);
                } else {
                    address_sel_view.setVisibility(View.GONE);
                }
                highlightTab(position);
                RoomReportManager reportManager = RoomReportManager.getInstance();
                // Reports the chosen tab as Home_RoomTab1 for position 0 and Home_RoomTab2 for any
                // other position, with the uid and the current time in milliseconds as strings and
                // the last three fields empty.
                ReportActionBean bean = new ReportActionBean(UserManager.getUserName(), position == 0 ? "Home_RoomTab1" : "Home_RoomTab2",
                        UserManager.getUid2() + "", System.currentTimeMillis() + "", "", "", "");
                reportManager.reportAction(bean);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mTabLayout.setOnTabSelectListener(new TabSelectListener(this));
        // The title views read in the loop below are looked up only after this call has handed the
        // titles to the tab layout.
        mTabLayout.setViewPager(mViewPager, titles);
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = mTabLayout.getTitleView(i);
            ViewGroup.LayoutParams params = tab.getLayoutParams();
            // Each tab is fixed at 50 by 36 dp, converted to pixels, so its box stays the same
            // size while highlightTab animates its text between 16 and 24.
            params.width = ScreenUtils.dpToPx(getContext(), 50f);
            params.height = ScreenUtils.dpToPx(getContext(), 36f);
            tab.setLayoutParams(params);
        }

        // The first page starts selected and onPageSelected does not fire for it, so its tab is
        // enlarged here.
        highlightTab(0);

        initHandlers();
    }

    /**
     * Refreshes the list on the selected tab: the all list with recommendType when tab 0 is
     * current, otherwise the same-city list.
     */
    public void showLoading() {
        if (mTabLayout.getCurrentTab() == 0) {
            allFragment.refresh(recommendType);
            Logger.log("xxxx", "recommendFragment refresh ");
        } else {
            sameCityFragment.refresh();
            Logger.log("xxxx", "recommendFragment refresh ");
        }
    }

    /**
     * Opens the location picker for changing the user's city. A previous picker that is still
     * showing is dismissed first, so only one is on screen, and confirmation goes to
     * AddressPickListener.
     */
    public void showEmpty() {
        if (locationDialog != null && locationDialog.isShowing()) {
            locationDialog.dismiss();
        }
        locationDialog = new WheelPickerDialog<>(getActivity());
        locationDialog.show();
        locationDialog.setTitle("修改所在地");
        locationDialog.setNegativeButton("取消", null);
        locationDialog.setPositiveButton("确定", new AddressPickListener(this));
        locationDialog.setupWheels(ActionEnum.CHANGE_LOCATION, "");
        locationDialog.resetWheelPositions();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLocation(LocationBean locationBean) {
        // Failed location results are ignored, so the same-city list keeps its current contents.
        if (locationBean.isSuccess()) {
            BDLocation bdLocation = locationBean.getLocation();
            // Compares the profile's location string with the city of the fix; an empty stored
            // location always counts as a change and takes the report branch.
            if (!TextUtils.isEmpty(UserManager.getUserInfo().location) && UserManager.getUserInfo().location.equals(bdLocation.getCity())) {
                //位置不变不需要重新上报
                sameCityFragment.refresh();
            } else {
                // The report is skipped when bdLocation.getAdCode() is empty, but cityName is still
                // updated below. This branch does not refresh the list itself;
                // onEventRecommendReportLoaction refreshes it when a successful
                // RecommendReportLocationEvent arrives.
                if(!TextUtils.isEmpty(bdLocation.getAdCode())) {
                    singRequest.reportUserLocationRecommend(bdLocation.getAdCode(), locationBean.getLocation().getLongitude() + "",
                            locationBean.getLocation().getLatitude() + "");
                }
                UserManager.getUserInfo().cityName = bdLocation.getCity();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRecommendReportLoaction(RecommendReportLocationEvent event) {
        // Only a successful report refreshes the same-city list; a failed one leaves the list as
        // it was.
        if (event.isSuccess() ) {
            Logger.log("xxxx", "recommendFragment RecommendReportLocationEvent ");
            sameCityFragment.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventYouthModel(RoomLogicEvent.YouthModel youthModel) {
        // Re-reads the stored youth-mode values so the button's visibility and icon track changes
        // made elsewhere.
        initHandlers();
    }

    /**
     * These base-class hooks do nothing here; the child pages are refreshed through their own
     * refresh calls.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void handleMainMessage(Message msg) {

    }

    @Override
    protected void handleWorkMessage(Message msg) {

    }

    @OnClick({R.id.youth_model, R.id.address_sel_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.youth_model:
                // Taps on the youth-mode button that ClickThrottle reports as rapid are dropped
                // before any activity starts.
                if (ClickThrottle.isRapidClick(R.id.youth_model)) {
                    return;
                }
                // With youth mode on, the password screen opens; otherwise the settings screen
                // opens.
                if (UserManager.isYouthModelOn(getActivity())) {
                    startActivity(new Intent(getActivity(), YouthModelPasswordActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), YouthModelSettingActivity.class));
                }
                break;
            case R.id.address_sel_view:
                // Tapping the address selector opens the location picker in showEmpty.
                showEmpty();
                break;
        }
    }

    /**
     * Serves the shared fragments and titles lists by index and keeps the page that the pager
     * marks as primary.
     */
    public class RecommendViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = null;
        private Fragment currentFragment;
        private List<String> titles;
        private FragmentManager fragmentManager;

        public RecommendViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
            this.fragmentManager = fm;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int pos, Object object) {
            currentFragment = (Fragment) object;
            super.setPrimaryItem(container, pos, object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Fragment fragment = (Fragment) object;
            // A fragment still in the list is only handed to the superclass, which can reattach it
            // later. A fragment no longer in the list is first removed from the fragment manager
            // with commitNowAllowingStateLoss, so the removal happens immediately and is still
            // allowed after the state has been saved.
            if (fragments.contains(fragment)) {
                super.destroyItem(container, position, fragment);
            } else {
                fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
                super.destroyItem(container, position, object);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            Fragment fragment = (Fragment) object;
            // Returning POSITION_NONE for a fragment that is not attached makes the pager drop and
            // re-create that page on notifyDataSetChanged; attached fragments keep their slot.
            if (fragment != null && !fragment.isAdded()) {
                return POSITION_NONE;
            }
            return POSITION_UNCHANGED;
        }

        @Override
        public int getCount() {
            return fragments.isEmpty() ? 0 : fragments.size();
        }

        @Override
        public long getItemId(int position) {
            // The id comes from the fragment object's hash, so the superclass matches a saved page
            // to the same fragment object rather than to its index.
            return fragments.get(position).hashCode();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return super.isViewFromObject(view, object);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Each tab's tag records whether it is currently enlarged, and only tabs tagged true are
     * shrunk, so a tab that was never enlarged stays at 16 with no animation. Example: switching
     * from tab 0 to tab 1 grows tab 1 from 16 to 24, then shrinks tab 0 from 24 to 16 and resets
     * its typeface.
     */
    final void highlightTab(int selectedIndex) {
        // 高亮选中的 tab 并调整字体大小
        TextView selectedTab = mTabLayout.getTitleView(selectedIndex);
        // If there is no title view for the index, no tab is changed at all.
        if (selectedTab != null) {
            selectedTab.setTag(true);
            animateTextSize(selectedTab, 16f, 24f);  // 放大选中的 tab 字体

            // 取消其他 tab 的高亮状态，并恢复字体大小
            for (int i = 0; i < titles.size(); i++) {
                if (i != selectedIndex) {
                    TextView otherTab = mTabLayout.getTitleView(i);
                    if (otherTab.getTag() != null && (boolean) otherTab.getTag()) {
                        otherTab.setTag(false);
                        animateTextSize(mTabLayout.getTitleView(i), 24f, 16f);  // 恢复为原始字体大小
                        mTabLayout.getTitleView(i).setTypeface(Typeface.DEFAULT);  // 恢复为默认字体
                    }
                }
            }
        }
    }
    /**
     * Animates the size over 200 ms; TextView.setTextSize(float) takes scaled-pixel units, so 16
     * to 24 means sp.
     */
    private void animateTextSize(TextView textView, float from, float to) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to).setDuration(200);
        animator.addUpdateListener(animation -> textView.setTextSize((float) animation.getAnimatedValue()));
        animator.start();
    }

    /**
     * A one-row list adapter that shows a centered gray no-more-recommendations message; it passes
     * 1 to the base adapter.
     */
    public static class EmptyAdapter extends LayoutHelperAdapter {
        public EmptyAdapter(Context context, LayoutHelper layoutHelper) {
            super(context, layoutHelper, 1);
        }

        @Override
        public void onBindViewHolder(SubViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // After the base binding, the row's height is set to the full screen height, so the
            // centered message sits in the middle of an otherwise empty screen.
            params.height = DensityUtils.getScreenHeight(holder.itemView.getContext());
        }

        @Override
        public SubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            // Matches the parent in both directions; onBindViewHolder later changes the height to
            // the screen height.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setLayoutParams(params);
            textView.setTextColor(Color.parseColor("#FF999999"));
            textView.setTextSize(12f);
            textView.setGravity(Gravity.CENTER);
            textView.setText("暂无更多推荐");

            return new SubViewHolder(textView);
        }


    }
}
