/*
 * Runs the video matchmaking room screen. initViews reads RoomParams from the activity intent,
 * resets the room singletons and seat views, and calls enterRoom, which builds the per-room
 * dialogs and opens a RoomServerConnection through loginRoom. Room server packets arrive as
 * ServerMessage.RoomMsg events, and onEventKtvRoomMessage dispatches them by command code: it
 * updates XiangQinRoomManager user records in place, the three XQVideoView seats, the mic button,
 * the cached diamond balance and the dialogs. HTTP answers started through SingRequest come back
 * as separate EventBus events handled by the other onEvent methods. finishRoom tears down
 * animations, gift playback and, unless the room type is 2, the media SDK, then sends a logout
 * packet; switchRoom runs finishRoom(false) and rebuilds state for the RoomParams in a new intent.
 * updateLayout folds the current user's mic type and several overlay flags into one onLoginResult
 * boolean for the host.
 */
package com.solnovik.ktv.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.eldanex.live.lib.widget.ui.DialogDismissCallBacks;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseRoomFragment;
import com.solnovik.heartfelt.ui.common.WebDialogFragment;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.StatusBarUtil;
import com.solnovik.heartfelt.widget.EnterLevelRoomAnimView;
import com.solnovik.heartfelt.widget.EnterXQRoomAnimView;
import com.solnovik.heartfelt.widget.FreeMicPopView;
import com.solnovik.heartfelt.widget.LoverEnterRoomView;
import com.solnovik.heartfelt.widget.LoversDescView;
import com.solnovik.heartfelt.widget.RoomEndSidesView;
import com.solnovik.heartfelt.widget.RoomGuidePopup;
import com.solnovik.heartfelt.widget.XqRedBagView;
import com.solnovik.heartfelt.widget.dialog.SealUserDialog;
import com.solnovik.heartfelt.widget.dialog.UserInfoDialog;
import com.solnovik.heartfelt.widget.dialog.XQSealUserDialogFragment;
import com.solnovik.ktv.RoomParams;
import com.solnovik.ktv.bean.KtvPageBean;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.beauty.BeautyControlView;
import com.solnovik.ktv.fragment.ExcRequstDialogFragment;
import com.solnovik.ktv.fragment.IMRoomFragment;
import com.solnovik.ktv.fragment.XQAddFriendDialogFragment;
import com.solnovik.ktv.fragment.XQAppraiseDialogFragment;
import com.solnovik.ktv.fragment.XQDanshentuanDialogFragment;
import com.solnovik.ktv.fragment.XQJiabintuanDialogFragment;
import com.solnovik.ktv.fragment.XQLiveTimeDialogFragment;
import com.solnovik.ktv.fragment.XQMicDialogFragment;
import com.solnovik.ktv.fragment.XQMicGuideDialogFragment;
import com.solnovik.ktv.fragment.XQMicRequstDialogFragment;
import com.solnovik.ktv.fragment.XQMicRespondDialogFragment;
import com.solnovik.ktv.fragment.XQMicUserListDialogFragment;
import com.solnovik.ktv.fragment.XQNewUserGiftDialogFragment;
import com.solnovik.ktv.fragment.XQUserListDialogFragment;
import com.solnovik.ktv.gift.GiftShowContainer;
import com.solnovik.ktv.gift.SVGAViewer;
import com.solnovik.ktv.gift.VehicleSvgaViewer;
import com.solnovik.ktv.live.VideoViewGroup;
import com.solnovik.ktv.room.BaseRoomManager;
import com.solnovik.ktv.room.HeartTopManager;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.room.XiangQinRoomManager;
import com.solnovik.ktv.socket.RoomServerConnection;
import com.solnovik.ktv.widget.IMTipsView;
import com.solnovik.ktv.widget.LoveBagView;
import com.solnovik.ktv.widget.MessageDialog;
import com.solnovik.ktv.widget.PopupMenuDialog;
import com.solnovik.ktv.widget.QiXiView;
import com.solnovik.ktv.widget.QixiBoxView;
import com.solnovik.ktv.widget.QixiRewardResultView;
import com.solnovik.ktv.widget.RewardResultView;
import com.solnovik.ktv.widget.RoomGiftLayoutView;
import com.solnovik.ktv.widget.SharePopup;
import com.solnovik.ktv.widget.SoftInputDialog;
import com.solnovik.ktv.widget.TrackView;
import com.solnovik.ktv.widget.XQBottomBar;
import com.solnovik.ktv.widget.XQMessagePanel;
import com.solnovik.ktv.widget.XQMicButton;
import com.solnovik.ktv.widget.XQNewUserGiftView;
import com.solnovik.ktv.widget.XQTopbar;
import com.solnovik.ktv.widget.XQVideoView;
import com.solnovik.ktv.widget.XqMicTimeOutView;
import com.solnovik.ktv.widget.XqSupeiView;
import com.opensource.svgaplayer.SVGAImageView;
import com.youth.banner.Banner;

import io.rong.imkit.manager.IUnReadMessageObserver;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import app.util.Logger;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldanex.live.lib.widget.app.BaseApplication;
import com.google.gson.Gson;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.bean.EjectEvaluateBean;
import com.solnovik.heartfelt.bean.GuardUserBean;
import com.solnovik.heartfelt.bean.LoverInfoBean;
import com.solnovik.heartfelt.bean.ManDrawAwardBean;
import com.solnovik.heartfelt.bean.ManIsDrawBean;
import com.solnovik.heartfelt.bean.OpenAutonBean;
import com.solnovik.heartfelt.bean.RoomBannerBean;
import com.solnovik.heartfelt.bean.SubEvaluateBean;
import com.solnovik.heartfelt.bean.SuspendUser;
import com.solnovik.heartfelt.bean.UserLevelEnterBean;
import com.solnovik.heartfelt.constant.RoomConstant;
import com.solnovik.heartfelt.http.rs.FemaleGusterListBean;
import com.solnovik.heartfelt.http.rs.IsNoviceBean;
import com.solnovik.heartfelt.http.rs.PeopleCountBean;
import com.solnovik.heartfelt.http.rs.PromptBean;
import com.solnovik.heartfelt.http.rs.PushBean;
import com.solnovik.heartfelt.http.rs.RsImAddFriends;
import com.solnovik.heartfelt.http.rs.UserRichsBean;
import com.solnovik.heartfelt.logic.FriendCache;
import com.solnovik.heartfelt.logic.FriendsManager;
import com.solnovik.heartfelt.logic.SuPeiManager;
import com.solnovik.heartfelt.message.MessageManager;
import com.solnovik.heartfelt.ui.hall.chat.RoomUserInfoDialog;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.heartfelt.utils.LogUtils;
import com.solnovik.heartfelt.utils.NetworkUtils;
import com.solnovik.heartfelt.utils.PermissionManager;
import com.solnovik.heartfelt.utils.TimeUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.widget.RoomStatsView;
import com.solnovik.ktv.bean.EventList;
import com.solnovik.ktv.bean.GiftListResetBean;
import com.solnovik.ktv.bean.GsonInstance;
import com.solnovik.ktv.bean.MessageBean;
import com.solnovik.ktv.bean.QixiBean;
import com.solnovik.ktv.bean.ReportBean;
import com.solnovik.ktv.bean.SystemMessageBean;
import com.solnovik.ktv.bean.TrackMessageBean;
import com.solnovik.ktv.event.RoomBaseEvent;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.gift.Gift;
import com.solnovik.ktv.live.AuxDataManager;
import com.solnovik.ktv.live.ZegoRoomManager;
import com.solnovik.ktv.manager.GiftManager;
import com.solnovik.ktv.manager.SvgaCache;
import com.solnovik.ktv.room.AdminOperationManager;
import com.solnovik.ktv.socket.RoomErrorEvent;
import com.solnovik.ktv.socket.ServerMessage;
import com.solnovik.ktv.widget.RoomHeaderView;
import com.youth.banner.loader.ImageLoader;

import app.analytics.AnalyticsHelper;
import app.event.EventBusHelper;
import app.util.DateUtil;
import app.util.SharedPrefsHelper;
import app.util.ViewArrayHelper;
import common.lib.app.base.util.ClickFilter;
import beauty.render.BeautyRenderer;
import guagua.RedtoneBanRoomID_pb;
import guagua.RedtoneBanUserID_pb;
import guagua.RedtoneGuardRQ_pb;
import guagua.RedtoneHallLoginRQ_pb;
import guagua.RedtoneLoginHall_pb;
import guagua.RedtoneRoomKickoutUserID_pb;
import guagua.RedtoneRoomLogin_pb;
import guagua.RedtoneRoomManager_pb;
import guagua.RedtoneRoomMessageDataID_pb;
import guagua.RedtoneRoomPresentGoodsID_pb;
import guagua.RedtoneRoomPresentGoodsRQ_pb;
import guagua.RedtoneRoomPresentGoodsRS_pb;
import guagua.RedtoneRoomXQMicUser_pb;
import guagua.XiangQinMicManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment for the room screen. It receives Handler messages through handleMessage and reports
 * exit, room switch, drawer lock and loading changes to its RoomListener.
 *
 * Room screen driven by EventBus events. Every handler here runs on the main thread, so each one
 * can touch views and dialogs directly.
 *
 * Room screen for an XQ room. It turns room server packets into view, mic, balance and dialog
 * updates on the main thread.
 *
 * 功能描述：相亲房Fragment
 *
 * Room screen with master, male and female video seats. It acts as its own Handler.Callback for
 * the handler created in initViews.
 *
 * Room screen. It keeps the mic, gift, banner, message and dialog state for one room and resets it
 * when a new room arrives through onNewIntent.
 */
public class XQRoomFragment extends BaseRoomFragment implements Handler.Callback {

    /**
     * Callbacks to the hosting screen for drawer clicks, room switching, login results and button
     * visibility.
     *
     * Set through setNextRoomListener. It may be null until then.
     */
    public interface RoomListener {
        /**
         * Called from onClickView when the drawer icon is tapped; the fragment does not open the
         * drawer itself.
         */
        void onDrawerClick();

        /**
         * Called from the 1002 login handler when login fails with a status it does not treat as
         * fatal, the room was not the first one entered, and the login is not a reconnect. It
         * receives the id of the room that failed, so the host decides which room comes next.
         */
        void onNextRoom(long nextRoomId);

        /**
         * Receives the combined flag from updateLayout: true while the current user has a mic type
         * other than 0 or while any overlay flag (message fragment, recharge, gift sending, room
         * lock, lucky bag) is set.
         */
        void onLoginResult(boolean success);

        /**
         * refreshRoomState passes false when the current user is the master and true otherwise;
         * both calls are skipped while a reconnect is in progress.
         */
        void onButtonVisibilityChanged(boolean visible);
    }

    @BindView(2131296965)
    BeautyControlView mBeautyControlView;
    @BindView(2131298244)
    TextView room_id;
    /**
     * Seat for the room master. adjustVideoSize sets its size from the screen width, and
     * refreshRoomState fills it from XiangQinRoomManager.getMasterUser.
     */
    @BindView(2131297584)
    XQVideoView master_view;
    /**
     * Male guest seat. The 1051 handler clears it when a male user leaves the mic and stops the
     * stream named "male" plus that user's id.
     */
    @BindView(2131297568)
    XQVideoView male_view;
    /**
     * Female guest seat. Besides the guest video it can show a recommendation list, which
     * onEventFemaleList fills and hides.
     */
    @BindView(2131296861)
    XQVideoView female_view;
    @BindView(2131298632)
    XQTopbar topbar;
    @BindView(2131298644)
    TrackView trackView;
    /**
     * Button states set in this class: 1 after an apply is accepted or an invite is taken, 2 once
     * the user is on the mic, 0 after leaving, and 3 after a successful opt type 5 response.
     */
    @BindView(2131297607)
    XQMicButton mic_button;
    @BindView(2131296829)
    TextView exc_mic_tv;
    @BindView(2131297335)
    TextView laugh_tv;
    @BindView(2131296497)
    XQBottomBar bottom_bar;
    @BindView(2131297650)
    XQNewUserGiftView new_user_giftview;
    @BindView(2131296989)
    GiftShowContainer mGiftShowContainer;
    @BindView(2131297367)
    XQMessagePanel mPublicMessagePanel;
    @BindView(2131297131)
    IMTipsView im_tips_view;
    @BindView(2131297812)
    QixiBoxView qixi_boxview;
    @BindView(2131298516)
    SVGAViewer svgaViewer;
    @BindView(2131298997)
    VehicleSvgaViewer vehicleViewer;
    @BindView(2131298164)
    RewardResultView reward_result_view;
    @BindView(2131298263)
    RelativeLayout rootView;
    @BindView(2131298237)
    RoomGiftLayoutView roomGiftLayoutView;
    @BindView(2131296349)
    Banner actionBanner;
    @BindView(2131296953)
    FreeMicPopView freeMicPopView;
    @BindView(2131296801)
    EnterLevelRoomAnimView enterLevelRoomAnimView;
    @BindView(2131296806)
    EnterXQRoomAnimView enterXQRoomAnimView;
    @BindView(2131298834)
    TextView tvQuickGiftTip;
    @BindView(2131297689)
    TextView online_user_tv;
    @BindView(2131296610)
    TextView change_room_tv;
    @BindView(2131299084)
    XqMicTimeOutView xqMicTimeOutView;
    @BindView(2131298619)
    TextView tongji_tv;
    @BindView(2131297813)
    QixiRewardResultView qixi_reward_result_view;
    @BindView(2131297814)
    QiXiView qixi_view;
    @BindView(2131296776)
    ImageView drawer_im;
    @BindView(2131297556)
    SVGAImageView lucky_svga;
    @BindView(2131297546)
    LoverEnterRoomView loverEnterRoomView;
    @BindView(2131297545)
    LoversDescView loversDescView;
    @BindView(2131297544)
    LoveBagView love_bag_view;
    @BindView(2131299085)
    XqRedBagView xqRedBagView;
    @BindView(2131299086)
    XqSupeiView xqSupeiView;
    @BindView(2131297555)
    RelativeLayout lucky_rl;
    @BindView(2131297248)
    ImageView ivFreeUpMic;
    @BindView(2131297247)
    ImageView ivFreeClose;

    /**
     * Created in initSealDialogs; its commit callback passes the chosen user to sealUserDialog,
     * which does the actual seal step.
     */
    XQSealUserDialogFragment xqSealUserDialog;
    /**
     * Created by loginRoom for each entry. onDestroy, finishRoom(true) and the 1004 logout
     * response (while isLoggedIn is false) release it and set it to null, so later senders must
     * tolerate null.
     */
    RoomServerConnection roomServer;
    /**
     * End-of-room overlay rebuilt in enterRoom. dismissOverlays attaches it to rootView; while it
     * has a parent, dismissOverlays returns at once and onBackPressed consumes back presses.
     */
    private RoomEndSidesView lowerOverlayView;
    /**
     * Share popup rebuilt in enterRoom for the current room id. Its dismiss listener removes
     * dismissMaskView from rootView, which pairs with the addView in showSharePopup.
     */
    SharePopup dismissableView;
    /**
     * 文字消息显示
     */
    IMRoomFragment imRoomFragment;
    /**
     * Report menu returned by showReportMenu for user-card action 0; kept so dismissOverlays can
     * close it.
     */
    private PopupMenuDialog userCard;
    SealUserDialog sealUserDialog;
    XQMicRespondDialogFragment micRespondDialog;
    XQMicDialogFragment micDialog;
    ExcRequstDialogFragment excRequestDialog;
    XQMicRequstDialogFragment micRequestDialog;
    XQLiveTimeDialogFragment liveTimeDialog;
    /**
     * Holds one add-friend dialog per key. ArrayMap keeps this small map compact.
     *
     * Keyed by user id, so there is at most one add-friend dialog per user.
     *
     * Add-friend dialogs are kept per user id, so each user has at most one entry.
     *
     * Add-friend dialogs are keyed by user id and cleared on every room entry.
     */
    Map<Long, XQAddFriendDialogFragment> addFriendDialogs = new ArrayMap<>();
    /**
     * Copy of the last successful banner list from onEventGetActivityBanner; cleared when a result
     * is empty or failed.
     */
    List<KtvPageBean.DataBean.BannerBean> banners = new ArrayList<>();
    /**
     * User info card opened by onEventHandleRoomUserInfoDialog. Mic-invite handling in
     * onEventHandleUser dismisses it when an invite is sent or refused, so the card does not stay
     * on top of the reply.
     */
    RoomUserInfoDialog bannerView;
    XQUserListDialogFragment userListDialog;
    XQJiabintuanDialogFragment jiabintuanDialog;
    XQDanshentuanDialogFragment danshentuanDialog;
    XQMicUserListDialogFragment micUserListDialog;
    XQAppraiseDialogFragment appraiseDialog;
    XQNewUserGiftDialogFragment newUserGiftDialog;
    WebDialogFragment webDialog;
    XQMicGuideDialogFragment micGuideDialog;
    private DialogDismissCallBacks tipDialog;
    private DialogDismissCallBacks loginDialog;
    private DialogDismissCallBacks leaveDialog;
    private DialogDismissCallBacks kickDialog;
    private MessageDialog messageDialog;
    private UserInfoDialog userInfoDialog;
    /**
     * Soft input dialog recreated in enterRoom. onEventMicLogic and onEventSupeiLogic switch its
     * mic and supei controls; onPause closes it and hides the keyboard.
     */
    SoftInputDialog bdView;
    /**
     * Groups the master, male and female seats; refreshRoomState passes it to
     * ZegoRoomManager.init, and onDestroy releases it.
     */
    VideoViewGroup videoViewManager;
    RoomGuidePopup guidePopup;
    /**
     * Registered with SuPeiManager in initViews and removed in onDestroy.
     */
    com.solnovik.heartfelt.logic.SuPeiManager.SupeiInteceptor supeiInterceptor;
    protected BeautyRenderer beautyListener; //美颜监听器
    RoomListener roomListener;//主页UI切换监听
    /**
     * Transparent full-width view laid over the room above the share popup so a tap outside the
     * popup closes it; created fresh in enterRoom.
     */
    private View dismissMaskView;
    /**
     * Elapsed-time fields such as enterTime are in milliseconds, based on
     * System.currentTimeMillis.
     */
    // 快速点击礼物次数
    private long quickGiftTimes;
    /**
     * Despite being compared as a time elsewhere, it stores the operator user id from the last mic
     * invite (1051 opt type 2). The opt type 6 branch compares it with the current user id to
     * decide whether the master sees the apply toast.
     */
    private long lastEventTime;
    /**
     * Time of the last accepted laugh-button tap in milliseconds; a tap within CLICK_TIME of it is
     * ignored.
     */
    private long lastClickTime;
    /**
     * Holds the master user's nickname, set in refreshRoomState; dismissOverlays and the 1073
     * statistics handler pass it to the end-of-room views.
     */
    String currentUserNickName;
    /**
     * Read from the intent extra "room_params" in initViews and replaced by switchRoom; onDestroy
     * sets it to null.
     */
    RoomParams roomParams;
    /**
     * Created in initViews; every HTTP call in this class goes through it and its answers arrive
     * as EventBus events.
     */
    SingRequest singRequest;
    RoomUserInfo selectedUserInfo;
    /**
     * Set when the current user gets on the mic. At mic exit, the appraise dialog needs more than
     * 180000 ms (3 minutes) since this time.
     */
    long micStartTime;
    /**
     * Cached diamond balance. Packets carry -1 when they have no balance update, and those are
     * skipped. requestMic, onEventHandleUser and onEventMicLogic compare it with mic prices such
     * as 20.
     */
    double balance;
    /**
     * Read from the "jufan" preferences in initViews; a value of 1 shows the lucky bag entry for
     * users who are not the master.
     */
    int luckyBagVisible;
    /**
     * Set in enterRoom; dismissOverlays reports the difference between now and this time as the
     * stay duration.
     */
    public long enterTime;
    /**
     * Label attached to MatchRoom_Seat reports; it is set before automatic mic requests and mic
     * renewals so the report says which path put the user on the mic.
     */
    String continueText;
    private String path;
    Logger logger;

    /**
     * Last toast shown by showToast; it is cancelled before the next one so quick messages replace
     * each other instead of queuing.
     */
    private Toast toast;
    private int isOpen;
    /**
     * Preference flag read in initViews; enterRoom shows qixi_view and its box animation when it
     * is 1.
     */
    private int qixiFestival;
    private int isOpenVideo;
    boolean isLoginRoom = false;
    boolean roomInitialized = false;
    /**
     * Set from the eject-evaluate HTTP answer. When the current user leaves the mic it is one of
     * the conditions for the appraise dialog, and it is reset to false right after that check.
     */
    boolean isEjected = false;
    boolean isRoomLock = false;
    boolean isPaused;
    boolean isFrontCamera;
    boolean isFirstResume;
    // 是否显示第一次快速点击礼物提示
    boolean isQuickGiftTipShown;
    boolean isSupeiShown;
    boolean isGuideShown;
    boolean isLeaving;
    boolean isFullScreen;
    /**
     * Result of the last novice query. checkNewUserGiftPrompt asks for a prompt on its own only
     * while this is true.
     */
    public boolean isNovice = false;
    //check novice info
    public boolean isNoviceQuery = false;
    /**
     * Listener objects are held in fields so the same instance can be registered and, for the
     * unread observer, removed again in onDestroy.
     */
    SoftInputDialog.LayoutResizeListener layoutResizeListener = new XQRoomLayoutResizeListener(this);
    ZegoRoomManager.XQZegoCallBack zegoCallBack = new XQRoomZegoCallback(this);
    /**
     * Added to RongIM in initViews for system and private conversations and removed in onDestroy.
     */
    private IUnReadMessageObserver unReadMessageObserver = new UnreadCountObserver(this);

    /**
     * Attaches the listener classes, each holding this fragment, to views and to the dialogs made
     * in enterRoom; it dereferences those dialogs, so enterRoom calls it after creating them and
     * after initSealDialogs. The three seats share one XQRoomVideoListener, and only the female
     * seat gets a banner listener for its recommendation list.
     */
    private void bindListeners() {
        newUserGiftDialog.setOnPayListener(new XQRoomNewUserGiftPayListener(this));
        qixi_view.setBoxListener(new QiXiBoxListener(this));
        love_bag_view.setLuckyListener(new LuckyBoxListener(this));
        excRequestDialog.setSubmitListener(new ExcSubmitListener(this));
        xqMicTimeOutView.setOnMicListener(new XqMicTimeOutListener(this));
        mPublicMessagePanel.setForbidViewPagerListener(new ForbidListener(this));
        imRoomFragment.setOnDismissListener(new XQRoomFragmentDismissListener(this));
        im_tips_view.setOnMessageClickListener(new XQRoomFragmentMessageClickListener(this));
        micRespondDialog.setReqMicListener(new XQRoomFragmentReqMicListener(this));
        mic_button.setOnMicButtonListener(new XQRoomFragmentMicButtonListener(this));
        bdView.setLayoutResizeListener(layoutResizeListener);
        bottom_bar.setOnBottomBarListener(new XQRoomFragmentBottomBarListener(this));
        topbar.setOnTopBarListener(new XQRoomTopBarListener(this));
        XQRoomVideoListener videoListener = new XQRoomVideoListener(this);
        roomGiftLayoutView.setOnShowDismissListener(new XQRoomGiftDismissListener(this));
        loversDescView.setDismissCallback(new XQRoomLoversDismissCallback(this));
        master_view.setOnVideoViewListener(videoListener);
        male_view.setOnVideoViewListener(videoListener);
        female_view.setOnVideoViewListener(videoListener);
        female_view.setOnBannerListener(new XQRoomBannerClickListener(this));
    }

    /**
     * Builds the two-step seal flow: the fragment dialog collects the user, then its commit
     * callback hands the info to sealUserDialog and shows it.
     */
    private void initSealDialogs() {
        xqSealUserDialog = new XQSealUserDialogFragment();
        // The lambda reads sealUserDialog when it runs, not when it is created, so assigning the
        // field on the next statement is enough; the null check covers a commit before that
        // assignment.
        xqSealUserDialog.setOnSealUserCommitLinstener(userInfo -> {
            if (sealUserDialog != null) {
                sealUserDialog.setSealInfo(userInfo);
                sealUserDialog.show();
            }
        });
        sealUserDialog = new SealUserDialog(getContext());
    }

    /**
     * Broadcasts the standard music service command intent with command "pause", so a music player
     * that handles this broadcast stops before room audio starts. Called from initViews.
     */
    void pauseMusicPlayer() {
        Intent intent = new Intent("com.android.music.musicservicecommand");
        intent.putExtra("command", "pause");
        getActivity().sendBroadcast(intent);
    }

    /**
     * Closes popups and dialogs the room may be showing, reports the stay duration, and puts the
     * end-of-room overlay over the root view. onEventXQRoomMasterOut calls it after
     * finishRoom(true) when the room owner leaves.
     */
    private void dismissOverlays() {
        // Once the overlay is attached, later calls return here, so the report and overlay setup
        // run once per overlay.
        if (lowerOverlayView.getParent() != null) {
            return;
        }
        if (imRoomFragment != null && imRoomFragment.isVisible()) {
            // handleBackPress returning true means the message fragment consumed the back step
            // itself; only when it returns false is the fragment hidden through
            // toggleMessageFragment, which also updates the host layout flag.
            if (!imRoomFragment.handleBackPress()) {
                toggleMessageFragment(false);
            }
        }

        if (bdView != null && bdView.isShowing()) {
            bdView.dismiss();
        }

        if (userCard != null && userCard.isShowing()) {
            userCard.dismiss();
        }

        ((XQRoomActivity) Objects.requireNonNull(getActivity())).closeDrawer();

        // Hides the gift panel and resets its selection so a reopened panel starts clean.
        if (roomGiftLayoutView != null) {
            roomGiftLayoutView.hideGiftPanel();
            roomGiftLayoutView.resetGiftPanel();
        }

        if (dismissableView != null && dismissableView.isShowing()) {
            dismissableView.dismiss();
        }
        // DialogFragments here are closed with dismissAllowingStateLoss, so a dismissal after
        // onSaveInstanceState does not throw; this one is called without the null and visibility
        // checks used for the rest.
        micGuideDialog.dismissAllowingStateLoss();
        if (userListDialog != null && userListDialog.isVisible()) {
            userListDialog.dismissAllowingStateLoss();
        }
        if (jiabintuanDialog != null && jiabintuanDialog.isVisible()) {
            jiabintuanDialog.dismissAllowingStateLoss();
        }
        if (danshentuanDialog != null && danshentuanDialog.isVisible()) {
            danshentuanDialog.dismissAllowingStateLoss();
        }
        if (micUserListDialog != null && micUserListDialog.isVisible()) {
            micUserListDialog.dismissAllowingStateLoss();
        }
        if (appraiseDialog != null && appraiseDialog.isVisible()) {
            appraiseDialog.dismissAllowingStateLoss();
        }
        if (micRespondDialog != null && micRespondDialog.isVisible()) {
            micRespondDialog.dismissAllowingStateLoss();
        }
        if (liveTimeDialog != null && liveTimeDialog.isVisible()) {
            liveTimeDialog.dismissAllowingStateLoss();
        }
        if (excRequestDialog != null && excRequestDialog.isVisible()) {
            excRequestDialog.dismissAllowingStateLoss();
        }
        if (micDialog != null && micDialog.isVisible()) {
            micDialog.dismissAllowingStateLoss();
        }

        if (micRequestDialog != null && micRequestDialog.isVisible()) {
            micRequestDialog.dismissAllowingStateLoss();
        }

        // Add-friend dialogs stay in the map after they close, so each entry is checked for
        // visibility before dismissal.
        for (XQAddFriendDialogFragment dialog : addFriendDialogs.values()) {
            if (dialog.isVisible()) {
                dialog.dismissAllowingStateLoss();
            }
        }

        if (xqSealUserDialog != null && xqSealUserDialog.isVisible()) {
            xqSealUserDialog.dismissAllowingStateLoss();
        }

        if (webDialog != null && webDialog.isVisible()) {
            webDialog.dismissAllowingStateLoss();
        }

        if (sealUserDialog != null && sealUserDialog.isShowing()) {
            sealUserDialog.dismiss();
        }

        if (bannerView != null && bannerView.isShowing()) {
            bannerView.dismiss();
        }

        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }

        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }

        if (leaveDialog != null && leaveDialog.isShowing()) {
            leaveDialog.dismiss();
        }

        if (kickDialog != null && kickDialog.isShowing()) {
            kickDialog.dismiss();
        }
        // The pay dialog is held globally by CommonUtils, so it is read through that getter rather
        // than a field of this fragment.
        if (CommonUtils.getPayDialog() != null && CommonUtils.getPayDialog().isVisible()) {
            CommonUtils.getPayDialog().dismissAllowingStateLoss();
        }

        // Reports MatchRoom_Keeptime with the stay length in milliseconds as text: entering at
        // 1,000,000 and reaching this line at 1,065,000 reports "65000".
        RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "MatchRoom_Keeptime", "" + UserManager.getUid2(), "完成", "" + (System.currentTimeMillis() - enterTime), "", ""));

        // bindRoom runs before the overlay is attached, so it appears already showing the current
        // room and master nickname.
        lowerOverlayView.bindRoom(roomParams, currentUserNickName);
        // Adds the overlay full-size and centered. A view that already has a parent cannot be
        // added again (addView throws IllegalStateException), so the parent check guards the add.
        if (lowerOverlayView.getParent() == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            rootView.addView(lowerOverlayView, params);
        }
        // The flag is set before updateLayout runs, so any read of it during the refresh sees true.
        hasEnteredMic = true;
        // With hasEnteredMic now true, updateLayout reports true to the host, whatever the mic
        // state.
        updateLayout();
    }

    /**
     * Toggles the share popup: a tap while it shows just dismisses it. On open it measures the
     * content, shows the popup at the bottom, and adds a transparent mask above it that closes the
     * popup when tapped; the popup's dismiss listener, set in enterRoom, removes the mask again.
     */
    final void showSharePopup() {
        if (dismissableView.isShowing()) {
            dismissableView.dismiss();
            return;
        }

        // measure(0, 0) passes MeasureSpec.UNSPECIFIED for both axes, giving the content's natural
        // height before the popup has been laid out.
        dismissableView.getContentView().measure(0, 0);
        int contentHeight = dismissableView.getContentView().getMeasuredHeight();

        // With a navigation bar, the mask's bottom margin grows by the bar height, while the popup
        // is lifted by that height only when the bar is currently shown. Example: content 400 px
        // and bar 120 px gives a margin of 520 px.
        if (StatusBarUtil.hasNavigationBar(getActivity())) {
            int navHeight = StatusBarUtil.getNavigationBarHeight(getActivity());
            int offset = StatusBarUtil.isNavigationBarShown(getActivity()) ? navHeight : 0;
            contentHeight += navHeight;
            dismissableView.showAtLocation(bottom_bar, Gravity.BOTTOM, 0, offset);
        } else {
            dismissableView.showAtLocation(bottom_bar, Gravity.BOTTOM, 0, 0);
        }

        // Transparent mask over the rest of the room; tapping it closes the popup
        RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        maskParams.bottomMargin = contentHeight;
        // The mask is fully transparent, so it catches taps without dimming the room.
        ColorDrawable maskColor = new ColorDrawable(Color.TRANSPARENT);
        dismissMaskView.setBackground(maskColor);
        dismissMaskView.setLayoutParams(maskParams);
        // The mask is added on each open; the dismiss listener must remove it before the next
        // open, since adding a view that still has a parent throws.
        rootView.addView(dismissMaskView);

        dismissMaskView.setOnClickListener(v -> {
            if (dismissableView.isShowing()) {
                dismissableView.dismiss();
            }
        });
    }

    /**
     * Clears per-room UI and room singletons. It hides the room id, releases all BaseRoomManager
     * instances, touches the XiangQinRoomManager and HeartTopManager singletons, reinitialises the
     * managers, blanks the three seats and resets the qixi view. Called from initViews, from
     * switchRoom, and from the 1052 handler when a live is cancelled.
     */
    public void resetRoomState() {
        room_id.setVisibility(View.GONE);
        // Runs updateLayout before the managers are released, so the host flag is computed from
        // the old room's user list.
        updateLayout();
        BaseRoomManager.releaseAll();
        XiangQinRoomManager.getInstance();
        HeartTopManager.getInstance();
        BaseRoomManager.initAll();
        resetVideoViews();

        drawer_im.setVisibility(View.GONE);
        mPublicMessagePanel.setVisibility(View.GONE);

        qixi_view.reset();
    }

    private static final String TAG = "XQRoomActivity";
    /**
     * Minimum gap in milliseconds between two accepted laugh-button taps.
     */
    private static final long CLICK_TIME = 5000L;
    /**
     * Preference key for the dismissed quick gift tip, stored in the "first_boot" file under the
     * user id; enterRoom reads the same key with the literal spelled out.
     */
    private static final String QUICK_GIFTS_TIP_SHOW_STATE = "sp_qucik_gift_tip_show";

    /**
     * Fragment tag used when showing userListDialog from the online user button.
     */
    private static final String FRAGMENT_TAG_MIC_LIST = "xqMicListDialogFragment";
    /**
     * Fragment tag used when showing micUserListDialog from exc_mic_tv.
     */
    private static final String FRAGMENT_TAG_MIC_USER_LIST = "xqMicUserListDialogFragment";
    /**
     * Room statistics view rebuilt in enterRoom. The 1073 handler binds statistics into it for opt
     * type 2, and while it is shown onBackPressed consumes back.
     */
    com.solnovik.heartfelt.widget.RoomStatsView bottomMaskLayout;
    /**
     * Set when the lucky bag panel opens and reset in enterRoom; updateLayout includes it in the
     * host flag.
     */
    boolean isLoveBagOpened;

    /**
     * Copied from the reconnect flag of each 1002 login response. While true, refreshRoomState
     * keeps seat states and skips media init, chat lines of msgtype 3 are dropped, and the current
     * user's own enter message is not repeated.
     */
    boolean isRecovering;

    /**
     * True after the current user leaves the mic and false while applying or on it; set from mic
     * types in refreshRoomState and from the 1050 and 1051 handlers.
     */
    boolean micClosed;

    /**
     * EventBus registration runs from onCreate to onDestroy, so handlers can receive events for
     * the whole lifetime of the view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBusHelper.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xq_room, container, false);

        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * One click handler for the listed ids; xq_chat_tv and gameIcon reach the default branch and
     * do nothing here.
     */
    @OnClick({R.id.online_user_tv, R.id.tongji_tv, R.id.laugh_tv, R.id.change_room_tv, R.id.exc_mic_tv,
            R.id.drawer_im, R.id.quick_gift_btn, R.id.lucky_rl, R.id.xq_chat_tv, R.id.gameIcon, R.id.new_user_giftview})
    void onClickView(View v) {
        switch (v.getId()) {
            case R.id.drawer_im:
                if (roomListener != null) {
                    roomListener.onDrawerClick();
                }
                break;
            case R.id.change_room_tv:
                // ClickThrottle drops rapid repeat taps on this id so the switch request is not
                // sent twice.
                if (ClickThrottle.isRapidClick(R.id.change_room_tv)) return;
                // Switching to a VIP room needs at least one guest on a mic; with both guest seats
                // empty a toast explains that and nothing is sent. The server answers with command
                // 1084.
                if (XiangQinRoomManager.getInstance().getFemaleGuestUser() != null
                        || XiangQinRoomManager.getInstance().getMaleGuestUser() != null) {
                    XiangQinRoomManager.getInstance().sendSwitchVipRoom();
                } else {
                    ToastUtils.showCustomToast(SingApplication.getInstance().getApplicationContext(), "暂无在麦嘉宾，无法转专属房");
                }
                break;
            case R.id.laugh_tv:
                // Plays the aux audio at most once per CLICK_TIME: with the last accepted tap at
                // 10,000 ms, a tap at 15,000 gives a gap of 5000, which is not greater, and is
                // ignored; one at 15,001 is accepted.
                long now = System.currentTimeMillis();
                if (now - lastClickTime > CLICK_TIME) {
                    lastClickTime = now;
                    com.solnovik.ktv.live.ZegoRoomManager.getInstance().enableAuxAudio();
                }
                break;

            case R.id.exc_mic_tv: {
                // isVisible guards against showing the dialog while it is already on screen.
                if (!micUserListDialog.isVisible()) {
                    micUserListDialog.show(getChildFragmentManager(), FRAGMENT_TAG_MIC_USER_LIST);
                }
            }
            break;
            case R.id.tongji_tv:
                // Opens the live time dialog for the master, marks it non-female, and requests
                // statistics with opt type 1; the 1073 answer fills the dialog only if it is still
                // visible.
                if (!liveTimeDialog.isVisible()) {
                    liveTimeDialog.setFemale(false);
                    liveTimeDialog.show(getChildFragmentManager(), "xqLiveTimeDialogFragment");
                    reportLiveStatistics(1);
                }
                break;

            case R.id.lucky_rl:
                // Shows the lucky bag panel and marks it open so updateLayout reports the overlay
                // to the host.
                love_bag_view.setFragmentManager(getChildFragmentManager());
                love_bag_view.showPanel();
                // The flag is set first so updateLayout runs with the panel marked open.
                isLoveBagOpened = true;

                updateLayout();
                break;
            case R.id.new_user_giftview:
                // Marks the query as user-started so onEventIsNoviceBean requests the gift prompt
                // right away instead of applying the once-per-day rules.
                isNoviceQuery = true;
                singRequest.orderQueryIsNovice();
                break;

            case R.id.online_user_tv:
                if (!userListDialog.isVisible()) {
                    // Passes the pending free-invitation count, last stored by the 1057 handler,
                    // to the list dialog before showing it.
                    userListDialog.highlightUser(XiangQinRoomManager.getInstance().pendingCount);
                    userListDialog.show(getChildFragmentManager(), FRAGMENT_TAG_MIC_LIST);
                }
                break;
            case R.id.quick_gift_btn:
                // Dismissing the tip is stored per user in the "first_boot" file so enterRoom does
                // not show it again for this user.
                if (tvQuickGiftTip.getVisibility() == View.VISIBLE) {
                    SharedPrefsHelper.putBooleanInFile(getContext(),
                            "first_boot",
                            UserManager.getUid2() + "",
                            QUICK_GIFTS_TIP_SHOW_STATE, true);
                    tvQuickGiftTip.setVisibility(View.GONE);
                    isQuickGiftTipShown = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes the follow buttons on the three seats after the friend list changes; the null
     * checks cover an event that arrives while views are not bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFriendsUpdate(FriendsManager.EventFriendsUpdate eventFriendsUpdate) {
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

    /**
     * 设置麦位更新
     */
    public void refreshRoomState() {

        // Counts users whose mic type is 1, which the 1051 handler sets when a user applies for
        // the mic; the top bar note is shown when there is at least one.
        int type1Mic = XiangQinRoomManager.getInstance().countType1Mics();
        if (type1Mic == 0) {
            topbar.setShowNote(false);
        } else {
            topbar.setShowNote(true);
        }

        // The master asks for the free invitation count (opt 0, answered by 1057) and the room
        // user list. Others ask for their free mic card count (answered by 1111) and the people
        // count for getShizhuUserId's user (answered by PeopleCountBean).
        if (XiangQinRoomManager.getInstance().isMasterSelf()) {
            XiangQinRoomManager.getInstance().sendFreeInvitationTimes(0);
            XiangQinRoomManager.getInstance().sendRequestRoomUserList();
        } else {
            XiangQinRoomManager.getInstance().requestFreeMicCardNum();
            singRequest.getPeopleNum(XiangQinRoomManager.getInstance().getShizhuUserId());
        }

        RoomUserInfo master_user = XiangQinRoomManager.getInstance().getMasterUser();
        RoomUserInfo male_user = XiangQinRoomManager.getInstance().getMaleGuestUser();
        RoomUserInfo female_user = XiangQinRoomManager.getInstance().getFemaleGuestUser();

        // master view
        if (master_user != null) {
            // currentUserNickName is taken from the master record, so the end-of-room views show
            // the master's name.
            this.currentUserNickName = master_user.getUserNikeName();
            // Master-side controls: the master sees the statistics and laugh buttons but no mic
            // button or drawer. VIP room switching needs isExcAuth, and a female master with it
            // also gets the exc mic list button.
            if (master_user.userId == UserManager.getUid2()) {
                online_user_tv.setVisibility(View.GONE);
                lucky_rl.setVisibility(View.GONE);
                mic_button.setVisibility(View.GONE);
                topbar.setUserListViewVisibility(true);
                laugh_tv.setVisibility(View.VISIBLE);
                if (UserManager.getUserInfo().isExcAuth()) {
                    change_room_tv.setVisibility(View.VISIBLE);
                    if (UserManager.isFemale()) {
                        exc_mic_tv.setVisibility(View.VISIBLE);
                    }
                }
                tongji_tv.setVisibility(View.VISIBLE);
                room_id.setVisibility(View.GONE);
                drawer_im.setVisibility(View.GONE);
                // isRecovering suppresses the host callback on reconnect, so the host's buttons
                // are not toggled a second time for the same room.
                if (roomListener != null && !isRecovering) {
                    roomListener.onButtonVisibilityChanged(false);
                }

                RoomReportManager.getInstance().reportAction(new ReportActionBean(
                        UserManager.getUserName(),
                        "MatchRoom_Seat",
                        "创建房间",
                        UserManager.getUid2() + ""));

            } else {
                // Viewer-side controls: the lucky bag entry follows the preference read in
                // initViews and starts its animation when shown; online_user_tv appears only for
                // users isCurrentUserSuper reports true for.
                if (luckyBagVisible == 1) {
                    lucky_rl.setVisibility(View.VISIBLE);
                    lucky_svga.startAnimation();
                } else {
                    lucky_rl.setVisibility(View.GONE);
                }
                if (XiangQinRoomManager.getInstance().isCurrentUserSuper()) {
                    online_user_tv.setVisibility(View.VISIBLE);
                } else {
                    online_user_tv.setVisibility(View.GONE);
                }

                tongji_tv.setVisibility(View.GONE);
                mic_button.setVisibility(View.VISIBLE);
                topbar.setUserListViewVisibility(false);
                room_id.setVisibility(View.VISIBLE);
                laugh_tv.setVisibility(View.GONE);
                change_room_tv.setVisibility(View.GONE);
                exc_mic_tv.setVisibility(View.GONE);
                if (roomListener != null && !isRecovering) {
                    roomListener.onButtonVisibilityChanged(true);
                }
                drawer_im.setVisibility(View.VISIBLE);

            }

            master_view.setUserInfo(master_user);
        }

        // male view
        if (male_user != null) {
            male_view.setUserInfo(male_user);
            // When the current user is the male guest on a reconnect and the stream is no longer
            // publishing, the seat cannot be restored, so the room closes with its connection
            // deleted and a network tip is shown.
            if (male_user.userId == UserManager.getUid2()) {
                if (isRecovering && !com.solnovik.ktv.live.ZegoRoomManager.getInstance()
                        .isPublishing()) {
                    finishRoom(true);
                    showTipDialog("网络不稳定，您已失去连接，请检查网络");
                }
            } else if (!isRecovering) {
                male_view.applyState(1, male_user.getUserPhotoUrl());
            }
        }

        // female view
        if (female_user != null) {
            female_view.setUserInfo(female_user);
            // Same reconnect rule as the male seat: a female guest who lost publishing during
            // reconnect is taken out of the room.
            if (female_user.userId == UserManager.getUid2()) {
                if (isRecovering && !com.solnovik.ktv.live.ZegoRoomManager.getInstance()
                        .isPublishing()) {
                    finishRoom(true);
                    showTipDialog("网络不稳定，您已失去连接，请检查网络");
                }
            } else if (!isRecovering) {
                female_view.applyState(1, female_user.getUserPhotoUrl());
            }
        }

        RoomUserInfo currentUserInfo = XiangQinRoomManager.getInstance().getUserById(UserManager.getUid2());

        // Maps the current user's mic type to the button: 1 and 0 also reset the Zego view state
        // with -1, while 2 leaves the stream alone. micClosed is set before updateLayout, and
        // updateLayout runs before the button changes, so the host sees the new state first.
        int controlType = currentUserInfo.user_mic_type;
        if (controlType == 1) {
            this.micClosed = false;
            updateLayout();
            mic_button.setViewState(1);
            com.solnovik.ktv.live.ZegoRoomManager.getInstance().resetViewState(-1);
        } else if (controlType == 2) {
            this.micClosed = false;
            updateLayout();
            mic_button.setViewState(2);
        } else if (controlType == 0) {
            this.micClosed = true;
            updateLayout();
            mic_button.setViewState(0);
            com.solnovik.ktv.live.ZegoRoomManager.getInstance().resetViewState(-1);
        }

        // Female users who are not the master get the free mic popup until freeMicPopView has
        // recorded a click on it.
        if (UserManager.isFemale() && !currentUserInfo.isMaster() && !freeMicPopView.hasRecordedClick()) {
            freeMicPopView.show();
        }

        // Male users and the master load the female recommendation list while the female seat is
        // empty; the result arrives in onEventFemaleList.
        if (currentUserInfo.isMale() || currentUserInfo.isMaster()) {
            if (female_user == null) {
                singRequest.femaleGusterList(roomParams.roomId);
            }
        }

        // On a reconnect the existing Zego session is kept, so the callback setup and init below
        // are skipped.
        if (isRecovering) {
            return;
        }

        com.solnovik.ktv.live.ZegoRoomManager.getInstance().setmXQZegoCallBack(zegoCallBack);
        //初始化ZegoAPI
        com.solnovik.ktv.live.ZegoRoomManager.getInstance().init(SingApplication.getInstance(),
                2,
                UserManager.getUserInfo().userId + "",
                roomParams.roomId + "",
                videoViewManager,
                beautyListener);
    }

    /**
     * Hides the message fragment and sizes the seats from the screen width: the master is 0.4444
     * of the width by 0.4722, and each guest is half the width by 1.1333 times that. On a 1080 px
     * screen the master is 479 x 509 px and each guest 540 x 611 px.
     */
    public void adjustVideoSize() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // imRoomFragment is looked up in the layout's message_frame container rather than
        // constructed, so toggleMessageFragment later shows and hides this same instance.
        imRoomFragment = (IMRoomFragment) fragmentManager.findFragmentById(R.id.message_frame);
        transaction.hide(imRoomFragment);
        transaction.commitAllowingStateLoss();
        double mScreenNewWidth = DensityUtils.getScreenWidth(getActivity());
        // A width of zero skips resizing and leaves the sizes from the layout.
        if (mScreenNewWidth != 0.0) {
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) master_view.getLayoutParams();
            para.width = (int) (mScreenNewWidth * 0.4444);
            para.height = (int) (mScreenNewWidth * 0.4722);
            master_view.setLayoutParams(para);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) female_view.getLayoutParams();
            // The guest width is computed once and reused for both guest seats so they stay the
            // same size.
            int dou = (int) (mScreenNewWidth * 0.5);
            int shuang = (int) (mScreenNewWidth * 0.5 * 1.1333);
            params.width = dou;
            params.height = shuang;
            female_view.setLayoutParams(params);

            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) male_view.getLayoutParams();
            params2.width = dou;
            params2.height = shuang;
            male_view.setLayoutParams(params2);
        }
    }

    /**
     * Request codes 1 and 2 with RESULT_OK show the audio and camera permission success toasts;
     * code 10001 with data is passed to the message fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(TAG, "onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            showToast(getActivity(), getString(R.string.audio_auth_success));
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            showToast(getActivity(), getString(R.string.camera_auth_success));
        } else if (requestCode == 10001 && data != null) {
            if (imRoomFragment != null) {
                imRoomFragment.forwardActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Returns true when the room consumed the back press. The end-of-room overlay and stats view
     * block back entirely; the message fragment comes next and gets its own chance to handle it;
     * then the gift panel and share popup close. A null imRoomFragment returns false before the
     * gift panel or share popup are checked.
     */
    public boolean onBackPressed() {
        if (lowerOverlayView != null && lowerOverlayView.isShown()) {
            return true;
        }
        if (bottomMaskLayout != null && bottomMaskLayout.isShown()) {
            return true;
        }
        if (imRoomFragment == null) {
            return false;
        }
        if (imRoomFragment.isVisible()) {

            if (imRoomFragment.handleBackPress()) {
                return true;
            }
            toggleMessageFragment(false);
            return true;
        }

        if (roomGiftLayoutView != null && roomGiftLayoutView.getVisibility() == View.VISIBLE) {
            roomGiftLayoutView.hidePanel();
            return true;
        }
        if (dismissableView != null && dismissableView.isShowing()) {
            dismissableView.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Undoes the registrations made in initViews and onCreate: IM mute and receive callback, the
     * unread observer, the SuPei interceptor and EventBus. It also releases the connection and the
     * animation, banner, video and dialog resources.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        com.solnovik.heartfelt.message.MessageManager.getInstance().setMuted(false);
        com.solnovik.heartfelt.message.MessageManager.getInstance().setConversationVisible(false);
        com.solnovik.heartfelt.message.MessageManager.getInstance().setOnReceiveMessage(null);
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(this.unReadMessageObserver);
        roomParams = null;
        if (roomServer != null) {
            Logger.i("xie9", "-onDestroy- mXQRoomServer.release()----");
            roomServer.release();
            roomServer = null;
        }

        // Drops pending handler work so no delayed task such as a balance retry or the new-intent
        // runnable runs against the destroyed fragment.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (supeiInterceptor != null) {
            SuPeiManager.getInstance().removeInterceptor(supeiInterceptor);
        }
        // Pairs with the scheduleInRoom call in initViews, telling SuPeiManager the user is no
        // longer in the room.
        SuPeiManager.getInstance().scheduleOutRoom();

        EventBusHelper.getInstance().unregister(this);
        if (enterXQRoomAnimView != null) {
            enterXQRoomAnimView.release();
        }
        if (loverEnterRoomView != null) {
            loverEnterRoomView.stopWorker();
        }
        if (enterLevelRoomAnimView != null) {
            enterLevelRoomAnimView.release();
        }
        if (lucky_svga != null) {
            lucky_svga.stopAnimation();
        }
        if (qixi_view != null) {
            qixi_view.hideBoxAnimation(false);
        }
        if (im_tips_view != null) {
            im_tips_view.clearMessages();
        }
        if (roomGiftLayoutView != null) {
            roomGiftLayoutView.release();
        }
        if (actionBanner != null) {
            actionBanner.releaseBanner();
        }
        if (trackView != null) {
            trackView.reset();
        }
        if (videoViewManager != null) {
            videoViewManager.release();
        }
        if (excRequestDialog != null) {
            excRequestDialog.release();
        }
    }

    /**
     * Sends a face-url change only when the room's copy of the current user's photo differs from
     * UserManager's large avatar; the server's 1055 broadcast then updates the seats and message
     * panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChangeUserInfo(RoomLogicEvent.ChangeUserinfo changeUserinfo) {
        Logger.i("xie000", "-更新头像");
        RoomUserInfo userInfo = XiangQinRoomManager.getInstance().getUserById(UserManager.getUid2());
        if (userInfo != null) {

            if (!userInfo.getUserPhotoUrl().equals(UserManager.getBigAvatarUrl())) {
                Logger.i("xie000", "--更新头像-发包--");
                XiangQinRoomManager.getInstance().sendModifyFaceUrl(UserManager.getBigAvatarUrl());
            }
        }
    }

    /**
     * Passes add-friend HTTP results to FriendsManager with this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddFriends(RsImAddFriends result) {
        FriendsManager.getInstance().addFriend(getActivity(), result, true);
    }

    /**
     * Shows the recommendation list on the empty female seat. A failed or empty result hides it.
     * Female users who are not the master return without change, and so does a call while the
     * female seat is taken.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFemaleList(FemaleGusterListBean result) {
        if (result.isSuccess() && result.data != null && result.data.getData() != null && result.data.getData().size() > 0) {
            // The condition is false for the master or for any non-female user, so only female
            // non-master users leave here.
            if (!(XiangQinRoomManager.getInstance().isMasterSelf() || !UserManager.isFemale())) {
                return;
            }
            if (XiangQinRoomManager.getInstance().getFemaleGuestUser() != null) {
                return;
            }
            female_view.setRecommendUsers(result.data.getData());
            female_view.setRecommendVisable(true);
        } else {
            female_view.setRecommendVisable(false);
        }
    }

    /**
     * The event carries its payload as JSON, which is parsed again to read isEject; a value of 1
     * allows the appraise dialog when the current user later leaves the mic.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventEjectEvaluate(EjectEvaluateBean result) {
        if (result.isSuccess()) {
            Gson gson = new Gson();
            EjectEvaluateBean bean = gson.fromJson(result.getContentJson(), EjectEvaluateBean.class);
            if (bean.getData().getIsEject() == 1) {
                isEjected = true;
            } else {
                isEjected = false;
            }
        } else {
            // A failed request shows a network error toast and leaves isEjected unchanged.
            showToast(getActivity(), "网络错误");
        }

    }
    /**
     * Preference string read in initViews; the 5033 hall broadcast is put on the track view only
     * when it equals "true".
     */
    private String roadVisible;


    /**
     * Routes a heart-top list to the seat whose user matches micUserID, checking master, then
     * male, then female. A micUserID of 0 is ignored, and a user not on any seat is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHeartTopChangeUI(RoomLogicEvent.HeartTopChangeUI event) {
        if (event.micUserID == 0) {
           return;
        }
        RoomUserInfo masterUser = XiangQinRoomManager.getInstance().getMasterUser();
        RoomUserInfo maleGuestUser = XiangQinRoomManager.getInstance().getMaleGuestUser();
        RoomUserInfo femaleGuestUser = XiangQinRoomManager.getInstance().getFemaleGuestUser();
        if (masterUser != null && masterUser.userId == event.micUserID){
            master_view.setHeartTopData(event.list);
        }
        else if (maleGuestUser != null && maleGuestUser.userId == event.micUserID){
            male_view.setHeartTopData(event.list);
        }
        else if (femaleGuestUser != null && femaleGuestUser.userId == event.micUserID){
            female_view.setHeartTopData(event.list);

        }

    }

    /**
     * A failure or missing data sets isNovice false and hides the gift view. A confirmed novice
     * shows it and calls checkNewUserGiftPrompt with isNoviceQuery, so a tap-started query asks
     * for the prompt directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventIsNoviceBean(IsNoviceBean isNoviceBean) {
        if (isNoviceBean.isSuccess()) {
            if (isNoviceBean.data != null && isNoviceBean.data.getData()!=null && isNoviceBean.data.getData().isIs_novice()) {
                new_user_giftview.setNewUserGiftView(true);
                isNovice = true;
                checkNewUserGiftPrompt(isNoviceQuery);
            } else {
                isNovice = false;
                new_user_giftview.setNewUserGiftView(false);
            }
        } else {
            isNovice = false;
            new_user_giftview.setNewUserGiftView(false);
        }
    }

    /**
     * Handles a user-card action by type: 0 opens the report menu, 1 kick and 2 ban ask for
     * confirmation and refuse super users, 4 confirms taking the user off the mic, and 5 invites
     * the user to the mic. Other types do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHandleUser(RoomBaseEvent.HandleRoomUser event) {
        final RoomUserInfo roomUserInfo = event.roomUserInfo;
        switch (event.type) {
            case 0: {
                // The report menu gets room type 2, the target's name, photo and id, then the
                // current user's name, avatar and id and the room id; the dialog is kept in
                // userCard so dismissOverlays can close it.
                userCard = showReportMenu(2, roomUserInfo.getUserNikeName(), event.roomUserInfo.getUserPhotoUrl(), roomUserInfo.getUserId()
                    , UserManager.getUserName(), UserManager.getBigAvatarUrl(), UserManager.getUid2(),
                    roomParams.roomId);
                break;
            }
            // Kick and ban return before building a dialog when the target is a super user,
            // showing a permission alert instead.
            case 1:
                if (roomUserInfo.isSuper()) {
                    showAlertDialog("您没有操作权限");
                    return;
                }
                CommonUtils.buildDialog(getActivity(), "提示", "确定要踢出该用户吗？",
                    "确定", "取消", new KickoutUserListener(this, roomUserInfo),
                    null, true);
                break;
            case 2:
                if (roomUserInfo.isSuper()) {
                    showAlertDialog("您没有操作权限");
                    return;
                }
                CommonUtils.buildDialog(getActivity(), "提示", "确定要封停该用户吗？",
                    "确定", "取消", new XQRoomUserConfirmListener(this, roomUserInfo),
                    null, true);
                break;

            // The confirmation listener sends the off-mic request once the user confirms; nothing
            // is sent on cancel.
            case 4:
                // 下麦
                CommonUtils.buildDialog(getActivity(), "提示", "确定对该用户下麦吗？",
                    "确定", "取消", new XQRoomMicSendListener(this, roomUserInfo),
                    null, true);
                break;
            case 5:
                // 同一用户 3 分钟内不能重复邀请
                if (XiangQinRoomManager.getInstance().isFemaleGuestSelf() && roomUserInfo.isMale()) {
                    // Invite cooldown: invite_up_mic_time of 0 means never invited; otherwise more
                    // than 180000 ms must have passed. A user invited at 100,000 ms can be invited
                    // again after 280,000 ms.
                    if (roomUserInfo.invite_up_mic_time == 0 || System.currentTimeMillis() - roomUserInfo.invite_up_mic_time > 180000) {
                        RedtoneRoomXQMicUser_pb.MicUserInfo.Builder tmpUserInfoBuilder = RedtoneRoomXQMicUser_pb.MicUserInfo.newBuilder();
                        tmpUserInfoBuilder.setUserId(roomUserInfo.getUserId());
                        tmpUserInfoBuilder.setTimeStamp(System.currentTimeMillis());

                        // A female guest inviting a male sends price 20 with consumer value 2.
                        // Later branches use 3 when the male guest invites a female, and price 0
                        // with 5 when the master invites a female.
                        XiangQinRoomManager.getInstance().sendOpenMicWithPrice(2, 20, 2, tmpUserInfoBuilder.build());
                        if (bannerView != null && bannerView.isShowing()) {
                            bannerView.dismiss();
                        }
                        RoomUserInfo userById = XiangQinRoomManager.getInstance().getUserById(roomUserInfo.userId);
                        if (userById != null) {
                            // Stamps the manager's record for the user, which the next cooldown
                            // check reads when the card is built from it.
                            userById.invite_up_mic_time = System.currentTimeMillis();
                        }
                    } else {
                        ToastUtils.showMessageToast(SingApplication.getInstance().getApplicationContext(), getResources().getString(2131755348));

                    }
                } else if (XiangQinRoomManager.getInstance().isMaleGuestSelf() && !roomUserInfo.isMale()) {
                    // The male guest needs at least 20 diamonds before inviting; with 15 the pay
                    // dialog opens after SingApplication.versionCode2 is set to 10, and nothing is
                    // sent.
                    if (balance < 20) {
                        SingApplication.versionCode2 = 10;
                        CommonUtils.showPayDialogNoCallback(getChildFragmentManager());
                        return;
                    }
                    if (roomUserInfo.invite_up_mic_time == 0 || System.currentTimeMillis() - roomUserInfo.invite_up_mic_time > 180000) {
                        if (bannerView != null && bannerView.isShowing()) {
                            bannerView.dismiss();
                        }
                        RedtoneRoomXQMicUser_pb.MicUserInfo.Builder tmpUserInfoBuilder = RedtoneRoomXQMicUser_pb.MicUserInfo.newBuilder();
                        tmpUserInfoBuilder.setUserId(roomUserInfo.getUserId());
                        tmpUserInfoBuilder.setTimeStamp(System.currentTimeMillis());
                        XiangQinRoomManager.getInstance().sendOpenMicWithPrice(2, 20, 3, tmpUserInfoBuilder.build());
                        RoomUserInfo userById = XiangQinRoomManager.getInstance().getUserById(roomUserInfo.userId);
                        if (userById != null) {
                            userById.invite_up_mic_time = System.currentTimeMillis();
                        }
                    } else {
                        ToastUtils.showMessageToast(SingApplication.getInstance().getApplicationContext(), getResources().getString(2131755348));

                    }
                } else if (XiangQinRoomManager.getInstance().isMasterSelf()) {
                    if (roomUserInfo.invite_up_mic_time == 0 || System.currentTimeMillis() - roomUserInfo.invite_up_mic_time > 180000) {
                        if (bannerView != null && bannerView.isShowing()) {
                            bannerView.dismiss();
                        }
                        // The master invites a female directly at no cost; for a male it refreshes
                        // the free invitation count (answered by 1057) and opens micRequestDialog
                        // instead of sending an invite.
                        if (!roomUserInfo.isMale()) {
                            RedtoneRoomXQMicUser_pb.MicUserInfo.Builder tmpUserInfoBuilder = RedtoneRoomXQMicUser_pb.MicUserInfo.newBuilder();
                            tmpUserInfoBuilder.setUserId(roomUserInfo.getUserId());
                            tmpUserInfoBuilder.setTimeStamp(System.currentTimeMillis());
                            XiangQinRoomManager.getInstance().sendOpenMicWithPrice(2, 0, 5, tmpUserInfoBuilder.build());
                        } else {
                            XiangQinRoomManager.getInstance().sendFreeInvitationTimes(0);
                            micRequestDialog.setUser(roomUserInfo);
                            micRequestDialog.setPendingCount(XiangQinRoomManager.getInstance().pendingCount);
                            micRequestDialog.show(getChildFragmentManager(), "xqMicRequstDialogFragment");
                        }
                        RoomUserInfo userById = XiangQinRoomManager.getInstance().getUserById(roomUserInfo.userId);
                        if (userById != null) {
                            userById.invite_up_mic_time = System.currentTimeMillis();
                        }
                    } else {
                        ToastUtils.showMessageToast(SingApplication.getInstance().getApplicationContext(), getResources().getString(2131755348));
                    }
                } else {
                    // Users who are neither guest nor master, or a guest picking a user of the
                    // same sex, get a refusal toast.
                    if (bannerView != null && bannerView.isShowing()) {
                        bannerView.dismiss();
                    }
                    showToast(getActivity(), "无法邀请");
                }
                // The invite report carries the number of users in mic type 2 minus one; it is
                // sent for every type 5 action, including refused ones.
                final int count = XiangQinRoomManager.getInstance().countType2Mics();
                RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "MatchRoom_CardInvite", roomUserInfo.getUserId() + "", roomUserInfo.isMale() ? "男" : "女", (count - 1) + "", "", ""));

                break;
            default:
                break;
        }
    }

    // 弹出个人信息框
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHandleRoomUserInfoDialog(RoomBaseEvent.HandleRoomUserInfoDialog event) {
        // Looks up the live record so a user who already left gets a toast instead of a card. List
        // dialogs are closed first so the card is on top; the third argument marks the card as the
        // current user's own.
        RoomUserInfo byId = XiangQinRoomManager.getInstance().getUserById(event.roomUserInfo.userId);
        if (byId == null) {
            showToast(getActivity(), "该用户已离开房间");
            return;
        }
        if (userListDialog.isVisible()) {
            userListDialog.dismissAllowingStateLoss();
        }
        if (jiabintuanDialog.isVisible()) {
            jiabintuanDialog.dismissAllowingStateLoss();
        }
        if (micUserListDialog.isVisible()) {
            micUserListDialog.dismissAllowingStateLoss();
        }
        bannerView = new RoomUserInfoDialog(getActivity(), byId, UserManager.getUid2() == event.roomUserInfo.getUserId(), false);
        // The card's click listener handles lover actions from the card.
        bannerView.setUserInfoDialogClickListener(new UserInfoLoversClickListener(this));
        bannerView.show();
    }

    /**
     * A null, failed or empty result hides the banner and clears the copy; otherwise initBanner
     * rebuilds the banner and banners holds the new list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGetActivityBanner(RoomBannerBean bannerBean) {
        if (bannerBean == null || !bannerBean.isSuccess() || bannerBean.banners.isEmpty()) {
            actionBanner.setVisibility(View.GONE);
            banners.clear();
        } else {
            actionBanner.setVisibility(View.VISIBLE);
            initBanner(bannerBean);
            banners.clear();
            banners.addAll(bannerBean.banners);
        }
    }

    /**
     * After a gift list reset, the quick gift tip shows when GiftManager has a quick gift and the
     * user has not dismissed the tip before; otherwise it is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGiftResult(EventList<GiftListResetBean> event) {
        if (GiftManager.getInstance().getQuickGift() != null && !isQuickGiftTipShown) {
            tvQuickGiftTip.setVisibility(View.VISIBLE);
        } else {
            tvQuickGiftTip.setVisibility(View.GONE);
        }
    }

    /**
     * Handles hall packets: 5032 is a VIP room creation broadcast and 5033 a station broadcast for
     * the track view. Other commands are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHallServerMsg(ServerMessage.HallMsg event) {
        switch (event.getCmd()) {
            case 5032: {
                RedtoneHallLoginRQ_pb.VipRoomBroadID mVipRoomBroadID = (RedtoneHallLoginRQ_pb.VipRoomBroadID) event.getMessage();
                // When the creation result is 1 and the current user is one of the two guests, a
                // failure toast shows and the activity finishes; any other result finishes the
                // activity for those guests without the toast. Other users stay.
                if (mVipRoomBroadID.getVipRoomCreateResult() == 1) {//转房间
                    if (mVipRoomBroadID.getManMicUserID() == UserManager.getUid2() ||
                        mVipRoomBroadID.getWomMicUserID() == UserManager.getUid2()) {
                        showToast(getActivity(), "转房间失败");
                        getActivity().finish();
                    }
                } else {
                    if (mVipRoomBroadID.getManMicUserID() == UserManager.getUid2() ||
                        mVipRoomBroadID.getWomMicUserID() == UserManager.getUid2()
                    ) {
                        getActivity().finish();
                    }
                }
                break;
            }
            case 5033: {
                RedtoneHallLoginRQ_pb.RedtoneStationBroadCast mRedtoneStationBroadCast = (RedtoneHallLoginRQ_pb.RedtoneStationBroadCast) event.getMessage();
                // Only the value "true" queues the broadcast; "false" and any other value drop it.
                switch (roadVisible) {
                    case "true":
                        // The broadcast body is JSON parsed into a TrackMessageBean; its create
                        // time comes from the packet and initTextLength runs before it is queued.
                        TrackMessageBean trackBean = GsonInstance.INSTANCE.getInstance().fromJson(mRedtoneStationBroadCast.getMsgData(), TrackMessageBean.class);
                        trackBean.setCreatTime(mRedtoneStationBroadCast.getCreateTime());
                        trackBean.initTextLength();
                        Logger.debug("devlog99", "--trackBean-" + trackBean.toString());
                        trackView.enqueue(trackBean);
                        break;
                    case "false":
                        break;
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shows the count from the event in the top bar's group counter; the PeopleCountBean overload
     * below feeds the same counter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventJiabintuan(RoomLogicEvent.JiabintuanCount event) {
        topbar.setDanshentuanUserCounts(event.count);
    }

    RoomHeaderView roomHeaderView;
    /**
     * Cleared by exitRoom before the logout packet is sent; the 1004 response releases the
     * connection only while it is false.
     */
    boolean isLoggedIn;

    /**
     * True while a VIP room transfer request (1086 user op type 1) is open, and reset when it is
     * cancelled or refused.
     */
    boolean excRequestPending;
    /**
     * Set true by a successful 1111 free mic card answer and false by its failure or by 1057
     * results 1 and 2. While true, leaving the mic does not show the appraise dialog.
     */
    boolean freeCardReady;

    /**
     * Set by requestMic. After a successful opt type 6 mic response, an invite reply of message
     * type 6 goes to pendingMicUserInfo, and then the flag clears.
     */
    boolean pendingMicCancel;
    RoomUserInfo pendingMicUserInfo;

    /**
     * Count from the current user's last gift broadcast sent with a target selected in the gift
     * panel.
     */
    private int pendingGiftCount;

    /**
     * Dispatches room server packets by command code, after dropping packets whose room id is not
     * the current room. Most branches read or update XiangQinRoomManager records and then refresh
     * views, the button or the cached balance.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventKtvRoomMessage(final ServerMessage.RoomMsg msg) {
        if (msg.roomId != roomParams.roomId)
            return;
        switch (msg.getCmd()) {
            case 1002: {//登录响应包
                Logger.debug("dev2", "登录结束" + TimeUtils.formatTime(System.currentTimeMillis()));
                mPublicMessagePanel.setVisibility(View.VISIBLE);
                RedtoneRoomLogin_pb.ResponseRoomLogin loginResponse = (RedtoneRoomLogin_pb.ResponseRoomLogin) msg.getMessage();
                // Each login response clears the global RoomConstant.taskId.
                RoomConstant.taskId = 0L;
                // The server's reconnect flag decides whether refreshRoomState restores seats or
                // rebuilds the media session.
                isRecovering = loginResponse.getReconnect();
                if (loginResponse.getLoginResult() == 1) {
                    // On a later entry the master seat shows the anchor picture here;
                    // resetVideoViews does the same for a first entry.
                    if (!roomParams.isFirstEnter) {
                        master_view.applyState(0, roomParams.anchor_url);
                    }
                    // The room managers get the live connection before the user list is requested,
                    // so their later sends use this login's connection.
                    XiangQinRoomManager.getInstance().setXQRoomServer(roomServer);
                    HeartTopManager.getInstance().setXQRoomServer(roomServer);
                    XiangQinRoomManager.getInstance().requestRoomUserList();
                    // roomHeaderView is not bound from the layout; room_id below shows the same id.
                    if (roomHeaderView != null) {
                        roomHeaderView.setmKtvRoomServer(roomServer);
                        roomHeaderView.setRoomId(loginResponse.getRoomId64());
                    }
                    room_id.setText("ID " + loginResponse.getRoomId64());
                    // The quick gift counter starts at zero for each successful login, so
                    // finishRoom reports only this room's quick sends.
                    quickGiftTimes = 0L;//入房重置连送次数
                } else {
                    // Failed login by status: 1 is a timed ban shown by showBanTip, 2 a user ban,
                    // 4 a room ban. Status 5 closes the room for users isType2Self reports true
                    // for and otherwise calls switchRoom with the activity's current intent. Any
                    // other status closes on a first entry or reconnect and otherwise asks the
                    // host for the next room.
                    if (loginResponse.getStatus() == 1) {
                        finishRoom(true);
                        showBanTip(loginResponse.getTimeout());
                    } else if (loginResponse.getStatus() == 2) {
                        finishRoom(true);
                        showTipDialog("您涉嫌违规操作，已被管理员封停");
                    } else if (loginResponse.getStatus() == 4) {
                        finishRoom(true);
                        showTipDialog("此房间已被封停");
                    } else if (loginResponse.getStatus() == 5) {
                        if(XiangQinRoomManager.getInstance().isType2Self()){
                            finishRoom(true);
                            showTipDialog(loginResponse.getLoginMsg());
                        }else{
                            switchRoom(getActivity().getIntent());
                        }
                    } else {
                        Logger.debug("dev", "----login-----" + loginResponse.getLoginMsg());
                        Logger.debug("dev", "----isFirstEnter----" + roomParams.isFirstEnter);
                        if (roomParams.isFirstEnter || isRecovering) {
                            finishRoom(true);
                            showTipDialog(loginResponse.getLoginMsg());
                        } else {
                            if (roomListener != null) {
                                roomListener.onNextRoom(roomParams.roomId);
                            }
                        }
                    }
                }
                // Reports each login attempt with time, room, user, reconnect flag and session
                // key, whatever the result.
                RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "RS_RoomLogin",
                        "loginRoomTime:" + System.currentTimeMillis(),
                        "roomID:" + roomParams.roomId, "userID:" + UserManager.getUid2(), "reconnect:" + isRecovering, "sessionkey:" + loginResponse.getSessionKey()));
                break;
            }
            case 1004: {//登出响应包
                // Releases the connection only when exitRoom started the logout; a logout answer
                // while isLoggedIn is true leaves it open.
                if (roomServer != null && !isLoggedIn) {
                    RoomServerConnection tempRoom = roomServer;
                    Logger.debug("dev9", "-收到登出包-- mXQRoomServer.release()----");
                    tempRoom.release();
                    roomServer = null;
                }
                break;
            }
            // Gift send response. Result 0 with a balance other than -1 for the current user
            // updates the cached balance and the three diamond displays, then refreshes the guard
            // balance for the receiver. Result 126 opens the pay dialog, with versionCode2 set to
            // 1 when the panel has a target and 12 when not, and refreshes the gift list. Other
            // results show the server's description.
            case 1034: { //响应送礼物
                RedtoneRoomPresentGoodsRS_pb.RedtoneRoomPresentGoodsRS rsPack = (RedtoneRoomPresentGoodsRS_pb.RedtoneRoomPresentGoodsRS) msg.getMessage();
                if (rsPack.getResult() == 0) {
                    rsPack.getGoodscount();
                    double userCurrentDiamond = rsPack.getUsertotaldiamond();
                    if (userCurrentDiamond != -1 && rsPack.getUserid() == UserManager.getUid2()) {
                        balance = userCurrentDiamond;
                        Logger.debug("dev", "送礼 userCurrentDiamond：" + balance);
                        roomGiftLayoutView.setCoin(balance);
                        love_bag_view.setDiamond(balance);
                        qixi_boxview.setDiamond(balance);
                        AdminOperationManager.getInstance().requestGuardBalance(rsPack.getRecvuserid());
                    }
                } else if (rsPack.getResult() == 126) {
                    if(roomGiftLayoutView.getSelUser()!=null){
                        SingApplication.versionCode2 = 1;
                    }else{
                        SingApplication.versionCode2 = 12;
                    }

                    CommonUtils.showPayDialogNoCallback(getChildFragmentManager());
                    roomGiftLayoutView.refreshGiftList();
                } else {
                    showAlertDialog(rsPack.getDescribe());
                }
                break;
            }

            case 1035: { //广播送礼物
                // 收到礼物广播
                RedtoneRoomPresentGoodsID_pb.RedtoneRoomPresentGoodsID r = (RedtoneRoomPresentGoodsID_pb.RedtoneRoomPresentGoodsID) msg.getMessage();

                //发送游戏ID处理
                if (r.getUserid() == 10010)
                {
                    // Broadcasts from sender id 10010 are handled apart: the hidden gift animation
                    // is queued once per unit and the rest of this case is skipped.
                    Gift hideGift = GiftManager.getInstance().getHiddenGift();
                    int giftCount = r.getGoodscount(); //送礼物数量
                    if (hideGift != null) {
                        // One playGiftSvga per unit: a count of 3 queues three animations.
                        for (int i = 0; i < giftCount; i++) {
                            playGiftSvga(r.getUserid(), r.getRecvuserid(), hideGift);
                        }
                    }
                    break;
                }

                RoomUserInfo senderInfo = XiangQinRoomManager.getInstance().getUserById(r.getUserid());
                RoomUserInfo recvInfo = XiangQinRoomManager.getInstance().getUserById(r.getRecvuserid());
                // The gift row, public message and add-friend flow need both users in the room
                // list; the sender-side counting below still runs when the receiver is unknown.
                if (senderInfo != null && recvInfo != null) {
                    Gift gift = GiftManager.getInstance().findGiftByIdAnywhere(r.getGoodsid());
                    // An id missing from GiftManager gets a placeholder Gift with the packet's ids
                    // and a generic name, so it still appears in the gift row.
                    if (gift == null){
                        gift = new Gift();
                        gift.giftId = ""+r.getGoodsid();
                        gift.baseGoodId = ""+r.getBasegoodsid();
                        gift.name = "礼物";
                    }
                    // The broadcast count overwrites sendNumber on the shared Gift object before
                    // it is shown.
                    gift.sendNumber = r.getGoodscount();
                    mGiftShowContainer.addGift(senderInfo, recvInfo, gift, 0,r.getBroadcasttime());

                    // 需显示礼物鲜花增加
                    if (recvInfo.user_type == 2 && "999".equals(gift.giftId)) {
                        recvInfo.recv_flower_count += r.getGoodscount();
                    }
                    playGiftSvga(r.getUserid(), r.getRecvuserid(), gift);

                    // When the current user gave the gift to someone who is not a friend, a gift
                    // IM message is also sent to that user.
                    if (senderInfo.userId == UserManager.getUid2() && !FriendsManager.getInstance().isFriend(recvInfo.userId))
                    {
                        MessageManager.getInstance().sendGiftMessage(recvInfo.userId + "", Integer.parseInt(gift.giftId), gift.sendNumber, true);
                    }

                    addGiftMessage(senderInfo, recvInfo, gift.name, gift.pngUrl, gift.sendNumber);

                    // If the current user received from a non-friend and the packet asks to add a
                    // friend, an add-friend dialog is shown once per sender: FriendCache marks the
                    // sender first, and the dialog is stored in addFriendDialogs under the sender
                    // id.
                    if (recvInfo.userId == UserManager.getUid2() && r.getIsAddGoodFriend() == 1
                            && !FriendsManager.getInstance().isFriend(senderInfo.userId)) {
                        String giftMsg = "送 " + gift.name+"X"+gift.sendNumber;

                        // 添加好友
                        if (!FriendCache.getInstance().contains(senderInfo.userId)) {
                            FriendCache.getInstance().add(senderInfo.userNikeName, senderInfo.userId);

                            XQAddFriendDialogFragment addFriendDialog = new XQAddFriendDialogFragment();
                            addFriendDialogs.put(senderInfo.userId, addFriendDialog);
                            addFriendDialog.setFriendDialogListener(new AddFriendDialogListener2(this, senderInfo, gift, addFriendDialog));

                            addFriendDialog.showDialog(getChildFragmentManager(), "xqAddFriendDialogFragment", senderInfo.userNikeName, giftMsg, senderInfo.getUserPhotoUrl());
                        }
                    }
                }

                // Sender-side bookkeeping for the current user: with a panel target, the gift list
                // refreshes and the panel re-sorts toward the receiver. Without one (sendQuickGift
                // clears the target after sending), quickGiftTimes counts the send.
                if (senderInfo != null && senderInfo.userId == UserManager.getUid2()) {
                    if(roomGiftLayoutView.getSelUser()!=null){

                        roomGiftLayoutView.refreshGiftList();

                        pendingGiftCount = r.getGoodscount();
                        if (recvInfo != null) {
                            roomGiftLayoutView.setSortSelecterId(recvInfo.userId);
                        }
                    }
                    else {
                        quickGiftTimes++;
                    }
                }
                // Lover pair packet: goods id 64 gives lover type 1 and 63 gives type 2; other ids
                // leave the bean's default type. The pair is then queued on the lover entrance
                // view.
                if (r.getIsHasLovers() == 1) {
                    Logger.info("LoverDescView", "get become Lover pack");
                    LoverInfoBean loverInfo = new LoverInfoBean();
                    if (r.getGoodsid() == Integer.valueOf("64")) {
                        loverInfo.loverType = 1;
                    }
                    else if (r.getGoodsid() == Integer.valueOf("63")){
                        loverInfo.loverType = 2;
                    }
                    loverInfo.userId = r.getUserid();
                    loverInfo.nickName = r.getUsernick();
                    loverInfo.faceUrl = r.getUserFaceUrl();
                    loverInfo.loverUserId = r.getRecvuserid();
                    loverInfo.loverNickName = r.getRecvusernick();
                    loverInfo.loverFaceUrl = r.getRecvUserFaceUrl();
                    loverEnterRoomView.addDiamondEnter(loverInfo);
                    // update lover desc ui
                    if (loversDescView.getVisibility() == View.VISIBLE) {
                        // If the lover description panel is open and either user of the new pair
                        // matches a user of the shown pair, or the current user is in the new
                        // pair, the panel reloads for its shown user.
                        LoverInfoBean userLoverInfo = loversDescView.loverInfo;
                        if ((userLoverInfo.userId == loverInfo.userId) ||
                                (userLoverInfo.loverUserId == loverInfo.userId) ||
                                (userLoverInfo.userId == loverInfo.loverUserId) ||
                                (userLoverInfo.loverUserId == loverInfo.loverUserId) ||
                                (UserManager.getUid2() == loverInfo.userId) ||
                                (UserManager.getUid2() == loverInfo.loverUserId)
                                ) {
                            Logger.info("LoverDescView", "call update loverDescView");
                            loversDescView.refresh(String.valueOf(loversDescView.loverInfo.userId));
                        }
                    }
                }
                break;
            }

            // Room text message. Empty data ends the handler. The sender record is built from the
            // packet and, when the user is in the room list, copies newUser, growthLevel and
            // limits. Msgtype 3 is a chat line dropped during reconnect, 2 a room broadcast with a
            // prefix, 1 is added as message type 4, and 5, 6 and 7 show invite reply or balance
            // toasts to the addressed user; replyMicInvite sends the 6 and 7 packets.
            case 1036: {//收到房间消息
                RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID dataPack = (RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID) msg.getMessage();
                if (TextUtils.isEmpty(dataPack.getData())) {
                    return;
                }

                MessageBean messageBean = new MessageBean();
                messageBean.message = dataPack.getData().trim();

                RoomUserInfo fromRoomUserInfo = new RoomUserInfo();
                fromRoomUserInfo.setUserId(dataPack.getUserid());
                fromRoomUserInfo.setUserNikeName(dataPack.getNickname());
                fromRoomUserInfo.userPhotoUrl = dataPack.getUserPhotoUrl();
                RoomUserInfo roomUserInfo = XiangQinRoomManager.getInstance().getUserById(dataPack.getUserid());
                if (roomUserInfo != null){
                    fromRoomUserInfo.newUser = roomUserInfo.newUser;
                    fromRoomUserInfo.growthLevel = roomUserInfo.growthLevel;
                    fromRoomUserInfo.limits = roomUserInfo.limits;
                }
                messageBean.fromRoomUserInfo = fromRoomUserInfo;
                messageBean.toRoomUserInfo = null;

                if (dataPack.getMsgtype() == 3) {
                    if (isRecovering) {
                        return;
                    }
                    messageBean.messageType = 1;
                    // The text was trimmed after the first empty check, so a message of only
                    // spaces passes that check and is caught here.
                    if (TextUtils.isEmpty(messageBean.message)) {
                        return;
                    }
                    mPublicMessagePanel.addMessage(messageBean);
                } else if (dataPack.getMsgtype() == 2) {
                    messageBean.messageType = 1;
                    if (TextUtils.isEmpty(messageBean.message)) {
                        return;
                    }
                    messageBean.message = "房间广播：" + messageBean.message;
                    mPublicMessagePanel.addMessage(messageBean);
                } else if (dataPack.getMsgtype() == 1) {
                    messageBean.messageType = 4;
                    mPublicMessagePanel.addMessage(messageBean);
                } else if (dataPack.getMsgtype() == 5) {
                    if (dataPack.getDstuserid() == UserManager.getUid2()) {
                        showToast(getActivity(), dataPack.getNickname() + "拒绝了你的上麦邀请");
                    }
                } else if (dataPack.getMsgtype() == 6) {
                    if (dataPack.getDstuserid() == UserManager.getUid2()) {
                        showToast(getActivity(), dataPack.getNickname() + "接受了邀请");
                    }
                } else if (dataPack.getMsgtype() == 7) {
                    if (dataPack.getDstuserid() == UserManager.getUid2()) {
                        showToast(getActivity(), "您的余额不足");
                    }
                }

                break;
            }

            // Kick result. The operator gets a success or failure toast. The kicked user leaves
            // without deleting the connection and sees who kicked them, or a 30-minute retry tip
            // when the operator is no longer in the room list.
            case 1042: { //响应踢人
                RedtoneRoomKickoutUserID_pb.RedtoneRoomKickoutUserID kickoutUserID = (RedtoneRoomKickoutUserID_pb.RedtoneRoomKickoutUserID) msg.getMessage();

                if (kickoutUserID.getManagerid() == UserManager.getUid2()) {
                    if (kickoutUserID.getResult() == 1) {
                        showToast(getActivity(), getString(R.string.kickout_success));
                    } else {
                        showToast(getActivity(), getString(R.string.kickout_fault));
                    }
                }

                if (kickoutUserID.getDstuserid() == UserManager.getUid2()) {
                    finishRoom(false);
                    RoomUserInfo roomUserInfo1 = XiangQinRoomManager.getInstance().getUserById(kickoutUserID.getManagerid());
                    if (roomUserInfo1 != null) {
                        showTipDialog("由于您涉嫌违规，您被" + (roomUserInfo1.isSuper() ? "管理员" : "房主")
                                + roomUserInfo1.userNikeName + "踢出房间");
                    } else {
                        showTipDialog("由于您涉嫌违规，请于 30分钟后再次尝试进入该房间");
                    }
                }
                break;
            }
            // Room ban for this room closes it with the connection deleted and shows the ban tip.
            case 1043: {
                RedtoneBanRoomID_pb.RedtoneBanRoomID banRoomID = (RedtoneBanRoomID_pb.RedtoneBanRoomID) msg.getMessage();
                if (banRoomID.getRoomId64() == roomParams.roomId) {
                    finishRoom(true);
                    showTipDialog("此房间已被封停");
                }
                break;
            }
            // User ban for this room: only the banned user leaves, the connection is kept, and no
            // tip is added while one is already showing; the operator's name appears when present.
            case 1044: {
                RedtoneBanUserID_pb.RedtoneBanUserID banUserID = (RedtoneBanUserID_pb.RedtoneBanUserID) msg.getMessage();
                if (banUserID.getRoomId64() == roomParams.roomId) {
                    if (banUserID.getUserid() != UserManager.getUid2())
                        return;
                    finishRoom(false);
                    if (loginDialog != null && loginDialog.isShowing()) {
                        return;
                    }
                    String managerName = banUserID.getManagernickname();
                    if (!TextUtils.isEmpty(managerName)) {
                        showTipDialog("您涉嫌违规操作，已被管理员" + managerName + "封停");
                    } else {
                        showTipDialog("您涉嫌违规操作，已被管理员封停");
                    }
                }
                break;
            }
            // Live cancel. With opt type 1, the user it names posts XQRoomMasterCancel and
            // finishes the activity; everyone else, and every user for other opt types, closes the
            // room and resets its views.
            case 1052: { //转发房主取消直播
                RedtoneRoomManager_pb.OptRoomManagerID optRoomManagerID = (RedtoneRoomManager_pb.OptRoomManagerID) msg.getMessage();
                if (optRoomManagerID.getOptType() == 1) {
                    if (optRoomManagerID.getUserId() == UserManager.getUid2()) {
                        EventBusHelper.getInstance().post(new RoomLogicEvent.XQRoomMasterCancel());
                        getActivity().finish();
                    } else {
                        finishRoom(true);
                        resetRoomState();
                    }
                } else {
                    finishRoom(true);
                    resetRoomState();
                }
                break;
            }
            // Mic operation response. Opt type 1 with consumer 7 is ignored entirely. A fixed
            // offline-invite result text triggers an offline push to that user; any other text is
            // shown. Balances other than -1 update the cache and displays. The micRespondDialog
            // closes in both success and failure.
            case 1050: { //上麦操作响应
                RedtoneRoomXQMicUser_pb.OpenMicRS openMicRS = (RedtoneRoomXQMicUser_pb.OpenMicRS) msg.getMessage();
                if (openMicRS.getOptType() == 1 && openMicRS.getWhoWillConsume() == 7) {
                    return;
                }
                if (!TextUtils.isEmpty(openMicRS.getResultMsg())) {
                    if (openMicRS.getResultMsg().equals("用户离线已发送邀请")) {
                        singRequest.sendSinglePush(openMicRS.getUserId(),openMicRS.getRoomId64());
                    } else {
                        showToast(getActivity(), openMicRS.getResultMsg());
                    }
                }
                if (micRespondDialog != null && micRespondDialog.isVisible()) {
                    micRespondDialog.dismissAllowingStateLoss();
                }
                if(openMicRS.getUserBalance()!=-1){
                    balance = openMicRS.getUserBalance();
                    Logger.debug("dev","openMicRS.getOptResult():"+openMicRS.getOptResult()+"   openMicRS.getOptType():"+openMicRS.getOptType()+"   userCurrentDiamond:"+balance);
                    roomGiftLayoutView.setCoin(balance);
                    love_bag_view.setDiamond(balance);
                    qixi_boxview.setDiamond(balance);
                }
                // On success: opt 1 sets button 1, opt 4 button 0, opt 5 button 3, and opt 6
                // button 1 plus, when requestMic asked for it, a type 6 invite reply; the pending
                // flag clears after opt 6.
                if (openMicRS.getOptResult() == 0) {
                    if (openMicRS.getOptType() == 1) {
                        micClosed = false;
                        mic_button.setViewState(1);
                    } else if (openMicRS.getOptType() == 4) {
                        micClosed = true;
                        mic_button.setViewState(0);
                    } else if (openMicRS.getOptType() == 5) {
                        micClosed = true;
                        mic_button.setViewState(3);
                    } else if (openMicRS.getOptType() == 6) {
                        micClosed = false;
                        mic_button.setViewState(1);
                        if (pendingMicCancel && pendingMicUserInfo != null) {
                            replyMicInvite(pendingMicUserInfo, 6);
                        }
                        pendingMicCancel = false;
                    }
                } else {

                    // Opt 6 paid by consumer 3 failing with 126 sends a type 7 reply, which the
                    // inviter shows as a low-balance toast in the 1036 handler.
                    if (openMicRS.getOptType() == 6 && openMicRS.getWhoWillConsume() == 3 && openMicRS.getOptResult() == 126) {
                        replyMicInvite(XiangQinRoomManager.getInstance().getUserById(openMicRS.getUserId()), 7);
                    }
                    // A failed opt 1 drops the pending invite state set by requestMic.
                    if (openMicRS.getOptType() == 1) {
                        pendingMicCancel = false;
                        if (pendingMicUserInfo != null) {
                            pendingMicUserInfo = null;
                        }
                    }
                }

                // Runs for each response that reaches here, success or failure, so the host flag
                // follows the new mic state.
                updateLayout();
                break;
            }
            // Mic state broadcast. The first MicUserInfo names the user, except consumer 3 with
            // opt 6, where the operator id is used. The manager's record is updated in place: mic
            // type, a sort weight (apply: male 10, female 100; on mic: male 1000, female 10000;
            // off: 0), isOpenMic and the apply timestamp.
            case 1051: { //麦位变动
                RedtoneRoomXQMicUser_pb.OpenMicID openMicID = (RedtoneRoomXQMicUser_pb.OpenMicID) msg.getMessage();
                RedtoneRoomXQMicUser_pb.MicUserInfo info = openMicID.getOpenMicInfoList().get(0);

                long userId = info.getUserId();

                if(openMicID.getWhoWillConsume() == 3 && openMicID.getOptType() == 6){
                    userId = openMicID.getOptUserId();
                }
                RoomUserInfo micUserInfo = XiangQinRoomManager.getInstance().getUserById(userId);
                // The male balance field updates the cache only when the current user is that male
                // user and the value is not -1.
                if(openMicID.getManUserId()==UserManager.getUid2() && openMicID.getManBalance() != -1){
                    balance = openMicID.getManBalance();

                    Logger.debug("dev","openMicID.getOptType():"+openMicID.getOptType()+"   openMicID.getManUserId():"+openMicID.getManUserId()+"   userCurrentDiamond:"+balance);
                    roomGiftLayoutView.setCoin(balance);
                    love_bag_view.setDiamond(balance);
                    qixi_boxview.setDiamond(balance);
                }
                // Opt 1 is an apply: the user gets mic type 1 with the apply weight, and the
                // master sees a toast naming the applicant.
                if (openMicID.getOptType() == 1) {
                    micUserInfo.user_mic_type = 1;
                    if (micUserInfo.isMale()) {
                        micUserInfo.weight = 10;
                    } else {
                        micUserInfo.weight = 100;
                    }
                    micUserInfo.isOpenMic = false;
                    micUserInfo.time_stamp = info.getTimeStamp();
                    updateShowNote();

                    if (XiangQinRoomManager.getInstance().isMasterSelf())
                        showToast(getActivity(), micUserInfo.userNikeName + "申请上麦");
                } else if (openMicID.getOptType() == 2) {
                    lastEventTime = openMicID.getOptUserId();
                    if (info.getUserId() == UserManager.getUid2()) {
                        updateLayout();

                        RoomUserInfo opUserInfo = XiangQinRoomManager.getInstance().getUserById(openMicID.getOptUserId());
                        if (micRespondDialog.isVisible()) {
                            micRespondDialog.setInviteInfo(opUserInfo, (int) openMicID.getOpenMicPrice(), openMicID.getWhoWillConsume());
                        } else {
                            micRespondDialog.setInviteInfo(opUserInfo, (int) openMicID.getOpenMicPrice(), openMicID.getWhoWillConsume());
                            micRespondDialog.show(getChildFragmentManager(), "xqMicRespondDialogFragment");
                        }
                    }
                } else if (openMicID.getOptType() == 3) { //上麦
                    micUserInfo.user_mic_type = 2;
                    micUserInfo.time_stamp = 0L;
                    if (micUserInfo.isMale()) {
                        micUserInfo.weight = 1000;
                    } else {
                        micUserInfo.weight = 10000;
                    }
                    micUserInfo.isOpenMic = true;
                    updateShowNote();

                    // For the current user: mic state 2, the renewal timer for male non-master
                    // users, a free-trial toast when the consumer is 6, micStartTime for the later
                    // appraise check, the user's own seat, the eject-evaluate query when a female
                    // guest is on, and the red bag draw check for the male guest.
                    if (info.getUserId() == UserManager.getUid2()) {
                        XiangQinRoomManager.getInstance().setMicState(2);
                        if (!XiangQinRoomManager.getInstance().isMasterSelf())
                        {
                            if (!UserManager.isFemale()) {
                                XiangQinRoomManager.getInstance().startMicTimer();
                            }
                        }
                        if (openMicID.getWhoWillConsume() == 6) {
                            showToast(getActivity(), "上麦成功，免费体验10分钟");
                        } else {
                            showToast(getActivity(), "已上麦");
                        }
                        micStartTime = System.currentTimeMillis();
                        if (micUserInfo.isMale()) {
                            male_view.setUserInfo(micUserInfo);
                        } else {
                            female_view.setUserInfo(micUserInfo);
                        }
                        mic_button.setViewState(2);
                        RoomUserInfo recommend = XiangQinRoomManager.getInstance().getFemaleGuestUser();
                        if (!UserManager.isFemale() && recommend != null) {
                            singRequest.reqEjectEvaluate(recommend.userId, XiangQinRoomManager.getInstance().getMasterUser().userId);
                        }
                        //判断为嘉宾发送抽奖标记
                        if(XiangQinRoomManager.getInstance().isMaleGuestSelf()){
                            singRequest.manGuestIsDraw(roomParams.roomId);
                        }

                        // Publishes as stream type 1 for non-female users and 2 for female users;
                        // the off-mic path resets the same value.
                        ZegoRoomManager.getInstance().beginPublish(!UserManager.isFemale() ? 1 : 2);
                        RoomUserInfo XQUser = XiangQinRoomManager.getInstance().getFemaleGuestUser();
                        RoomUserInfo MainUser = XiangQinRoomManager.getInstance().getMaleGuestUser();
                        RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(),
                                "MatchRoom_Seat", continueText, "" + XiangQinRoomManager.getInstance().getRoomId(),
                                XQUser != null ? XQUser.getUserId() + "" : "0",
                                MainUser != null ? MainUser.getUserId() + "" : "0", ""));
                    } else {
                        // Another user's seat is filled; a female taking the mic hides the
                        // recommendation list, and when the current user is the male guest an
                        // eject-evaluate query goes out about her.
                        if (micUserInfo.isMale()) {
                            male_view.setUserInfo(micUserInfo);
                        } else {
                            female_view.setUserInfo(micUserInfo);
                            female_view.setRecommendVisable(false);
                        }
                        RoomUserInfo MainUser = XiangQinRoomManager.getInstance().getMaleGuestUser();
                        if (MainUser != null && MainUser.getUserId() == UserManager.getUid2() && !micUserInfo.isMale()) {
                            singRequest.reqEjectEvaluate(micUserInfo.userId, XiangQinRoomManager.getInstance().getMasterUser().userId);
                        }
                    }
                } else if (openMicID.getOptType() == 4) {//下麦
                    micUserInfo.user_mic_type = 0;
                    micUserInfo.weight = 0;
                    micUserInfo.isOpenMic = false;
                    micUserInfo.time_stamp = 0L;

                    if (info.getUserId() == UserManager.getUid2()) {
                        micClosed = true;
                        mic_button.setViewState(0);
                        RoomUserInfo recommend = XiangQinRoomManager.getInstance().getFemaleGuestUser();
                        // The appraise dialog needs freeCardReady false, a female guest, isEjected
                        // true, and more than 180000 ms on the mic: on at 0 and off at 200,000
                        // qualifies, off at 150,000 does not.
                        if(!freeCardReady && recommend != null && isEjected && (System.currentTimeMillis()-micStartTime) > 180000){
                            appraiseDialog.showAppraise(getChildFragmentManager(), recommend, XiangQinRoomManager.getInstance().getMasterUser(), roomParams.roomId);
                        }
                        isEjected = false;

                        // Resets the Zego view with the same type used for publishing, then
                        // reports whether the leave was the user's own (operator is self) or
                        // forced.
                        ZegoRoomManager.getInstance().resetViewState(!UserManager.isFemale() ? 1 : 2);
                        RoomUserInfo XQUser = XiangQinRoomManager.getInstance().getFemaleGuestUser();
                        RoomUserInfo MainUser = XiangQinRoomManager.getInstance().getMaleGuestUser();
                        RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(),
                                "MatchRoom_Leave", openMicID.getOptUserId() == UserManager.getUid2() ? "主动下麦" : "被动下麦",
                                "" + XiangQinRoomManager.getInstance().getRoomId(), XQUser != null ? XQUser.getUserId() + "" : "0",
                                MainUser != null ? MainUser.getUserId() + "" : "0", ""));

                        xqMicTimeOutView.animateVisibility(false);

                        if(!UserManager.isFemale() && xqRedBagView.getVisibility() == View.VISIBLE){
                            xqRedBagView.dismiss();
                        }

                    } else {
                        // Another user leaving: their seat is cleared and the stream named "male"
                        // or "female" plus their id stops; when a female leaves, the master or a
                        // non-female user reloads recommendations.
                        if (micUserInfo.isMale()) {
                            male_view.setStateView(0);
                            male_view.setUserInfo(null);
                            ZegoRoomManager.getInstance().stopPlayingStream("male" + micUserInfo.userId);
                        } else {
                            female_view.setStateView(0);
                            female_view.setUserInfo(null);
                            ZegoRoomManager.getInstance().stopPlayingStream("female" + micUserInfo.userId);
                            if(XiangQinRoomManager.getInstance().isMasterSelf() || !UserManager.isFemale()){
                                singRequest.femaleGusterList(roomParams.roomId);
                            }
                        }
                    }
                } else if (openMicID.getOptType() == 5) {
                    micUserInfo.user_mic_type = 0;
                    micUserInfo.weight = 0;
                    micUserInfo.isOpenMic = false;
                    micUserInfo.time_stamp = 0L;
                    updateShowNote();
                } else if (openMicID.getOptType() == 6) {
                    micUserInfo.user_mic_type = 1;
                    if (micUserInfo.isMale()) {
                        micUserInfo.weight = 10;
                    } else {
                        micUserInfo.weight = 100;
                    }
                    micUserInfo.isOpenMic = false;
                    micUserInfo.time_stamp = info.getTimeStamp();
                    updateShowNote();

                    // The master skips the apply toast when the last invite's operator was the
                    // master, since this apply answers the master's own invite.
                    if (XiangQinRoomManager.getInstance().isMasterSelf() && lastEventTime != UserManager.getUid2())
                        showToast(getActivity(), micUserInfo.userNikeName + "申请上麦");
                } else if (openMicID.getOptType() == 7) {
                    if (XiangQinRoomManager.getInstance().isMasterSelf()) {
                        showToast(getContext(), "相亲结束，用户自动下麦");
                        xqMicTimeOutView.animateVisibility(false);
                    }

                    micUserInfo.user_mic_type = 0;
                    micUserInfo.weight = 0;
                    micUserInfo.isOpenMic = false;
                    micUserInfo.time_stamp = 0L;
                    male_view.setStateView(0);
                    male_view.setUserInfo(null);
                    ZegoRoomManager.getInstance().stopPlayingStream("male" + micUserInfo.userId);
                    if (micUserInfo.userId == UserManager.getUid2()) {
                        if(!UserManager.isFemale() && xqRedBagView.getVisibility() == View.VISIBLE){
                            xqRedBagView.dismiss();
                        }
                        micClosed = true;
                        ZegoRoomManager.getInstance().resetViewState(1);
                        if(mic_button!=null){
                            mic_button.setViewState(0);
                        }
                        showToast(getContext(),"上麦结束了，继续寻找有缘人吧！");
                        RoomUserInfo femaleUserInfo = XiangQinRoomManager.getInstance().getFemaleGuestUser();
                        RoomUserInfo XQUserInfo = XiangQinRoomManager.getInstance().getMaleGuestUser();
                        RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "MatchRoom_Leave",
                                "自动下麦", "" + XiangQinRoomManager.getInstance().getRoomId(),
                                femaleUserInfo != null ? "" + femaleUserInfo.getUserId() : "0",
                                XQUserInfo != null ? "" + XQUserInfo.getUserId() : "0", ""));
                        xqMicTimeOutView.animateVisibility(false);
                    }
                }
                // Each 1051 packet ends by posting the room user count and running updateLayout,
                // so the top bar and host flag follow the change.
                EventBusHelper.getInstance().post(new RoomLogicEvent.XQRoomUsersChangeBro(XiangQinRoomManager.getInstance().getUsers().size()));
                updateLayout();
                break;
            }

            // Time-over notice type 3 reloads the female recommendation list; other types are
            // ignored.
            case 1081: {
                RedtoneRoomLogin_pb.TimeOverID timeOverID = (RedtoneRoomLogin_pb.TimeOverID)msg.getMessage();
                if(timeOverID.getNotifyType()==3){
                    singRequest.femaleGusterList(roomParams.roomId);
                }
                break;
            }
            // The face-url change result is only logged; the broadcast in 1055 does the updates.
            case 1054: { //修改头像
                RedtoneRoomXQMicUser_pb.ModifyFaceUrlRS rs = (RedtoneRoomXQMicUser_pb.ModifyFaceUrlRS) msg.getMessage();
                Logger.debug("dev", "-设置头像----" + rs.getResult());
                break;
            }
            // Face-url broadcast: the room record takes the new url, the user count is reposted
            // for listeners, and seats and public messages show the new photo.
            case 1055: {
                RedtoneRoomXQMicUser_pb.ModifyFaceUrlID modifyFaceUrlID = (RedtoneRoomXQMicUser_pb.ModifyFaceUrlID) msg.getMessage();
                RoomUserInfo roomUser = XiangQinRoomManager.getInstance().getUserById(modifyFaceUrlID.getUserId());
                if (roomUser != null) {
                    roomUser.setUserPhotoUrl(modifyFaceUrlID.getPhotoUrl());
                    //EventBus上报
                    EventBusHelper.getInstance().post(new RoomLogicEvent.XQRoomUsersChangeBro(XiangQinRoomManager.getInstance().getUsers().size()));

                    //刷新视频标题头像
                    master_view.updateUserAvatar(modifyFaceUrlID.getUserId(), modifyFaceUrlID.getPhotoUrl());
                    male_view.updateUserAvatar(modifyFaceUrlID.getUserId(), modifyFaceUrlID.getPhotoUrl());
                    female_view.updateUserAvatar(modifyFaceUrlID.getUserId(), modifyFaceUrlID.getPhotoUrl());
                    //刷新公屏消息头像
                    mPublicMessagePanel.updateUserPhoto(modifyFaceUrlID.getUserId(), modifyFaceUrlID.getPhotoUrl());
                }
                break;
            }
            // Free invitation count answer. Result 0 with opt 0 stores the count in pendingCount
            // and shows it in micRequestDialog and jiabintuanDialog. Results 1 and 2 clear
            // freeCardReady and zero the counter selected by opt type through
            // handleFreeInvitationTimes.
            case 1057: {
                XiangQinMicManager.FreeInvitationTimesRS response = (XiangQinMicManager.FreeInvitationTimesRS)msg.getMessage();
                int result =response.getResult();
                int invitingTimes = response.getCount();
                Logger.info("XQRoomFragment", "onEventKtvRoomMessage(),REDTONE_PACK_CL_CAS_FREE_INVITATION_TIMES_RS,result:" + result + ",count:" + invitingTimes);
                if(result==0){
                    if(response.getOptType()==0){//获取邀请次数
                        XiangQinRoomManager.getInstance().pendingCount = invitingTimes;
                        micRequestDialog.setFreeInviteCount(invitingTimes);
                        jiabintuanDialog.setUsersPage(invitingTimes);
                    }
                }else if(result == 1){
                    freeCardReady = false;
                    handleFreeInvitationTimes(response);
                }else if(result==2){
                    freeCardReady = false;
                    handleFreeInvitationTimes(response);
                }
                break;
            }
            // Mic renewal answer. On success, opt 0 is a paid renewal that updates a non-female
            // user's balance; other opts are free renewals that restart the mic timer. Both report
            // MatchRoom_Seat with continueText, and the timeout view hides in every case.
            case 1059: {    //付费续麦 resp
                XiangQinMicManager.FreeInvitation2ConsumeRS inviteConsumeRs = (XiangQinMicManager.FreeInvitation2ConsumeRS)msg.getMessage();
                if(inviteConsumeRs.getResult() == 0){
                    if(inviteConsumeRs.getOptType()==0){
                        if(!UserManager.isFemale()){
                            balance = inviteConsumeRs.getBlance();
                            roomGiftLayoutView.setCoin(balance);
                            love_bag_view.setDiamond(balance);
                            qixi_boxview.setDiamond(balance);

                            showToast(getActivity(),"您已续麦成功");
                            RoomUserInfo femaleUserInfo = XiangQinRoomManager.getInstance().getFemaleGuestUser();
                            RoomUserInfo XQUserInfo = XiangQinRoomManager.getInstance().getMaleGuestUser();
                            RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "MatchRoom_Seat",
                                    continueText, "" + XiangQinRoomManager.getInstance().getRoomId(),
                                    femaleUserInfo != null ? "" + femaleUserInfo.getUserId() : "0",
                                    XQUserInfo != null ? "" + XQUserInfo.getUserId() : "0", ""));
                        }
                    }else{//免费续麦
                        if(!UserManager.isFemale()){
                            XiangQinRoomManager.getInstance().startMicTimer();
                            showToast(getActivity(),"您已续麦成功");
                            RoomUserInfo femaleUserInfo = XiangQinRoomManager.getInstance().getFemaleGuestUser();
                            RoomUserInfo XQUserInfo = XiangQinRoomManager.getInstance().getMaleGuestUser();
                            RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "MatchRoom_Seat",
                                    continueText, "" + XiangQinRoomManager.getInstance().getRoomId(),
                                    femaleUserInfo != null ? "" + femaleUserInfo.getUserId() : "0",
                                    XQUserInfo != null ? "" + XQUserInfo.getUserId() : "0", ""));
                        }
                    }
                }
                xqMicTimeOutView.animateVisibility(false);
                break;
            }
            // Renewal notices. Opt 0 with msg 3 hides the timeout view and confirms, msg 1 reminds
            // that the guest has under a minute, msg 2 shows the renewal prompt. Opts 1 and 2
            // addressed to the current user show the prompt to the male guest and the reminder to
            // the master.
            case 1060: { //付费续麦 ID
                XiangQinMicManager.FreeInvitation2ConsumeID inviteConsumeID = (XiangQinMicManager.FreeInvitation2ConsumeID)msg.getMessage();
                int optType = inviteConsumeID.getOptType();
                int msgType = inviteConsumeID.getMsgType();
                if(optType == 0 && msgType == 3){//上麦嘉宾收到同意续麦消息成功后
                    xqMicTimeOutView.animateVisibility(false);
                    showToast(getActivity(),"用户续麦成功");
                }else if(optType == 0 && msgType == 1){
                    showToast(getContext(),"嘉宾上麦时长不足1分钟,提醒TA续麦");
                }else if(optType == 0 && msgType == 2){
                    int times = XiangQinRoomManager.getInstance().freeTimes;
                    // The prompt shows the free card count, capped so 150 cards display as 99+, or
                    // the 20-diamond price when no free cards remain.
                    xqMicTimeOutView.showMessage(true,XiangQinRoomManager.getInstance().hasFreeTimes() ? "上麦卡x"+(times>99?"99+":times):"x20钻");
                }else if(optType == 1){
                    if((inviteConsumeID.getUserId() == UserManager.getUid2())){
                        if(XiangQinRoomManager.getInstance().isMaleGuestSelf()){
                            int times = XiangQinRoomManager.getInstance().freeTimes;
                            xqMicTimeOutView.showMessage(true,XiangQinRoomManager.getInstance().hasFreeTimes() ? "上麦卡x"+(times>99?"99+":times):"x20钻");
                        }else if(XiangQinRoomManager.getInstance().isMasterSelf()){
                            showToast(getContext(),"嘉宾上麦时长不足1分钟,提醒TA续麦");
                        }
                    }
                }else if(optType == 2){
                    if(inviteConsumeID.getUserId() == UserManager.getUid2()){
                        if(XiangQinRoomManager.getInstance().isMaleGuestSelf()){
                            int times = XiangQinRoomManager.getInstance().freeTimes;
                            xqMicTimeOutView.showMessage(true,XiangQinRoomManager.getInstance().hasFreeTimes() ? "上麦卡x"+(times>99?"99+":times):"x20钻");
                        }else if(XiangQinRoomManager.getInstance().isMasterSelf()){
                            showToast(getContext(),"嘉宾上麦时长不足1分钟,提醒TA续麦");
                        }
                    }
                }
                break;
            }
            // Stored message replay: opt 0 with a positive count adds each stored message to the
            // public panel as type 4, with newUser false and the stored growth level.
            case 1107: {//持久性消息通知
                RedtoneRoomLogin_pb.MsgRecordID msgRecord = (RedtoneRoomLogin_pb.MsgRecordID)msg.getMessage();
                int iOptType  = msgRecord.getIOptType();
                if(iOptType == 0 && msgRecord.getIMsgCnt()>0){
                    for(int i=0; i<msgRecord.getMsgListList().size(); i++){
                        RedtoneRoomLogin_pb.MsgItem result = msgRecord.getMsgListList().get(i);
                        MessageBean messageBeansa = new MessageBean();
                        messageBeansa.message = result.getMsg().trim();

                        RoomUserInfo fromRoom = new RoomUserInfo();
                        fromRoom.setUserId(result.getUserID());
                        fromRoom.setUserNikeName(result.getNick());
                        fromRoom.userPhotoUrl = result.getUrl();
                        fromRoom.newUser = false;
                        fromRoom.growthLevel = result.getGrowthlevel();
                        messageBeansa.fromRoomUserInfo = fromRoom;
                        messageBeansa.toRoomUserInfo = null;
                        messageBeansa.messageType = 4;
                        mPublicMessagePanel.addMessage(messageBeansa);
                    }
                }
                break;
            }

            // Live statistics answer routed by opt type: 1 goes to liveTimeDialog when it is
            // visible (requested by the statistics button), 2 to bottomMaskLayout.
            case 1073: {
                RedtoneRoomLogin_pb.UserLiveStatisticsRS statisticsRS = (RedtoneRoomLogin_pb.UserLiveStatisticsRS)msg.getMessage();
                if(statisticsRS.getOptType()==1){
                    if (liveTimeDialog.isVisible()) {
                        liveTimeDialog.setDataInfo(statisticsRS);
                    }
                }else if(statisticsRS.getOptType()==2){
                    bottomMaskLayout.bindData(roomParams,currentUserNickName,statisticsRS);
                }
                break;
            }
            // Lover query answer: only failures are logged; lover data arrives through 1082.
            case 1076: {  //是否是情侣回包应答
                RedtoneRoomLogin_pb.IsQinglvRS isQinglvRS = (RedtoneRoomLogin_pb.IsQinglvRS)msg.getMessage();
                if (isQinglvRS.getResultType() != 0) {
                    Logger.info("lover", "查询情侣失败");
                }

                break;
            }
            // Lover notice: the pair is queued on the lover entrance view as a common entrance.
            case 1082: { //是否是情侣通知
                RedtoneRoomLogin_pb.IsQinglvID isQinglvID = (RedtoneRoomLogin_pb.IsQinglvID)msg.getMessage();
                LoverInfoBean loverInfoBean = new LoverInfoBean();
                loverInfoBean.userId = isQinglvID.getOptUserID();
                loverInfoBean.faceUrl = isQinglvID.getOptUrl();
                loverInfoBean.nickName = isQinglvID.getOptNick();
                loverInfoBean.loverUserId = isQinglvID.getQinglvUserID();
                loverInfoBean.loverFaceUrl = isQinglvID.getQinglvUrl();
                loverInfoBean.loverNickName = isQinglvID.getQinglvNick();
                loverInfoBean.loverType = isQinglvID.getQinglvType();
                loverEnterRoomView.addCommonEnter(loverInfoBean);
                break;
            }
            // Guard list answer: only failures are logged; the list arrives through 1063.
            case 1062: {//响应守护列表查询
                RedtoneGuardRQ_pb.RedtoneGuardRS rs2 = (RedtoneGuardRQ_pb.RedtoneGuardRS) msg.getMessage();
                if (rs2.getResult() != 0) {
                    Logger.debug("dev", "查询守护失败");
                }
                break;
            }
            // Guard entrance: opt type 1 queues the animation normally, other types go through
            // enqueuePriority.
            case 1063: {//通知需要立即或者轮询的守护列表
                RedtoneGuardRQ_pb.RedtoneGuardID guardId = (RedtoneGuardRQ_pb.RedtoneGuardID) msg.getMessage();
                long userId3 = guardId.getUserid();
                String nickName = guardId.getNike();
                String guardIcon = guardId.getUrl();
                long guardInviteBag = guardId.getGuard();
                String roleName = guardId.getNicke();
                GuardUserBean bean = new GuardUserBean(userId3, guardInviteBag, guardIcon, nickName, roleName);
                if (guardId.getOptType() == 1) {
                    enterXQRoomAnimView.enqueue(bean);
                } else {
                    enterXQRoomAnimView.enqueuePriority(bean);
                }
                break;
            }
            // Answer to sendSwitchVipRoom from the change-room button: result 0 asks the master to
            // confirm, others show the server's description.
            case 1084: {//转专属房答复
                RedtoneRoomLogin_pb.SwitchVipRoomRS vipRoomRS = (RedtoneRoomLogin_pb.SwitchVipRoomRS)msg.getMessage();
                if(vipRoomRS.getResult() == 0) {
                    CommonUtils.buildDialog(getActivity(), "转专属房确认", "是否将相亲房转成专属房\n并邀请麦上男女嘉宾？", "确定", "取消", new TransferRoomDialogListener(this), null, true);
                }
                else {
                    showToast(getActivity(), vipRoomRS.getDescribe());
                }
                break;
            }
            // VIP room transfer notices by user op type: 1 opens the request dialog, 2 and 6 close
            // it with a cancel toast, 3 updates it, 4 and 5 close it and name a guest who refused,
            // 7 completes the transfer.
            case 1086: {//转专属房通知
                RedtoneRoomLogin_pb.VipRoomOptID vipRoomOptID = (RedtoneRoomLogin_pb.VipRoomOptID)msg.getMessage();
                switch (vipRoomOptID.getUserOptType()) {
                    case 1:
                    excRequestPending = true;
                    if (excRequestDialog == null || !excRequestDialog.isVisible()) {
                        excRequestDialog.showWithData(getChildFragmentManager(), "excRequstDialogFragment", vipRoomOptID);
                    }
                        break;
                    case 2:
                    excRequestPending = false;
                    if (excRequestDialog != null && excRequestDialog.isVisible()) {
                        excRequestDialog.dismissAllowingStateLoss();
                    }
                    showToast(getActivity(),"转专属房申请已取消");
                        break;
                    case 3:
                        if (excRequestDialog != null && excRequestDialog.isVisible()) {
                            excRequestDialog.setData(vipRoomOptID);
                        }
                        break;
                    case 4:
                    case 5:
                    excRequestPending = false;
                    if (excRequestDialog != null && excRequestDialog.isVisible()) {
                        excRequestDialog.dismissAllowingStateLoss();
                    }
                        // A refusal by the other male or female guest is named in the toast and
                        // ends the case; without a named refusal a generic cancel toast shows.
                        if(vipRoomOptID.getManMicUserID() != 0 && vipRoomOptID.getManAckState() == 2 && vipRoomOptID.getManMicUserID() != UserManager.getUid2()) {
                            showToast(getActivity(), vipRoomOptID.getManNick()+"不同意转专属房");
                            break;
                        }
                        if(vipRoomOptID.getWomMicUserID() != 0 && vipRoomOptID.getWomAckState() == 2 && vipRoomOptID.getWomMicUserID() != UserManager.getUid2()) {
                            showToast(getActivity(), vipRoomOptID.getWomNick()+"不同意转专属房");
                            break;
                        }
                        showToast(getActivity(),"转专属房申请已取消");
                        break;
                    case 6:
                    excRequestPending = false;
                    if (excRequestDialog != null && excRequestDialog.isVisible()) {
                        excRequestDialog.dismissAllowingStateLoss();
                    }
                    showToast(getActivity(),"转专属房申请已取消");
                        break;
                    // Transfer done: the room closes with the connection kept. The user
                    // getShizhuID names posts CreatEXCRoom in the foreground or sends a VIP room
                    // broadcast in the background, then finishes the activity. The two guests get
                    // nothing here; other users get a dialog to stay or exit.
                    case 7:
                        finishRoom(false);
                        if(vipRoomOptID.getShizhuID() == UserManager.getUid2()) {
                            if(excRequestDialog != null && excRequestDialog.isVisible()){
                                excRequestDialog.dismissAllowingStateLoss();
                            }
                            if(!SingApplication.getInstance().isInBackground()) {
                                EventBusHelper.getInstance().post(new RoomLogicEvent.CreatEXCRoom(vipRoomOptID.getManMicUserID(),vipRoomOptID.getWomMicUserID()));
                                RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "PrivateRoom_VisitDuration", vipRoomOptID.getIsPretendVipRoom() == 1 ? "假专属房申请方式" : "相亲房一键转", "" + vipRoomOptID.getShizhuID(), "" +vipRoomOptID.getWomMicUserID(), "" +vipRoomOptID.getManMicUserID(), ""+vipRoomOptID.getShizhuID()));
                            }else
                            {
                                XiangQinRoomManager.getInstance().sendVipRoomBroad(1,roomParams.casaddr,roomParams.casport);
                            }
                            getActivity().finish();
                            break;
                        }
                        if(vipRoomOptID.getManMicUserID() == UserManager.getUid2() || vipRoomOptID.getWomMicUserID() == UserManager.getUid2()) {
                            break;
                        }
                        CommonUtils.buildDialog(getActivity(), "", "该房间已转专属房相亲", "随便逛逛", "退出", new XQRoomDialogClickListener(this), null, false);
                        break;
                }
                break;
            }
            // Pretend VIP room request and refusal notices.
            case 1098: {//假专属房
                RedtoneRoomLogin_pb.PretendVipRoomLoginID pretendVipRoomLoginID = (RedtoneRoomLogin_pb.PretendVipRoomLoginID)msg.getMessage();
                switch (pretendVipRoomLoginID.getOptType()) {
                    case 1: //请求
                        // Nicknames longer than 4 characters keep the first 3 plus "...": "abcdef"
                        // shows as "abc...", and a 4-character name is kept whole.
                        String userNickName = pretendVipRoomLoginID.getUserNikeName().length() > 4 ?
                                pretendVipRoomLoginID.getUserNikeName().substring(0, 3) + "..."
                                : pretendVipRoomLoginID.getUserNikeName();
                        micDialog.setTitle(userNickName + "申请专属房上麦");
                        micDialog.setUserId(pretendVipRoomLoginID.getUserId());
                        // The title and user id are set even when the dialog is not shown because
                        // it or the mic user list is already open.
                        if (!micDialog.isVisible()&&!micUserListDialog.isVisible()) {
                            micDialog.show(getChildFragmentManager(), "xqMicDialogFragment");
                        }
                        break;
                    case 2:
                    case 3: //拒绝
                        showToast(getActivity(),pretendVipRoomLoginID.getUserNikeName()+"已拒绝您的专属邀请");
                        break;
                }
                break;
            }
            // Invite answers are shown only for opt type 1; result 1 is success and 2 means the
            // user has left.
            case 1102: {
                RedtoneRoomLogin_pb.PretendVipRoomInviteRS inviteRS = (RedtoneRoomLogin_pb.PretendVipRoomInviteRS)msg.getMessage();
                if (inviteRS.getOptType() != 1) {
                    break;
                }
                if (inviteRS.getResult() == 1) {
                    showToast(getActivity(), "邀请成功，用户同意后将直接进入专属房");
                } else if (inviteRS.getResult() == 2) {
                    showToast(getActivity(), "用户已离开，无法邀请");
                }
                break;
            }
            // Server toast text is shown to the master for opt type 0 only.
            case 1104: {
                RedtoneRoomLogin_pb.TransToastID transToastID = (RedtoneRoomLogin_pb.TransToastID)msg.getMessage();
                if (transToastID.getOptType() == 0 && XiangQinRoomManager.getInstance().isMasterSelf()) {
                    showToast(getActivity(), transToastID.getMsg());
                }
                break;
            }
            // Lucky box operation answer: only failures show the server's description.
            case 1088: {
                RedtoneRoomLogin_pb.LuckyOptRS lucyOptRS =(RedtoneRoomLogin_pb.LuckyOptRS)msg.getMessage();
                if(lucyOptRS.getResult() != 0){
                    showToast(getActivity(),lucyOptRS.getDescribe());
                }
                break;
            }
            // Lucky box broadcast for this room. Unknown sender or receiver records are replaced
            // by placeholders named by user id. Box types other than 1 to 3 are handled only for
            // type 5; types 1 to 3 update the sender's balance and result view and queue up to
            // three gifts.
            case 1089: {
                RedtoneRoomLogin_pb.LuckyOptID luckyOptID = (RedtoneRoomLogin_pb.LuckyOptID)msg.getMessage();
                if (luckyOptID.getRoomID() != roomParams.roomId) {
                    return;
                }
                RoomUserInfo boxSender = XiangQinRoomManager.getInstance().getUserById(luckyOptID.getBoxSenderUserID());
                RoomUserInfo boxReceiver = XiangQinRoomManager.getInstance().getUserById(luckyOptID.getBoxRecvUserID());
                if (boxSender == null) {
                    boxSender = new RoomUserInfo();
                    boxSender.setUserPhotoUrl("");
                    boxSender.setUserId(luckyOptID.getBoxSenderUserID());
                    boxSender.setUserNikeName("" + luckyOptID.getBoxSenderUserID());
                }
                if (boxReceiver == null) {
                    boxReceiver = new RoomUserInfo();
                    boxReceiver.setUserPhotoUrl("");
                    boxReceiver.setUserId(luckyOptID.getBoxRecvUserID());
                    boxReceiver.setUserNikeName("" + luckyOptID.getBoxRecvUserID());
                }
                if (luckyOptID.getLuckBoxType() != 1 && luckyOptID.getLuckBoxType() != 2 && luckyOptID.getLuckBoxType() != 3) {
                    // Type 5 updates the sender's balance, shows the qixi result with the sender's
                    // name, and plays the first gift.
                    if (luckyOptID.getLuckBoxType() == 5) {
                        if (luckyOptID.getBoxSenderUserID() == UserManager.getUid2()) {
                            balance = luckyOptID.getBoxSenderTotalDiamond();
                            roomGiftLayoutView.setCoin(balance);
                            love_bag_view.setDiamond(balance);
                            qixi_boxview.setDiamond(balance);
                        }
                        qixi_reward_result_view.setData(luckyOptID, boxSender.userNikeName);
                        if (qixi_reward_result_view.getVisibility() != View.VISIBLE) {
                            qixi_reward_result_view.show();
                        }
                        if (luckyOptID.getGoodsID1() != 0) {
                            Gift gift = GiftManager.getInstance().findGiftByIdAnywhere(luckyOptID.getGoodsID1());
                            // A gift id not in GiftManager ends the handler, so later gifts in the
                            // packet are not shown.
                            if (gift == null) {
                                return;
                            }
                            gift.sendNumber = luckyOptID.getGoodsID1Count();
                            mGiftShowContainer.addGift(boxSender, boxReceiver, gift, 0, System.currentTimeMillis());
                            playGiftSvga(luckyOptID.getBoxSenderUserID(), luckyOptID.getBoxRecvUserID(), gift);
                        }
                    }
                    break;
                }
                // For the current user as sender, the box result is stored and the balance
                // updated; when isLoading returns false, the handler ends before the result view
                // and gift rows.
                if (luckyOptID.getBoxSenderUserID() == UserManager.getUid2()) {
                    XiangQinRoomManager.getInstance().setLuckyOptID(luckyOptID);
                    balance = luckyOptID.getBoxSenderTotalDiamond();
                    roomGiftLayoutView.setCoin(balance);
                    love_bag_view.setDiamond(balance);
                    qixi_boxview.setDiamond(balance);
                    if (!XiangQinRoomManager.getInstance().isLoading()) {
                        return;
                    }
                    reward_result_view.setData(luckyOptID);
                    if (reward_result_view.getVisibility() != View.VISIBLE) {
                        reward_result_view.show();
                    }
                }
                if (boxSender != null && boxReceiver != null) {
                    if (luckyOptID.getGoodsID1() != 0) {
                        Gift gift = GiftManager.getInstance().findGiftByIdAnywhere(luckyOptID.getGoodsID1());
                        if (gift == null) {
                            return;
                        }
                        gift.sendNumber = luckyOptID.getGoodsID1Count();
                        mGiftShowContainer.addGift(boxSender, boxReceiver, gift, 0, System.currentTimeMillis());
                        playGiftSvga(luckyOptID.getBoxSenderUserID(), luckyOptID.getBoxRecvUserID(), gift);
                    }
                    if (luckyOptID.getGoodsID2() != 0) {
                        Gift gift = GiftManager.getInstance().findGiftByIdAnywhere(luckyOptID.getGoodsID2());
                        if (gift == null) {
                            return;
                        }
                        gift.sendNumber = luckyOptID.getGoodsID2Count();
                        mGiftShowContainer.addGift(boxSender, boxReceiver, gift, 0, System.currentTimeMillis());
                        playGiftSvga(luckyOptID.getBoxSenderUserID(), luckyOptID.getBoxRecvUserID(), gift);
                    }
                    if (luckyOptID.getGoodsID3() != 0) {
                        Gift gift = GiftManager.getInstance().findGiftByIdAnywhere(luckyOptID.getGoodsID3());
                        if (gift == null) {
                            return;
                        }
                        gift.sendNumber = luckyOptID.getGoodsID3Count();
                        mGiftShowContainer.addGift(boxSender, boxReceiver, gift, 0, System.currentTimeMillis());
                        playGiftSvga(luckyOptID.getBoxSenderUserID(), luckyOptID.getBoxRecvUserID(), gift);
                    }
                }
                break;
            }
            // System notice for this room: the JSON body becomes a SystemMessageBean shown as
            // message type 5.
            case 1090: {//房间系统通知
                RedtoneRoomLogin_pb.RoomNotifyID roomNotifyID = (RedtoneRoomLogin_pb.RoomNotifyID)msg.getMessage();
                if (roomNotifyID.getRoomID() == roomParams.roomId) {
                    SystemMessageBean systemMessageBean = GsonInstance.INSTANCE.getInstance()
                            .fromJson(roomNotifyID.getMsg(), SystemMessageBean.class);
                    Logger.debug("dev99", "--systemMessageBean-" + systemMessageBean.toString());
                    MessageBean systemMessage = new MessageBean();
                    systemMessage.messageType = 5;
                    systemMessage.bean = systemMessageBean;
                    mPublicMessagePanel.addMessage(systemMessage);
                }
                break;
            }
            // Qixi activity notices by opt type: 0 and 9 reset the view, 1, 6 and 7 move the male
            // and female steps for guests that are present, 2, 3, 4 and 8 restart the background,
            // 5 sets both to step 9 and starts the countdown, 10 plays the start animation, sets
            // frames and updates the countdown, and 11 only updates the countdown.
            case 1091: {  //活动通知
                RedtoneRoomLogin_pb.ActNotifyID activeNotifyId = (RedtoneRoomLogin_pb.ActNotifyID)msg.getMessage();
                if (activeNotifyId.getRoomID() != roomParams.roomId) {
                    break;
                }

                int optType = activeNotifyId.getOptType();
                if (optType == 0) {
                    qixi_view.reset();
                    qixi_boxview.hide();
                } else if (optType == 1) {
                    qixi_boxview.hide();
                    if (activeNotifyId.getManUserID() != 0) {   // 男嘉宾
                        QixiBean male = new QixiBean();
                        male.setStep(activeNotifyId.getManBirdNum());
                        qixi_view.enqueueMale(male);
                    }
                    if (activeNotifyId.getWomUserID() != 0) {   // 女嘉宾
                        QixiBean female = new QixiBean();
                        female.setStep(activeNotifyId.getWomBirdNum());
                        qixi_view.enqueueFemale(female);
                    }
                } else if (optType == 2 || optType == 3 || optType == 4) {
                    qixi_boxview.hide();
                    qixi_view.restartBackground();
                } else if (optType == 5) {
                    qixi_boxview.hide();
                    QixiBean male = new QixiBean();
                    male.setStep(9);
                    qixi_view.enqueueMale(male);

                    QixiBean female = new QixiBean();
                    female.setStep(9);
                    qixi_view.enqueueFemale(female);

                    // 倒计时
                    qixi_view.startCountdown(activeNotifyId.getTimeCount());
                } else if (optType == 6 || optType == 7) {
                    qixi_boxview.hide();
                    if (activeNotifyId.getManUserID() != 0) {   // 男嘉宾
                        QixiBean male = new QixiBean();
                        male.setStep(activeNotifyId.getManBirdNum());
                        qixi_view.enqueueMale(male);
                    }
                    if (activeNotifyId.getWomUserID() != 0) {   // 女嘉宾
                        QixiBean female = new QixiBean();
                        female.setStep(activeNotifyId.getWomBirdNum());
                        qixi_view.enqueueFemale(female);
                    }
                } else if (optType == 8) {
                    qixi_boxview.hide();
                    qixi_view.restartBackground();
                }  else if (optType == 9) {
                    qixi_boxview.hide();
                    qixi_view.reset();
                }  else if (optType == 10) {
                    qixi_view.playStartAnimation();
                    if (activeNotifyId.getManUserID() != 0) {   // 男嘉宾
                        qixi_view.setMaleFrame(activeNotifyId.getManBirdNum());
                    }
                    if (activeNotifyId.getWomUserID() != 0) {   // 女嘉宾
                        qixi_view.setFeMaleFrame(activeNotifyId.getWomBirdNum());
                    }

                    //倒计时
                    qixi_view.updateCountdown(activeNotifyId.getTimeCount());
                }else if (optType == 11) {
                    qixi_view.updateCountdown(activeNotifyId.getTimeCount());
                }
                break;
            }

            // Backpack send answer: 0 updates the bag count for the gift, 1 reports too few gifts,
            // 3 and 5 report an expired gift, and 2 and other results are silent.
            case 1106: {//返回背包
                RedtoneRoomLogin_pb.PackageRS backpack2RS =(RedtoneRoomLogin_pb.PackageRS)msg.getMessage();
                switch (backpack2RS.getIResult()){
                    case 0:
                        int goodID = backpack2RS.getIGoodID();
                        int count = backpack2RS.getIBagGoodCount();
                        roomGiftLayoutView.updateBagGoodCount(goodID, count);
                        break;
                    case 1:
                        ToastUtils.showLongToast(SingApplication.getInstance().getApplicationContext(), "当前礼物数量不足");
                        break;
                    case 3:
                    case 5:
                        ToastUtils.showLongToast(SingApplication.getInstance().getApplicationContext(), "赠送失败，礼物已过期");
                        break;
                    case 2:
                        break;
                    default:
                        break;
                }
                break;
            }
            // Free mic card count. On success the count is stored and a button in state 0 is set
            // to 0 again so it reflects the count; freeCardReady becomes true. A zero count ends
            // here. Otherwise, for users registered up to 7 days whose day count exceeds the
            // stored one, requestMic runs automatically when fromType is 2, 6 or 7, and the day
            // count is then stored.
            case 1111: {//免费上麦卡数量
                RedtoneRoomLogin_pb.FreeMicCardNumRS freeMicCardRS = (RedtoneRoomLogin_pb.FreeMicCardNumRS)msg.getMessage();
                if (freeMicCardRS.getResult() == 0) {
                    XiangQinRoomManager.getInstance().freeTimes = freeMicCardRS.getCardNum();
                    if (mic_button.getState() == 0) {
                        mic_button.setViewState(0);
                    }
                    freeCardReady = true;
                    if (freeMicCardRS.getCardNum() == 0) {
                        return;
                    }
                    // Example: registered 3 days ago with 2 stored, the request runs and 3 is
                    // stored; another answer the same day compares 3 with 3 and skips it.
                    long registeredDays = DateUtil.daysSince(UserManager.getUserInfo().getCreatetime());
                    Logger.warn("shell", "注册登陆时间过的天数" + registeredDays);
                    long lastShownDays = SharedPrefsHelper.getLongWithDefault(getActivity(), "first_boot",
                            "sp_show_free_view_date" + UserManager.getUid2(), 0L);
                    // 注册七天内每天最多弹出一次
                    if (registeredDays <= 7L && registeredDays > lastShownDays) {
                        int fromType = roomParams.fromType;
                        if (fromType != 6 && fromType != 7) {
                            if (fromType == 2) {
                                continueText = "申请";
                                // The automatic request is free for female users, free with cards,
                                // and 20 diamonds otherwise, with consumer value 8 and no invite
                                // reply.
                                requestMic(false, UserManager.isFemale() ? 0.0
                                        : !XiangQinRoomManager.getInstance().hasFreeTimes() ? 20 : 0, 8, false, null);
                            }
                        } else {
                            continueText = "申请";
                            requestMic(false, UserManager.isFemale() ? 0.0
                                    : !XiangQinRoomManager.getInstance().hasFreeTimes() ? 20 : 0, 8, false, null);
                        }
                    }
                    // The day count is stored for any nonzero card count, including users past 7
                    // days.
                    SharedPrefsHelper.putLong2(getActivity(), "first_boot",
                            "sp_show_free_view_date" + UserManager.getUid2(), registeredDays);
                    break;
                }
                // A failed answer clears the ready flag and the stored count.
                freeCardReady = false;
                XiangQinRoomManager.getInstance().freeTimes = 0;
                if (mic_button.getState() == 0) {
                    mic_button.setViewState(0);
                }
                break;
            }
            default:
                break;
        }
    }
    private UserInfoDialog awardDialog;

    /**
     * On a connection error the room closes with a network tip only when the network is available;
     * with no network nothing happens here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventKtvRoomOnError(RoomErrorEvent msg) {
        Logger.log("xie", "-----链接断开--------");
        if (NetworkUtils.isAvailable(getActivity())) {
            finishRoom(true);
            showTipDialog("网络出现异常，链接断开，请检查网络");
        }
    }

    /**
     * A successful red bag draw hides and resets the bag, refreshes the free mic card count, and
     * shows the prize with its image, name and count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventManDrawAwardBean(ManDrawAwardBean msg) {
        if (msg.isSuccess()){
            xqRedBagView.setVisibility(View.GONE);
            xqRedBagView.resetView();
            XiangQinRoomManager.getInstance().requestFreeMicCardNum();

            awardDialog = new UserInfoDialog(getActivity());
            awardDialog.showUserInfo(msg.getGoodsUrl(),msg.getGoodsName(),msg.getGoodsNum());
        }
    }

    /**
     * Draw status 0 shows the red bag with its open label; its countdown restarts only when the
     * current user is the male guest.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventManIsDrawBean(ManIsDrawBean msg) {
        if (msg.isSuccess()){
            if (msg.getDrawAward() == 0){
                xqRedBagView.setVisibility(View.VISIBLE);
                xqRedBagView.showOpenLabel();
                if(XiangQinRoomManager.getInstance().isMaleGuestSelf()){
                    xqRedBagView.restartCountdown();
                }
            }
        }
    }
    /**
     * Type 4 and 3 enable and disable the mic control in the input dialog. Type 2 renews the mic:
     * with no free cards, not an administrator and under 20 diamonds, the pay dialog opens with
     * recharge room type 4; otherwise it renews with a free card (price 0, opt 2) or 20 diamonds
     * (opt 0) and hides the timeout view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMicLogic(RoomLogicEvent.RoomMicLogic msg) {

        Logger.log("soft","onEventMicLogic"+msg.type);
        if (msg.type == 4) {
            bdView.setMicEnabled(true);
        } else if (msg.type == 3) {
            bdView.setMicEnabled(false);
        } else if (msg.type == 2) {
            if(!XiangQinRoomManager.getInstance().hasFreeTimes()&&!UserManager.isAdministrator() &&balance<20){
                //余额不足时开启充值弹窗，指定充值房间类型
                SingApplication.rechargeRoomType =4;
                CommonUtils.showPayDialogNoCallback(getChildFragmentManager());
            }else{
                continueText ="继续相亲";
                if(XiangQinRoomManager.getInstance().hasFreeTimes()){
                    XiangQinRoomManager.getInstance().sendFreeInvitation2Consume(0.0,2);
                } else {
                    XiangQinRoomManager.getInstance().sendFreeInvitation2Consume(20.0,0);
                }
                xqMicTimeOutView.animateVisibility(false);
            }
        }
    }



    /**
     * The autonym status is stored through UserManager.setInitialized; requestMic checks real-name
     * status only while that flag is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOpenAuton(OpenAutonBean msg) {
        if (msg.isSuccess()) {
            boolean isSetIni = false;
            String jsonString = msg.getContentJson();
            OpenAutonBean bean = GsonInstance.INSTANCE.getInstance().fromJson(jsonString, OpenAutonBean.class);
            if (bean.getData().getAutonymStatus() == 1) {
                isSetIni = true;
            }
            UserManager.setInitialized(isSetIni);
        } else {
            Logger.log("xie", "OpenAutonBean 失败");
        }
    }

    /**
     * The new user gift dialog opens only when the prompt carries exactly three gifts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPromptBean(PromptBean msg) {
        if (msg.isSuccess()) {
            if (msg.data != null && msg.data.getData() != null && msg.data.getData().getGift_arr() != null&&msg.data.getData().getGift_arr().size()==3) {
                newUserGiftDialog.setData(msg.data.getData());
                if (!newUserGiftDialog.isVisible()) {
                    newUserGiftDialog.show(getChildFragmentManager(), "xqNewUserGiftDialogFragment");
                }
            }
        }
    }

    /**
     * Offline push results from sendSinglePush: state 0 means the invite was sent, and 3 or 5 show
     * the server message when it is not empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPushBean(PushBean msg) {
        if (msg.state == 0) {//已发送邀请
            showToast(getActivity(), "已发送邀请");
        } else {
            if (msg.state == 3 || msg.state == 5) {
                if (!TextUtils.isEmpty(msg.message)) {
                    showToast(getActivity(), msg.message);
                }
            }
        }
    }


    /**
     * A result message containing the success text gets the thank-you toast; any other gets the
     * already-submitted toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReportBean(ReportBean msg) {
        if (msg.getMessage().contains("成功")) {
            showToast(getActivity(), "感谢您的举报，我们会马上处理");
        } else {
            showToast(getActivity(), "您已提交举报，官方人员正在处理中");
        }
    }
    /**
     * 进房间广播（相亲房）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomUserComeBro(RoomLogicEvent.XQRoomUserComeBro msg) {
        // Enter broadcast. Super users are not announced. Users at growth level 40 or above get a
        // highlighted line and the level entrance animation; others get a plain entry line. During
        // a reconnect the current user's own entry is skipped.
        if (msg.roomUserInfo == null) {
            return;
        }
        if (isRecovering) {
            if (msg.roomUserInfo.userId == UserManager.getUid2()) {
                return;
            }
        }
        RoomUserInfo info = msg.roomUserInfo;
        if (!info.isSuper()) {
            if (info.growthLevel >= 40) {
                addChatMessage(info, "闪亮登场！");
                UserLevelEnterBean bean = new UserLevelEnterBean(info.userId, info.userPhotoUrl, info.userNikeName, info.growthLevel);
                enterLevelRoomAnimView.enqueue(bean);
            } else {
                addChatMessage(info, "进入房间");
            }
        }
    }

    /**
     * Updates the top bar's user count from the count posted by the 1051 and 1055 handlers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomUsersChange(RoomLogicEvent.XQRoomUsersChangeBro msg) {
        topbar.setUserCounts(msg.count);
    }

    /**
     * When the app moves to the background after roomInitialized is set, a VIP room opt is sent: 2
     * for the master and 4 for others.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRunInBackground(RoomLogicEvent.RunInBackground msg) {
        if (msg.isInBackground) {
            if (roomInitialized) {
                if (XiangQinRoomManager.getInstance().isMasterSelf()) {
                    XiangQinRoomManager.getInstance().sendVipRoomOpt(2);
                } else {
                    XiangQinRoomManager.getInstance().sendVipRoomOpt(4);
                }
            }
        }
    }

    /**
     * Opens the seal dialog for the user in the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSealRoomUser(RoomBaseEvent.SealRoomUser msg) {
        LogUtils.logCaller("userinfo:" + msg.roomUserInfo);
        showSealUserDialog(msg.roomUserInfo);
    }

    /**
     * For a non-friend target a MatchRoom_AddFriendOnCard report goes out; then the gift panel
     * opens on the current connection with the user as target.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSendGiftUser(RoomBaseEvent.HandleRoomGiftDialog msg) {
        if (!FriendsManager.getInstance().isFriend(msg.roomUserInfo.userId)) {
            RoomReportManager.getInstance().reportAction(
                    new ReportActionBean(
                            UserManager.getUserName(), "MatchRoom_AddFriendOnCard",
                            msg.roomUserInfo.userId + "",
                            XiangQinRoomManager.getInstance().getRoomId() + ""));
        }
        roomGiftLayoutView.init(roomServer, 2);
        roomGiftLayoutView.setSeleUser(msg.roomUserInfo);
        roomGiftLayoutView.showPanel();
    }

    /**
     * Single-login packets: 7004 closes the room with the connection kept, 7025 adds an earnings
     * line, and 7022 starts a pretend VIP room login when it names the current user in this room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSingleLoginServerMsg(ServerMessage.SingleLoginMsg msg) {
        switch (msg.getCmd()) {
            case 7004:
                finishRoom(false);
                break;

            case 7025:
                RedtoneLoginHall_pb.NotifyRoomMaster masterMsg = (RedtoneLoginHall_pb.NotifyRoomMaster) msg.getMessage();
                MessageBean tips = new MessageBean();
                tips.messageType = 6;
                String message = "";
                // Item types other than 1 and 2 leave the text empty and still add the amount
                // line.
                if(masterMsg.getItype() == 1){
                    message = "您获得聊天收益";
                }else if(masterMsg.getItype() == 2){
                    message = "您获得聊天礼物收益";
                }
                tips.message = message;
                double hdy = masterMsg.getIdbRoomOwnerAddMoney();
                String hdy1 = new DecimalFormat("0.0").format(hdy);
                // The amount is formatted to one decimal and a trailing ".0" is cut: 12.0 shows as
                // +12, and 3.46 shows as +3.5.
                if(hdy1.endsWith(".0")){
                    hdy1 = hdy1.substring(0,hdy1.indexOf("."));
                }

                tips.count = "+"+hdy1 + "豆";
                mPublicMessagePanel.addMessage(tips);
                break;
            case 7022:
                RedtoneLoginHall_pb.RedtoneLoginHallApplyVirtualExcRoomID exc = (RedtoneLoginHall_pb.RedtoneLoginHallApplyVirtualExcRoomID) msg.getMessage();
                if (exc.getRoomid() == roomParams.roomId) {
                    if (exc.getUserid() == UserManager.getUid2()) {//我
                        XiangQinRoomManager.getInstance().sendPretendVipRoomLogin(exc.getWaituserid(), exc.getWaituserheadface(), exc.getWaitnickname());
                    }
                }
                break;

        }
    }

    /**
     * The payload JSON is parsed again; status 1 shows the success toast, and a failed request
     * shows a network error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSubEvaluate(SubEvaluateBean msg) {
        if (msg.isSuccess()) {
            String contentJson = msg.getContentJson();
            Gson gson = new Gson();
            SubEvaluateBean bean = gson.fromJson(contentJson, SubEvaluateBean.class);
            if (bean.getData().getStatus()==1){
                showToast(getActivity(),"评价成功");
            }
        }else {
            showToast(getActivity(),"网络错误");
        }
    }

    /**
     * 速配
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSupei(RoomLogicEvent.RoomSupei msg) {
        // Passes the speed dating data to the panel when the event carries it.
        if (msg.speedDating != null) {
            xqSupeiView.setData(getActivity(), msg.speedDating);
        }
    }

    /**
     * Type 4 and 3 enable and disable the supei control in the input dialog; other types are only
     * logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSupeiLogic(RoomLogicEvent.RoomSupeiLogic msg) {
        Logger.log("soft","roomSupeiLogic"+msg.type);
        if (msg.type == 4) {
            bdView.setSupeiEnabled(true);
        } else if (msg.type == 3) {
            bdView.setSupeiEnabled(false);
        }
    }

    /**
     * 封停用户
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSuspendUser(SuspendUser userSuspend) {
        // A successful result with a text shows that text as a toast.
        if (userSuspend.isSuccess() && userSuspend.total!=null){
            showToast(getContext(),userSuspend.total);
        }
    }

    /**
     * Consulted before scheduling a balance retry: below 3 a retry is posted, otherwise the user
     * is told to re-enter; a success resets it to 0.
     */
    int diamondRetryCount;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserRichsBean(UserRichsBean msg) {
        //拿到用户余额
        Logger.log("xie", " 金钱获取完成");
        // A success stores the balance and pushes it to the gift panel, lucky bag and qixi box. On
        // failure a RichesRequestTask retries after 300 ms while the count is below 3, a tip
        // appears otherwise, and each failure is sent to analytics with user id and message plus
        // state.
        if (msg.isSuccess()) {
            diamondRetryCount = 0;
            Logger.log("xie", "userCurrentDiamond:" + msg.diamond);
            balance = msg.diamond;
            Logger.log("xie", " java 获取用户余额：" + balance);


            roomGiftLayoutView.setCoin(balance);
            love_bag_view.setDiamond(balance);
            qixi_boxview.setDiamond(balance);
        } else {
            if (diamondRetryCount < 3) {
                handler.postDelayed(new RichesRequestTask(this), 300);
            } else {
                showTipDialog("无法获取余额,请重新进入房间");
            }
            Logger.log("xie", " java 余额获取失败" + diamondRetryCount);
            HashMap<String, String> map = new HashMap<>();
            map.put("userId", UserManager.getUid2() + "");
            map.put("msg", msg.getMessage() + msg.getState());
            AnalyticsHelper.recordEvent(getActivity(), "room_diamond", map);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventXQRoomMasterOut(RoomLogicEvent.XQRoomUserLeave msg) {
        // User leave broadcast. The current user's own leave is ignored. The room owner leaving
        // closes the room and shows the end overlay. Any other leaver is removed from the entrance
        // queues, and guest seats that are now empty are cleared.
        Logger.log("xie", "用户离开" + msg.uid);
        //我离开，是自己操作
        if (msg.uid == UserManager.getUid2()) {
            return;
        }
        //室主离开了
        if (msg.uid == XiangQinRoomManager.getInstance().getShizhuUserId()) {
            // A leave report for the closed room is sent only for users isType2Self reports true
            // for; the duration report below goes out for every viewer.
            if (XiangQinRoomManager.getInstance().isType2Self()) {
                RoomUserInfo femaleGuestUser = XiangQinRoomManager.getInstance().getFemaleGuestUser();
                RoomUserInfo maleGuestUser = XiangQinRoomManager.getInstance().getMaleGuestUser();
                RoomReportManager.getInstance().reportAction(
                        new ReportActionBean(
                                UserManager.getUserName(),
                                "MatchRoom_Leave",
                               "关闭房间",XiangQinRoomManager.getInstance().getRoomId() + "",
                                femaleGuestUser != null ? (femaleGuestUser.getUserId() + "") : "0",
                                maleGuestUser != null ? (maleGuestUser.getUserId() + "") : "0",
                                ""
                        )
                );
            }
            RoomReportManager.getInstance().reportAction(

                    new ReportActionBean(
                            UserManager.getUserName(), "MatchRoom_LeaveDuration",
                            "被动离开房间",
                            XiangQinRoomManager.getInstance().getRoomId() + "",
                            XiangQinRoomManager.getInstance().getFemaleGuestUser() != null ? XiangQinRoomManager.getInstance().getFemaleGuestUser().getUserId() + "" : "",
                            XiangQinRoomManager.getInstance().getMaleGuestUser() != null ? XiangQinRoomManager.getInstance().getMaleGuestUser().getUserId() + "" : "",
                            ""
                    )
            );
            // The connection is released first, then dismissOverlays closes dialogs and attaches
            // the end overlay.
            finishRoom(true);
            dismissOverlays();
        } else {
            //所有用户离开都要检查
            enterXQRoomAnimView.removeUser(msg.uid);
            loverEnterRoomView.removeByUserId(msg.uid);

            // updateShowNote acts only for the master; the block below applies the same note rule
            // for every user.
            updateShowNote();


            if (XiangQinRoomManager.getInstance().countType1Mics() == 0) {
                topbar.setShowNote(false);
            } else {
                topbar.setShowNote(true);
            }

            RoomUserInfo leavGuest = XiangQinRoomManager.getInstance().getMaleGuestUser();
            RoomUserInfo leaveGuest = XiangQinRoomManager.getInstance().getFemaleGuestUser();
            // Each stream name uses the leaver's id, so only that user's stream stops if they held
            // the emptied seat.
            if (leavGuest == null) {
                male_view.setStateView(0);
                male_view.setUserInfo(null);
                ZegoRoomManager.getInstance().stopPlayingStream("male" + msg.uid);
            }

            if (leaveGuest == null) {
                female_view.setStateView(0);
                female_view.setUserInfo(null);
                ZegoRoomManager.getInstance().stopPlayingStream("female" + msg.uid);
            }
        }
        // Leave type 100 reloads recommendations for the master or for a non-administrator.
        if (msg.leave_room_type == 100) {
            if (XiangQinRoomManager.getInstance().isMasterSelf() || !UserManager.isAdministrator()) {//如果是房主或者不是vip用户
                singRequest.femaleGusterList(roomParams.roomId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventXQRoomUser(RoomLogicEvent.XQRoomUserGeted msg) {
        Logger.log("xie", " 用户获取完成");
        // On a fresh login with the current user in the list: guard and lover info are requested
        // and the user's entry is announced. For fromType 2, the user id held in
        // UserManager.timestamp is looked up, and a toast shows when that user is not in mic type
        // 2.
        if (!isRecovering) {
            RoomUserInfo self = XiangQinRoomManager.getInstance().getUserById(UserManager.getUid2());
            if (self == null) {
                return;
            }
            XiangQinRoomManager.getInstance().sendGuard(1);

            XiangQinRoomManager.getInstance().sendIsQinglv();

            if (self.growthLevel >= 40) {
                UserLevelEnterBean bean = new UserLevelEnterBean(self.userId, self.userPhotoUrl, self.userNikeName, self.growthLevel);
                enterLevelRoomAnimView.enqueue(bean);
                addChatMessage(self, "闪亮登场！");
            } else {
                addChatMessage(self, "进入房间");
            }

            if (roomParams.fromType == 2 && UserManager.timestamp != 0) {
                RoomUserInfo user = XiangQinRoomManager.getInstance().getUserById(UserManager.timestamp);
                if (user != null && user.user_mic_type == 2) {//如果已经到来并在麦上

                } else {
                    showToast(getActivity(),"您喜欢的嘉宾刚好下麦了");
                }
            }
        }

        // Runs on a fresh login and on reconnect: the heart-top ranking is requested and
        // refreshRoomState applies the user list to the seats and controls.
        HeartTopManager.getInstance().requestRankingList();
        refreshRoomState();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the input dialog and hides the keyboard so they are not left open while the
        // fragment is paused.
        if (bdView != null && bdView.isShowing()) {
            bdView.closeDialog();
            bdView.showWithSoftInput(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the balance on each resume; the answer arrives in onEventUserRichsBean. The null
        // check covers a resume before initViews created singRequest.
        if (singRequest != null) {
            singRequest.reqUserRiches("diamond");
        }
        if (mBeautyControlView != null){
            mBeautyControlView.resume();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs after ButterKnife has bound the views in onCreateView.
        initViews();
    }


    /***** UI-Properties *****/

    Handler handler;
    /**
     * Set true while the message fragment or end-of-room overlay is shown and false when the
     * message fragment hides; updateLayout reads it.
     */
    boolean hasEnteredMic;
    /**
     * Reset to false in enterRoom and read by updateLayout.
     */
    boolean isRecharging;
    boolean isGiftSending;
    boolean isRoomLocked;

    /**
     * Opens the leave confirmation unless one is already showing; the master's text, title and
     * button refer to closing the room for everyone. Non-masters report xq_room_tc before the
     * dialog appears.
     */
    public void handleBack() {
        boolean isMaster = XiangQinRoomManager.getInstance().isMasterSelf();

        String content = isMaster ? "再次点击关闭房间\n房间内用户自动离开房间" : "即将离开当前房间";
        String title = isMaster ? "关闭房间" : "离开房间";
        String ok = isMaster ? "关闭" : "离开";
        if (leaveDialog != null && leaveDialog.isShowing()) {
            return;
        }
        if (!isMaster) {
            RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "xq_room_tc", UserManager.getUid2() + "", roomParams.roomId + ""));
        }
        leaveDialog = CommonUtils.buildDialog(getActivity(), title, content, ok, "再看看", new XQRoomLeaveDialogListener(this, isMaster), null, true);
    }

    public void requestMic() {
        // performed is true when the mic is free for this user, meaning a female user or one
        // holding free cards.
        boolean performed = UserManager.isFemale() || XiangQinRoomManager.getInstance().hasFreeTimes();
        micGuideDialog.init(performed, new MicRequestSubmitListener(this));
        if (!micGuideDialog.isVisible()) {
            micGuideDialog.show(getChildFragmentManager(), "xqMicGuideDialogFragment");
        }
    }


    /**
     * The listener may be null until this is called, which is why every use checks it.
     */
    public void setNextRoomListener(RoomListener roomListener) {
        this.roomListener = roomListener;
    }


    /**
     * Sends live statistics request 1072 with session, room, user and opt type; the 1073 handler
     * routes answers by opt type, 1 to liveTimeDialog and 2 to bottomMaskLayout.
     */
    final void reportLiveStatistics(int type) {
        RedtoneRoomLogin_pb.UserLiveStatisticsRQ.Builder builer = RedtoneRoomLogin_pb.UserLiveStatisticsRQ.newBuilder();
        builer.setSessionKey(roomServer.getSessionKey());
        builer.setRoomId(roomParams.roomId);
        builer.setUserId(UserManager.getUid2());
        builer.setOptType(type);
        roomServer.sendPack((short) 1072, builer.build());
    }


    /**
     * Shows one tip at a time: while a tip is showing, later calls do nothing, so the first reason
     * for leaving is the one shown. Its listener is XQRoomExitDialogListener.
     */
    public void showTipDialog(String content) {
        if (loginDialog != null && loginDialog.isShowing()) {
            return;
        }
        loginDialog = CommonUtils.buildDialog(getActivity(), "提示", content, "确定", null, new XQRoomExitDialogListener(this), null, false);
    }

    /**
     * Tears down the current room. isDelete true releases the gift panel and the server
     * connection; false resets the panel and keeps the connection object, the path used for kicks,
     * bans and switchRoom.
     */
    public void finishRoom(boolean isDelete) {
        if (enterXQRoomAnimView != null) {
            enterXQRoomAnimView.reset();
        }
        if (loverEnterRoomView != null) {
            loverEnterRoomView.reset();
        }
        if (enterLevelRoomAnimView != null) {
            enterLevelRoomAnimView.reset();
        }
        Logger.log("xie9", "--XQRoomFragment-- finishRoom---");
        if (roomGiftLayoutView != null) {
            if (isDelete) {
                roomGiftLayoutView.release();
            } else {
                roomGiftLayoutView.reset();
            }
        }
        // Quick gift sends are reported only when there was at least one.
        if (quickGiftTimes > 0) {
            RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "MatchRoom_SendGiftQuickly", quickGiftTimes + "", ""));
        }

        if (mGiftShowContainer != null) {
            mGiftShowContainer.clearAll();
        }
        if (svgaViewer != null) {
            svgaViewer.stop();
        }
        if (vehicleViewer != null) {
            vehicleViewer.stop();
        }
        if (bdView != null) {
            bdView.release();
        }
        if (userInfoDialog != null && userInfoDialog.isShowing()) {
            userInfoDialog.dismiss();
        }
        if (xqRedBagView != null) {
            xqRedBagView.resetView();
        }
        // Room type 2 keeps Zego and the room managers alive; other types release them.
        if (XiangQinRoomManager.getInstance().getRoomType() != 2) {
            ZegoRoomManager.getInstance().release();
            ZegoRoomManager.getInstance().unInitSdk();
            BaseRoomManager.releaseAll();
        }
        // The logout is sent before the connection is released below, so it goes out on a live
        // connection.
        exitRoom();
        if (isDelete) {
            if (roomServer != null) {
                Logger.log("xie9", "-finishRoom--mXQRoomServer.release()----");
                roomServer.release();
                roomServer = null;
            }
        }

        // Drops pending handler work such as a balance retry.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Releases PermissionManager so a pending permission request does not call back into a
        // closed room.
        PermissionManager.getInstance().release();
    }

    /**
     * The apply note matters only to the master, so other users leave the top bar unchanged.
     */
    public void updateShowNote() {
        if (XiangQinRoomManager.getInstance().isMasterSelf()) {
            if (XiangQinRoomManager.getInstance().countType1Mics() == 0) {
                topbar.setShowNote(false);
            } else {
                topbar.setShowNote(true);
            }
        }
    }

    /**
     * Sends logout packet 1004 with the session, user, 64-bit room id and room id -1, after
     * clearing isLoggedIn so the 1004 answer releases the connection. Without a connection it does
     * nothing.
     */
    public void exitRoom() {
        if (roomServer != null) {
            RedtoneRoomLogin_pb.RequestRoomLogout.Builder logoutInfo = RedtoneRoomLogin_pb.RequestRoomLogout.newBuilder();
            logoutInfo.setSessionKey(roomServer.getSessionKey());
            logoutInfo.setUserId(UserManager.getUid2());
            logoutInfo.setRoomId64(roomParams.roomId);
            logoutInfo.setRoomId(-1);
            isLoggedIn = false;
            Logger.log("xie9", "-发送--1004-----exitRoom-----");
            roomServer.sendPack((short) 1004, logoutInfo.build());
        }
    }

    /**
     * Per-room setup, called from initViews: validates user and server data, resets per-room
     * flags, starts the login, then builds the dialogs and popups and wires their listeners. A
     * failed check finishes the activity before anything is created.
     */
    public void enterRoom() {
        // Add-friend dialogs belong to the previous room, so the map starts empty.
        addFriendDialogs.clear();
        // The banner request goes out before the checks, so a banner answer can arrive even if the
        // activity then finishes.
        singRequest.reqRoomActivityBanner();
        if (TextUtils.isEmpty(UserManager.getUserName()) || TextUtils.isEmpty(UserManager.getBigAvatarUrl()) || TextUtils.isEmpty(UserManager.getUserName())) {
            showToast(getActivity(), " userManager  信息空");
            Logger.log("XIE", "userManager  信息空");
            getActivity().finish();
            return;
        }
        // A missing server address, zero port or zero room id ends the entry with a toast.
        if (TextUtils.isEmpty(roomParams.casaddr) || roomParams.casport == 0) {
            showToast(getActivity(), "casaddr casport 为空");
            Logger.log("XIE", "casaddr casport 为空");
            getActivity().finish();
            return;
        }
        if (roomParams.roomId == 0) {
            showToast(getActivity(), "房间异常");
            Logger.log("XIE", "房间异常");
            getActivity().finish();
            return;
        }
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        if (leaveDialog != null && leaveDialog.isShowing()) {
            leaveDialog.dismiss();
        }
        if (kickDialog != null && kickDialog.isShowing()) {
            kickDialog.dismiss();
        }
        // roomInitialized is cleared for the new room; onEventRunInBackground reads it.
        roomInitialized = false;


        enterTime = System.currentTimeMillis();
        isGiftSending = false;
        isLoveBagOpened = false;
        isRecharging = false;

        //重置房间状态
        isRoomLocked = false;
        hasEnteredMic = false;

        // Pending handler tasks from the previous room are dropped.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        Logger.log("xie", "enterRoom   initAllRes " + TimeUtils.formatTime(System.currentTimeMillis()));
        GiftManager.init();


        xqRedBagView.setVisibility(View.GONE);

        // Male users whose id is not the room id check whether a red bag draw is available.
        if (!UserManager.isFemale() && UserManager.getUid2() != roomParams.roomId) {
            singRequest.manGuestIsDraw(roomParams.roomId);
        }

        // Starts the server connection; the login answer arrives as command 1002.
        loginRoom();
        bdView = new SoftInputDialog(getActivity());
        userListDialog = new XQUserListDialogFragment(getActivity());
        jiabintuanDialog = new XQJiabintuanDialogFragment(getActivity());
        danshentuanDialog = new XQDanshentuanDialogFragment(getActivity());
        micUserListDialog = new XQMicUserListDialogFragment(getActivity());
        appraiseDialog = new XQAppraiseDialogFragment();
        micGuideDialog = new XQMicGuideDialogFragment();
        micRespondDialog = new XQMicRespondDialogFragment();
        liveTimeDialog = new XQLiveTimeDialogFragment();
        excRequestDialog = new ExcRequstDialogFragment();
        micDialog = new XQMicDialogFragment();
        newUserGiftDialog = new XQNewUserGiftDialogFragment();
        micRequestDialog = new XQMicRequstDialogFragment();
        // The seal dialogs are built before bindListeners; dialogs are recreated on each entry,
        // dropping references from the last room.
        initSealDialogs();


        dismissableView = new SharePopup(getActivity(), roomParams.roomId, false);

        // The mask view is created per entry, and the popup's dismiss listener removes this same
        // view from rootView.
        dismissMaskView = new View(getActivity());
        dismissableView.setOnDismissListener(() -> rootView.removeView(dismissMaskView));

        roomGiftLayoutView.setVisibility(View.VISIBLE);
        roomGiftLayoutView.setVisibility(View.INVISIBLE);
        // bindListeners dereferences the dialogs created above, so it must come after them.
        bindListeners();

        FriendCache.getInstance().reload();

        // Restores whether this user dismissed the quick gift tip, from the same file and key
        // written in onClickView.
        isQuickGiftTipShown = SharedPrefsHelper.getBooleanInFile(getActivity(), "first_boot", "" + UserManager.getUid2(), "sp_qucik_gift_tip_show");

        // The old overlay and stats views are removed from rootView before being replaced, so a
        // detached view is not left behind.
        if (lowerOverlayView != null)
            rootView.removeView(lowerOverlayView);
        if (bottomMaskLayout != null)
            rootView.removeView(bottomMaskLayout);
        lowerOverlayView = new RoomEndSidesView(getActivity());
        bottomMaskLayout = new RoomStatsView(getActivity());


        if (qixiFestival == 1) {
            qixi_view.setVisibility(View.VISIBLE);
            qixi_view.hideBoxAnimation(true);
        } else {
            qixi_view.setVisibility(View.GONE);
            qixi_view.hideBoxAnimation(false);
        }

        // An automatic novice check: with isNoviceQuery false, onEventIsNoviceBean goes through
        // the once-per-day rules in checkNewUserGiftPrompt.
        isNoviceQuery = false;
        singRequest.orderQueryIsNovice();


    }

    /**
     * Builds the beauty renderer that tracks up to 4 faces with input texture type 0 and a face
     * tracking listener; initViews hands it to the control view and refreshRoomState hands it to
     * Zego.
     */
    protected BeautyRenderer createBeautyListener() {

        BeautyRenderer.Builder builder = new BeautyRenderer.Builder(getContext());
        builder.setMaxFaces(4);
        builder.setInputTextureType(0);
        builder.setTrackingListener(new XQRoomFaceDetectListener(this));
        return builder.build();
    }


    /**
     * Runs once per view creation: reads RoomParams, prepares beauty, preferences, seat sizes, IM
     * hooks and SuPei, starts HTTP requests, creates the handler and video group, resets room
     * state, gives the managers the room id, and then calls enterRoom. A missing room_params extra
     * finishes the activity.
     */
    protected void initViews() {
        Logger.log("xie2", "  initViews" + TimeUtils.formatTime(System.currentTimeMillis()));
        roomParams = (RoomParams) getActivity().getIntent().getSerializableExtra("room_params");
        if (roomParams == null) {
            showToast(getActivity(), "进房失败");
            Logger.log("XIE", "initViews 进房失败");
            getActivity().finish();
            return;
        }

        beautyListener = createBeautyListener();
        mBeautyControlView.setOnFUControlListener(beautyListener);

        // The lucky bag, track broadcast and qixi flags are read from the "jufan" preference file
        // and used by refreshRoomState, the 5033 handler and enterRoom.
        luckyBagVisible = SharedPrefsHelper.getIntWithDefault(getActivity(), "jufan", "lucky_bag_visble", 0);
        roadVisible = SharedPrefsHelper.getString3(getActivity(), "jufan", "road_visiable");
        qixiFestival = SharedPrefsHelper.getIntWithDefault(getActivity(), "jufan", "qixi_festival", 0);

        adjustVideoSize();

        Logger.log("xie", "initViews RoomParams: " + roomParams.toString());
        //监听未读消息
        RongIM.getInstance().addUnReadMessageCountChangedObserver(unReadMessageObserver, Conversation.ConversationType.SYSTEM, Conversation.ConversationType.PRIVATE);
        // Mutes IM notifications while in the room and routes incoming messages to the tips view;
        // onDestroy undoes all three settings.
        MessageManager.getInstance().setMuted(true);
        MessageManager.getInstance().setConversationVisible(true);
        MessageManager.getInstance().setOnReceiveMessage(im_tips_view.getOnReceiveMessage());
        // Pauses an outside music player before room media starts.
        pauseMusicPlayer();

        topbar.setRoomName("视频相亲");

        supeiInterceptor = new XQRoomInterceptor(this);
        SuPeiManager.getInstance().addInterceptor(supeiInterceptor);

        SuPeiManager.getInstance().scheduleInRoom(roomParams.roomId);

        singRequest = new SingRequest();
        singRequest.openAutonym();
        singRequest.reqUserRiches("diamond");

        // The handler is created before resetRoomState and enterRoom, and enterRoom clears its
        // callbacks.
        handler = new Handler(this);
        AuxDataManager.getInstance().init(getActivity());
        // The video group must hold the three seats before refreshRoomState passes it to Zego.
        videoViewManager = new VideoViewGroup();
        videoViewManager.setViews(master_view, male_view, female_view);
        resetRoomState();

        XiangQinRoomManager.getInstance().enterRoom(roomParams.roomId, 1);

        HeartTopManager.getInstance().setRoomId(roomParams.roomId);

        // enterRoom needs roomParams, singRequest and the handler set above.
        enterRoom();

        // Replays the last track message kept in UserManager when the track view has nothing
        // showing.
        if (trackView.getCurrentTrackBean() == null && UserManager.trackMessage != null) {
            trackView.enqueue(UserManager.trackMessage);
        }
    }

    /**
     * Builds the login request from UserManager and RoomParams, with reconnect false, room type 4
     * and OEM id "80", and hands it to a new connection before connecting.
     */
    public void loginRoom() {
        RedtoneRoomLogin_pb.RequestRoomLogin.Builder loginInfo = RedtoneRoomLogin_pb.RequestRoomLogin.newBuilder();
        // An empty meck key is sent as an empty string, not as null.
        loginInfo.setMeckKey(TextUtils.isEmpty(UserManager.getMeck2()) ? "" : UserManager.getMeck2());
        loginInfo.setUserId(UserManager.getUid2());
        // An empty user name falls back to the user id as text.
        loginInfo.setUserNikeName(TextUtils.isEmpty(UserManager.getUserName()) ? UserManager.getUid2() + "" : UserManager.getUserName());
        loginInfo.setUserPhotoUrl(UserManager.getBigAvatarUrl());
        loginInfo.setLocation(!TextUtils.isEmpty(UserManager.getUserInfo().getLocation()) ? UserManager.getUserInfo().getLocation() : "");
        loginInfo.setUserPlace(!TextUtils.isEmpty(UserManager.getUserInfo().getLocation()) ? UserManager.getUserInfo().getLocation() : "");
        // The 64-bit room id carries the room, and the legacy room id is set to -1, as in the
        // logout and message packets.
        loginInfo.setRoomId64(roomParams.roomId);
        loginInfo.setRoomId(-1);
        loginInfo.setRoomPwd(roomParams.password);
        loginInfo.setMachineCode(BaseApplication.machineCode);
        loginInfo.setOemId("80");
        loginInfo.setReconnect(false);
        loginInfo.setVersion(BaseApplication.deviceId);
        loginInfo.setAge(UserManager.getUserInfo().getAge());
        loginInfo.setRoomType(4);
        loginInfo.setSexual(UserManager.getUserInfo().sex);
        loginInfo.setUserRegistTime(UserManager.getUserInfo().getCreatetime());

        roomServer = new RoomServerConnection();
        roomServer.setAddress(roomParams.casaddr, roomParams.casport);
        roomServer.setLoginInfo(loginInfo);
        roomServer.connect();
        Logger.log("xie9", "connect start" + TimeUtils.formatTime(System.currentTimeMillis()));
    }

    /**
     * Clears the three seats; on a first entry the master seat shows the anchor picture at once,
     * matching the 1002 path for later entries. The female recommendation list is hidden too.
     */
    public void resetVideoViews() {
        master_view.setStateView(0);
        master_view.setUserInfo(null);
        if (roomParams.isFirstEnter) {
            master_view.applyState(0, roomParams.anchor_url);
        }

        male_view.setStateView(0);
        male_view.setUserInfo(null);


        female_view.setStateView(0);
        female_view.setUserInfo(null);
        female_view.setRecommendVisable(false);
    }

    /**
     * Answer to getPeopleNum from refreshRoomState; it overloads the other onEventJiabintuan by
     * event type and feeds the same top bar counter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventJiabintuan(PeopleCountBean peopleCountBean) {
        topbar.setDanshentuanUserCounts(peopleCountBean.getSingleHoodNum());
    }

    /**
     * tag 0 selects the master, 1 the male guest and 2 the female guest; the panel opens only when
     * that seat has a user.
     */
    final void selectGiftUser(int tag) {
        roomGiftLayoutView.bindRoomServer(roomServer, 2);
        if (tag == 0) {
            roomGiftLayoutView.setSeleUser(XiangQinRoomManager.getInstance().getMasterUser());
        } else if (tag == 1) {
            roomGiftLayoutView.setSeleUser(XiangQinRoomManager.getInstance().getMaleGuestUser());
        } else if (tag == 2) {
            roomGiftLayoutView.setSeleUser(XiangQinRoomManager.getInstance().getFemaleGuestUser());
        }
        if (roomGiftLayoutView.getSelUser() == null) {
            return;
        }
        roomGiftLayoutView.show();
    }
    private DialogDismissCallBacks dismissCallbacks;
    ViewArrayHelper bannerViewHelper;
    /**
     * 活动广告的防重复点击，initBanner 时登记 actionBanner
     */
    ClickFilter clickFilter = new ClickFilter();

    /**
     * With true, the prompt is requested directly. With false, only a novice not arriving through
     * fromType 2, 6 or 7 asks, and only when the stored show time falls on a different day from
     * today.
     */
    public void checkNewUserGiftPrompt(boolean onlyDesiredIP) {
        if (onlyDesiredIP) {
            singRequest.orderGetPrompt();
        } else {
            // A missing stored time reads as 0, the epoch, so the day difference is nonzero.
            long value1 = SharedPrefsHelper.getLongWithDefault(getActivity(), "jufan", "sp_new_user_gift_show_time" + UserManager.getUid2(), 0L);
            Date date = new Date(value1);
            long dx = DateUtil.daysBetween(new Date(System.currentTimeMillis()), date);
            if (isNovice) {
                if (roomParams.fromType != 2
                        && roomParams.fromType != 6
                        && roomParams.fromType != 7
                        && dx != 0) {
                    singRequest.orderGetPrompt();
                }
            }
        }
    }

    /**
     * Loads the image url of BannerBean items into the banner; other item types are ignored.
     */
    private class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object o, ImageView iv) {

            if (o != null && o instanceof KtvPageBean.DataBean.BannerBean) {
                ImageUtils.loadImage(context, ((KtvPageBean.DataBean.BannerBean) o).getImgUlr(), iv);
            }
        }
    }

    /**
     * Only a loss of network shows a toast; a restored network is silent here.
     */
    public void onNetworkState(boolean hasNetwork) {
        if (!hasNetwork) {
            Logger.log("xie", "網絡中斷");
            showToast(getActivity(), "网络不可用，请检查网络");
        }
    }

    /**
     * Moves to the room in the intent's room_params: closes the current room while keeping the
     * connection object, swaps roomParams, resets room state and per-room panels, points the
     * managers at the new id, and after 400 ms runs XQRoomFragmentNewIntentRunnable. A missing
     * extra finishes the activity.
     */
    public void switchRoom(Intent intent) {
        Logger.log("xie9", "----onNewIntent------");
        RoomParams newRoomParams = (RoomParams) intent.getSerializableExtra("room_params");

        if (newRoomParams == null) {
            showToast(getActivity(), "进房失败");
            Logger.log("XIE", "onNewIntent 进房失败");
            getActivity().finish();
            return;
        } else {
            Logger.log("xie", "onNewIntent RoomParams: " + newRoomParams.toString());
        }
        // finishRoom runs before roomParams changes, so exitRoom logs out of the old room id.
        finishRoom(false);

        this.roomParams = newRoomParams;
        resetRoomState();

        if(xqSupeiView.getVisibility() == View.VISIBLE){
            xqSupeiView.animatePanel(false);
        }

        xqMicTimeOutView.animateVisibility(false);
        // The public message panel is cleared so the new room starts without the old room's
        // messages.
        mPublicMessagePanel.reset();

        XiangQinRoomManager.getInstance().enterRoom(roomParams.roomId, 1);

        HeartTopManager.getInstance().setRoomId(roomParams.roomId);

        if(micRespondDialog!=null&&micRespondDialog.isVisible()){
            micRespondDialog.dismissAllowingStateLoss();
        }
        if(danshentuanDialog!=null&&danshentuanDialog.isVisible()){
            danshentuanDialog.dismissAllowingStateLoss();
        }

        if(reward_result_view!=null&&reward_result_view.getVisibility()==View.VISIBLE){
            reward_result_view.setVisibility(View.GONE);
        }
        if(qixi_reward_result_view!=null&&qixi_reward_result_view.getVisibility()==View.VISIBLE){
            qixi_reward_result_view.setVisibility(View.GONE);
        }
        if(love_bag_view!=null&&love_bag_view.getVisibility()==View.VISIBLE){
            love_bag_view.setVisibility(View.GONE);
        }
        if(qixi_boxview!=null&&qixi_boxview.getVisibility()==View.VISIBLE){
            qixi_boxview.setVisibility(View.GONE);
        }
        // The new user gift view is hidden until the next novice answer decides again.
        new_user_giftview.setNewUserGiftView(false);
        ((XQRoomActivity) getActivity()).showHeartBeatDialog(false);
        SuPeiManager.getInstance().setRoomId(roomParams.roomId);


        // Pending handler work is dropped before the delayed runnable is posted, so only that task
        // remains queued.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new XQRoomFragmentNewIntentRunnable(this), 400);
    }

    /**
     * Callback for the handler built in initViews; returning false lets the Handler's own
     * handleMessage run for each message.
     */
    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    /**
     * Shows or hides the IM fragment with a slide animation; the tips view's interception and the
     * fragment's tip follow the same flag, and commitAllowingStateLoss avoids a crash if state was
     * already saved.
     */
    public void toggleMessageFragment(boolean isVisible) {


        im_tips_view.setIntercept(isVisible);
        imRoomFragment.popOrShowTip(isVisible);

        FragmentTransaction trans = getChildFragmentManager().beginTransaction
                ();
        trans.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom);

        // hasEnteredMic is set before updateLayout because that method reads it.
        if (isVisible) {
            hasEnteredMic = true;
            updateLayout();
            trans.show(imRoomFragment);
            trans.commitAllowingStateLoss();


        } else {
            hasEnteredMic = false;
            updateLayout();
            trans.hide(imRoomFragment);
            trans.commitAllowingStateLoss();
        }


    }

    /**
     * Reports true when the current user's mic type is not 0 or an overlay flag is set; a user
     * missing from the list counts as mic type 0. Without a listener it does nothing.
     */
    public void updateLayout() {
        if (roomListener != null) {
            RoomUserInfo userInfo = XiangQinRoomManager.getInstance().getUserById(UserManager.getUid2());

            boolean result = userInfo != null ? (userInfo.user_mic_type != 0) : false;
            if (result || hasEnteredMic
                    || isRecharging
                    || isGiftSending
                    || isRoomLocked
                    || isLoveBagOpened
                    ) {
                roomListener.onLoginResult(true);
            } else {
                roomListener.onLoginResult(false);
            }
        }
    }


    /**
     * Unlike showTipDialog, a newer alert replaces one already showing.
     */
    public void showAlertDialog(String msg){
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipDialog=CommonUtils.buildDialog(
                getActivity(),
                "提示",
                msg,
                "确定", "",
                new XQRoomEmptyDialogListener(this), null, true);
    }
    /**
     * Rebuilds the view helper and click filter, then restarts the banner with the new images and
     * autoplay every 3000 ms.
     */
    private void initBanner(RoomBannerBean roomBannerBean) {
        bannerViewHelper = new ViewArrayHelper();
        bannerViewHelper.attachViews(new View[]{actionBanner});
        clickFilter.setFilterIds(actionBanner.getId());

        actionBanner.setBannerStyle(1);
        // 设置图片加载器
        actionBanner.setImageLoader(new BannerImageLoader());

        actionBanner.setImages(roomBannerBean.banners);

        actionBanner.setBannerAnimation(com.youth.banner.Transformer.Default);
        actionBanner.isAutoPlay(true);
        actionBanner.setDelayTime(3000);
        actionBanner.setIndicatorGravity(6);

        actionBanner.start();
        // The click listener is set after start and handles taps on banner items.
        actionBanner.setOnBannerListener(new BannerClickHandler(this));
    }

    /**
     * Opt 0 zeroes the pending invitation count and the dialogs that show it; opt 1 zeroes the
     * free card count and resets the button when it is in state 0.
     */
    private void handleFreeInvitationTimes(XiangQinMicManager.FreeInvitationTimesRS rs) {
        if (rs.getOptType() == 0) {
            XiangQinRoomManager.getInstance().pendingCount = 0;

            micRequestDialog.updatePendingCount(0);


            jiabintuanDialog.setUsersPage(0);
        } else if (rs.getOptType() == 1) {


            XiangQinRoomManager.getInstance().freeTimes = 0;
            if (mic_button.getState() == 0)
                mic_button.setViewState(0);
        }
    }

    final void playGiftSvga(long fromUserId, long toUserId, Gift gift) {


        // Only type 1 gifts play an SVGA animation; others show only in the gift row.
        if (gift.type == 1) {

            // The cache is created on first use, then gives the local path stored for the gift id,
            // and both that path and the remote url are queued.
            if (SvgaCache.getInstance() == null) {
                SvgaCache.init();
            }
            String localPath = SvgaCache.getInstance().getSvgaPath(gift.giftId);
            svgaViewer.enqueue(fromUserId, toUserId, localPath, gift.svgaUrl);
        }
    }

    /**
     * banTime is in seconds. Up to 60 minutes shows minutes plus one, up to 24 hours shows whole
     * hours, and longer shows a string resource. 90 s gives 1 minute and shows 2; 3600 s gives 60
     * minutes and shows 61; 7200 s shows 2 hours; 90000 s is 25 hours and uses the resource.
     */
    public void showBanTip(long banTime) {
        finishRoom(false);
        int timeMins = (int) (banTime / 60);
        if (timeMins <= 60) {
            showTipDialog("由于您涉嫌违规，请于" + (timeMins + 1) + "分钟后再次尝试进入该房间");
        } else {
            int timeHour = timeMins / 60;
            if (timeHour <= 24) {
                showTipDialog("由于您涉嫌违规，请于" + timeHour + "小时后再次尝试进入该房间");
            } else {
                String dateTimeDetail = getString(2131755395);
                showTipDialog(dateTimeDetail);
            }
        }
    }

    /**
     * Adds a gift line (message type 3) with the gift name, image and count.
     */
    public void addGiftMessage(RoomUserInfo userInfoFrom, RoomUserInfo userInfoTo, String giftName, String giftImgUrl, int goodsCnt) {
        MessageBean messageBean = new MessageBean();
        messageBean.messageType = 3;
        messageBean.num = goodsCnt;
        messageBean.giftName = giftName;
        messageBean.giftUrl = giftImgUrl;
        messageBean.fromRoomUserInfo = userInfoFrom;
        messageBean.toRoomUserInfo = userInfoTo;
        mPublicMessagePanel.addMessage(messageBean);

    }

    /**
     * Adds an entry line (message type 0). Names over 10 characters keep the first 9 plus "... :"
     * before the content; shorter names are followed directly by the content with no separator.
     */
    public void addChatMessage(RoomUserInfo userInfo, String content) {
        String userName = userInfo.userNikeName;
        MessageBean messageBean = new MessageBean();
        messageBean.messageType = 0;
        if (userName.length() > 10) {
            userName = userName.substring(0, 9) + "... :";
        }
        messageBean.message = userName + content;
        messageBean.fromRoomUserInfo = userInfo;

        mPublicMessagePanel.addMessage(messageBean);
    }

    /**
     * Stores the pending invite reply and blocks users without real-name status while
     * UserManager.isInitialized is true. It then queues handler message 100 with the request, or,
     * for a non-female user whose balance is below the price, sets versionCode2 (11 for invites, 5
     * otherwise), closes any open pay dialog, and shows a dialog after 300 ms.
     */
    public void requestMic(boolean mic_prepare,
                                    double groupPrice,
                                    int whoWillConsume,
                                    boolean needCancel,
                                    RoomUserInfo userInfo
    ) {
        this.pendingMicCancel = needCancel;
        this.pendingMicUserInfo = userInfo;
        if (UserManager.isInitialized()) {
            if (!UserManager.getUserInfo().isRealName()) {
                CommonUtils.buildDialog(
                        getActivity(),
                        "",
                        "为保证相亲交友的信息真实性\n请先完成实名认证",
                        "去认证",
                        "取消",
                        new XQRealNameAuthListener(this),
                        null, true);
                return;
            }
        }
        // A male user with 15 diamonds asking at price 20 takes the pay path; with exactly 20 the
        // request proceeds.
        if (UserManager.isFemale() || !(balance < groupPrice)) {
            Message message = Message.obtain();
            message.what = 100;
            Bundle bundle = new Bundle();
            bundle.putBoolean("yaoqing", mic_prepare);
            bundle.putDouble("price", groupPrice);
            bundle.putInt("who_will_consume", whoWillConsume);
            message.setData(bundle);
            // Sent on super.handler, the base class's handler, not this class's handler field.
            super.handler.sendMessage(message);
        } else {
            if (mic_prepare) {
                SingApplication.versionCode2 = 11;
            } else {
                SingApplication.versionCode2 = 5;

            }
            // Any pay dialog still open is closed first, so the delayed task opens a fresh one.
            if (CommonUtils.getPayDialog() != null && CommonUtils.getPayDialog().isVisible()) {
                CommonUtils.getPayDialog().dismissAllowingStateLoss();
            }
            rootView.postDelayed(new XQRoomShowDialogTask(this), 300);
        }
    }
    /**
     * Message 100 unpacks the request, picks the target user, and asks for audio and camera
     * permission; XQRoomPermissionListener carries the request data on once permission is settled.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        if (msg.what == 100) {
            boolean mic_prepare = msg.getData().getBoolean("yaoqing");
            double groupPrice = msg.getData().getDouble("price");
            int whoWillConsume = msg.getData().getInt("who_will_consume");
            RedtoneRoomXQMicUser_pb.MicUserInfo.Builder builder = RedtoneRoomXQMicUser_pb.MicUserInfo.newBuilder();
            // 这里也只处理两种情况
            if (whoWillConsume == 3) {
                // For consumer 3 the packet names the stored pendingMicUserInfo, otherwise the
                // current user.
                builder.setUserId(pendingMicUserInfo.userId);
            } else {
                builder.setUserId(UserManager.getUid2());
            }
            PermissionManager.getInstance().requestPermissions(
                    SingApplication.getInstance(),
                    new XQRoomPermissionListener(this, mic_prepare, groupPrice, whoWillConsume, builder),
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA);
        }
    }
    /**
     * Opens the seal dialog with the user's id, nickname and photo.
     */
    private void showSealUserDialog(RoomUserInfo userInfo) {
        if (xqSealUserDialog != null) {
            xqSealUserDialog.show2(new XQSealUserDialogFragment.SealInfo(userInfo.userId, userInfo.userNikeName, userInfo.userPhotoUrl), getChildFragmentManager(), "XQSealUserDialogFragment");
        }
    }

    /**
     * Builds a menu of nine report reasons, each with its own listener holding the same arguments,
     * and returns the dialog shown by show4.
     */
    public PopupMenuDialog showReportMenu(int roomType, String nickname, String requestUrl, long userId, String currentUrl, String currentPage, long beginTime, long userGuid) {
        PopupMenuDialog.Builder builder;
        builder = new PopupMenuDialog.Builder(getActivity());
        builder.addItem("红娘违规", new XQRoomRuleMenuListener(this, nickname, userId, currentUrl, currentPage, beginTime, roomType, userGuid));
        builder.addItem("发布广告", new XQRoomAdMenuListener(this, nickname, userId, currentUrl, currentPage, beginTime, roomType, userGuid));
        builder.addItem("侮辱谩骂", new XQRoomReportListener1(this, nickname, userId, currentUrl, currentPage, beginTime, roomType, userGuid));
        builder.addItem("政治谣言", new XQRoomReportListener2(this, nickname, userId, currentUrl, currentPage, beginTime, roomType, userGuid));
        builder.addItem("敲诈勒索", new XQRoomReportListener3(this, nickname, userId, currentUrl, currentPage, beginTime, roomType, userGuid));
        builder.addItem("言语低俗", new XQRoomReportListener4(this, nickname, userId, currentUrl, currentPage, beginTime, roomType, userGuid));
        builder.addItem("色情骚扰", new XQRoomReportListener5(this, nickname, userId, currentUrl, currentPage, beginTime, roomType, userGuid));
        builder.addItem("恶意扰乱秩序", new XQRoomReportListener6(this, nickname, userId, currentUrl, currentPage, beginTime, roomType, userGuid));
        builder.addItem("其他", new XQRoomReportListener(this, nickname, userId, currentUrl, currentPage, beginTime, roomType, userGuid));
        return builder.show4();

    }

    protected void reportUser(String toNickName, String users_server_address, long toUserGuid, String toUserAvatar, String messageContent, long createTime, int reportType,
                              int votcTipoffType, long userGuid) {
        // Sends the tip-off through SingRequest with the target id, name, address text, room id as
        // an int and avatar, then thanks the user before the server answers.
        singRequest.reqUserTipOffs(Long.toString(toUserGuid), toNickName, users_server_address, (int) roomParams.roomId, toUserAvatar);
        showToast(getActivity(), "感谢您的举报，我们会马上处理");
    }


    /**
     * Sends a 1036 room message of the given msgtype addressed to the user; the receiver's 1036
     * handler shows the reply toast. A missing avatar url stops it with a toast.
     */
    public void replyMicInvite(RoomUserInfo userInfo, int msgtype) {


        if (TextUtils.isEmpty(UserManager.getBigAvatarUrl())) {
            showToast(getActivity(), "头像为空");
            return;
        }
        RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID.Builder builder = RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID.newBuilder();
        builder.setRoomid(-1);
        builder.setRoomId64(roomParams.roomId);
        builder.setUserid(UserManager.getUid2());
        builder.setNickname(TextUtils.isEmpty(UserManager.getUserName()) ? UserManager.getUid2() + "" : UserManager.getUserName());
        // The session field takes the value from tryHeartbeat on the connection.
        builder.setSessionkey(roomServer.tryHeartbeat());
        builder.setIsprivate(0);

        builder.setDstuserid(userInfo.userId);

        builder.setDstnickname(userInfo.userNikeName);

        builder.setDatalen(0);
        builder.setData("邀请");
        builder.setMsgtype(msgtype);
        builder.setUserPhotoUrl(UserManager.getBigAvatarUrl());
        RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID message = builder.build();
        roomServer.sendPack((short) 1036, message);

    }

    /**
     * Forwards the event to the IM fragment's conversation whenever the fragment exists, but
     * reports it consumed only while the fragment is visible.
     */
    public boolean handleTouchEvent(MotionEvent ev) {
        if (imRoomFragment == null) {
            return false;
        }
        Logger.log("xie11", imRoomFragment.isVisible() + "");
        boolean result = imRoomFragment.dispatchMotionToConversation(ev);
        return imRoomFragment.isVisible() ? result : false;


    }

    /**
     * Picks a receiver and sends one unit of the gift. The master gives to the female guest, else
     * the male; the female guest gives to the male guest, else the master; others give by sex, sex
     * 1 to the female guest and other values to the male guest, else the master.
     */
    void sendQuickGift(Gift gift){
        RoomUserInfo masterUser = XiangQinRoomManager.getInstance().getMasterUser();
        RoomUserInfo femaleGuestUser = XiangQinRoomManager.getInstance().getFemaleGuestUser();
        RoomUserInfo maleGuestUser = XiangQinRoomManager.getInstance().getMaleGuestUser();

        RoomUserInfo recvUser = null;
        if (XiangQinRoomManager.getInstance().isMasterSelf()) {
            recvUser = femaleGuestUser != null ? femaleGuestUser : maleGuestUser;
        } else if (XiangQinRoomManager.getInstance().isFemaleGuestSelf()) {
            recvUser = maleGuestUser != null ? maleGuestUser : masterUser;
        } else {
            int sex = UserManager.getUserInfo().sex;
            if (sex != 1) {
                recvUser = maleGuestUser != null ? maleGuestUser : masterUser;
            } else {
                recvUser = femaleGuestUser != null ? femaleGuestUser : masterUser;
            }
        }
        // With no receiver found, a toast says there is nobody to give to.
        if (recvUser == null) {
            ToastUtils.showBottomLayoutToast(SingApplication.getInstance().getApplicationContext(), "现在没有可以赠送的人哦");
            return;
        }

        //在房间中是否能找到了
        if (XiangQinRoomManager.getInstance().getUserById(recvUser.userId) == null) {
            // The receiver must still be in the room list; otherwise a toast says the user has
            // left.
            ToastUtils.showBottomLayoutToast(SingApplication.getInstance().getApplicationContext(), "该用户已离开房间");
            return;
        }
        RedtoneRoomPresentGoodsRQ_pb.RedtoneRoomPresentGoodsRQ.Builder rsReg = RedtoneRoomPresentGoodsRQ_pb.RedtoneRoomPresentGoodsRQ.newBuilder();
        rsReg.setRoomId64(XiangQinRoomManager.getInstance().getRoomId());
        rsReg.setRoomOwnerId64(XiangQinRoomManager.getInstance().getRoomId());
        rsReg.setRoomType(1);
        rsReg.setRoomid(-1);
        rsReg.setUserid(UserManager.getUid2());
        rsReg.setRecvuserid(recvUser.userId);
        rsReg.setGoodsid(Integer.parseInt(gift.giftId));
        rsReg.setBasegoodsid(Integer.parseInt(gift.baseGoodId));

        // The add-friend flag goes to non-friends only when the gift price is at least 20: price
        // "20" sets 1, "19.9" sets 0.
        boolean isFriend = FriendsManager.getInstance().isFriend(recvUser.userId);
        if (isFriend) {
            rsReg.setIsAddGoodFriend(0);
        } else {
            double price = Double.parseDouble(gift.giftPrice);
            rsReg.setIsAddGoodFriend(price >= 20 ? 1 : 0);
        }
        rsReg.setGoodscount(1);
        RedtoneRoomPresentGoodsRQ_pb.RedtoneRoomPresentGoodsRQ pbgift = rsReg.build();
        // Sends gift request 1033; the answer is 1034 and the broadcast 1035.
        roomServer.sendPack((short) 1033, pbgift);

        // Clearing the panel target lets the 1035 broadcast count this as a quick send in
        // quickGiftTimes.
        roomGiftLayoutView.setSeleUser(null);
    }

    /**
     * Uses the application context, not the argument, and cancels the previous toast so messages
     * replace each other.
     */
    public void showToast(Context c, String msg){
        if ( toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(SingApplication.getInstance().getApplicationContext(), msg, Toast.LENGTH_LONG);
        toast.show();
    }
}
