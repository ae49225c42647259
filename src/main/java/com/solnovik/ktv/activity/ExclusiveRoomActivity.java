/*
 * Runs one exclusive matchmaking room. It reads RoomParams from the intent, resets the shared room
 * managers, opens a RoomServerConnection with a login request, and then updates the screen from
 * server packets and logic events that EventBus delivers on the main thread. Seat state for the
 * master, male guest and female guest lives in the XiangQinRoomManager singleton, and handlers
 * copy it into the three XQVideoView seats. The diamond balance is cached in userDiamond and
 * copied into every view that shows it. Every exit path goes through finishRoom, which stops
 * animations and video, releases the managers and sends a logout packet before the connection may
 * be released.
 */
package com.solnovik.ktv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.eldanex.live.lib.widget.app.BaseApplication;
import com.eldanex.live.lib.widget.ui.DialogDismissCallBacks;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.bean.GuardUserBean;
import com.solnovik.heartfelt.bean.OpenAutonBean;
import com.solnovik.heartfelt.bean.RoomBannerBean;
import com.solnovik.heartfelt.bean.SubEvaluateBean;
import com.solnovik.heartfelt.bean.SuspendUser;
import com.solnovik.heartfelt.constant.RuntimeState;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RsImAddFriends;
import com.solnovik.heartfelt.http.rs.UserRichsBean;
import com.solnovik.heartfelt.logic.FriendCache;
import com.solnovik.heartfelt.logic.FriendsManager;
import com.solnovik.heartfelt.logic.SuPeiManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.message.MessageManager;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.heartfelt.utils.LogUtils;
import com.solnovik.heartfelt.utils.NetworkUtils;
import com.solnovik.heartfelt.utils.TimeUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.widget.EnterXQRoomAnimView;
import com.solnovik.heartfelt.widget.dialog.SealUserDialog;
import com.solnovik.heartfelt.widget.dialog.XQSealUserDialogFragment;
import com.solnovik.ktv.RoomParams;
import com.solnovik.ktv.bean.GsonInstance;
import com.solnovik.ktv.bean.KtvPageBean;
import com.solnovik.ktv.bean.MessageBean;
import com.solnovik.ktv.bean.QixiBean;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.bean.ReportBean;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.bean.TrackMessageBean;
import com.solnovik.ktv.beauty.BeautyControlView;
import com.solnovik.ktv.event.RoomBaseEvent;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.fragment.ExcLiveTimeDialogFragment;
import com.solnovik.ktv.fragment.IMRoomFragment;
import com.solnovik.ktv.fragment.XQAddFriendDialogFragment;
import com.solnovik.ktv.gift.Gift;
import com.solnovik.ktv.gift.GiftShowContainer;
import com.solnovik.ktv.gift.SVGAViewer;
import com.solnovik.ktv.live.AuxDataManager;
import com.solnovik.ktv.live.VideoViewGroup;
import com.solnovik.ktv.live.ZegoRoomManager;
import com.solnovik.ktv.hotpatch.PatchRepairState;
import com.solnovik.ktv.manager.GiftManager;
import com.solnovik.ktv.manager.SvgaCache;
import com.solnovik.ktv.room.AdminOperationManager;
import com.solnovik.ktv.room.BaseRoomManager;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.room.XiangQinRoomManager;
import com.solnovik.ktv.socket.RoomErrorEvent;
import com.solnovik.ktv.socket.RoomServerConnection;
import com.solnovik.ktv.socket.ServerMessage;
import com.solnovik.ktv.widget.ExcBoxView;
import com.solnovik.ktv.widget.ExcGiftView;
import com.solnovik.ktv.widget.ExcLiveTimeView;
import com.solnovik.ktv.widget.ExcRechargeView;
import com.solnovik.ktv.widget.ExcRewardResultView;
import com.solnovik.ktv.widget.LoveBagView;
import com.solnovik.ktv.widget.PopupMenuDialog;
import com.solnovik.ktv.widget.QiXiView;
import com.solnovik.ktv.widget.QixiBoxView;
import com.solnovik.ktv.widget.QixiRewardResultView;
import com.solnovik.ktv.widget.RewardResultView;
import com.solnovik.ktv.widget.RoomGiftLayoutView;
import com.solnovik.heartfelt.ui.hall.chat.RoomUserInfoDialog;
import com.solnovik.ktv.widget.TrackView;
import com.solnovik.ktv.widget.XQTopbar;
import com.solnovik.ktv.widget.XQVideoView;
import com.opensource.svgaplayer.SVGAImageView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import beauty.render.BeautyRenderer;
import app.event.EventBusHelper;
import app.analytics.AnalyticsHelper;
import app.dialog.toast.ToastHelper;
import app.util.Logger;
import app.util.SharedPrefsHelper;
import app.util.ViewArrayHelper;

import guagua.RedtoneBanRoomID_pb;
import guagua.RedtoneBanUserID_pb;
import guagua.RedtoneGuardRQ_pb;
import guagua.RedtoneHallLoginRQ_pb;
import guagua.RedtoneRoomKickoutUserID_pb;
import guagua.RedtoneRoomLogin_pb;
import guagua.RedtoneRoomManager_pb;
import guagua.RedtoneRoomPresentGoodsID_pb;
import guagua.RedtoneRoomPresentGoodsRS_pb;
import guagua.RedtoneRoomXQMicUser_pb;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Exclusive room screen. It joins one room, mirrors the master, male and female seats from
 * XiangQinRoomManager, and reacts to room server commands delivered on the main thread through
 * EventBus.
 */
public class ExclusiveRoomActivity extends BaseActivity implements Handler.Callback {
    /**
     * Time in milliseconds of the last laugh tap that was accepted. onClickView ignores any tap
     * within 5000 ms of it, so enableAuxAudio runs at most once every five seconds.
     */
    private long lastClickTime;
    /**
     * Replaced by a new dialog on every HandleRoomUserInfoDialog event, so only the newest dialog
     * is referenced.
     */
    RoomUserInfoDialog roomUserDialog;//房间用户信息
    /**
     * Only one notice is ever on screen: showNoticeDialog returns early while this dialog is
     * showing, so the first notice wins. enterRoom dismisses it before a new connection starts.
     */
    private DialogDismissCallBacks noticeDialog;//房间提示
    /**
     * Shown only when the banner request succeeds with at least one banner.
     * onEventGetActivityBanner hides it in every other case.
     */
    @BindView(2131296349)
    Banner actionBanner;//房间活动广告
    /**
     * showExitConfirmDialog checks this dialog so that repeated back presses cannot stack exit
     * dialogs. enterRoom dismisses it when a room is entered again.
     */
    private DialogDismissCallBacks leaveDialog;//离开房间对话框
    /**
     * Created in enterRoom, so the statistics button depends on enterRoom having run. onClickView
     * shows it only while it is not already visible.
     */
    ExcLiveTimeDialogFragment liveTimeDialogFragment;//通话时长
    /**
     * Built together with its commit listener in initSealUserDialog. A commit passes the SealInfo
     * on to sealInfoDialog, which then displays it.
     */
    XQSealUserDialogFragment sealUserDialogFragment;//房间用户封停对话框
    SealUserDialog sealInfoDialog;//房间用户封停数据展示对话框
    /**
     * Queue of guard entrance animations. The guard broadcast adds to it normally or with
     * priority, a departing guest is removed from it, and finishRoom resets it.
     */
    @BindView(2131296806)
    EnterXQRoomAnimView enteyXQRoomAnimView;
    /**
     * refreshUserViews makes this visible only when the local user holds the male guest seat on a
     * fresh, non-reconnect login.
     */
    @BindView(2131296825)
    ExcGiftView excGiftView;
    /**
     * Timing starts when a male guest arrives and stops when the male seat becomes empty.
     * refreshUserViews shows the view to the local master.
     */
    @BindView(2131296826)
    ExcLiveTimeView excLiveTimeView;
    /**
     * 余额不足展示的充值对话框
     */
    @BindView(2131296827)
    ExcRechargeView excRechargeView;
    /**
     * The reward sync broadcast fills and shows this box when the box index is positive. It is
     * hidden when a box broadcast carries index 6 or when the male seat becomes empty.
     */
    @BindView(2131296828)
    ExcBoxView exc_box;
    /**
     * Displays a VIP box result to every viewer of the room. It is shown only when not already
     * visible, and each new broadcast replaces its data.
     */
    @BindView(2131296830)
    ExcRewardResultView exc_reward_result_view;
    /**
     * Looked up from the layout in adjustVideoLayout. Until then it is null, so onBackPressed
     * ignores back presses and toggleMessageFragment does nothing.
     */
    IMRoomFragment imRoomFragment;
    @BindView(2131296861)
    XQVideoView female_view;
    /**
     * The room currently shown, taken from the room_params extra in initData or onNewIntent. Any
     * RoomMsg with a different roomId is dropped before dispatch. onDestroy sets it to null.
     */
    RoomParams roomParams;
    /**
     * A new connection is created on each entry by connectRoomServer. finishRoom(true), a logout
     * reply and onDestroy each release it and set it to null, which is why every use checks for
     * null first.
     */
    RoomServerConnection xqRoomServer;
    /**
     * Created in initData. onResume schedules its delayed resume task only after it exists, and
     * the balance retry task also relies on it.
     */
    SingRequest singRequest;
    private DialogDismissCallBacks hintDialog;//确定对话框
    /**
     * Last known diamond balance. It is overwritten by the balance fetch, gift results, the
     * charging broadcast and the box broadcasts, and each write is copied to the gift panel, the
     * lucky bag view and the qixi box view. The recharge prompt compares it with 20.
     */
    double userDiamond;//存储钻石
    /**
     * Wall-clock time in milliseconds, stamped by enterRoom each time validation passes and a
     * connection is about to start.
     */
    public long enterRoomTime;
    /**
     * refreshUserViews shows it only to the local master. Tapping it triggers the throttled
     * auxiliary audio.
     */
    @BindView(2131297335)
    TextView laugh_tv;//大笑
    /**
     * 幸运福袋
     */
    @BindView(2131297544)
    LoveBagView love_bag_view;
    /**
     * Visible only for a user who is neither the master nor an administrator, and only when
     * luckyBagVisible is 1. In that case its SVGA animation also starts.
     */
    @BindView(2131297555)
    RelativeLayout lucky_rl;//福袋布局
    @BindView(2131297556)
    SVGAImageView lucky_svga;
    /**
     * Registered with SuPeiManager in initData and removed again in onDestroy.
     */
    SuPeiManager.SupeiInteceptor interceptor;
    //美颜控件
    @BindView(2131296965)
    BeautyControlView mBeautyControlView;
    /**
     * Shows gift banners for normal gifts and box rewards. finishRoom clears it.
     */
    @BindView(2131296989)
    GiftShowContainer mGiftShowContainer;
    /**
     * Main-thread handler created with this activity as its callback. handleMessage returns false,
     * so the handler only runs posted tasks. onNewIntent, enterRoom, finishRoom and onDestroy each
     * clear its queue.
     */
    Handler mHandler;
    @BindView(2131297568)
    XQVideoView male_view;
    @BindView(2131297584)
    XQVideoView master_view;
    @BindView(2131297606)
    TextView message_tv;
    /**
     * Copied from every login result. When it is true, the code skips the balance fetch, the VIP
     * broadcast, the guard request, the re-application of our own seat and the video SDK setup,
     * and ignores our own arrival event.
     */
    boolean reconnect;
    /**
     * A logout reply releases the connection only while this is false. initLoadingHelper sets it
     * to false right before it sends the logout packet.
     */
    boolean exitSent;
    /**
     * Count of failed balance fetches. A failure schedules another fetch while the count is below
     * 3 and shows a notice otherwise. A successful fetch resets it to 0.
     */
    int diamondRetryCount;
    /**
     * Kept so that enterRoom can dismiss a leftover closed-room dialog when a room is entered
     * again.
     */
    private DialogDismissCallBacks closedRoomDialog;//房间关闭对话框
    /**
     * Hidden by most activity broadcast opt types, and given every balance update.
     */
    @BindView(2131297812)
    QixiBoxView qixi_boxview;//七夕福袋
    /**
     * Shows the result of a type 5 lucky bag to every viewer, using the sender's nickname.
     */
    @BindView(2131297813)
    QixiRewardResultView qixi_reward_result_view;
    /**
     * 七夕活动
     */
    @BindView(2131297814)
    QiXiView qixi_view;
    /**
     * Rebuilt each time banners are shown and holds only the banner view.
     */
    ViewArrayHelper bannerViewHelper;
    /**
     * Shows a type 1 to 3 lucky bag result, and only to the sender while the room manager reports
     * isLoading.
     */
    @BindView(2131298164)
    RewardResultView reward_result_view;
    // 礼物面板
    @BindView(2131298237)
    RoomGiftLayoutView roomGiftLayoutView;
    /**
     * initRoomState hides it and so does refreshUserViews for the master. For other users
     * refreshUserViews shows it with the 64-bit room id from the login result.
     */
    @BindView(2131298244)
    TextView room_id;//房间ID
    @BindView(2131298263)
    RelativeLayout rootView;
    /**
     * Queue of SVGA gift animations fed by playGiftAnimation. finishRoom stops it.
     */
    @BindView(2131298516)
    SVGAViewer svgaViewer;
    /**
     * Written into the logout packet by initLoadingHelper. It is set to 1 when we are taken off
     * the mic and to 2 when the balance runs out, each time just before finish sends the packet.
     */
    int leaveRoomType;
    /**
     * Shown only to the local master. Tapping it opens the live time dialog for the current room.
     */
    @BindView(2131298619)
    TextView tongji_tv;
    @BindView(2131298632)
    XQTopbar topbar;
    /**
     * 房间弹幕
     */
    @BindView(2131298644)
    TrackView trackView;
    /**
     * Feature flags read from the "jufan" preferences in initData. luckyBagVisible and
     * qixiFestival enable their features only at value 1, and roadVisible must equal "true".
     */
    private int luckyBagVisible;//幸运福袋
    private String roadVisible;//弹幕
    private int qixiFestival;//七夕活动
    /**
     * Unread badge. setUnreadCount hides it for counts of zero or below.
     */
    @BindView(2131299056)
    TextView weidu_view;//未读消息数目
    /**
     * Holds the three seat views and is passed to ZegoRoomManager.init on a fresh login. onDestroy
     * releases it.
     */
    VideoViewGroup videoViewBinder;
    /**
     * Read from preferences in adjustVideoLayout. A value of 0 makes the VIP box broadcasts return
     * early, apart from hiding the box for index 6.
     */
    int expBoxSwitch;
    /**
     * Built in initData before the layout is adjusted and passed both to the beauty control view
     * and to the video SDK setup.
     */
    protected BeautyRenderer beautyControl;
    /**
     * Mirrors the banners currently on display. It is cleared on every banner response and filled
     * only on success.
     */
    List<KtvPageBean.DataBean.BannerBean> bannerList = new ArrayList<>();//存储banner页bean
    /**
     * Given to ZegoRoomManager only on a fresh, non-reconnect login in refreshUserViews.
     */
    ZegoRoomManager.XQZegoCallBack zegoCallBack = new ExclusiveRoomZegoListener(this);
    /**
     * Added in initData for system and private conversations and removed in onDestroy.
     */
    private IUnReadMessageObserver unreadObserver = new ExclusiveRoomUnreadListener(this);

    /**
     * 暂停音乐服务
     */
    private void pauseMusicPlayer() {
        // Broadcasts the music service command intent with command=pause, so a player listening
        // for it stops before room audio starts.
        Intent intent = new Intent("com.android.music.musicservicecommand");
        intent.putExtra("command", "pause");
        sendBroadcast(intent);
    }

    /**
     * 房间关闭提示
     */
    private void showRoomClosedDialog() {
        // Stored in closedRoomDialog so that a later enterRoom can dismiss it. The only action
        // button uses ExitRoomDialogListener.
        closedRoomDialog = CommonUtils.buildDialog(this,
                "",
                "房间已经关闭\n您可以去其他房间看看",
                "离开房间",
                "",
                new ExitRoomDialogListener(this),
                null, false);
    }

    /**
     * Maps a seat position to its occupant: 0 is the master, 1 the male guest and 2 the female
     * guest. Any other value keeps the previous selection. The room server is attached with type 4
     * first, and the panel opens only if getSelUser returns a user afterwards. For example,
     * position 1 with getMaleGuestUser returning null does not open the panel once the selection
     * reads back as null.
     */
    final void selectGiftUser(int positon) {
        roomGiftLayoutView.setRoomServer(xqRoomServer, 4);
        if (positon == 0) {
            roomGiftLayoutView.setSeleUser(XiangQinRoomManager.getInstance().getMasterUser());//设置选中用户
        } else if (positon == 1) {
            roomGiftLayoutView.setSeleUser(XiangQinRoomManager.getInstance().getMaleGuestUser());//设置选中用户
        } else if (positon == 2) {
            roomGiftLayoutView.setSeleUser(XiangQinRoomManager.getInstance().getFemaleGuestUser());//设置选中用户
        }
        if (roomGiftLayoutView.getSelUser() == null) {
            return;
        }
        roomGiftLayoutView.show();
    }

    /**
     * 设置监听事件
     */
    private void setViewListeners() {
        // Installs listener objects that are each built with this activity, and all three seats
        // share one video listener. It reads imRoomFragment, so adjustVideoLayout has to run
        // first, which initData ensures. It runs on every enterRoom, so the listeners are replaced
        // each time.
        qixi_view.setBoxListener(new ExclusiveRoomBoxListener(this));
        love_bag_view.setLuckyListener(new ExclusiveRoomLuckyListener(this));
        excRechargeView.setExcRechargeListener(new ExclusiveRechargeListener(this));
        excGiftView.setOnGiftListener(new ExclusiveGiftListener(this));
        imRoomFragment.setOnDismissListener(new ExclusiveRoomDismissListener(this));
        topbar.setOnTopBarListener(new ExclusiveTopBarListener(this));
        ExclusiveRoomVideoListener videoViewListener = new ExclusiveRoomVideoListener(this);
        roomGiftLayoutView.setOnShowDismissListener(new ExclusiveRoomGiftDismissListener(this));
        master_view.setOnVideoViewListener(videoViewListener);
        male_view.setOnVideoViewListener(videoViewListener);
        female_view.setOnVideoViewListener(videoViewListener);
    }

    /**
     * Builds a new fragment and dialog pair on each entry. The fragment gathers a seal request and
     * passes its SealInfo to the SealUserDialog for display. sealInfoDialog is assigned after the
     * listener is created, which works because the listener reads the field only when a later
     * commit happens.
     */
    private void initSealUserDialog() {
        sealUserDialogFragment = new XQSealUserDialogFragment();
        sealUserDialogFragment.setOnSealUserCommitLinstener(new XQSealUserDialogFragment.OnSealUserCommitLinstener() {
            @Override
            public void onCommit(XQSealUserDialogFragment.SealInfo sealInfo) {
                if (sealInfoDialog != null) {
                    sealInfoDialog.setSealInfo(sealInfo);
                    sealInfoDialog.show();
                }
            }
        });

        sealInfoDialog = new SealUserDialog(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is first offered to the message fragment's conversation, even while that
        // fragment is hidden. The touch is consumed only when the fragment is visible and it
        // handled the touch; otherwise normal dispatch runs.
        boolean ok = imRoomFragment != null && imRoomFragment.dispatchMotionToConversation(event);
        if (imRoomFragment != null && imRoomFragment.isVisible() && ok) {
            return true;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    /**
     * 显示未读消息数
     * @param count 未读消息数
     */
    public void setUnreadCount(int count) {
        // A count of zero or below hides the badge. A positive count is formatted with
        // CommonUtils.formatCount and then shown.
        if (count <= 0) {
            weidu_view.setVisibility(View.GONE);
        } else {
            weidu_view.setText(CommonUtils.formatCount(count));
            weidu_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        // After super.finish, the manager is moved to room 0 and finishRoom(false) sends the
        // logout packet while keeping the connection open. onDestroy releases the connection
        // later. Handlers can therefore call finish alone to leave.
        super.finish();
        Logger.debug("xie11", "xqRoomActivity--finish--");
        XiangQinRoomManager.getInstance().enterRoom(0L, 2);
        finishRoom(false);
    }

    @Override
    protected void onPreInit() {
        super.onPreInit();
        toggleMessageFragment(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1 and 2 each show their own string resource as a toast, and only with
        // RESULT_OK. Every other combination is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("XQRoomActivity", "onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode);

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                ToastUtils.showLongToast(this, getString(2131755079));
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                ToastUtils.showLongToast(this, getString(2131755080));
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Order of handling: back is ignored until the message fragment exists. Next, a visible
        // message fragment may consume back, and if it does not, it is hidden. Next, a visible
        // gift panel is dismissed. Only when none of these apply does the exit confirmation
        // appear.
        if (imRoomFragment == null)
            return;
        if (imRoomFragment.isVisible()) {
            if (imRoomFragment.handleBackPress())
                return;
            toggleMessageFragment(false);
        } else if (roomGiftLayoutView != null && roomGiftLayoutView.getVisibility() == View.VISIBLE) {
            roomGiftLayoutView.dismiss();
        } else {
            showExitConfirmDialog();

        }
    }

    /**
     * 处理底部几个按钮事件
     *
     * @param view
     */
    @OnClick({2131298619, 2131297335, 2131298263, 2131297606, 2131297555})
    void onClickView(View view) {
        // The message button opens the message fragment with no preset message. Laugh is
        // throttled. Statistics opens the live time dialog. The lucky bag layout opens the lucky
        // bag panel with the current fragment manager.
        switch (view.getId()) {
            case 2131297606:
                imRoomFragment.setMessage(null);
                toggleMessageFragment(true);
                break;

            case 2131297335://大笑
                // A tap counts only when more than 5000 ms have passed since the last accepted
                // tap. For example, after a tap accepted at 10000 ms, a tap at 14000 ms is ignored
                // because the gap is 4000, and a tap at 15001 ms is accepted and becomes the new
                // reference.
                long now = System.currentTimeMillis();
                if (now - lastClickTime > 5000L) {
                    lastClickTime = now;
                    ZegoRoomManager.getInstance().enableAuxAudio();
                }
                break;

            case 2131298619:
                // The visibility check keeps a double tap from adding the dialog fragment a second
                // time under the same tag.
                if (!liveTimeDialogFragment.isVisible()) {
                    liveTimeDialogFragment.showDialog(getSupportFragmentManager(),
                            "excLiveTimeDialogFragment",
                            xqRoomServer, roomParams.roomId);
                }
                break;

            case 2131297555:
                love_bag_view.setFragmentManager(getSupportFragmentManager());
                love_bag_view.showPanel();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Teardown reverses initData. It restores the MessageManager flags and listener, removes
        // the unread observer, releases the connection if it is still open, clears handler tasks,
        // removes the SuPei interceptor, unregisters from EventBus, and releases the animation,
        // banner, barrage and video views.
        super.onDestroy();

        MessageManager.getInstance().setMuted(false);
        MessageManager.getInstance().setConversationVisible(false);
        MessageManager.getInstance().setOnReceiveMessage(null);
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(unreadObserver);
        //注销数据
        roomParams = null;
        if (xqRoomServer != null) {
            Logger.debug("xie9", "-onDestroy- mXQRoomServer.release()----");
            xqRoomServer.release();
            xqRoomServer = null;
        }
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        if (interceptor != null) {
            SuPeiManager.getInstance().removeInterceptor(interceptor);
        }
        // Pairs with the scheduleInRoom call in initData. It runs even when no interceptor was
        // ever registered.
        SuPeiManager.getInstance().scheduleOutRoom();
        EventBusHelper.getInstance().unregister(this);
        if (enteyXQRoomAnimView != null)
            enteyXQRoomAnimView.release();
        if (lucky_svga != null) {
            lucky_svga.stopAnimation();
        }
        if (qixi_view != null) {
            qixi_view.hideBoxAnimation(false);
        }
        if (roomGiftLayoutView != null)
            roomGiftLayoutView.release();
        if (actionBanner != null) {
            actionBanner.releaseBanner();
        }
        if (trackView != null)
            trackView.reset();
        if (videoViewBinder != null) videoViewBinder.release();

        ToastUtils.cancelToast();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddFriends(RsImAddFriends event) {
        // Passes the friend request result to FriendsManager with this activity as context and the
        // flag set to true.
        FriendsManager fm = FriendsManager.getInstance();
        fm.addFriend(this, event, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChangeUserInfo(RoomLogicEvent.ChangeUserinfo changeUserinfo) {//更新头像
        Logger.debug("xie000", "-更新头像");
        // Sends the new avatar URL only when the local user is in the room and the stored photo
        // differs from the current big avatar, so an unchanged avatar sends no packet. The
        // ModifyFaceUrlRS reply is logged in case 1054, and the ModifyFaceUrlID broadcast in case
        // 1055 updates the seats.
        RoomUserInfo user = XiangQinRoomManager.getInstance().getUserById(UserManager.getUid2());
        if (user != null) {
            if (!user.getUserPhotoUrl().equals(UserManager.getBigAvatarUrl())) {
                Logger.debug("xie000", "--更新头像-发包--");
                XiangQinRoomManager.getInstance().sendModifyFaceUrl(UserManager.getBigAvatarUrl());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFriendsUpdate(FriendsManager.EventFriendsUpdate update) {
        // Each seat re-reads friend state for its own user, because the event does not say which
        // friendship changed.
        if (master_view != null) {
            master_view.refreshFollowButton();
        }
        if (female_view != null) {
            female_view.refreshFollowButton();
        }
        if (male_view != null) {
            male_view.refreshFollowButton();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGetActivityBanner(RoomBannerBean bean) {
        // A successful, non-empty response shows and starts the banner and replaces bannerList.
        // Anything else hides the banner and empties the list, so the list matches what is on
        // screen.
        if (bean != null && bean.isSuccess() && !bean.banners.isEmpty()) {
            actionBanner.setVisibility(View.VISIBLE);
            showActionBanner(bean);
            bannerList.clear();
            bannerList.addAll(bean.banners);
        } else {
            actionBanner.setVisibility(View.GONE);
            bannerList.clear();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHallServerMsg(ServerMessage.HallMsg msg) {
        // Only hall command 5033 is handled. Its payload is cast to a station broadcast and its
        // JSON message data is parsed with Gson into a TrackMessageBean. The creation time and
        // text length are set before it is queued on the barrage.
        if (msg.getCmd() == 5033) {
            RedtoneHallLoginRQ_pb.RedtoneStationBroadCast cast = (RedtoneHallLoginRQ_pb.RedtoneStationBroadCast) msg.getMessage();
            if (roadVisible.equals("true")) {
                TrackMessageBean bean = GsonInstance.INSTANCE.getInstance()
                        .fromJson(cast.getMsgData(), TrackMessageBean.class);
                bean.setCreatTime(cast.getCreateTime());
                bean.initTextLength();
                Logger.debug("xie99", "--trackBean-" + bean.toString());
                trackView.enqueue(bean);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHandleRoomUserInfoDialog(RoomBaseEvent.HandleRoomUserInfoDialog event) {
        // The user is looked up again in the room manager instead of using the event's copy, so a
        // user who has left gets a toast instead of a stale dialog. The self flag compares the
        // event's user id with the local uid.
        RoomUserInfo roomUserInfo = XiangQinRoomManager.getInstance().getUserById(event.roomUserInfo.userId);
        if (roomUserInfo == null) {
            ToastUtils.showLongToast(this, "该用户已离开房间");
            return;
        }
        roomUserDialog = new RoomUserInfoDialog(this, roomUserInfo, UserManager.getUid2() == event.roomUserInfo.getUserId(), false);
        roomUserDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHandleUser(RoomBaseEvent.HandleRoomUser event) {
        // Type 0 opens the report menu with report type 2, passing both the target user and the
        // local user. Types 1 and 2 refuse super users with a hint and otherwise ask for
        // confirmation before kicking or sealing. Type 4 asks to take the user off the mic and out
        // of the room. Any other type does nothing.
        final RoomUserInfo roomUserInfo = event.roomUserInfo;
        switch (event.type) {
            case 0://举报
            {
                createReportDialog(2, roomUserInfo.getUserNikeName(), event.roomUserInfo.getUserPhotoUrl()
                        , event.roomUserInfo.getUserId(), UserManager.getUserName(), UserManager.getBigAvatarUrl(), UserManager.getUid2(), roomParams.roomId);
                break;
            }
            case 1: {//踢出用户
                if (roomUserInfo.isSuper()) {
                    showHintDialog("您没有操作权限");
                    return;
                }
                CommonUtils.buildDialog(this, "提示",
                        "确定要踢出该用户吗？",
                        "确定", "取消",
                        new ExclusiveKickoutListener(this, roomUserInfo),
                        null, true);
                break;
            }
            case 2: {//封停用户
                if (roomUserInfo.isSuper()) {
                    showHintDialog("您没有操作权限");
                    return;
                }
                CommonUtils.buildDialog(this, "提示",
                        "确定要封停该用户吗？",
                        "确定", "取消",
                        new ExclusiveFollowUserListener(this, roomUserInfo),
                        null, true);
                break;
            }
            case 4://下麦
            {
                CommonUtils.buildDialog(this,
                        "下麦确认",
                        "确定对" + roomUserInfo.userNikeName + "进行下麦并将其退出房间吗？",
                        "确定", "取消",
                        new ExclusiveRoomMicOffListener(this, roomUserInfo),
                        null, true);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventKtvRoomMessage(ServerMessage.RoomMsg roomMsg) {
        // Central dispatcher for room packets. A packet whose roomId differs from the current room
        // is dropped first. Each case casts getMessage() to the protobuf type of its command, and
        // some cases check the room id inside the payload again.
        if (roomMsg.roomId != roomParams.roomId) return;  //房间
        switch (roomMsg.getCmd()) {
            case 1002: {//进房结果
                Logger.debug("xie2", "登录结束" + TimeUtils.format(System.currentTimeMillis()));
                RedtoneRoomLogin_pb.ResponseRoomLogin rs = (RedtoneRoomLogin_pb.ResponseRoomLogin) roomMsg.getMessage();
                // Cleared on every login result, whether it succeeded or failed.
                RuntimeState.taskId = 0L;
                reconnect = rs.getReconnect();
                // On success the manager gets the connection, the user list is requested, and the
                // room id is shown. Only on a fresh login does the code send the VIP broadcast
                // with status 0 (for fromType 3) and request the diamond balance.
                if (rs.getLoginResult() == 1) {//进房成功
                    // When the room is entered again, the master seat shows the anchor picture
                    // here, because resetUserViews does this only on the first entry.
                    if (!roomParams.isFirstEnter) {
                        master_view.applyState(0, roomParams.anchor_url);
                    }
                    XiangQinRoomManager.getInstance().setXQRoomServer(xqRoomServer);
                    //获取用户列表
                    XiangQinRoomManager.getInstance().sendRequestRoomUserList();
                    room_id.setText("ID " + rs.getRoomId64());
                    if (roomParams.fromType == 3 && !reconnect) {
                        XiangQinRoomManager.getInstance().sendVipRoomBroad(0, roomParams.casaddr, roomParams.casport);
                    }
                    if (!reconnect) {
                        Logger.debug("xie88", "登陆请求余额");
                        singRequest.reqUserRiches("diamond");
                    }
                } else {//进房失败
                    // On failure, fromType 3 sends the VIP broadcast with status 1 on a fresh
                    // login. Status 1 is a timed ban whose timeout goes to showBanDialog. Statuses
                    // 2 and 4 show fixed seal notices. Status 6 means the seat for the user's sex
                    // is taken. Status 0 and unknown statuses close the room only on the first
                    // entry or a reconnect.
                    if (roomParams.fromType == 3 && !reconnect) {
                        XiangQinRoomManager.getInstance().sendVipRoomBroad(1, roomParams.casaddr, roomParams.casport);
                    }
                    if (rs.getStatus() == 1) {
                        ExclusiveRoomActivity.this.finishRoom(true);
                        showBanDialog(rs.getTimeout());
                    } else if (rs.getStatus() == 2) {
                        ExclusiveRoomActivity.this.finishRoom(true);
                        showNoticeDialog("您涉嫌违规操作，已被管理员封停");
                    } else if (rs.getStatus() == 4) {
                        ExclusiveRoomActivity.this.finishRoom(true);
                        showNoticeDialog("此房间已被封停");
                    } else if (rs.getStatus() == 5) {
                        // For status 5, the room closes with the server's login message when
                        // isType2Self is true. Otherwise the whole onNewIntent path runs again
                        // with the current intent: teardown, reset, and a delayed re-entry task.
                        if (XiangQinRoomManager.getInstance().isType2Self()) {
                            ExclusiveRoomActivity.this.finishRoom(true);
                            showNoticeDialog(rs.getLoginMsg());
                        } else {
                            ExclusiveRoomActivity.this.onNewIntent(getIntent());
                        }
                    } else if (rs.getStatus() == 6) {//已经有性别相同的用户
                        if (UserManager.isFemale()) {
                            ToastUtils.showLongToast(this, "已有女嘉宾在麦");
                        } else {
                            ToastUtils.showLongToast(this, "已有男嘉宾在麦");
                        }
                        // finish already runs finishRoom(false), so this exit still sends the
                        // logout packet.
                        finish();
                    } else if (rs.getStatus() == 0) {
                        // On a later fresh entry this failure is silent and the room stays open as
                        // it is.
                        if (roomParams.isFirstEnter || reconnect) {
                            ExclusiveRoomActivity.this.finishRoom(true);
                            showNoticeDialog("网络不稳定，房间关闭");
                        }
                    } else {
                        Logger.debug("xie", "----login-----" + rs.getLoginMsg());
                        Logger.debug("xie", "----isFirstEnter----" + roomParams.isFirstEnter);
                        if (roomParams.isFirstEnter || reconnect) {
                            ExclusiveRoomActivity.this.finishRoom(true);
                            showNoticeDialog(rs.getLoginMsg());
                        }
                    }
                }
                // Every login result is reported, whether it succeeded or failed, with the current
                // time, room id, user id, the reconnect flag and the session key.
                RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "RS_RoomLogin", "loginRoomTime:" + System.currentTimeMillis(),
                        "roomID:" + roomParams.roomId, "userID:" + UserManager.getUid2(), "reconnect:" + reconnect, "sessionkey:" + rs.getSessionKey()));
                break;
            }

            case 1004: {//登出结果
                // Because initLoadingHelper sets exitSent to false before it sends, the reply to
                // our own logout releases the connection here. The null check covers a connection
                // that finishRoom(true) has already released.
                if (xqRoomServer != null && !exitSent) {
                    Logger.debug("xie9", "-收到登出包-- mXQRoomServer.release()----");
                    xqRoomServer.release();
                    xqRoomServer = null;
                }
                break;
            }

            case 1034: {//房间赠送礼物处理结果
                RedtoneRoomPresentGoodsRS_pb.RedtoneRoomPresentGoodsRS goodsRS = (RedtoneRoomPresentGoodsRS_pb.RedtoneRoomPresentGoodsRS) roomMsg.getMessage();
                // On success, only our own sends update the cache, and a reported total of -1.0 is
                // skipped. After the balance is copied into the three views, the guard balance of
                // the receiver is requested.
                if (goodsRS.getResult() == 0) {//赠送礼物请求成功
                    double userCurrentDiamond = goodsRS.getUsertotaldiamond();
                    if (userCurrentDiamond != -1.0 && goodsRS.getUserid() == UserManager.getUid2()) {
                        userDiamond = userCurrentDiamond;
                        Logger.debug("xie", "送礼 userCurrentDiamond：" + userDiamond);
                        roomGiftLayoutView.setCoin(userDiamond);//设置用户总钻石数
                        love_bag_view.setDiamond(userDiamond);
                        qixi_boxview.setDiamond(userDiamond);
                        AdminOperationManager.getInstance().requestGuardBalance(goodsRS.getRecvuserid());
                    }
                    break;
                }
                // Result 126 opens the pay dialog and closes the gift panel. Before that,
                // SingApplication.versionCode2 is set to 14 when a recipient is selected and to 12
                // otherwise.
                if (goodsRS.getResult() == 126) {
                    if (roomGiftLayoutView.getSelUser() != null) {
                        SingApplication.versionCode2 = 14;
                    } else {
                        SingApplication.versionCode2 = 12;
                    }
                    //弹出充值框
                    CommonUtils.showPayDialogNoCallback(getSupportFragmentManager());
                    roomGiftLayoutView.dismiss();
                    break;
                }
                // Any other non-zero result shows the server's describe text in the replacing hint
                // dialog.
                showHintDialog(goodsRS.getDescribe());
                break;
            }

            case 1035: {//房间赠送礼物广播
                RedtoneRoomPresentGoodsID_pb.RedtoneRoomPresentGoodsID goods = (RedtoneRoomPresentGoodsID_pb.RedtoneRoomPresentGoodsID) roomMsg.getMessage();
                // Sender id 10010 takes its own path. The hidden gift's animation is queued once
                // per item in the count, and no banner, IM message or friend prompt follows. For
                // example, a goodscount of 3 with a type 1 hidden gift queues three SVGA plays.
                if (goods.getUserid() == 10010L) {
                    Gift gift = GiftManager.getInstance().getHiddenGift();
                    int goodscount = goods.getGoodscount();
                    if (gift != null) {
                        for (int i = 0; i < goodscount; i++) {
                            playGiftAnimation(goods.getUserid(), goods.getRecvuserid(), gift);
                        }
                    }
                    return;
                }
                // A banner appears only when both sender and receiver are still in the room. An
                // unknown gift id gets a placeholder Gift named 礼物 that carries the goods ids as
                // strings, so the banner still appears.
                RoomUserInfo userInfo = XiangQinRoomManager.getInstance().getUserById(goods.getUserid());
                RoomUserInfo friendUserInfo = XiangQinRoomManager.getInstance().getUserById(goods.getRecvuserid());
                if (userInfo != null && friendUserInfo != null) {
                    Gift gift = GiftManager.getInstance().findGiftByIdAnywhere(goods.getGoodsid());
                    if (gift == null) {
                        gift = new Gift();
                        gift.giftId = "" + goods.getGoodsid();
                        gift.baseGoodId = "" + goods.getBasegoodsid();
                        gift.name = "礼物";
                    }
                    gift.sendNumber = goods.getGoodscount();
                    mGiftShowContainer.addGift(userInfo, friendUserInfo, gift, 0, goods.getBroadcasttime());
                    // Gift id 999 sent to a receiver whose user_type is 2 adds the count to that
                    // receiver's flower total.
                    if (friendUserInfo.user_type == 2 && "999".equals(gift.giftId)) {
                        friendUserInfo.recv_flower_count += (long) goods.getGoodscount();
                    }

                    playGiftAnimation(goods.getUserid(), goods.getRecvuserid(), gift);
                    // When we sent the gift to someone who is not a friend, an IM gift message
                    // goes to the receiver. gift.giftId must parse as an int at this point.
                    if (userInfo.userId == UserManager.getUid2() && !FriendsManager.getInstance().isFriend(friendUserInfo.userId)) {//是自己发送的礼物
                        MessageManager.getInstance().sendGiftMessage("" + friendUserInfo.userId, Integer.parseInt(gift.giftId), gift.sendNumber, true);
                    }
                    addGiftMessage(userInfo, friendUserInfo, gift.name, gift.pngUrl, gift.sendNumber);
                    // Friend prompt: when we receive a gift from a non-friend and the packet sets
                    // the add-friend flag, the sender is first added to FriendCache. Later gifts
                    // from the same sender during this entry therefore open no second dialog.
                    // enterRoom clears the cache.
                    if (friendUserInfo.userId == UserManager.getUid2() && goods.getIsAddGoodFriend() == 1
                            && !FriendsManager.getInstance().isFriend(userInfo.userId)) {
                        String content = "送 " + gift.name + "X" + gift.sendNumber;
                        if (!FriendCache.getInstance().contains(userInfo.userId)) {
                            FriendCache.getInstance().add(userInfo.userNikeName, userInfo.userId);
                            XQAddFriendDialogFragment xqAddFriendDialogFragment = new XQAddFriendDialogFragment();
                            xqAddFriendDialogFragment.setFriendDialogListener(new FriendDialogListener(this, userInfo, gift, xqAddFriendDialogFragment));
                            xqAddFriendDialogFragment.showDialog(getSupportFragmentManager(), "xqAddFriendDialogFragment", userInfo.userNikeName, content, userInfo.getUserPhotoUrl());
                        }
                    }
                }
                // Once our own send is broadcast, the gift panel closes and setSortSelecterId
                // receives the receiver id.
                if (userInfo != null && userInfo.userId == UserManager.getUid2() && roomGiftLayoutView.getSelUser() != null) {
                    roomGiftLayoutView.dismiss();//关闭赠送界面
                    roomGiftLayoutView.setSortSelecterId(goods.getRecvuserid());
                }
                break;
            }

            case 1042: {//踢出房间
                RedtoneRoomKickoutUserID_pb.RedtoneRoomKickoutUserID kickoutUserID = (RedtoneRoomKickoutUserID_pb.RedtoneRoomKickoutUserID) roomMsg.getMessage();

                // The manager who issued the kick gets one toast for result 1 and another for any
                // other result.
                if (kickoutUserID.getManagerid() == UserManager.getUid2()) {
                    if (kickoutUserID.getResult() == 1) {
                        ToastUtils.showLongToast(ExclusiveRoomActivity.this, getString(2131755374));
                    } else {
                        ToastUtils.showLongToast(ExclusiveRoomActivity.this, getString(2131755375));
                    }
                }

                //判断本用户是否被踢出
                if (kickoutUserID.getDstuserid() == UserManager.getUid2()) {
                    finishRoom(false);
                    RoomUserInfo user = XiangQinRoomManager.getInstance().getUserById(kickoutUserID.getManagerid());
                    if (user != null) {
                        showNoticeDialog("由于您涉嫌违规，您被" + (user.isSuper() ? "管理员" : "房主") + user.userNikeName + "踢出房间");
                        break;
                    }
                    showNoticeDialog("由于您涉嫌违规，请于 30分钟后再次尝试进入该房间");
                }
                break;
            }

            case 1043: {//房间封停广播
                RedtoneBanRoomID_pb.RedtoneBanRoomID ban = (RedtoneBanRoomID_pb.RedtoneBanRoomID) roomMsg.getMessage();
                // The ban payload carries its own room id, which must also match before the room
                // closes and releases its connection.
                if (ban.getRoomId64() == roomParams.roomId) {
                    finishRoom(true);
                    showNoticeDialog("此房间已被封停");
                }
                break;
            }

            case 1044: {//用户封停广播
                RedtoneBanUserID_pb.RedtoneBanUserID ban = (RedtoneBanUserID_pb.RedtoneBanUserID) roomMsg.getMessage();
                // Both room and user must match. An existing notice is left in place, so the ban
                // text never replaces it.
                if (ban.getRoomId64() == roomParams.roomId && ban.getUserid() == UserManager.getUid2()) {
                    finishRoom(false);
                    if (noticeDialog != null && noticeDialog.isShowing()) return;
                    String name = ban.getManagernickname();
                    if (!TextUtils.isEmpty(name)) {
                        showNoticeDialog("您涉嫌违规操作，已被管理员" + name + "封停");
                        break;
                    }
                    showNoticeDialog("您涉嫌违规操作，已被管理员封停");
                }
                break;
            }

            case 1052: {//房间管理员变更
                RedtoneRoomManager_pb.OptRoomManagerID managerID = (RedtoneRoomManager_pb.OptRoomManagerID) roomMsg.getMessage();
                // Opt type 1 aimed at us posts XQRoomMasterCancel and finishes, which sends the
                // logout. Every other case, including opt type 1 for another user, releases the
                // room and shows the closed dialog.
                if (managerID.getOptType() == 1) {
                    if (managerID.getUserId() == UserManager.getUid2()) {
                        EventBusHelper.getInstance().post(new RoomLogicEvent.XQRoomMasterCancel());
                        this.finish();
                        break;
                    }
                    finishRoom(true);
                    showRoomClosedDialog();
                    break;
                }
                finishRoom(true);
                showRoomClosedDialog();
                break;
            }

            case 1054: {
                RedtoneRoomXQMicUser_pb.ModifyFaceUrlRS urlRS = (RedtoneRoomXQMicUser_pb.ModifyFaceUrlRS) roomMsg.getMessage();
                Logger.debug("xie", "-设置头像----" + urlRS.getResult());
                break;
            }

            case 1055: {
                RedtoneRoomXQMicUser_pb.ModifyFaceUrlID urlID = (RedtoneRoomXQMicUser_pb.ModifyFaceUrlID) roomMsg.getMessage();
                // The new photo is stored in the shared user entry, then a users-changed event
                // carries the size of the sorted user list, and each seat is given the user id and
                // URL.
                RoomUserInfo roomUserInfo = XiangQinRoomManager.getInstance().getUserById(urlID.getUserId());
                if (roomUserInfo != null) {
                    roomUserInfo.setUserPhotoUrl(urlID.getPhotoUrl());
                    EventBusHelper.getInstance().post(new RoomLogicEvent.XQRoomUsersChangeBro(XiangQinRoomManager.getInstance().getSortedUsers().size()));
                    master_view.updateUserAvatar(urlID.getUserId(), urlID.getPhotoUrl());
                    male_view.updateUserAvatar(urlID.getUserId(), urlID.getPhotoUrl());
                    female_view.updateUserAvatar(urlID.getUserId(), urlID.getPhotoUrl());
                }
                break;
            }

            //守护结果包
            case 1062: {
                RedtoneGuardRQ_pb.RedtoneGuardRS guardRS = (RedtoneGuardRQ_pb.RedtoneGuardRS) roomMsg.getMessage();
                if (guardRS.getResult() != 0) {
                    Logger.debug("xie", "查询守护失败");
                }
                break;
            }
            //守护广播包
            case 1063: {
                RedtoneGuardRQ_pb.RedtoneGuardID guardID = (RedtoneGuardRQ_pb.RedtoneGuardID) roomMsg.getMessage();
                // Opt type 1 is added to the back of the entrance animation queue, and every other
                // opt type is added with priority.
                long userid = guardID.getUserid();
                String nike = guardID.getNike();
                String url = guardID.getUrl();
                long fromid = guardID.getGuard();
                String nickefrom = guardID.getNicke();
                GuardUserBean guardUserBean = new GuardUserBean(userid, fromid, url, nike, nickefrom);
                if (guardID.getOptType() == 1) {
                    enteyXQRoomAnimView.enqueue(guardUserBean);
                } else {
                    enteyXQRoomAnimView.enqueuePriority(guardUserBean);
                }
                break;
            }

            case 1074: {//扣费广播包
                RedtoneRoomLogin_pb.OnTimeChargingID onTimeChargingID = (RedtoneRoomLogin_pb.OnTimeChargingID) roomMsg.getMessage();
                // Results 0 and 126 both copy the reported balance into the cache when we are the
                // payer. Other results change nothing.
                if (onTimeChargingID.getAiResult() == 0) {
                    //刷新用户余额
                    if (onTimeChargingID.getAi64SendUserID() == UserManager.getUid2()) {
                        userDiamond = onTimeChargingID.getAdlBlance();
                        roomGiftLayoutView.setCoin(userDiamond);
                        love_bag_view.setDiamond(userDiamond);
                        qixi_boxview.setDiamond(userDiamond);
                        Logger.debug("xie", "1074userCurrentDiamond:" + userDiamond);
                    }
                } else if (onTimeChargingID.getAiResult() == 126) {
                    if (onTimeChargingID.getAi64SendUserID() == UserManager.getUid2()) {
                        userDiamond = onTimeChargingID.getAdlBlance();
                        roomGiftLayoutView.setCoin(userDiamond);
                        love_bag_view.setDiamond(userDiamond);
                        qixi_boxview.setDiamond(userDiamond);
                    }
                }
                break;
            }

            case 1078: {//下麦
                RedtoneRoomLogin_pb.PutDownMicID putDownMicID = (RedtoneRoomLogin_pb.PutDownMicID) roomMsg.getMessage();
                // When we are taken off the mic, our seat's video state is reset (1 for
                // non-female, 2 for female), leaveRoomType is set to 1, and finish sends the
                // logout with that type. When another user is taken off, only the master gets a
                // toast.
                if (putDownMicID.getResult() == 0) {
                    if (putDownMicID.getDesUserID() == UserManager.getUid2()) {
                        ToastUtils.showLongToast(this, "您已被下麦并退出房间");
                        ZegoRoomManager.getInstance().resetViewState(!UserManager.isFemale() ? 1 : 2);
                        leaveRoomType = 1;
                        finish();
                        break;
                    }
                    if (XiangQinRoomManager.getInstance().isMasterSelf()) {
                        ToastUtils.showLongToast(this, "该用户已被下麦并退出房间");
                        return;
                    }
                }
                break;
            }

            case 1080: {
                ((RedtoneRoomLogin_pb.RechargeRS) roomMsg.getMessage()).getResult();
                break;
            }

            case 1081: {
                RedtoneRoomLogin_pb.TimeOverID timeOverID = (RedtoneRoomLogin_pb.TimeOverID) roomMsg.getMessage();
                // Type 1 warns the master that the male guest may be cut off in 60 seconds. For a
                // targeted non-master it shows the recharge view only when the cached balance is
                // under 20, for example 15.5 but not 20. Type 2 hides that view and leaves with
                // leaveRoomType 2.
                switch (timeOverID.getNotifyType()) {
                    case 1://提示余额不足
                        if (XiangQinRoomManager.getInstance().isMasterSelf()) {
                            ToastUtils.showLongToast(this, "男嘉宾红钻余额不足，将可能在" +
                                    "60秒后自动挂断");
                        } else {
                            if (timeOverID.getUserID() == UserManager.getUid2() && userDiamond < 20.0) {
                                excRechargeView.setVisibility(View.VISIBLE);
                                excRechargeView.startTimer();
                                Logger.debug("xie", "1074excRechargeDialog:");
                            }
                        }
                        break;
                    case 2://余额不足退出房间
                        if (timeOverID.getUserID() == UserManager.getUid2()) {
                            excRechargeView.cancelTimer();
                            excRechargeView.setVisibility(View.GONE);
                            ToastUtils.showLongToast(this, "余额不足，退出房间");
                            leaveRoomType = 2;
                            finish();
                        }
                        break;
                }
                break;
            }

            //福袋开启结果
            case 1088: {
                RedtoneRoomLogin_pb.LuckyOptRS luckyOptRS = (RedtoneRoomLogin_pb.LuckyOptRS) roomMsg.getMessage();
                // Only failures are shown, as the server's describe text.
                if (luckyOptRS.getResult() != 0) {
                    ToastUtils.showLongToast(this, luckyOptRS.getDescribe());
                }
                break;
            }
            //福袋状态改变包
            case 1089: {
                RedtoneRoomLogin_pb.LuckyOptID luckyOptID = (RedtoneRoomLogin_pb.LuckyOptID) roomMsg.getMessage();
                // An unknown sender or receiver gets a placeholder RoomUserInfo with an empty
                // photo and its id as the nickname, so banners still work after that user has
                // left.
                if (luckyOptID.getRoomID() != roomParams.roomId)
                    return;
                RoomUserInfo s_userInfo = XiangQinRoomManager.getInstance().getUserById(luckyOptID.getBoxSenderUserID());
                RoomUserInfo rev_userInfo = XiangQinRoomManager.getInstance().getUserById(luckyOptID.getBoxRecvUserID());
                if (s_userInfo == null) {
                    s_userInfo = new RoomUserInfo();
                    s_userInfo.setUserPhotoUrl("");
                    s_userInfo.setUserId(luckyOptID.getBoxSenderUserID());
                    s_userInfo.setUserNikeName("" + luckyOptID.getBoxSenderUserID());
                }
                if (rev_userInfo == null) {
                    rev_userInfo = new RoomUserInfo();
                    rev_userInfo.setUserPhotoUrl("");
                    rev_userInfo.setUserId(luckyOptID.getBoxRecvUserID());
                    rev_userInfo.setUserNikeName("" + luckyOptID.getBoxRecvUserID());
                }

                // For box types 1 to 3, when we opened the box, the packet is stored and the
                // balance is updated. If isLoading is false the method returns there, before any
                // banner. Each non-zero goods slot then adds a banner and an animation. An unknown
                // gift id returns at once and skips the remaining slots.
                if (luckyOptID.getLuckBoxType() == 1 || luckyOptID.getLuckBoxType() == 2 || luckyOptID.getLuckBoxType() == 3) {
                    if (luckyOptID.getBoxSenderUserID() == UserManager.getUid2()) {
                        XiangQinRoomManager.getInstance().setLuckyOptID(luckyOptID);
                        userDiamond = luckyOptID.getBoxSenderTotalDiamond();
                        roomGiftLayoutView.setCoin(userDiamond);//设置用户总钻石数
                        love_bag_view.setDiamond(userDiamond);
                        qixi_boxview.setDiamond(userDiamond);
                        if (!XiangQinRoomManager.getInstance().isLoading()) {
                            return;
                        }
                        //展示结果
                        reward_result_view.setData(luckyOptID);
                        if (reward_result_view.getVisibility() != View.VISIBLE)
                            reward_result_view.show();
                    }

                    if (s_userInfo != null && rev_userInfo != null) {
                        if (luckyOptID.getGoodsID1() != 0) {
                            Gift gift = GiftManager.getInstance().findGiftByIdAnywhere(luckyOptID.getGoodsID1());
                            if (gift == null)
                                return;
                            gift.sendNumber = luckyOptID.getGoodsID1Count();
                            mGiftShowContainer.addGift(s_userInfo, rev_userInfo, gift, 0, System.currentTimeMillis());
                            playGiftAnimation(luckyOptID.getBoxSenderUserID(), luckyOptID.getBoxRecvUserID(), gift);
                        }
                        if (luckyOptID.getGoodsID2() != 0) {
                            Gift gift = GiftManager.getInstance().findGiftByIdAnywhere(luckyOptID.getGoodsID2());
                            if (gift == null)
                                return;
                            gift.sendNumber = luckyOptID.getGoodsID2Count();
                            mGiftShowContainer.addGift(s_userInfo, rev_userInfo, gift, 0, System.currentTimeMillis());
                            playGiftAnimation(luckyOptID.getBoxSenderUserID(), luckyOptID.getBoxRecvUserID(), gift);
                        }
                        if (luckyOptID.getGoodsID3() != 0) {
                            Gift gift = GiftManager.getInstance().findGiftByIdAnywhere(luckyOptID.getGoodsID3());
                            if (gift == null)
                                return;
                            gift.sendNumber = luckyOptID.getGoodsID3Count();
                            mGiftShowContainer.addGift(s_userInfo, rev_userInfo, gift, 0, System.currentTimeMillis());
                            playGiftAnimation(luckyOptID.getBoxSenderUserID(), luckyOptID.getBoxRecvUserID(), gift);
                        }
                    }
                } else if (luckyOptID.getLuckBoxType() == 5) {//七夕福袋
                    if (luckyOptID.getBoxSenderUserID() == UserManager.getUid2()) {
                        userDiamond = luckyOptID.getBoxSenderTotalDiamond();
                        roomGiftLayoutView.setCoin(userDiamond);//设置用户总钻石数
                        love_bag_view.setDiamond(userDiamond);
                        qixi_boxview.setDiamond(userDiamond);
                    }

                    qixi_reward_result_view.setData(luckyOptID, s_userInfo.userNikeName);
                    if (qixi_reward_result_view.getVisibility() != View.VISIBLE)
                        qixi_reward_result_view.show();
                    if (luckyOptID.getGoodsID1() != 0) {
                        Gift gift = GiftManager.getInstance().findGiftByIdAnywhere(luckyOptID.getGoodsID1());
                        if (gift == null)
                            return;
                        gift.sendNumber = luckyOptID.getGoodsID1Count();
                        mGiftShowContainer.addGift(s_userInfo, rev_userInfo, gift, 0, System.currentTimeMillis());
                        playGiftAnimation(luckyOptID.getBoxSenderUserID(), luckyOptID.getBoxRecvUserID(), gift);
                    }
                }
                break;
            }

            // Opt types 0 and 9 reset qixi_view. Types 1, 6 and 7 advance the male or female step
            // when that seat's user id is non-zero. Types 2 to 4 and 8 restart the background.
            // Type 5 sets both sides to step 9 and starts the countdown. Type 10 replays the start
            // and sets frames. Type 11 only updates the countdown.
            case 1091: {//活动广播
                RedtoneRoomLogin_pb.ActNotifyID actNotifyID = (RedtoneRoomLogin_pb.ActNotifyID) roomMsg.getMessage();
                if (actNotifyID.getRoomID() != roomParams.roomId) {
                    break;
                }
                switch (actNotifyID.getOptType()) {
                    case 0: {
                        // Every opt type except 7, 10 and 11 also hides the qixi box.
                        qixi_view.reset();
                        qixi_boxview.hide();
                        break;
                    }
                    case 1: {
                        qixi_boxview.hide();
                        if (actNotifyID.getManUserID() != 0L) {
                            QixiBean qixiBean = new QixiBean();
                            qixiBean.setStep(actNotifyID.getManBirdNum());
                            qixi_view.enqueueMale(qixiBean);
                        }
                        if (actNotifyID.getWomUserID() != 0L) {
                            QixiBean qixiBean = new QixiBean();
                            qixiBean.setStep(actNotifyID.getWomBirdNum());
                            qixi_view.enqueueFemale(qixiBean);
                        }
                        break;
                    }
                    case 2:
                    case 3:
                    case 4: {
                        qixi_boxview.hide();
                        qixi_view.restartBackground();
                        break;
                    }
                    case 5: {
                        qixi_boxview.hide();
                        QixiBean mqixiBean = new QixiBean();
                        mqixiBean.setStep(9);
                        qixi_view.enqueueMale(mqixiBean);
                        QixiBean fqixiBean = new QixiBean();
                        fqixiBean.setStep(9);
                        qixi_view.enqueueFemale(fqixiBean);
                        qixi_view.startCountdown(actNotifyID.getTimeCount());
                        break;
                    }
                    case 6: {//男嘉宾
                        qixi_boxview.hide();
                        if (actNotifyID.getManUserID() != 0L) {
                            QixiBean qixiBean = new QixiBean();
                            qixiBean.setStep(actNotifyID.getManBirdNum());
                            qixi_view.enqueueMale(qixiBean);
                        }
                        break;
                    }
                    case 7: {//女嘉宾
                        if (actNotifyID.getWomUserID() != 0L) {
                            QixiBean qixiBean = new QixiBean();
                            qixiBean.setStep(actNotifyID.getWomBirdNum());
                            qixi_view.enqueueFemale(qixiBean);
                        }
                        break;
                    }
                    case 8: {
                        qixi_boxview.hide();
                        qixi_view.restartBackground();
                        break;
                    }
                    case 9: {
                        qixi_boxview.hide();
                        qixi_view.reset();
                        break;
                    }
                    case 10: {
                        qixi_view.playStartAnimation();
                        if (actNotifyID.getManUserID() != 0L) {
                            qixi_view.setMaleFrame(actNotifyID.getManBirdNum());
                        }
                        if (actNotifyID.getWomUserID() != 0L) {
                            qixi_view.setFeMaleFrame(actNotifyID.getWomBirdNum());
                        }
                        qixi_view.updateCountdown(actNotifyID.getTimeCount());
                        break;
                    }
                    case 11: {
                        qixi_view.updateCountdown(actNotifyID.getTimeCount());
                        break;
                    }
                }
                break;
            }

            //vip房间打开福袋结果
            case 1094: {
                // Only failures are shown, as the server's describe text.
                RedtoneRoomLogin_pb.VipRoomBoxRS vipRoomBoxRS = (RedtoneRoomLogin_pb.VipRoomBoxRS) roomMsg.getMessage();
                if (vipRoomBoxRS.getResult() != 0) {
                    ToastUtils.showLongToast(this, vipRoomBoxRS.getDescribe());
                }
                break;
            }

            case 1095: {//vip房间打开福袋广播
                RedtoneRoomLogin_pb.VipRoomBoxID vipRoomBoxID = (RedtoneRoomLogin_pb.VipRoomBoxID) roomMsg.getMessage();
                if (vipRoomBoxID.getRoomID() != roomParams.roomId)
                    return;
                // Index 6 hides the box before the expBoxSwitch check, so this step runs even when
                // the feature is off. With the switch at 0, nothing else happens.
                if (vipRoomBoxID.getLuckBoxIndex() == 6) {
                    exc_box.hide();
                }
                if (expBoxSwitch == 0) {
                    return;
                }
                RoomUserInfo s_userInfo = XiangQinRoomManager.getInstance().getUserById(vipRoomBoxID.getBoxSenderUserID());
                RoomUserInfo rev_userInfo = XiangQinRoomManager.getInstance().getUserById(vipRoomBoxID.getBoxRecvUserID());
                if (s_userInfo == null) {
                    s_userInfo = new RoomUserInfo();
                    s_userInfo.setUserPhotoUrl("");
                    s_userInfo.setUserId(vipRoomBoxID.getBoxSenderUserID());
                    s_userInfo.setUserNikeName("" + vipRoomBoxID.getBoxSenderUserID());
                }
                if (rev_userInfo == null) {
                    rev_userInfo = new RoomUserInfo();
                    rev_userInfo.setUserPhotoUrl("");
                    rev_userInfo.setUserId(vipRoomBoxID.getBoxRecvUserID());
                    rev_userInfo.setUserNikeName("" + vipRoomBoxID.getBoxRecvUserID());
                }

                // Only the sender's balance is updated. The result view and banner below appear
                // for every viewer.
                if (vipRoomBoxID.getBoxSenderUserID() == UserManager.getUid2()) {
                    userDiamond = vipRoomBoxID.getBoxSenderTotalDiamond();
                    roomGiftLayoutView.setCoin(userDiamond);//设置用户总钻石数
                    love_bag_view.setDiamond(userDiamond);
                    qixi_boxview.setDiamond(userDiamond);
                }
                //展示结果
                exc_reward_result_view.setData(vipRoomBoxID);
                if (exc_reward_result_view.getVisibility() != View.VISIBLE)
                    exc_reward_result_view.show();
                // Goods id 0 means no banner. An unknown gift id returns without animation.
                if (vipRoomBoxID.getGoodsID() != 0) {
                    Gift gift = GiftManager.getInstance().findGiftByIdAnywhere(vipRoomBoxID.getGoodsID());
                    if (gift == null)
                        return;
                    gift.sendNumber = vipRoomBoxID.getGoodsCount();
                    mGiftShowContainer.addGift(s_userInfo, rev_userInfo, gift, 0, System.currentTimeMillis());
                    playGiftAnimation(vipRoomBoxID.getBoxSenderUserID(), vipRoomBoxID.getBoxRecvUserID(), gift);
                }
                break;
            }

            //vip房间奖励同步广播
            case 1096: {
                // With the feature on, a positive box index fills and shows the box. An index of
                // zero or below leaves it as it is.
                if (expBoxSwitch == 0) {//盒子功能关闭
                    return;
                }
                RedtoneRoomLogin_pb.VipRoomBoxNotify vipRoomBoxNotify = (RedtoneRoomLogin_pb.VipRoomBoxNotify) roomMsg.getMessage();
                if (vipRoomBoxNotify.getLuckBoxIndex() > 0) {
                    exc_box.setData(vipRoomBoxNotify);
                    exc_box.show();
                }
                break;
            }

            //背包礼物赠送结果
            case 1106: {
                RedtoneRoomLogin_pb.PackageRS packageRS = (RedtoneRoomLogin_pb.PackageRS) roomMsg.getMessage();
                // Result 0 updates the panel's count for that bag gift. Results 1, 3 and 5 show
                // toasts through the application context. Any other result is silent.
                switch (packageRS.getIResult()) {
                    case 0:
                        roomGiftLayoutView.updateBagGift(packageRS.getIGoodID(), packageRS.getIBagGoodCount());
                        break;
                    case 1:
                        ToastUtils.showLongToast(SingApplication.getInstance().getApplicationContext(), "当前礼物数量不足");
                        break;
                    case 3:
                    case 5:
                        ToastUtils.showLongToast(SingApplication.getInstance().getApplicationContext(), "赠送失败，礼物已过期");
                        break;
                }
                break;
            }

            default:
                break;
        }
    }

    //连接断开
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventKtvRoomOnError(RoomErrorEvent errorEvent) {
        Logger.debug("xie", "-----链接断开--------");
        // Acts only when the network is available. When the network is down nothing happens here,
        // and onNetworkState shows the offline toast instead.
        if (NetworkUtils.isNetworkAvailable(this)) {
            finishRoom(true);
            showNoticeDialog("网络出现异常，链接断开，请检查网络");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOpenAuton(OpenAutonBean bean) {
        if (bean.isSuccess()) {
            // The content JSON is parsed again into OpenAutonBean to read the autonym status. Only
            // status 1 is stored as true.
            SharedPrefsHelper.setRealNameStatus(this, GsonInstance.INSTANCE.getInstance()
                    .fromJson(bean.getContentJson(), OpenAutonBean.class).getData().getAutonymStatus() == 1);
        } else {
            Logger.debug("xie", "OpenAutonBean 失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReportBean(ReportBean bean) {
        // The server message is matched for the word 成功: a match gets the thank-you toast, and
        // anything else gets the already-submitted toast.
        if (bean.getMessage().contains("成功")) {
            ToastUtils.showLongToast(this, "感谢您的举报，我们会马上处理");
        } else {
            ToastUtils.showLongToast(this, "您已提交举报，官方人员正在处理中");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomUserComeBro(RoomLogicEvent.XQRoomUserComeBro bro) {
        RoomUserInfo roomUserInfo = bro.roomUserInfo;
        if (roomUserInfo == null) {
            return;
        }
        // Our own arrival during a reconnect is ignored, so our seat is not applied a second time.
        // A male guest arrival also starts the live timer.
        if (reconnect && roomUserInfo.userId == UserManager.getUid2()) {
            return;
        }
        RoomUserInfo comeUser = bro.roomUserInfo;
        if (comeUser.isEXCMaleGust()) {
            male_view.applyState(1, comeUser.getUserPhotoUrl());
            male_view.setUserInfo(comeUser);
            excLiveTimeView.setTiming(true);
        } else if (comeUser.isEXCFemaleGust()) {
            female_view.applyState(1, comeUser.getUserPhotoUrl());
            female_view.setUserInfo(comeUser);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSealRoomUser(RoomBaseEvent.SealRoomUser event) {
        LogUtils.logCaller("userinfo:" + event.roomUserInfo);
        showSealUserDialog(event.roomUserInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSendGiftUser(RoomBaseEvent.HandleRoomGiftDialog event) {
        // A non-friend target first reports the PrivateRoom_AddFriendOnCard action with the user
        // id and room id. Then the panel opens for that user with room server type 4.
        if (!FriendsManager.getInstance().isFriend(event.roomUserInfo.userId)) {
            RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "PrivateRoom_AddFriendOnCard", "" + event.roomUserInfo.userId,
                    "" + XiangQinRoomManager.getInstance().getRoomId()));
        }

        roomGiftLayoutView.setRoomServer(xqRoomServer, 4);
        roomGiftLayoutView.setSeleUser(event.roomUserInfo);//设置选中用户
        roomGiftLayoutView.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSingleLoginServerMsg(ServerMessage.SingleLoginMsg msg) {
        // Command 7004 releases the room without a notice. The connection stays open until
        // onDestroy or a logout reply.
        if (msg.getCmd() == 7004) {
            finishRoom(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSubEvaluate(SubEvaluateBean bean) {
        if (bean.isSuccess()) {
            // On success the content JSON is parsed again, and only status 1 shows the success
            // toast. A failed request shows a network error toast.
            if (new Gson().fromJson(bean.getContentJson(), SubEvaluateBean.class).getData().getStatus() == 1) {
                ToastHelper.showToast(BaseApplication.getInstance(), "评价成功");
            }
        } else {
            ToastHelper.showToast(BaseApplication.getInstance(), "网络错误");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSuspendUser(SuspendUser user) {
        if (user.isSuccess()) {
            String total = user.total;
            if (total != null) {
                ToastUtils.showLongToast(this, total);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserRichsBean(UserRichsBean event) {
        Logger.debug("xie", " 金钱获取完成");
        // On success the retry counter resets and the balance goes to all three views. On failure,
        // ExclusiveRoomRichesTask is posted after 300 ms while the counter is below 3, and
        // otherwise a notice asks the user to re-enter. Every failure is recorded as a
        // room_diamond analytics event with the user id and the message joined to the state.
        if (event.isSuccess()) {
            diamondRetryCount = 0;
            Logger.debug("xie", "userCurrentDiamond:" + event.diamond);
            userDiamond = event.diamond;
            Logger.debug("xie", " java 获取用户余额：" + userDiamond);
            roomGiftLayoutView.setCoin(userDiamond);//设置用户总钻石数
            love_bag_view.setDiamond(userDiamond);
            qixi_boxview.setDiamond(userDiamond);
        } else {
            if (diamondRetryCount < 3) { // 如果获取不成功，就重新获取一次
                mHandler.postDelayed(new ExclusiveRoomRichesTask(this), 300L);
            } else {
                showNoticeDialog("无法获取余额,请重新进入房间");
            }

            Logger.debug("xie", " java 余额获取失败" + diamondRetryCount);
            HashMap<String, String> map = new HashMap<>();
            map.put("userId", "" + UserManager.getUid2());
            map.put("msg", event.getMessage() + event.getState());
            AnalyticsHelper.recordEvent(ExclusiveRoomActivity.this, "room_diamond", map);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventXQRoomMasterOut(RoomLogicEvent.XQRoomUserLeave userLeave) {
        Logger.debug("xie", "用户离开" + userLeave.uid);
        // Our own departure is ignored. When the shizhu user leaves, a passive leave is reported
        // with both guest ids (empty strings for empty seats), and the room closes with its
        // connection released.
        if (userLeave.uid == UserManager.getUid2()) {
            return;
        }
        if (userLeave.uid == XiangQinRoomManager.getInstance().getShizhuUserId()) {//房主离开了，房间关闭
            RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "PrivateRoom_LeaveDuration",
                    "被动离开房间", "" + XiangQinRoomManager.getInstance().getRoomId(),
                    XiangQinRoomManager.getInstance().getFemaleGuestUser() != null ? ("" + XiangQinRoomManager.getInstance().getFemaleGuestUser().
                            getUserId()) : "", XiangQinRoomManager.getInstance().getMaleGuestUser() != null ?
                    ("" + XiangQinRoomManager.getInstance().getMaleGuestUser().
                            getUserId()) : "", ""));
            finishRoom(true);
            showRoomClosedDialog();
        } else {//嘉宾离开了，台上用户移除
            // For a guest departure, each seat is cleared only when the manager now reports it
            // empty. The stream to stop is the seat prefix plus the leaving uid, so uid 123 stops
            // "male123" or "female123".
            enteyXQRoomAnimView.removeUser(userLeave.uid);

            RoomUserInfo maleUser = XiangQinRoomManager.getInstance().getMaleGuestUser();
            RoomUserInfo femaleUser = XiangQinRoomManager.getInstance().getFemaleGuestUser();
            if (maleUser == null) {
                male_view.setStateView(0);
                male_view.setUserInfo(null);
                ZegoRoomManager.getInstance().stopPlayingStream("male" + userLeave.uid);
                excLiveTimeView.setTiming(false);
                exc_box.hide();
            }
            if (femaleUser == null) {
                female_view.setStateView(0);
                female_view.setUserInfo(null);
                ZegoRoomManager.getInstance().stopPlayingStream("female" + userLeave.uid);
            }
            // Only leave type 2 by a non-super user shows the voluntary-exit toast, naming the
            // guest's sex.
            switch (userLeave.leave_room_type) {
                case 2:
                    if (!userLeave.isSuper) {
                        ToastUtils.showLongToast(this, (userLeave.isMale ? "男" : "女") + "嘉宾已主动退出房间");
                    }
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventXQRoomUser(RoomLogicEvent.XQRoomUserGeted event) {
        Logger.debug("xie", " 用户获取完成");
        // On a fresh login, if we are in the list and hasFreeTimes is false, sendGuard(1) goes
        // out. The seats refresh in every case except when we are missing from the list on a fresh
        // login.
        if (!reconnect) {
            RoomUserInfo userInfo = XiangQinRoomManager.getInstance().getUserById(UserManager.getUid2());
            if (userInfo == null) return;
            if (!XiangQinRoomManager.getInstance().hasFreeTimes()) {
                XiangQinRoomManager.getInstance().sendGuard(1);
            }
        }
        refreshUserViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Missing params finish the activity. Otherwise finishRoom runs before roomParams is
        // replaced, so its logout packet still carries the old room id. After that the state is
        // reset, the manager is moved to the new room, and ExclusiveRoomReleaseTask is posted
        // after 400 ms on the cleared handler.
        Logger.debug("xie9", "----onNewIntent------");
        RoomParams roomParams1 = (RoomParams) intent.getSerializableExtra("room_params");
        if (roomParams1 == null) {
            ToastUtils.showLongToast(this, "进房失败");
            Logger.debug("XIE", "onNewIntent 进房失败");
            finish();
            return;
        }
        Logger.debug("xie", "onNewIntent RoomParams: " + roomParams1.toString());
        finishRoom(false);
        roomParams = roomParams1;
        // Kept as the current intent, so a later status 5 re-enters this room, not the first one.
        setIntent(intent);
        initRoomState();
        XiangQinRoomManager.getInstance().enterRoom(roomParams.roomId, 2);
        SuPeiManager.getInstance().setRoomId(roomParams.roomId);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new ExclusiveRoomReleaseTask(ExclusiveRoomActivity.this), 400L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The resume task uses a new Handler, not mHandler, so finishRoom and onNewIntent do not
        // cancel it. It is scheduled 3000 ms later only after singRequest exists.
        PatchRepairState.getInstance().startPatch(this);
        if (singRequest != null) {
            new Handler().postDelayed(new ExclusiveRoomResumeRunnable(ExclusiveRoomActivity.this), 3000L);
        }
        if (mBeautyControlView != null) {
            mBeautyControlView.refresh();
        }
    }

    /**
     * 发送退出房间包
     */
    public void initLoadingHelper() {
        // Builds the command 1004 logout request from the connection's session key, the local uid,
        // the current 64-bit room id with room id -1, and leaveRoomType. It does nothing once the
        // connection has been released, so the logout is sent only while a connection exists.
        if (xqRoomServer != null) {
            RedtoneRoomLogin_pb.RequestRoomLogout.Builder builder = RedtoneRoomLogin_pb.RequestRoomLogout.newBuilder();
            builder.setSessionKey(xqRoomServer.getSessionKey());
            builder.setUserId(UserManager.getUid2());
            builder.setRoomId64(roomParams.roomId);
            builder.setRoomId(-1);
            builder.setLeaveRoomType(leaveRoomType);
            exitSent = false;
            Logger.debug("xie9", "-发送--1004-----exitRoom-----");
            xqRoomServer.sendPack((short) 1004, builder.build());
        }
    }

    public void enterRoom() {
        // The banner request goes out before validation. Then the user name and avatar, the server
        // address and port, and the room id are checked, and each failure toasts and finishes.
        singRequest.reqRoomActivityBanner();
        if (TextUtils.isEmpty(UserManager.getUserName()) || TextUtils.isEmpty(UserManager.getBigAvatarUrl()) || TextUtils.isEmpty(UserManager.getUserName())) {
            ToastUtils.showLongToast(this, " userManager  信息空");
            Logger.debug("XIE", "userManager  信息空");
            finish();
            return;
        }

        if (TextUtils.isEmpty(roomParams.casaddr) || roomParams.casport == 0) {
            ToastUtils.showLongToast(this, "casaddr casport 为空");
            Logger.debug("XIE", "casaddr casport 为空");
            finish();
            return;
        }
        if (roomParams.roomId == 0L) {
            ToastUtils.showLongToast(this, "房间异常");
            Logger.debug("XIE", "房间异常");
            finish();
            return;
        }
        // Leftover notice, leave and closed dialogs from the previous room are dismissed, so that
        // a new entry starts without them.
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
        }
        if (leaveDialog != null && leaveDialog.isShowing()) {
            leaveDialog.dismiss();
        }
        if (closedRoomDialog != null && closedRoomDialog.isShowing()) {
            closedRoomDialog.dismiss();
        }
        enterRoomTime = System.currentTimeMillis();

        //移除所有消息
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        Logger.debug("xie", "enterRoom   initAllRes " + TimeUtils.format(System.currentTimeMillis()));

        //资源初始化
        GiftManager.init();
        connectRoomServer();

        liveTimeDialogFragment = new ExcLiveTimeDialogFragment();
        initSealUserDialog();

        // Leaves the gift panel INVISIBLE rather than GONE, so it keeps its layout space while
        // hidden.
        roomGiftLayoutView.setVisibility(View.VISIBLE);
        roomGiftLayoutView.setVisibility(View.INVISIBLE);
        //View点击事件
        setViewListeners();
        // Clearing the cache lets the friend prompt appear again for senders from an earlier
        // visit.
        FriendCache.getInstance().clear();
        // With the qixi flag at 1 the view is shown and its box animation is hidden with true. Any
        // other value hides the view and passes false.
        if (qixiFestival == 1) {
            qixi_view.setVisibility(View.VISIBLE);
            qixi_view.hideBoxAnimation(true);
        } else {
            qixi_view.setVisibility(View.GONE);
            qixi_view.hideBoxAnimation(false);
        }
    }

    protected BeautyRenderer createBeautyControl() {
        // The renderer tracks up to 4 faces with input texture type 0, and tracking callbacks go
        // to ExclusiveRoomBeautyTrackingListener.
        BeautyRenderer.Builder builder = new BeautyRenderer.Builder(this);
        builder.setMaxFaces(4);
        builder.setInputTextureType(0);
        builder.setTrackingListener(new ExclusiveRoomBeautyTrackingListener(this));
        return builder.build();
    }

    /**
     * 连接房间服务器
     */
    public void connectRoomServer() {
        // The login request uses the uid as a string when the nickname is empty, and an empty
        // location when none is set; the same value fills both location and place. It always sends
        // reconnect false and room type 5. The builder is handed to the new connection before
        // connect, and the login response is handled in case 1002.
        RedtoneRoomLogin_pb.RequestRoomLogin.Builder builder = RedtoneRoomLogin_pb.RequestRoomLogin.newBuilder();
        builder.setMeckKey(UserManager.getMeck2());
        builder.setUserId(UserManager.getUid2());
        builder.setUserNikeName(TextUtils.isEmpty(UserManager.getUserName()) ? "" + UserManager.getUid2() : UserManager.getUserName());
        builder.setUserPhotoUrl(UserManager.getBigAvatarUrl());
        builder.setLocation(TextUtils.isEmpty(UserManager.getUserInfo().getLocation()) ? "" : UserManager.getUserInfo().getLocation());
        builder.setUserPlace(TextUtils.isEmpty(UserManager.getUserInfo().getLocation()) ? "" : UserManager.getUserInfo().getLocation());
        builder.setRoomId64(roomParams.roomId);
        builder.setRoomId(-1);
        builder.setRoomPwd(roomParams.password);
        builder.setMachineCode(BaseApplication.defaultText);
        builder.setOemId("80");
        builder.setReconnect(false);
        builder.setVersion(BaseApplication.deviceId);
        builder.setAge(UserManager.getUserInfo().getAge());
        builder.setRoomType(5);
        builder.setSexual(UserManager.getUserInfo().sex);//性别
        builder.setUserRegistTime(UserManager.getUserInfo().getCreatetime());//注册时间
        builder.setShizhuLevel(UserManager.getUserInfo().getMatchmakerLevel());//星级
        xqRoomServer = new RoomServerConnection();
        xqRoomServer.setAddress(roomParams.casaddr, roomParams.casport);
        xqRoomServer.setLoginInfo(builder);
        xqRoomServer.connect();
        Logger.debug("xie9", "connect start" + TimeUtils.format(System.currentTimeMillis()));
    }

    public void resetUserViews() {
        // Empties all three seats. Only the first entry puts the anchor picture on the master seat
        // here; later entries do it after login succeeds.
        master_view.setStateView(0);
        master_view.setUserInfo(null);
        if (roomParams.isFirstEnter) {
            master_view.applyState(0, roomParams.anchor_url);
        }
        male_view.setStateView(0);
        male_view.setUserInfo(null);
        female_view.setStateView(0);
        female_view.setUserInfo(null);
    }

    public void initRoomState() {
        // Releases every room manager and initialises them again, with
        // XiangQinRoomManager.getInstance called before initAll. The room id stays hidden until
        // refreshUserViews decides who sees it.
        room_id.setVisibility(View.GONE);
        //各种管理器初始化
        BaseRoomManager.releaseAll();
        XiangQinRoomManager.getInstance();
        BaseRoomManager.initAll();
        resetUserViews();
    }

    public void refreshUserViews() {
        // The local master sees laugh, statistics and the live timer, but no room id or lucky bag.
        // Other users see the room id and, when the flag allows and they are not an administrator,
        // the animated lucky bag.
        RoomUserInfo masterUser = XiangQinRoomManager.getInstance().getMasterUser();
        RoomUserInfo maleUser = XiangQinRoomManager.getInstance().getMaleGuestUser();
        RoomUserInfo femaleUser = XiangQinRoomManager.getInstance().getFemaleGuestUser();
        if (masterUser != null) {
            if (masterUser.userId == UserManager.getUid2()) {
                lucky_rl.setVisibility(View.GONE);
                laugh_tv.setVisibility(View.VISIBLE);
                tongji_tv.setVisibility(View.VISIBLE);
                excLiveTimeView.setShown(true);
                room_id.setVisibility(View.GONE);
            } else {
                room_id.setVisibility(View.VISIBLE);
                tongji_tv.setVisibility(View.GONE);
                laugh_tv.setVisibility(View.GONE);
                if (luckyBagVisible == 1 && !UserManager.isAdministrator()) {
                    lucky_rl.setVisibility(View.VISIBLE);
                    lucky_svga.startAnimation();
                } else {
                    lucky_rl.setVisibility(View.GONE);
                }
            }
            master_view.setUserInfo(masterUser);
        }
        // On a fresh login, our own guest seat goes to state 1 with our photo, and the male guest
        // also gets the gift view. During a reconnect only the user info is refreshed.
        if (maleUser != null) {
            male_view.setUserInfo(maleUser);
            if (maleUser.userId == UserManager.getUid2() && !reconnect) {
                excGiftView.setVisible(true);
                male_view.applyState(1, maleUser.getUserPhotoUrl());
            }
        }

        if (femaleUser != null) {
            female_view.setUserInfo(femaleUser);
            if (femaleUser.userId == UserManager.getUid2() && !reconnect) {
                female_view.applyState(1, femaleUser.getUserPhotoUrl());
            }
        }

        // A mic type of 0 for the local user resets the video view state with -1.
        if (XiangQinRoomManager.getInstance().getUserById(UserManager.getUid2()).user_mic_type == 0) {
            ZegoRoomManager.getInstance().resetViewState(-1);
        }
        // The video SDK is set up only on a fresh login, with mode 3, the uid and room id as
        // strings, the seat group and the beauty renderer. A reconnect keeps the existing session.
        if (!reconnect) {
            ZegoRoomManager.getInstance().setmXQZegoCallBack(zegoCallBack);
            ZegoRoomManager.getInstance().init(SingApplication.getInstance(), 3, "" + UserManager.getUserInfo().userId, "" + roomParams.roomId, videoViewBinder, beautyControl);
        }
    }

    public void adjustVideoLayout() {
        // Besides sizing, it reads expBoxSwitch and finds imRoomFragment, hiding it with state
        // loss allowed.
        expBoxSwitch = SharedPrefsHelper.getInt3(this, "jufan", "sp_exc_box_switch");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        imRoomFragment = (IMRoomFragment) fragmentManager.findFragmentById(2131297129);
        fragmentTransaction.hide(imRoomFragment);
        fragmentTransaction.commitAllowingStateLoss();
        double screenW = DensityUtils.getScreenWidth(this);
        // All sizes are fractions of the screen width. On a 1080 px wide screen the master seat is
        // 509 by 540 and each guest seat is 540 by 690. A width of 0 leaves the layout sizes as
        // they are.
        if (screenW != 0) {
            RelativeLayout.LayoutParams youtubeViewParams = (RelativeLayout.LayoutParams) master_view.getLayoutParams();
            youtubeViewParams.width = (int) (screenW * 0.4722);
            youtubeViewParams.height = (int) (screenW * 0.5);
            master_view.setLayoutParams(youtubeViewParams);

            LinearLayout.LayoutParams femaleParams = (LinearLayout.LayoutParams) female_view.getLayoutParams();
            femaleParams.width = (int) (screenW * 0.5);
            femaleParams.height = (int) (screenW * 0.639);
            female_view.setLayoutParams(femaleParams);

            LinearLayout.LayoutParams maleParams = (LinearLayout.LayoutParams) male_view.getLayoutParams();
            maleParams.width = (int) (screenW * 0.5);
            maleParams.height = femaleParams.height;
            male_view.setLayoutParams(maleParams);
        }
    }

    /* 离开dialog */
    public void showExitConfirmDialog() {
        // Non-masters report exc_room_tc before the dialog appears. The master sees close-room
        // wording instead of leave wording, and both use the same exit listener.
        if (leaveDialog != null && leaveDialog.isShowing()) {
            return;
        }
        boolean isMaster = XiangQinRoomManager.getInstance().isMasterSelf();
        if (!isMaster) {
            RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "exc_room_tc", "" + UserManager.getUid2(), "" + roomParams.roomId));
        }
        leaveDialog = CommonUtils.buildDialog(this,
                isMaster ? "关闭房间" : "离开房间",
                isMaster ? "再次点击关闭房间\n房间内用户自动离开房间" : "即将离开当前房间",
                "离开", "再看看",
                new ExclusiveRoomExitListener(this),
                null, true);
    }

    @Override
    public void onNetworkState(boolean isNetWorkEnable) {
        super.onNetworkState(isNetWorkEnable);
        if (!isNetWorkEnable) {
            Logger.debug("xie", "網絡中斷");
            ToastUtils.showLongToast(ExclusiveRoomActivity.this, "网络不可用，请检查网络");
        }
    }

    public void finishRoom(boolean isRelease) {
        // Shared teardown. With isRelease the gift panel is released and the connection is closed
        // after the logout packet. Without it the panel is only cleared and the connection stays
        // open for onDestroy or the logout reply. The logout is sent before the release so that it
        // still has a connection to use.
        enteyXQRoomAnimView.reset();
        Logger.debug("xie9", "--XQRoomFragment-- finishRoom---");
        if (roomGiftLayoutView != null) {
            if (isRelease) {
                roomGiftLayoutView.release();
            } else {
                roomGiftLayoutView.clear();
            }
        }
        if (mGiftShowContainer != null) {
            mGiftShowContainer.clearAll();
        }
        if (svgaViewer != null) {
            svgaViewer.stop();
        }
        ZegoRoomManager.getInstance().release();
        ZegoRoomManager.getInstance().unInitSdk();
        BaseRoomManager.releaseAll();
        initLoadingHelper();
        if (isRelease && xqRoomServer != null) {
            Logger.debug("xie9", "-finishRoom--mXQRoomServer.release()----");
            xqRoomServer.release();
            xqRoomServer = null;
        }
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 提示对话框
     */
    public void showHintDialog(String text) {
        // Unlike showNoticeDialog, a new hint replaces any hint that is already showing, so the
        // latest text wins.
        if (hintDialog != null && hintDialog.isShowing()) {
            hintDialog.dismiss();
        }
        hintDialog = CommonUtils.buildDialog(this, "提示",
                text, "确定", "",
                new ExclusiveRoomDialogListener(this),
                null, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        /**
         * 设置页面常亮
         */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Logger.debug("xie2", "  initViews" + TimeUtils.format(System.currentTimeMillis()));
        roomParams = (RoomParams) getIntent().getSerializableExtra("room_params");
        if (roomParams == null) {
            ToastUtils.showLongToast(this, "进房失败");
            Logger.debug("XIE", "initViews 进房失败");
            finish();
            return;
        }
        //初始化美颜控制
        beautyControl = createBeautyControl();
        mBeautyControlView.setOnFUControlListener(beautyControl);
        adjustVideoLayout();
        Logger.debug("xie", "initViews RoomParams: " + roomParams.toString());

        RongIM.getInstance().addUnReadMessageCountChangedObserver(unreadObserver, Conversation.ConversationType.SYSTEM,
                Conversation.ConversationType.PRIVATE);

        MessageManager.getInstance().setMuted(true);
        MessageManager.getInstance().setConversationVisible(true);

        //幸运福袋
        luckyBagVisible = SharedPrefsHelper.getIntWithDefault(this, "jufan", "lucky_bag_visble", 0);
        //弹幕
        roadVisible = SharedPrefsHelper.getString3(this, "jufan", "road_visiable");
        //七夕活动
        qixiFestival = SharedPrefsHelper.getIntWithDefault(this, "jufan", "qixi_festival", 0);
        //暂停音乐服务
        pauseMusicPlayer();
        topbar.setRoomName("专属相亲");
        // The interceptor is registered and the room scheduled with SuPeiManager for this room id;
        // onDestroy reverses both.
        interceptor = new ExclusiveRoomInterceptor(this);
        SuPeiManager.getInstance().addInterceptor(interceptor);
        SuPeiManager.getInstance().scheduleInRoom(roomParams.roomId);
        singRequest = new SingRequest();
        singRequest.openAutonym();

        mHandler = new Handler(this);
        AuxDataManager.getInstance().init(this);

        videoViewBinder = new VideoViewGroup();
        videoViewBinder.setViews(master_view, male_view, female_view);
        initRoomState();
        XiangQinRoomManager.getInstance().enterRoom(roomParams.roomId, 2);
        enterRoom();

        // A barrage message stored on UserManager is replayed only if the barrage has nothing
        // playing yet.
        if (trackView.getCurrentTrackBean() == null && UserManager.trackMessage != null) {
            trackView.enqueue(UserManager.trackMessage);
        }
    }

    /**
     * 消息显示或隐藏
     */
    public void toggleMessageFragment(boolean show) {
        // Commits with allowing state loss so that hiding or showing still works after the state
        // has been saved.
        // onPreInit runs before the layout exists; adjustVideoLayout hides the fragment once it does.
        if (imRoomFragment == null) {
            return;
        }
        // popOrShowTip receives the flag before the transaction. Both directions slide from the
        // bottom.
        imRoomFragment.popOrShowTip(show);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.setCustomAnimations(com.solnovik.heartfelt.R.anim.slide_in_bottom, com.solnovik.heartfelt.R.anim.slide_out_bottom);
        if (show) {
            fragmentTransaction.show(imRoomFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            fragmentTransaction.hide(imRoomFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * 显示提示对话框
     */
    public void showNoticeDialog(String text) {
        // The first notice wins, and later texts are dropped while one is on screen. For example,
        // a room ban broadcast that follows a kickout notice leaves the kickout text showing.
        if (noticeDialog != null && noticeDialog.isShowing()) return;
        noticeDialog = CommonUtils.buildDialog(this,
                "提示",
                text,
                "确定",
                null,
                new ExclusiveRoomDialogListener(this),
                null, false);
    }

    /**
     * 显示活动广告
     */
    private void showActionBanner(RoomBannerBean bean) {
        // The banner style is 1 with default transitions, autoplay every 3000 ms and indicator
        // gravity 6. The images are BannerBean objects, which BannerImageLoader unpacks into URLs.
        bannerViewHelper = new ViewArrayHelper();
        bannerViewHelper.setViews(new View[]{actionBanner});
        actionBanner.setBannerStyle(1);
        actionBanner.setImageLoader(new BannerImageLoader());
        actionBanner.setImages(bean.banners);
        actionBanner.setBannerAnimation(com.youth.banner.Transformer.Default);
        actionBanner.isAutoPlay(true);
        actionBanner.setDelayTime(3000);
        actionBanner.setIndicatorGravity(6);
        actionBanner.start();
        actionBanner.setOnBannerListener(new ExclusiveRoomBannerListener(this));
    }

    final void playGiftAnimation(long fromId, long toId, Gift gift) {
        // Only type 1 gifts are animated, and any other type gets only its banner. SvgaCache is
        // set up on first use, and the cached path for the gift id is queued together with the
        // gift's SVGA URL and both user ids.
        if (gift.type == 1) {
            if (SvgaCache.getInstance() == null) {
                SvgaCache.init();
            }
            String path = SvgaCache.getInstance().getSvgaPath(gift.giftId);
            svgaViewer.enqueue(fromId, toId, path, gift.svgaUrl);
        }
    }

    /**
     * 封禁提示
     */
    public void showBanDialog(long l) {
        // The room closes first. The timeout is divided by 60 and, up to 60, shown plus one as
        // minutes; above that it is divided by 60 again and shown as hours up to 24. For example,
        // 600 becomes 11 minutes and 7200 becomes 2 hours, while 90000 gives 25 and uses the
        // string resource.
        finishRoom(false);
        int second = (int) (l / 60L);
        if (second <= 60) {
            second++;
            showNoticeDialog("由于您涉嫌违规，请于" + second + "分钟后再次尝试进入该房间");
        } else {
            int hour = second / 60;
            if (hour <= 24) {
                showNoticeDialog("由于您涉嫌违规，请于" + hour + "小时后再次尝试进入该房间");
            } else {
                showNoticeDialog(getString(2131755395));
            }
        }
    }

    public void addGiftMessage(RoomUserInfo fromUser, RoomUserInfo toUser, String giftName, String giftUrl, int sendNumber) {
        MessageBean messageBean = new MessageBean();
        messageBean.messageType = 3;
        messageBean.num = sendNumber;
        messageBean.giftName = giftName;
        messageBean.giftUrl = giftUrl;
        messageBean.fromRoomUserInfo = fromUser;
        messageBean.toRoomUserInfo = toUser;
    }

    private void showSealUserDialog(RoomUserInfo info) {
        // Works only after initSealUserDialog has created the fragment. Until then a seal event is
        // ignored.
        if (sealUserDialogFragment != null) {
            sealUserDialogFragment.show2(new XQSealUserDialogFragment.
                            SealInfo(info.userId, info.userNikeName, info.userPhotoUrl),
                    getSupportFragmentManager(), "XQSealUserDialogFragment");
        }
    }

    public PopupMenuDialog createReportDialog(int r, String name, String photoUrl, long userId, String desc, String phono, long uid, long roomId) {
        // Builds a menu of nine report reasons. Each reason has its own listener, and all of them
        // receive the same target, reporter and room arguments. Returns the menu that show4
        // displayed.
        PopupMenuDialog.Builder builder = new PopupMenuDialog.Builder(this);
        builder.addItem("红娘违规", new ExclusiveRoomRuleMenuListener(this, name, userId, desc, phono, uid, r, roomId));
        builder.addItem("发布广告", new ExclusiveRoomAdMenuListener(this, name, userId, desc, phono, uid, r, roomId));
        builder.addItem("侮辱谩骂", new ExclusiveRoomReportListener1(this, name, userId, desc, phono, uid, r, roomId));
        builder.addItem("政治谣言", new ExclusiveRoomReportListener2(this, name, userId, desc, phono, uid, r, roomId));
        builder.addItem("敲诈勒索", new ExclusiveRoomReportListener3(this, name, userId, desc, phono, uid, r, roomId));
        builder.addItem("言语低俗", new ExclusiveRoomReportListener4(this, name, userId, desc, phono, uid, r, roomId));
        builder.addItem("色情骚扰", new ExclusiveRoomReportListener5(this, name, userId, desc, phono, uid, r, roomId));
        builder.addItem("恶意扰乱秩序", new ExclusiveRoomReportListener(this, name, userId, desc, phono, uid, r, roomId));
        builder.addItem("其他", new ExclusiveRoomOtherReportListener(this, name, userId, desc, phono, uid, r, roomId));
        return builder.show4();
    }

    protected void reportUser(String nick, String photo, long userId, String reason, String desc,
                              long uid, int type, int reportType, long roomId) {
        // Only the user id, nickname, photo, room id and reason reach the request, and the room id
        // is cast to int, which keeps its low 32 bits. The thank-you toast appears at once without
        // waiting for the reply.
        singRequest.reqUserTipOffs(Long.toString(userId), nick, photo, (int) roomParams.roomId, reason);
        ToastUtils.showLongToast(ExclusiveRoomActivity.this, "感谢您的举报，我们会马上处理");
    }

    @Override
    protected void handleWorkMessage(Message msg) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false leaves messages unhandled, so mHandler is used only for posted
        // runnables.
        return false;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return 2131492992;
    }

    /**
     * Banner图片加载器
     */
    private class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Only BannerBean entries are loaded through ImageUtils. Any other or null path leaves
            // the image view unchanged.
            if (path != null && path instanceof KtvPageBean.DataBean.BannerBean) {
                KtvPageBean.DataBean.BannerBean dataBean = (KtvPageBean.DataBean.BannerBean) path;
                ImageUtils.loadImage(context, dataBean.getImgUlr(), imageView);
            }
        }
    }
}
