/*
 * Shows the hall screen: a ViewPager of room-list fragments under a sliding tab strip, plus
 * top-bar buttons and a broadcast track. initViews resets shared state and builds the pager with
 * the single "相亲" tab, then onViewCreated calls setTab, which appends the "专属" and "交友" tabs
 * depending on the user's admin flag and saved preferences. Selecting a tab animates title sizes,
 * toggles the address selector and reports an action. Main-thread EventBus handlers update the
 * address selector and youth-mode icon, and feed hall broadcasts into the TrackView only when the
 * "road_visiable" preference equals "true". The newest broadcast is kept in
 * UserManager.trackMessage so a rebuilt view can replay it.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.FastInRoomBean;
import com.solnovik.heartfelt.bean.HallRecommendBean;
import com.solnovik.heartfelt.bean.UserInfoBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseFragment;
import com.solnovik.heartfelt.ui.common.WebViewActivity;
import com.solnovik.heartfelt.ui.hall.CreateRoomDialog;
import com.solnovik.heartfelt.ui.hall.DatingSearchUserActivity;
import com.solnovik.heartfelt.ui.personal.YouthModelPasswordActivity;
import com.solnovik.heartfelt.ui.personal.YouthModelSettingActivity;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.PreferenceUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.widget.AddressSelectView;
import com.solnovik.heartfelt.widget.wheel.ActionEnum;
import com.solnovik.heartfelt.widget.wheel.WheelPickerDialog;
import com.solnovik.ktv.bean.CancleLoadingBean;
import com.solnovik.ktv.bean.GsonInstance;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.bean.TrackMessageBean;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.event.XqTabChange;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.socket.ServerMessage;
import com.solnovik.ktv.widget.TrackView;

import app.util.Logger;
import app.util.ScreenUtils;
import app.util.SharedPrefsHelper;

import guagua.RedtoneHallLoginRQ_pb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HallFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tv_top_right)
    TextView mBtnTopRight;
    @BindView(R.id.grid_view)
    TrackView trackView;
    @BindView(R.id.youth_model)
    ImageView youth_model;
    @BindView(R.id.address_sel_view)
    AddressSelectView address_sel_view ;
    /**
     * Always the first page (index 0); onPageSelected reads its `all` view to decide whether the
     * address selector shows.
     */
    XQRoomsFragment xqRoomsFragment;

    CreateRoomDialog createRoomDialog;
    WheelPickerDialog bottomPicker;
    /**
     * tabTitles and tabFragments are parallel lists shared by reference with the adapter: index i
     * of one matches index i of the other, so entries must be added in pairs and in the same
     * order.
     */
    private List<String> tabTitles = new ArrayList<>();
    private HomeViewPagerAdapter pagerAdapter;

    /**
     * Set once the "专属" tab is added; showExclusiveBadge relies on it and on that tab sitting at
     * index 1.
     */
    private boolean hasExclusiveTab = false;

    private List<Fragment> tabFragments = new ArrayList<>();

    private KtvRoomsFragment ktvRoomsFragment;
    private ExclusiveRoomsFragment exclusiveRoomsFragment;

    private SingRequest singRequest;
    /**
     * Read once in initViews and compared with "true" before any broadcast is enqueued, so
     * initViews must run before a broadcast event arrives.
     */
    private String roadVisible;

    /**
     * Read in initViews and consumed later by setTab; the friends flag defaults to true when the
     * preference is absent.
     */
    private boolean friendsTabVisible , exclusiveTabVisible;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_hall_layout;
    }

    @Override
    protected void onBeforeCreateView() {

        if (getContext() != null) {
            setBackgroundResId(R.drawable.hall_title_bg);
        }
    }

    /**
     * Shows the youth-mode entry icon only when the int preference "youth_model_on" is 1, then
     * picks the on or off icon from UserManager.isYouthModelOn; runs from initViews and again on
     * each YouthModel event.
     */
    public void initHandlers() {
        if (SharedPrefsHelper.getIntWithDefault(getActivity(), "jufan", "youth_model_on", 0) == 1) {
            youth_model.setVisibility(View.VISIBLE);
        } else {
            youth_model.setVisibility(View.GONE);
            // When the feature is off, the stored youth-mode flag is reset to false as well.
            SharedPrefsHelper.putBoolean2(getActivity(), "jufan", "sp_is_youth_model", false);
        }
        if (UserManager.isYouthModelOn(getContext())) {
            youth_model.setImageResource(R.mipmap.icon_minors_on);
        } else {
            youth_model.setImageResource(R.mipmap.icon_minors);
        }
    }

    /**
     * Builds a new CreateRoomDialog on every call, with a listener holding this fragment;
     * onViewClicked calls it only when no dialog is already showing.
     */
    public void showContent() {
        createRoomDialog = new CreateRoomDialog(getContext());
        createRoomDialog.setCreatRoomListener(new CreateRoomListener(this));
    }

    public void showLoading() {
        // Any picker still showing is dismissed first, so at most one location picker is open.
        if (bottomPicker != null && bottomPicker.isShowing()) {
            bottomPicker.dismiss();
        }
        bottomPicker = new WheelPickerDialog(getActivity());
        bottomPicker.show();
        bottomPicker.setTitle("修改所在地");
        bottomPicker.setPositiveButton("取消", null);
        // The chosen location is delivered to AddressPickCallback, which holds this fragment.
        bottomPicker.setNegativeButton("确定", new AddressPickCallback(this));
        // Wheels are filled for CHANGE_LOCATION with an empty start value, then reset to their
        // first positions.
        bottomPicker.setupWheels(ActionEnum.CHANGE_LOCATION, "");
        bottomPicker.resetWheelPositions();

    }

    public void showEmpty() {
        // currentFragment is the page the adapter last made primary; nothing is refreshed if no
        // page is primary yet or the page is not a BaseRoomsFragment.
        Fragment fragment = pagerAdapter.currentFragment;
        if (fragment != null && fragment instanceof BaseRoomsFragment) {
            ((BaseRoomsFragment) fragment).refresh();
        }
    }

    /**
     * Appends optional tabs after "相亲". For example, an admin user with the friends preference on
     * ends with titles ["相亲","专属","交友"] and fragments [xq, exclusive, ktv]; a non-admin with both
     * preferences off keeps only ["相亲"].
     */
    public void setTab(UserInfoBean bean) {
        if (bean.isAdministrators == 1 || exclusiveTabVisible) {
            hasExclusiveTab = true;
            tabTitles.add("专属");
            tabFragments.add(exclusiveRoomsFragment);
        }
        if (friendsTabVisible) {
            tabTitles.add("交友");
            tabFragments.add(ktvRoomsFragment);
        }
        // The strip already holds "相亲" from setViewPager in initViews, so only the new titles are
        // added, in the same order as the lists.
        if (tabTitles.contains("专属")) {
            mTabLayout.addNewTab("专属");
            hasExclusiveTab = true;
        }
        if (tabTitles.contains("交友")) {
            mTabLayout.addNewTab("交友");
        }
        for (int i = 0; i < tabTitles.size(); i++) {
            // Index 0 was sized in initViews; only the tabs added here get the 50x36 dp size,
            // default typeface and 16sp text.
            if (i > 0) {
                TextView tabView = mTabLayout.getTitleView(i);
                ViewGroup.LayoutParams layoutParams = tabView.getLayoutParams();
                layoutParams.width = ScreenUtils.dpToPx(getContext(), 50);
                layoutParams.height = ScreenUtils.dpToPx(getContext(), 36);
                tabView.setLayoutParams(layoutParams);
                mTabLayout.getTitleView(i).setTypeface(Typeface.DEFAULT);
                mTabLayout.getTitleView(i).setTextSize(16);
            }
        }
        // The pager learns of the longer lists only through this notify, which also makes
        // getItemPosition run.
        pagerAdapter.notifyDataSetChanged();
        showExclusiveBadge();
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        requestRefresh();
        roadVisible = SharedPrefsHelper.getString3(getActivity(), "jufan", "road_visiable");
        xqRoomsFragment = new XQRoomsFragment();
        ktvRoomsFragment = new KtvRoomsFragment();
        exclusiveRoomsFragment = new ExclusiveRoomsFragment();
        // Clearing the lists and flag makes a rebuilt view start again from one tab rather than
        // keep tabs from an earlier view.
        tabFragments.clear();
        tabTitles.clear();
        hasExclusiveTab = false;
        tabFragments.add(xqRoomsFragment);
        tabTitles.add("相亲");
        friendsTabVisible = SharedPrefsHelper.getBooleanDefaultTrue(getContext(), "jufan", "friends_tab_visble");
        exclusiveTabVisible =  SharedPrefsHelper.getBoolean4(getContext(), "jufan", "exclusive_tab_visble");

        pagerAdapter = new HomeViewPagerAdapter(getChildFragmentManager(), tabFragments, tabTitles);

        // With at most three tabs, a limit of 2 keeps every page created while another is shown.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(pagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The address selector shows only on the first page and only while the xq
                // fragment's `all` view is selected.
                if (position == 0 && xqRoomsFragment.all.isSelected()) {
                    address_sel_view.setVisibility(View.VISIBLE);
                } else {
                    address_sel_view.setVisibility(View.GONE);
                }

                selectTab(position);
                RoomReportManager reportManager  = RoomReportManager.getInstance();
                // Position 0 reports "Home_RoomTab1" and any other position reports
                // "Home_RoomTab2", with the current time in milliseconds as a string.
                ReportActionBean bean = new ReportActionBean(UserManager.getUserName(),
                        position==0 ? "Home_RoomTab1" : "Home_RoomTab2",
                        UserManager.getUid2() + "", System.currentTimeMillis()+"", "", "", "");
                reportManager.reportAction(bean);
            }

        });
        mTabLayout.setOnTabSelectListener(new HallTabListener(this));
        // The strip is built here from the one-title list; setTab adds the rest later.
        mTabLayout.setViewPager(mViewPager,tabTitles);
        for (int i = 0; i < tabTitles.size(); i++) {
            TextView tabView = mTabLayout.getTitleView(i);
            ViewGroup.LayoutParams layoutParams = tabView.getLayoutParams();
            layoutParams.width = ScreenUtils.dpToPx(getContext(), 50);
            layoutParams.height = ScreenUtils.dpToPx(getContext(), 36);
            tabView.setLayoutParams(layoutParams);
        }
        // Starts with the first tab enlarged and tagged as selected.
        selectTab(0);
        refreshMatchmakerState();
        singRequest = new SingRequest();
        initHandlers();
        // Replays the last stored broadcast into an idle track view, so the track is not empty
        // after the view is rebuilt.
        if (roadVisible.equals("true") && trackView.isIdle()) {
            if (UserManager.trackMessage!=null) {
                trackView.enqueue(UserManager.trackMessage);
            }
        }

    }


    /**
     * A title tagged true is the enlarged one; only titles tagged true are shrunk, so a tab that
     * was never selected is not animated. For example, moving from tab 0 to tab 1 grows tab 1 from
     * 16 to 24 and shrinks tab 0 from 24 to 16, then tags it false.
     */
    final void selectTab(int tab) {
        TextView titleTxt = mTabLayout.getTitleView(tab);
        if (titleTxt != null) {
            if (titleTxt.getText().equals("专属")) {
                // Selecting "专属" hides its badge and stores the click, so showExclusiveBadge will
                // not show it again.
                hideExclusiveBadge();
                PreferenceUtils.putBoolean(getContext(), "sp_has_click_exclusive_tab", true);
            }
            titleTxt.setTag(true);
            // 执行动画，变大
            animateTextSize(titleTxt, 16f, 24f);
            // Loops over tabTitles, so the strip must hold a title view for each entry.
            for (int i = 0; i < tabTitles.size(); i++) {
                if (i != tab) {
                    TextView titleUnselect = mTabLayout.getTitleView(i);
                    if (titleUnselect.getTag() != null &&
                            (Boolean) titleUnselect.getTag() == true) {
                        titleUnselect.setTag(false);
                        // 取消动画，变小
                        animateTextSize(mTabLayout.getTitleView(i), 24f, 16f);
                        mTabLayout.getTitleView(i).setTypeface(Typeface.DEFAULT);
                    }
                }
            }
        }
    }

    private void animateTextSize(TextView view, float fromSize, float toSize) {
        // Each animation frame sets the text size; setTextSize(float) takes sp units, and the
        // change lasts 200 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(fromSize, toSize).setDuration(200);
        animator.addUpdateListener(animation ->
            view.setTextSize((float) animation.getAnimatedValue()));
        animator.start();
    }


    @OnClick({R.id.tv_top_right, R.id.search_view,R.id.youth_model, R.id.address_sel_view})
    void onViewClicked(View view) {

        // Youth mode blocks the room-creation and search buttons with a toast, while the
        // youth-mode button itself opens the password screen when the mode is on and the settings
        // screen when it is off.
        switch (view.getId()) {
            case R.id.address_sel_view:
                showLoading();
                break;
            case R.id.tv_top_right:
                if (UserManager.isYouthModelOn(getActivity())) {
                    Toast.makeText(getActivity(), "您处于青少年模式下，需要关闭后才能观看", Toast.LENGTH_LONG).show();
                    return;
                }

                // The throttle is checked after the youth-mode check, so the toast still appears
                // on rapid taps.
                if (ClickThrottle.isRapidClick(R.id.tv_top_right)) {
                    return;
                }

                if (isMatchmaker()) {   // 如果是月老
                    // A matchmaker must pass the face check before the create-room dialog opens;
                    // other users get the application web page instead.
                    if (!checkFaceValid()) {
                        return;
                    }
                    if (createRoomDialog != null && createRoomDialog.isShowing()) {
                        return;
                    }
                    showContent();
                    createRoomDialog.show();

                }else{
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("url", "https://app.example/apply_matchmaker/index.html");
                    intent.putExtra("show_title", true);
                    // The page title depends on UserManager.isFemale.
                    intent.putExtra("title", UserManager.isFemale()?"申请红娘":"申请月老");
                    startActivity(intent);
                }
                break;

            case R.id.youth_model:
                if (ClickThrottle.isRapidClick(R.id.youth_model)) {
                    return;
                }
                if (UserManager.isYouthModelOn(getActivity())) {
                    startActivity(new Intent(getActivity(), YouthModelPasswordActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), YouthModelSettingActivity.class));
                }
                break;

            case R.id.search_view:
                if (UserManager.isYouthModelOn(getActivity())) {
                    Toast.makeText(getActivity(), "您处于青少年模式下，需要关闭后才能观看", Toast.LENGTH_LONG).show();
                    return;
                }

                startActivity(new Intent(getActivity(), DatingSearchUserActivity.class));
                break;
        }
    }

    private boolean isMatchmaker () {
        return UserManager.getUserInfo().isMathMaker();
    }

    private boolean checkFaceValid() {
        // When the face check fails, a dialog is shown whose confirm button goes to
        // EditInfoDialogListener, and false stops the caller.
        if (!UserManager.getUserInfo().isFaceCheckValid()) {
            CommonUtils.buildDialog(getContext(), "",
                    "为保证相亲交友的信息真实性\n请先设置头像",
                    "去设置", "取消",
                    new EditInfoDialogListener(this), null, true);
            return false;
        }
        return true;
    }


    @Override
    protected void loadData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventXqTabChange(XqTabChange s) {
        // Sets the selector visibility straight from the event, whichever page is current.
        if (s.show) {
            address_sel_view.setVisibility(View.VISIBLE);
        } else {
            address_sel_view.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventYouthModel(RoomLogicEvent.YouthModel bean) {
        initHandlers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOnlineFriendsRoomData(FastInRoomBean bean) {
    }

    /**
     * Holds the same list instances as the fragment, so tabs appended in setTab appear after
     * notifyDataSetChanged.
     */
    public class HomeViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = null;
        private FragmentManager fragmentManager;
        private List<String> titles;
        private Fragment currentFragment;

        public HomeViewPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
            super(fragmentManager);
            this.fragments = fragments;
            this.titles = titles;
            this.fragmentManager = fragmentManager;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Fragment fragmentToBeRemoved = (Fragment) object;
            // A fragment still in the list takes the default FragmentPagerAdapter path; one no
            // longer listed is first removed from the manager at once, allowing state loss.
            if (fragments.contains(fragmentToBeRemoved)) {
                super.destroyItem(container, position, fragmentToBeRemoved);
            } else {
                fragmentManager.beginTransaction()
                        .remove(fragmentToBeRemoved)
                        .commitNowAllowingStateLoss();
                super.destroyItem(container, position, object);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return super.isViewFromObject(view, object);
        }

        @Override
        public int getCount() {
            return fragments.isEmpty() ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter builds each fragment's tag from this id, so an instance keeps
            // the same tag for as long as it lives.
            return fragments.get(position).hashCode();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            Fragment fragment = (Fragment) object;
            // Fragments that are not added return POSITION_NONE, so notifyDataSetChanged makes the
            // pager instantiate them again; added ones stay in place.
            if (fragment != null && !fragment.isAdded()) {
                return POSITION_NONE;
            }
            return POSITION_UNCHANGED;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Records the shown page for showEmpty before the default handling.
            currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Appends the optional tabs using the current user's info.
        setTab(UserManager.getUserInfo());
    }

    @Override
    public void onDestroyView() {
        releaseResources();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHallServerMsg(ServerMessage.HallMsg msg) {
        // Commands other than 5033 and 5035 are ignored.
        switch (msg.getCmd()) {
            // station broadcast
            case 5033:
                RedtoneHallLoginRQ_pb.RedtoneStationBroadCast stationBroadCast = (RedtoneHallLoginRQ_pb.RedtoneStationBroadCast) msg.getMessage();
                if (roadVisible.equals("true")) {
                    // The JSON payload is parsed with the shared Gson instance, given the
                    // message's create time and text length, enqueued, and stored in
                    // UserManager.trackMessage for replay in initViews.
                    TrackMessageBean trackBean = GsonInstance.INSTANCE.getInstance().fromJson(stationBroadCast.getMsgData(), TrackMessageBean.class);
                    trackBean.setCreatTime(stationBroadCast.getCreateTime());
                    trackBean.initTextLength();
                    Logger.log("hall_track", "--trackBean-" + trackBean.toString());
                    trackView.enqueue(trackBean);
                    UserManager.trackMessage = trackBean;
                }
                break;
            // reply with the last broadcast message
            case 5035:
                RedtoneHallLoginRQ_pb.RedtoneActLastMsgRS lastMsgRS = (RedtoneHallLoginRQ_pb.RedtoneActLastMsgRS) msg.getMessage();
                // Only a result of 0 with a time difference of 0 is shown.
                if (roadVisible.equals("true") && lastMsgRS.getResult() == 0 && lastMsgRS.getTimeDifference() == 0) {
                    TrackMessageBean trackBean = GsonInstance.INSTANCE.getInstance().fromJson(lastMsgRS.getMsgData(), TrackMessageBean.class);
                    trackBean.setCreatTime(lastMsgRS.getCreateTime());
                    trackBean.initTextLength();

                    trackView.enqueue(trackBean);
                    UserManager.trackMessage = trackBean;

                }
                break;
        }
    }

    private void releaseResources() {
        ToastUtils.cancelToast();
    }

    private void showExclusiveBadge() {

        // The badge uses message view 1, the index of "专属" because it is added right after "相亲";
        // it shows until the tab has been clicked once.
        if (hasExclusiveTab && !PreferenceUtils.getBoolean3(getContext(), "sp_has_click_exclusive_tab")) {
            TextView tabView = mTabLayout.getMsgView(1);
            tabView.setBackgroundResource(R.drawable.shape_24dp_16333a);
            tabView.setVisibility(View.VISIBLE);
        }
    }

    private void hideExclusiveBadge() {
        // Uses the same index 1 as showExclusiveBadge.
        TextView numView = mTabLayout.getMsgView(1);
        if (numView.getVisibility() == View.VISIBLE) {
            numView.setVisibility(View.GONE);
        }
    }

    private void refreshMatchmakerState() {
        boolean isMatchmaker = isMatchmaker();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCancleLoadingBean(CancleLoadingBean bean) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHallRecommend(HallRecommendBean bean) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void handleMainMessage(Message msg) {

    }

    @Override
    protected void handleWorkMessage(Message msg) {

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("hall_debug", "HallFragment OnResume");
        refreshMatchmakerState();
    }
}
