/*
 * Hosts a room screen where a vertical pager swipes between rooms from the shared room list, and a
 * right-hand drawer lists recommended rooms. One room fragment and one inflated header layout are
 * reused for every room. When a page settles, the page transformer detaches the header from its
 * old parent. loadRoom then adds the fragment the first time, or switches it to the current room's
 * intent after that, and attaches the header to the new page. Drawer refreshes arrive as events in
 * onEventSides, which merges them into the sides list the adapter reads. Closing the drawer with
 * pendingRefresh set sends a room-info query, and the reply, handled in onEventMainThread, leaves
 * the current room and enters the queried one.
 */
package com.solnovik.ktv.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.adapter.LayoutHelperAdapter;
import com.solnovik.heartfelt.bean.XQRoomSideBean;
import com.solnovik.heartfelt.bean.hall.XqRoom;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.ui.fragment.HeartBeatListDialogFragment;
import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.R;

import com.solnovik.ktv.RoomParams;
import com.solnovik.ktv.adapter.RoomPagerAdapter;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.hotpatch.PatchRepairState;
import com.solnovik.ktv.room.RoomListManager;
import com.solnovik.ktv.room.RoomNavigator;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.room.XiangQinRoomManager;
import com.solnovik.ktv.socket.HallServer;
import com.solnovik.ktv.socket.ServerMessage;
import com.solnovik.ktv.widget.MyVerticalViewPager;

import app.util.Logger;
import app.util.ScreenUtils;
import base.ui.recycler.helper.RefreshRecyclerHelper;

import guagua.RedtoneHallQueryRoomInfoRQ_pb;
import guagua.RedtoneHallQueryRoomInfoRS_pb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用于相亲间
 */
public class XQRoomActivity extends BaseActivity {

    @BindView(R.id.mViewPager)
    MyVerticalViewPager mViewPager;
    @BindView(R.id.drawer_layout)DrawerLayout drawerLayout;
    @BindView(R.id.refresh_recycler)
    PullToRefreshRecyclerView mRefreshRecycler;

    /**
     * Frame inside headerLayout; its id is the container roomFragment is added to, so the
     * fragment's view travels with headerLayout between pages.
     */
    private FrameLayout container;
    /**
     * Inflated once with no parent and moved from page to page; a view can have only one parent,
     * so it is removed before each addView.
     */
    private RelativeLayout headerLayout;
    private FragmentManager fragmentManager;
    private RoomPagerAdapter pagerAdapter;
    /**
     * Last position reported by onPageScrolled; the transformer treats a page whose view id equals
     * this value as the current page.
     */
    private int currentPosition;
    /**
     * Refresh helper wrapping the drawer list and sideAdapter; it drives the refresh spinner and
     * the empty and no-more-data states.
     */
    private RefreshRecyclerHelper closeDrawer;
    private LayoutHelperAdapter sideAdapter;
    /**
     * Backing list for SideAdapter. It is cleared when the drawer closes, replaced by the first
     * load of a refresh, and appended to on later loads.
     */
    private List<XQRoomSideBean.SideBean> sides = new ArrayList<>();
    /**
     * Count of successful non-empty loads since the drawer opened; while it is 0, the next result
     * replaces the list instead of extending it.
     */
    int loadCount = 0;
    /**
     * Position whose page currently holds the room; starting at -1 guarantees the first settled
     * page loads.
     */
    private int lastPosition = -1;
    Toast toast;
    /**
     * False until roomFragment has been added; loadRoom adds on false and switches rooms on true.
     */
    private boolean roomLoaded = false;
    XQRoomFragment roomFragment = new XQRoomFragment();
    boolean isReady;
    /**
     * When true, back presses open the drawer and need a second press within 2000 ms to leave.
     */
    boolean isLastPage;
    SingRequest singRequest;
    private long lastBackPressTime = 0L;
    private HeartBeatListDialogFragment heartBeatDialog;
    boolean isSingleRoom;
    /**
     * Room queried when the drawer closes while pendingRefresh is true; also stored in
     * SingApplication.startTime at that moment.
     */
    public long queryRoomId = -1L;
    public boolean pendingRefresh = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_xq_room;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Set only when the list holds exactly one room; otherwise it keeps its default of false.
        if(RoomListManager.getInstance().getRooms().size()==1){
            isSingleRoom = true;
        }
        singRequest = new SingRequest();
        // Inflated with a null parent so it is free to be added to whichever page settles first.
        headerLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.room_viewpager_item,null);
        container = headerLayout.findViewById(R.id.container);
        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new RoomPagerAdapter();
        mViewPager.setAdapter(pagerAdapter);
        // Moves the pager to the list manager's current room before the listener and transformer
        // are attached in initViewPager.
        mViewPager.setCurrentItem(RoomListManager.getInstance().getCurrentPosition());
        Log.i("XQRoomActivity","----setCurrentItem--"+RoomListManager.getInstance().getCurrentPosition());
        initViewPager();
        initDrawer();
        initRefresh();
        initHeartBeatDialog();
    }

    private void initHeartBeatDialog() {
        if (null == heartBeatDialog) {
            heartBeatDialog = HeartBeatListDialogFragment.newInstance();
        }
    }

    private void initViewPager(){
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.i("XQRoomActivity","mCurrentId == " + position + ", positionOffset == " + positionOffset + ", positionOffsetPixels == " + positionOffsetPixels);
                currentPosition = position;
                RoomListManager.getInstance().onViewPagerChanged(currentPosition);

            }
        });
        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {

            @Override
            public void transformPage(View page, float position) {
                ViewGroup container = (ViewGroup) page;
                Log.i("XQRoomActivity","page.id == " + page.getId() + ", position == " + position);
                //滑动的时候去掉新界面的父试图
                if ( position < 0.0f && container.getId() != currentPosition ) {
                    View headerView = container.findViewById(2131298240);
                    if ( null != headerView && null != headerView.getParent() && headerView.getParent() instanceof ViewGroup ) {
                        ((ViewGroup)headerView.getParent()).removeView(headerView);
                    }
                }
                //当前页停稳后把房间布局移到该页并加载房间
                if ( container.getId() == currentPosition && position == 0.0f && currentPosition != lastPosition ) {
                    // Without this detach, the addView in loadRoom would throw, because the header
                    // would still have its old page as parent.
                    if ( null != headerLayout.getParent() && headerLayout.getParent() instanceof ViewGroup ) {
                        ((ViewGroup)headerLayout.getParent()).removeView(headerLayout);
                    }
                    loadRoom(container,currentPosition);
                }
            }
        });
        RoomListManager.getInstance().setDataCallBack(new XQRoomDataCallback(this));
        roomFragment.setNextRoomListener(new XQRoomListenerAdapter(this));
    }

    /**
     * On the first call, roomFragment is added with commitAllowingStateLoss, which does not throw
     * if the activity state is already saved. Later calls report leaving the current room and call
     * switchRoom with the intent from getMyIntent. In both cases, the header, and with it the
     * fragment's view, is attached to the new page, and lastPosition is updated.
     */
    private void loadRoom(ViewGroup container, int currentId) {
        Log.i("XQRoomActivity","loadRoom");
        if (!roomLoaded) {
            Log.i("XQRoomActivity","first_loadRoom");
            fragmentManager.beginTransaction().add(this.container.getId(), roomFragment).commitAllowingStateLoss();
            roomLoaded = true;
        } else {
            Log.i("XQRoomActivity","onNewIntent_loadRoom");
            // The leave report is built from XiangQinRoomManager before switchRoom runs; an empty
            // string stands in for a missing female or male guest.
            RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "MatchRoom_LeaveDuration", "上滑下滑", XiangQinRoomManager.getInstance().getRoomId() + "", XiangQinRoomManager.getInstance().getFemaleGuestUser() != null ? XiangQinRoomManager.getInstance().getFemaleGuestUser().getUserId() + "" : "", XiangQinRoomManager.getInstance().getMaleGuestUser() != null ? XiangQinRoomManager.getInstance().getMaleGuestUser().getUserId() + "" :"", ""));
            // Marks the entry source for the next room. This swipe path stores its label with 0,
            // while the drawer path stores its label with queryRoomId.
            SingApplication.userId = "上滑下滑";
            SingApplication.startTime = 0L;
            roomFragment.switchRoom(getMyIntent());
        }
        container.addView(headerLayout);
        lastPosition = currentId;
    }

    private void initDrawer(){
        // Users cannot swipe the drawer open; it opens only through openDrawer, since lock mode
        // does not block programmatic opening.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Resets loadCount so the first result of this refresh replaces the list.
                loadCount = 0;
                closeDrawer.startRefresh();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Empties the list on every close so the next opening starts with no stale rooms.
                sides.clear();
                sideAdapter.notifyDataSetChanged();
                // Sends a hall request with command 5021 for queryRoomId, with query type 1 and
                // from type 1. The 5022 reply is only acted on in onEventMainThread when its from
                // type is 1.
                if (pendingRefresh) {
                    RedtoneHallQueryRoomInfoRQ_pb.RedtoneHallQueryRoomInfoRQ.Builder builder = RedtoneHallQueryRoomInfoRQ_pb.RedtoneHallQueryRoomInfoRQ.newBuilder();
                    builder.setQueryid(queryRoomId);
                    builder.setSessionkey(HallServer.tryHeartbeat().connectInternal());
                    builder.setQuerytype(1);
                    builder.setFromType(1);
                    HallServer.tryHeartbeat().sendPack((short) 5021, builder.build());
                    SingApplication.userId = "侧边栏";
                    SingApplication.startTime = queryRoomId;
                }
                // Cleared on every close, so each set of the flag sends at most one query.
                pendingRefresh = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }
    private void initRefresh(){
        // The adapter must exist before the helper is built, because the helper takes sideAdapter.
        initAdapter();
        closeDrawer = new RefreshRecyclerHelper(mRefreshRecycler, this, sideAdapter);
        mRefreshRecycler.setOnRefreshListener(new SideRefreshListener(this));
    }

    private void initAdapter() {
        // Two-column grid with 10 dp horizontal and vertical gaps and 10 dp padding on the left,
        // right and bottom.
        GridLayoutHelper singleLayoutHelper = new GridLayoutHelper(2);
        singleLayoutHelper.setAutoExpand(false);
        singleLayoutHelper.setHGap(ScreenUtils.dpToPx(this,10));
        singleLayoutHelper.setVGap(ScreenUtils.dpToPx(this,10));
        singleLayoutHelper.setPaddingLeft(ScreenUtils.dpToPx(this,10));
        singleLayoutHelper.setPaddingRight(ScreenUtils.dpToPx(this,10));
        singleLayoutHelper.setPaddingBottom(ScreenUtils.dpToPx(this,10));
        sideAdapter = new SideAdapter(this, singleLayoutHelper, 0);
    }

    /**
     * 展开侧边栏
     */
     final void openDrawer() {
        if ( null != drawerLayout ) {
            drawerLayout.openDrawer(Gravity.END);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The fragment sees every touch first; when it consumes one, the pager and drawer never
        // receive it.
        if(roomFragment.handleTouchEvent(ev)){
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // After super.finish, a leave is reported only when isType2Self holds, using "0" for
        // absent guests. The room manager is then reset with enterRoom(0L, 1) and the fragment is
        // finished; onDestroy calls finishRoom(false) as well.
        super.finish();
        Logger.log("xie11", "xqRoomActivity--finish--");
        if(XiangQinRoomManager.getInstance().isType2Self()) {
            RoomUserInfo femaleUserInfo = XiangQinRoomManager.getInstance().getFemaleGuestUser();
            RoomUserInfo maleUserInfo = XiangQinRoomManager.getInstance().getMaleGuestUser();
            RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "MatchRoom_Leave", "关闭房间", XiangQinRoomManager.getInstance().getRoomId() + "", femaleUserInfo!=null?femaleUserInfo.getUserId() + "":"0", maleUserInfo!=null?maleUserInfo.getUserId() + "":"0", ""));
        }
        XiangQinRoomManager.getInstance().enterRoom(0L, 1);
        roomFragment.finishRoom(false);
    }

    @Override
    protected void onPreInit() {
        super.onPreInit();
        setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        roomFragment.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onBackPressed() {
        // If the fragment consumes back, nothing else happens. On the last page, the first press
        // opens the drawer and starts a 2000 ms window. Example: a press at 0 ms opens the drawer,
        // and a press at 1500 ms exits; a press at 2500 ms instead shows the toast again and
        // restarts the window. On other pages, the fragment's handleBack runs.
        if ( roomFragment.onBackPressed()) {
        }else if (isLastPage) {
            if (!drawerLayout.isDrawerOpen(Gravity.END)) {
                openDrawer();
                showToast(this,"再按一次退出房间");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                long now = System.currentTimeMillis();
                if (now - lastBackPressTime <= 2000) {
                    // Keep time is the current time minus roomFragment.enterTime, in milliseconds.
                    RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "MatchRoom_Keeptime", UserManager.getUid2() + "", "自己关闭", (System.currentTimeMillis() - roomFragment.enterTime) + "", "", ""));
                    RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "MatchRoom_LeaveDuration", "手机物理键", XiangQinRoomManager.getInstance().getRoomId() + "", XiangQinRoomManager.getInstance().getFemaleGuestUser() != null ? XiangQinRoomManager.getInstance().getFemaleGuestUser().getUserId() + "" : "", XiangQinRoomManager.getInstance().getMaleGuestUser() != null ? XiangQinRoomManager.getInstance().getMaleGuestUser().getUserId() + "" :"", ""));
                    finish();
                } else {
                    showToast(this,"再按一次退出房间");
                    lastBackPressTime = System.currentTimeMillis();
                }
            }
        } else {
            roomFragment.handleBack();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(roomFragment != null){
            roomFragment.finishRoom(false);
        }
        // Releases the shared room list and cancels any pending toast from ToastUtils.
        RoomListManager.getInstance().release();
        ToastUtils.cancelToast();
        Logger.log("xie11", "-xqRoomActivity-onDestroy--");
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ServerMessage.HallMsg message) {
        // Only the 5022 room-info reply is handled. A from type of 1 matches the query sent when
        // the drawer closes.
        switch (message.getCmd()) {
            case 5022:
                RedtoneHallQueryRoomInfoRS_pb.RedtoneHallQueryRoomInfoRS rs = (RedtoneHallQueryRoomInfoRS_pb.RedtoneHallQueryRoomInfoRS) message.getMessage();
                if(rs.getFromType()==1){
                    if (rs.getResult() == 1) {
                        // Room type 5 means the room is closed, so the user stays put. A reply for
                        // the room already shown is ignored, which avoids re-entering it.
                        if (rs.getRoomtype() == 5) {
                            ToastUtils.showLongToast(this, "当前房间已关闭");
                            return;
                        }
                        if (XiangQinRoomManager.getInstance().getRoomId() == rs.getI64Roomid()) {
                            return;
                        }
                        if (XiangQinRoomManager.getInstance().isType2Self()) {
                            RoomUserInfo femaleUserInfo = XiangQinRoomManager.getInstance().getFemaleGuestUser();
                            RoomUserInfo maleUserInfo = XiangQinRoomManager.getInstance().getMaleGuestUser();
                            RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "MatchRoom_Leave", "关闭房间", XiangQinRoomManager.getInstance().getRoomId() + "", femaleUserInfo != null ? femaleUserInfo.getUserId() + "" : "0", maleUserInfo != null ? maleUserInfo.getUserId() + "" : "0", ""));
                        }
                        RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "MatchRoom_LeaveDuration", "侧边栏", XiangQinRoomManager.getInstance().getRoomId() + "", XiangQinRoomManager.getInstance().getFemaleGuestUser() != null ? XiangQinRoomManager.getInstance().getFemaleGuestUser().getUserId() + "" : "", XiangQinRoomManager.getInstance().getMaleGuestUser() != null ? XiangQinRoomManager.getInstance().getMaleGuestUser().getUserId() + "" :"", ""));
                        // The current fragment's room is finished before navigating, so the new
                        // room is entered with the reply's address, port, settings, type and url.
                        roomFragment.finishRoom(false);
                        RoomNavigator.enterRoom(XQRoomActivity.this, rs.getI64Roomid(), rs.getCasaddr(), rs.getCasport(), rs.getRoomset(), rs.getRoomtype(), rs.getRoomurl());
                    } else {
                        ToastUtils.showLongToast(this, "相亲已结束，看看别的吧~");
                    }
                }
                break;
        }
    }

    /**
     * 拉取侧边栏推荐
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSides(XQRoomSideBean bean) {
        // Stops the spinner first, so it stops on success, failure and empty results alike.
        closeDrawer.stopRefresh();
        if(bean.isSuccess()&&bean!=null&&!bean.sides.isEmpty()){
            if(loadCount == 0){
                sides.clear();
            }
            // Index of the last item before merging. Example: with 6 items it is 5, and after the
            // merge the list scrolls to 5, where the old items end. With an empty list it is -1.
            int lastSize = sides.size()-1;
            addSides(bean.sides);
            // The merge can filter out every entry, leaving the list empty; the empty state is
            // then shown and loadCount stays unchanged.
            if(sides.isEmpty()){
                sides.clear();
                closeDrawer.showEmpty();
            }else{
                // The delegate's adapter list is rebuilt on every load and includes sideAdapter
                // only when it has items.
                closeDrawer.getAdapters().clear();
                if (null != sideAdapter && sideAdapter.getItemCount() > 0) {
                    closeDrawer.getAdapters().add(sideAdapter);
                }
                closeDrawer.getDelegateAdapter().setAdapters(closeDrawer.getAdapters());
                closeDrawer.getDelegateAdapter().notifyDataSetChanged();
                closeDrawer.scrollToPosition(lastSize);
                loadCount++;
            }
        }else{
            // A failed or empty result shows the empty state on the first load and a no-more-data
            // footer on later loads.
            if(loadCount == 0){
                sides.clear();
                closeDrawer.showEmpty();
            }else{
                closeDrawer.showNoMoreData("暂无推荐");
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent goes straight to the fragment; the pager position and lastPosition are left
        // untouched.
        roomFragment.switchRoom(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The patch state is started again on every resume.
        PatchRepairState.getInstance().startPatch(this);
    }

    public void closeDrawer() {
        if ( null != drawerLayout ) {
            drawerLayout.closeDrawer(Gravity.END);
        }
    }

    /**
     * Builds RoomParams from the list manager's current room: type 4, not a created room, not a
     * first entry, share state -1 and an empty name. It stores them under "room_params" in the
     * activity's own intent and returns that same intent. With no current room, the intent is
     * returned unchanged.
     */
    public Intent getMyIntent(){
        XqRoom xqRoom= RoomListManager.getInstance().getCurrentRoom();
        if(xqRoom==null){
            Logger.log("xie","getMyInent出错了数据为空");
            return getIntent();
        }
        Logger.log("xie","--getMyInent-XqRoom--"+xqRoom.toString());
        RoomParams roomParams = new RoomParams();
        roomParams.roomName = "";
        roomParams.isCreatRoom = false;
        roomParams.shareState = -1;
        roomParams.roomId = xqRoom.getRoomId();
        roomParams.casaddr = xqRoom.getNetcomIp();
        roomParams.casport = xqRoom.getPort();
        roomParams.type = 4;
        roomParams.anchor_url = xqRoom.getMasterHeadImgSmall();
        roomParams.isFirstEnter = false;
        Intent intent = getIntent();
        intent.putExtra("room_params",roomParams);
        return intent;
    }


    @Override
    public void onNetworkState(boolean hasNetwork) {
        super.onNetworkState(hasNetwork);
        roomFragment.onNetworkState(hasNetwork);
    }

    /**
     * show is followed by executePendingTransactions so isAdded becomes true at once, and a
     * repeated show call does not add the dialog twice. Dismissal happens only while the dialog is
     * visible and tolerates a saved state.
     */
    public void showHeartBeatDialog(boolean show) {
        if (heartBeatDialog != null) {
            if (show && !heartBeatDialog.isAdded()) {
                heartBeatDialog.show(getSupportFragmentManager(), "heart_beat_fragment");
                getSupportFragmentManager().executePendingTransactions();
            } else if (!show && heartBeatDialog.isVisible()) {
                heartBeatDialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Changes the caller's list in two passes, then appends what is left. First it removes entries
     * whose roomId string equals the current room id, then entries equal to any already in sides.
     * Example: current room 42, incoming [42, 7, 9] and sides holding 7 adds only 9. Repeats
     * within one incoming batch are not removed.
     */
    private void addSides(List<XQRoomSideBean.SideBean> sideBeans){
        List<XQRoomSideBean.SideBean> rejects = new ArrayList<>();
        long roomId = XiangQinRoomManager.getInstance().getRoomId();
        for(XQRoomSideBean.SideBean sideBean : sideBeans){
            if(sideBean.roomId.equals(String.valueOf(roomId))){
                rejects.add(sideBean);
            }
        }
        if(!rejects.isEmpty()){
            sideBeans.removeAll(rejects);
        }
        rejects.clear();
        for(int i=0;i<sideBeans.size();i++){
            for(int j=0;j<sides.size();j++){
                XQRoomSideBean.SideBean sideBean = sideBeans.get(i);
                if(sideBean.equals(sides.get(j))){
                    rejects.add(sideBean);
                }
            }
        }
        if(!rejects.isEmpty()){
            sideBeans.removeAll(rejects);
        }

        sides.addAll(sideBeans);
    }

    /**
     * Drawer grid row; ButterKnife.bind fills the six fields from the item view.
     */
    public class SideViewHolder extends LayoutHelperAdapter.SubViewHolder {
        @BindView(R.id.head_img)
        AppCompatImageView headImg;
        @BindView(R.id.nick_name)
        TextView nickName;
        @BindView(R.id.age)
        TextView age;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.location)
        TextView location;
        @BindView(R.id.item_layout)
        ConstraintLayout itemLayout;

        public SideViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Inner adapter that reads the activity's sides list directly, so any change to that list
     * needs a notify before the grid shows it.
     */
    public class SideAdapter extends LayoutHelperAdapter{

        public SideAdapter(Context context, LayoutHelper helper, int type){
            super(context, helper, type);
        }

        @Override
        public LayoutHelperAdapter.SubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xq_list_side_item, parent, false);
            LayoutHelperAdapter.SubViewHolder viewHolder = new SideViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(LayoutHelperAdapter.SubViewHolder holder, int position) {
            SideViewHolder viewHolder = (SideViewHolder)holder;
            // Positions index straight into sides, which must match getItemCount at bind time.
            XQRoomSideBean.SideBean sideBean = sides.get(position);
            ImageUtils.loadRoundedImage(XQRoomActivity.this, sideBean.guestPortrait, viewHolder.headImg, 2);
            viewHolder.nickName.setText(sideBean.guestNickName);
            viewHolder.age.setText(sideBean.guestAge);
            // The separator is hidden when the location text is empty, so it never stands beside a
            // blank field.
            if(TextUtils.isEmpty(sideBean.guestPosition)){
                viewHolder.line.setVisibility(View.GONE);
            }else{
                viewHolder.line.setVisibility(View.VISIBLE);
            }
            viewHolder.location.setText(sideBean.guestPosition);
            viewHolder.itemLayout.setOnClickListener(new SideItemClickListener(this, sideBean));
        }

        @Override
        public int getItemCount() {
            return sides.size();
        }

        @Override
        public long getItemId( int position) {
            //返回的id能用来判断 item 是否改变
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return 100;
        }
    }

    /**
     * Cancels the previous toast so repeated back presses replace the message instead of queuing
     * it; the new toast is short and centred.
     */
    public void showToast(Context context, String content) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(context,content, Toast.LENGTH_SHORT);
        toast.setText(content);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
