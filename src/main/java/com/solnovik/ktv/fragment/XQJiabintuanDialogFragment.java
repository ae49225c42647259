/*
 * Shows a bottom dialog with a title, a sliding tab strip and a view pager over three child
 * fragments created in the constructor. Titles and fragments live in two lists filled in the same
 * order, and both the pager adapter and the tab strip read them. Page changes call selectTab,
 * which bolds the selected title and resets the one that was bold before. A ClearStreen event on
 * the bus dismisses the dialog.
 */
package com.solnovik.ktv.fragment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.ktv.event.RoomLogicEvent;

import app.event.EventBusHelper;
import app.util.Logger;
import app.util.ScreenUtils;

import io.rong.imlib.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 嘉宾团
 */
@SuppressLint("ValidFragment")
public class XQJiabintuanDialogFragment extends DialogFragment {

    /**
     * Activity passed to each child fragment's constructor.
     */
    FragmentActivity activity;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private ViewPagerAdapter pagerAdapter;

    XqRoomUsersFragment usersFragment;
    XqRoomFriendsFragment friendsFragment;
    XqAnchorDanshentuanFragment danshentuanFragment;

    /**
     * Tab titles, index-aligned with fragments; selectTab and the tab-height loop iterate over its
     * size.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Creates the three child fragments up front and fills both lists in the same order, so title
     * i labels fragment i; clearing first leaves each list with exactly three entries.
     */
    @SuppressLint("ValidFragment")
    public XQJiabintuanDialogFragment(FragmentActivity act) {
        activity = act;

        usersFragment = new XqRoomUsersFragment(activity);
        friendsFragment = new XqRoomFriendsFragment(activity);
        danshentuanFragment = new XqAnchorDanshentuanFragment(activity);

        titles.clear();
        titles.add("房间在线");
        titles.add("好友");
        titles.add("单身团");
        fragments.clear();
        fragments.add(usersFragment);
        fragments.add(friendsFragment);
        fragments.add(danshentuanFragment);
    }

    /**
     * Runs a 200 ms animator and sets each intermediate value as the view's text size.
     */
    private void animateTextSize(TextView textView, float originSize, float targetSize) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(originSize, targetSize).setDuration(200);
        valueAnimator.addUpdateListener(animation -> {
            float scale = (float) animation.getAnimatedValue();
            textView.setTextSize(scale);
        });
        valueAnimator.start();
    }

    /**
     * Each title view's tag records whether it is bold: the selected tab gets true and a bold
     * face, and every other tab whose tag is true is set back to false and the normal face. Tabs
     * never selected have a null tag and are skipped. Example: after selectTab(0), selectTab(2)
     * bolds tab 2, skips tab 1, and resets tab 0. Nothing changes if the selected title view is
     * null.
     */
    final void selectTab(int position) {
        TextView tabView = mTabLayout.getTitleView(position);
        if (tabView != null) {
            tabView.setTag(true);

            animateTextSize(tabView, 14, 14);

            mTabLayout.getTitleView(position).setTypeface(Typeface.DEFAULT_BOLD);

            for (int i=0; i<titles.size(); i++) {
                if (i==position) {
                    continue;
                }
                tabView = mTabLayout.getTitleView(i);
                if (tabView.getTag() == null) {
                    continue;
                }
                if ((boolean)tabView.getTag()) {
                    tabView.setTag(false);
                    animateTextSize(mTabLayout.getTitleView(i), 14, 14);
                    mTabLayout.getTitleView(i).setTypeface(Typeface.DEFAULT);
                }
            }
        }
    }

    /**
     * Forwards the position to the adapter of the first child fragment.
     */
    public void setUsersPage(int position) {
        if (usersFragment != null) {
            usersFragment.adapter.setSelectedPosition(position);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-frame style is applied only on devices that report a navigation bar.
        if (CommonUtils.hasNavigationBar(getContext())) {
            setStyle(DialogFragment.STYLE_NO_FRAME, 2131821099);
        }
        // Registered in onCreate, so ClearStreen events dismiss the dialog from then on.
        EventBusHelper.getInstance().register(this);

        Logger.log("dev33", "XQUserListDialogFragment  onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131493545, container);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.getInstance().unregister(this);
        Logger.log("dev33", "XQUserListDialogFragment  onDestroyView");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventClearStreen(RoomLogicEvent.ClearStreen event) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenUtils.getScreenHeight() - DensityUtils.dp2px(getContext(), 234.0F);
        layoutParams.windowAnimations = 2131820544;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        title.setText("嘉宾团");

        this.pagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments, titles);
        // With three pages, an offscreen limit of 2 keeps every child page alive from any selected
        // page, so switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The height loop and selectTab(0) come after setViewPager because they read title views
        // from the strip.
        mTabLayout.setOnTabSelectListener(new JiabintuanTabListener(this));
        mTabLayout.setViewPager(mViewPager, titles);

        float tabHeight = 36;

        // Each tab title is given a height of 36dp converted to pixels.
        for (int i=0; i<titles.size(); i++) {
            TextView view1 = mTabLayout.getTitleView(i);
            ViewGroup.LayoutParams layoutParams = view1.getLayoutParams();
            layoutParams.height = ScreenUtils.dpToPx(getContext(), tabHeight);
            view1.setLayoutParams(layoutParams);
        }

        // Styles the first tab as selected, matching the pager's starting page.
        selectTab(0);

    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //先移除一次上次的Fragment
        Fragment fragmentByTag = fragmentManager.findFragmentByTag(tag);
        if(fragmentByTag!=null){
            transaction.remove(fragmentByTag);
        }
        transaction.add(this,tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Pager adapter over the dialog's own fragment and title lists, passed in by reference from
     * onViewCreated; it also records which fragment is currently primary.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments = null;
        private List<String> titles;
        private FragmentManager fragmentManager;
        private Fragment currentFragment;

        public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);

            this.fragments = fragments;
            this.titles = titles;
            this.fragmentManager = fm;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Fragment fragment = (Fragment) object;

            if (fragments.contains(fragment)) {
                super.destroyItem(container, position, fragment);
            } else {
                fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
                super.destroyItem(container, position, object);
            }
        }

        @Override
        public int getCount() {
            // Returns the list size; an empty list gives 0 either way.
            return this.fragments.isEmpty() ? 0 : fragments.size();
        }

        @Override
        public long getItemId(int position) {
            // Item ids come from the fragment instance's hashCode, so a new instance at the same
            // position counts as a new item.
            return this.fragments.get(position).hashCode();
        }

        @Override
        public int getItemPosition(Object object)   {
            // A non-null fragment that is not currently added reports POSITION_NONE, so the pager
            // drops and rebuilds its page on the next notifyDataSetChanged; added fragments keep
            // the default answer.
            Fragment fragment = (Fragment) object;
            boolean added = fragment != null && !fragment.isAdded();
            if (added) {
                return POSITION_NONE;
            } else {
                return super.getItemPosition(object);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return super.isViewFromObject(view, object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Records the fragment the pager treats as current before the default handling runs.
            currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }
    }
}
