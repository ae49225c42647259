/*
 * Bottom dialog with three pages in a ViewPager and matching tabs, kept in step with
 * ChooseSongManager's song queue. On view creation it builds the pages and tabs, then converts the
 * queue into SingingSoonBean items and pushes them to the visible page; queue-change events repeat
 * this, and each page switch pushes the same list to the newly selected page. Registering with
 * EventBus in onCreate lets it receive login results, queue changes and a clear-screen event that
 * closes it. The search icon opens a search activity carrying the current list.
 */
package com.solnovik.ktv.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.ktv.activity.ChooseSongSearchActivity;
import com.solnovik.ktv.adapter.SongsPagerAdapter;
import com.solnovik.ktv.bean.SingingSoonBean;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.receiver.HomeReceiver;
import com.solnovik.ktv.room.ChooseSongManager;
import com.solnovik.ktv.socket.ServerMessage.RoomMsg;

import app.event.EventBusHelper;
import app.util.ScreenUtils;

import guagua.RedtoneRoomChooseSong_pb.ChooseSongInfo;
import guagua.RedtoneRoomLogin_pb.ResponseRoomLogin;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SongListDialogFragment extends DialogFragment implements TabLayout.BaseOnTabSelectedListener, ViewPager.OnPageChangeListener, HomeReceiver.OnHomePressClickListener {
    /**
     * View.
     */
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager_song)
    ViewPager mPager;
    /**
     * Data.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String[] tabTitles;
    private SongsPagerAdapter pagerAdapter;

    /**
     * Converted copy of the manager's queue, rebuilt in place by updateSongList and passed to
     * every page and to the search activity.
     */
    public List<SingingSoonBean> songList = new ArrayList<>();
    private ChooseSongManager roomManager;

    /**
     * Stays true until a 1002 message reports a login result other than 1.
     */
    public boolean loginSuccess = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frameless style is applied only when the device has a navigation bar; otherwise the
        // default dialog style stays.
        if (CommonUtils.hasNavigationBar(getContext())) {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Dialog_No_Border);
        }
        //注册EventBus
        EventBusHelper.getInstance().register(SongListDialogFragment.this);
        roomManager = ChooseSongManager.getInstance();
    }

    /**
     * Subscribe with ResponseRoomLogin to track whether the room login succeeded.
     *
     * @param roomMsg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventKtvRoomMessage(RoomMsg roomMsg) {
        if (roomMsg.getCmd() == 1002) {
            final ResponseRoomLogin responseRoomLogin = (ResponseRoomLogin) roomMsg.getMessage();
            if (responseRoomLogin.getLoginResult() == 1) {
                loginSuccess = true;
            } else {
                loginSuccess = false;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventClearStreen(RoomLogicEvent.ClearStreen event) {
        // dismissAllowingStateLoss lets this event arrive after the host saved its state without
        // throwing.
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_songs_list, container);
        // Fills mTabLayout and mPager and wires the search click, so those fields are usable only
        // after this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreate; once the view is gone no further events reach
        // this dialog.
        super.onDestroyView();
        //注销EventBus
        EventBusHelper.getInstance().unregister(SongListDialogFragment.this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before the pages exist, but converted only after setupTabsAndPager, because
        // updateSongList needs the tabs and pagerAdapter and would throw a NullPointerException
        // without them.
        final ArrayList<ChooseSongInfo> songList = roomManager.getSongList();

        // Page order must match tabTitles: index 2 is the page whose tab shows the song count, and
        // it starts with null arguments, so it shows its placeholder until songs are pushed.
        fragments.add(new RecommendationSongFragment());
        fragments.add(new ChoosedSongListFragment());
        fragments.add(SingingSoonFragment.newInstance(null));
        //取出数组
        tabTitles = new String[]{getResources().getString(R.string.room_recommended_song), getResources().getString(R.string.room_chosen_song), getResources().getString(R.string.room_song_singing_soon)};

        setupTabsAndPager();
        updateSongList(songList);
    }

    /**
     * This method will be invoked when songs changed.
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomSongListChangeEvent(RoomLogicEvent.SongListChangeBro event) {
        // Re-reads the whole queue from the manager rather than using anything carried by the
        // event.
        updateSongList(roomManager.getSongList());
    }

    /**
     * Update songs list for [点歌列表].
     *
     * @param list
     */
    private void updateSongList(ArrayList<ChooseSongInfo> list) {
        // Rebuilds songList from scratch; a null or empty input leaves it empty, and each
        // ChooseSongInfo becomes one bean with the copied fields.
        songList.clear();
        if (list != null && list.size() > 0) {
            for (ChooseSongInfo l : list) {
                SingingSoonBean singingSoonBean = new SingingSoonBean();
                singingSoonBean.setIsStartSong(l.getIsStartSong());
                singingSoonBean.setSongId(l.getSongId());
                singingSoonBean.setSongName(l.getSongName());
                singingSoonBean.setSongPhotoUrl(l.getSongPhotoUrl());
                singingSoonBean.setSongUserId(l.getSongUserId());
                singingSoonBean.setSongUserNikeName(l.getSongUserNikeName());
                singingSoonBean.setUserPhotoUrl(l.getSongUserPhotoUrl());
                singingSoonBean.setTimeStamp(l.getTimeStamp());
                singingSoonBean.setAccompanyVolume(l.getAccompanyVolume());
                singingSoonBean.setVoiceVolume(l.getVoiceVolume());
                singingSoonBean.setSongLyrUrl(l.getLyricUrl());
                singingSoonBean.setSingerName(l.getSongerName());

                songList.add(singingSoonBean);
            }
        }

        // Example: 3 songs give tab 2 its title followed by "(3)", while 0 songs give the bare
        // title.
        if (songList.size() > 0) {
            mTabLayout.getTabAt(2).setText(tabTitles[2] + "(" + songList.size() + ")");
        } else {
            mTabLayout.getTabAt(2).setText(tabTitles[2]);
        }

        // Only the page currently shown gets the new list now; the other pages receive it in
        // onPageSelected when they are selected.
        Fragment fragment = pagerAdapter.getItem(mPager.getCurrentItem());
        if (fragment != null && fragment instanceof SingingSoonFragment) {
            ((SingingSoonFragment) fragment).showSongs(songList);
        } else if (fragment != null && fragment instanceof RecommendationSongFragment) {
            ((RecommendationSongFragment) fragment).replaceSongList(songList);
        } else if (fragment != null && fragment instanceof ChoosedSongListFragment) {
            ((ChoosedSongListFragment) fragment).replaceSingingSoonSongs(songList);
        }
    }

    /**
     * Setup TabLayout and Viewpager.
     */
    private void setupTabsAndPager() {
        // The tabs added in the loop use the current songList size, still 0 on the first call;
        // setupWithViewPager then repopulates the tabs from the pager adapter, and updateSongList
        // sets tab 2's count afterwards.
        mTabLayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.tansparent)));
        //设置tabLayout为固定模式
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < tabTitles.length; i++) {
            //设置tab
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setText(i == 2 ? tabTitles[i] + "(" + songList.size() + ")" : tabTitles[i]);
            //添加tab
            mTabLayout.addTab(tab, i == 0 ? true : false);
        }
        //加入tab切换监听，与viewPager联动
        mTabLayout.addOnTabSelectedListener(this);

        //设置adapter
        pagerAdapter = new SongsPagerAdapter(getChildFragmentManager(), tabTitles, fragments);
        // A limit of 3 keeps all three pages alive, so off-screen pages keep their state.
        mPager.setOffscreenPageLimit(3);
        mPager.setAdapter(pagerAdapter);
        //尤其注意，这一步很容易忘
        mTabLayout.setupWithViewPager(mPager);
        mPager.addOnPageChangeListener(this);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        mPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onHomePressClick() {
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height in pixels leaves the status bar plus 200 more pixels uncovered at the top; for
        // example a 1920 screen with a 72 status bar gives 1648.
        params.height = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight(getContext()) - 200;

        params.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(params);
    }

    @OnClick(R.id.iv_search_songs)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_songs:
                // The search activity gets the list under "bundle_key", the key
                // SingingSoonFragment also reads; the cast holds because songList is created as an
                // ArrayList.
                Intent intent = new Intent(getContext(), ChooseSongSearchActivity.class);

                Bundle bundle = new Bundle();//创建Bundle对象
                ArrayList<SingingSoonBean> songList = (ArrayList<SingingSoonBean>) this.songList;
                bundle.putParcelableArrayList("bundle_key", songList);//装入集合
                intent.putExtras(bundle);

                startActivity(intent);
                break;
            default:
                break;
        }
    }


    ////////////////////////////////////////ViewPager//////////////////////////////////////

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Pushes the current songList to the newly selected page through the method its type exposes,
     * so a page that was off screen catches up with queue changes it missed.
     */
    @Override
    public void onPageSelected(int position) {
        SongsPagerAdapter pagerAdapter = (SongsPagerAdapter) mPager.getAdapter();
        Fragment fragment = pagerAdapter.getItem(position);
        if (fragment != null) {
            if (fragment instanceof SingingSoonFragment) {
                ((SingingSoonFragment) fragment).refreshSongs(songList);
            } else if (fragment instanceof RecommendationSongFragment) {
                ((RecommendationSongFragment) fragment).updateSongList(songList);
            } else if (fragment instanceof ChoosedSongListFragment) {
                ((ChoosedSongListFragment) fragment).setSingingSoonSongs(songList);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Every method defaults to a no-op, so implementers override only the callbacks they need.
     */
    public static interface FragmentState<T> {
        /** 歌曲开始下载 */
        default void onLoadStart() {
        }

        /** 下载进度 0..100 */
        default void onLoadProgress(int progress) {
        }

        /** 即将演唱的歌曲列表 */
        default void setSingingSoonSongs(List<T> songs) {
        }
    }
}
