package com.solnovik.ktv.activity;

import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.eldanex.live.lib.widget.app.BaseApplication;
import com.eldanex.live.lib.widget.ui.DialogDismissCallBacks;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.PeopleCountBean;
import com.solnovik.heartfelt.logic.FriendCache;
import com.solnovik.heartfelt.logic.SuPeiManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.message.MessageManager;
import com.solnovik.heartfelt.ui.BaseRoomFragment;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.PermissionManager;
import com.solnovik.heartfelt.utils.TimeUtils;
import com.solnovik.heartfelt.widget.EnterLevelRoomAnimView;
import com.solnovik.heartfelt.widget.EnterXQRoomAnimView;
import com.solnovik.heartfelt.widget.LoverEnterRoomView;
import com.solnovik.heartfelt.widget.RoomEndSidesView;
import com.solnovik.heartfelt.widget.RoomStatsView;
import com.solnovik.heartfelt.widget.XqRedBagView;
import com.solnovik.heartfelt.widget.dialog.UserInfoDialog;
import com.solnovik.ktv.RoomParams;
import com.solnovik.ktv.manager.GiftManager;
import com.solnovik.ktv.bean.ReportActionBean;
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
import com.solnovik.ktv.live.AuxDataManager;
import com.solnovik.ktv.live.VideoViewGroup;
import com.solnovik.ktv.live.ZegoRoomManager;
import com.solnovik.ktv.room.BaseRoomManager;
import com.solnovik.ktv.room.HeartTopManager;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.room.XiangQinRoomManager;
import com.solnovik.ktv.socket.RoomServerConnection;
import com.solnovik.ktv.widget.IMTipsView;
import com.solnovik.ktv.widget.QiXiView;
import com.solnovik.ktv.widget.RoomBannerView;
import com.solnovik.ktv.widget.RoomGiftLayoutView;
import com.solnovik.ktv.widget.SharePopup;
import com.solnovik.ktv.widget.SoftInputDialog;
import com.solnovik.ktv.widget.TrackView;
import com.solnovik.ktv.widget.XQTopbar;
import com.solnovik.ktv.widget.XQVideoView;

import app.util.Logger;
import app.util.SharedPrefsHelper;
import beauty.render.BeautyRenderer;
import guagua.RedtoneRoomLogin_pb;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Room screen with master, male and female video seats. It acts as its own Handler.Callback for
 * the handler created in initViews.
 */
public class XQRoomFragment extends BaseRoomFragment implements Handler.Callback {


    /***** UI-Properties *****/
    @BindView(2131298263)
    RelativeLayout rootView;
    @BindView(2131298632)
    XQTopbar topbar;


    @BindView(2131297584)
    XQVideoView master_view;
    @BindView(2131297568)
    XQVideoView male_view;
    @BindView(2131296861)
    XQVideoView female_view;

    @BindView(2131296806)
    EnterXQRoomAnimView enterXQRoomAnimView;
    @BindView(2131297546)
    LoverEnterRoomView loverEnterRoomView;
    @BindView(2131296801)
    EnterLevelRoomAnimView enterLevelRoomAnimView;

    @BindView(2131298516)
    SVGAViewer svgaViewer;
    @BindView(2131298997)
    VehicleSvgaViewer vehicleViewer;

    @BindView(2131298237)
    RoomGiftLayoutView roomGiftLayoutView;
    @BindView(2131299085)
    XqRedBagView xqRedBagView;


    @BindView(2131296965)
    BeautyControlView mBeautyControlView;
    @BindView(2131296989)
    GiftShowContainer mGiftShowContainer;
    @BindView(2131297814)
    QiXiView qixi_view;
    @BindView(2131297131)
    IMTipsView im_tips_view;
    @BindView(2131298644)
    TrackView trackView;
    IMRoomFragment imRoomFragment;


    XQMicGuideDialogFragment micGuideDialog;
    XQMicDialogFragment micDialog;
    XQMicRequstDialogFragment micRequestDialog;
    XQMicRespondDialogFragment micRespondDialog;
    XQLiveTimeDialogFragment liveTimeDialog;
    ExcRequstDialogFragment excRequestDialog;
    XQAppraiseDialogFragment appraiseDialog;
    RoomBannerView bannerView;
    VideoViewGroup videoViewManager;
    XQUserListDialogFragment userListDialog;
    XQMicUserListDialogFragment micUserListDialog;
    XQJiabintuanDialogFragment jiabintuanDialog;
    XQDanshentuanDialogFragment danshentuanDialog;
    XQNewUserGiftDialogFragment newUserGiftDialog;
    private UserInfoDialog userInfoDialog;
    com.solnovik.ktv.widget.SoftInputDialog bdView;
    /**
     * Add-friend dialogs are keyed by user id and cleared on every room entry.
     */
    Map<Long, XQAddFriendDialogFragment> addFriendDialogs = new ArrayMap<>();

    private DialogDismissCallBacks leaveDialog;
    private DialogDismissCallBacks loginDialog;
    private DialogDismissCallBacks kickDialog;


    RoomStatsView bottomMaskLayout;
    private RoomEndSidesView lowerOverlayView;
    private View dismissMaskView;


    protected BeautyRenderer beautyListener; //美颜监听器


    /***** UI-Properties *****/

    Handler handler;


    private int luckyBagVisible;
    private String roadVisible;
    private int qixiFestival;

    /***** Property *****/
    RoomParams roomParams;
    private IUnReadMessageObserver unReadMessageObserver = new UnreadCountObserver(this);
    SharePopup dismissableView;
    boolean roomInitialized;
    boolean isLoggedIn;
    boolean hasEnteredMic;
    boolean isRecharging;
    boolean isGiftSending;
    boolean isRoomLocked;
    boolean isLoveBagOpened;
    public long enterTime;
    SingRequest singRequest;
    private long lastEventTime;
    /***** Property *****/

    /***** Socket *****/
    RoomServerConnection roomServer;
    /***** Socket *****/

    //check novice info
    public boolean isNoviceQuery;


    SuPeiManager.SupeiInteceptor supeiInterceptor;


    // 快速点击礼物次数
    private long quickGiftTimes;

    // 是否显示第一次快速点击礼物提示
    boolean isQuickGiftTipShown;


    /**
     * Set through setNextRoomListener. It may be null until then.
     */
    public interface RoomListener {
        void onLoginResult(boolean success);

        void onDrawerClick();

        void onButtonVisibilityChanged(boolean visible);

        void onNextRoom(long roomId);
    }

    /**
     * Only one leave dialog is shown at a time. The master gets "close room" wording, everyone
     * else gets "leave room" wording.
     */
    public void showLeaveDialog() {
        boolean isMaster = XiangQinRoomManager.getInstance().isMasterSelf();

        String content = isMaster ? "再次点击关闭房间\n房间内用户自动离开房间" : "即将离开当前房间";
        String title = isMaster ? "关闭房间" : "离开房间";
        String ok = isMaster ? "关闭" : "离开";
        if (leaveDialog != null && leaveDialog.isShowing()) {
            return;
        }
        // The leave action is reported only for non-masters, and only when a new dialog is about
        // to be built.
        if (!isMaster) {
            RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "xq_room_tc", UserManager.getUid2() + "", roomParams.roomId + ""));
        }
        leaveDialog = CommonUtils.buildDialog(getActivity(), title, content, ok, "再看看", new XQRoomLeaveDialogListener(this, isMaster), null, true);
    }

    public void showMicGuideDialog() {
        // Female users, and users with free times left, get the guide in its performed state.
        boolean performed = UserManager.isFemale() || XiangQinRoomManager.getInstance().hasFreeTimes();
        micGuideDialog.init(performed, new XQMicGuideListener(this));
        // The guide is not shown a second time while it is already visible.
        if (!micGuideDialog.isVisible()) {
            micGuideDialog.show(getChildFragmentManager(), "xqMicGuideDialogFragment");
        }
    }


    public void setNextRoomListener(RoomListener roomListener) {
        this.roomListener = roomListener;
    }


    RoomListener roomListener;


    /**
     * roomServer must be non-null here. finishRoom(true) sets it to null, so calling this
     * afterwards throws.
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
     * If a tip dialog is already showing, the new content is dropped, not queued.
     */
    public void showTipDialog(String content) {
        if (loginDialog != null && loginDialog.isShowing()) {
            return;
        }
        loginDialog = CommonUtils.buildDialog(getActivity(), "提示", content, "确定", null, new XQRoomExitDialogListener(this), null, false);
    }

    /**
     * When isDelete is true, the gift layout and room connection are released. Otherwise the gift
     * layout is only reset and the connection is kept. Views are null-checked because this can run
     * before or after binding.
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
        // The quick-gift count is reported only when positive. It is not reset here.
        if (quickGiftTimes > 0) {
            RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "MatchRoom_SendGiftQuickly", quickGiftTimes + "", ""));
        }

        if (mGiftShowContainer != null) {
            mGiftShowContainer.clear();
        }
        if (svgaViewer != null) {
            svgaViewer.release();
        }
        if (vehicleViewer != null) {
            vehicleViewer.release();
        }
        if (bdView != null) {
            bdView.release();
        }
        if (userInfoDialog != null && userInfoDialog.isShowing()) {
            userInfoDialog.dismiss();
        }
        if (xqRedBagView != null) {
            xqRedBagView.release();
        }
        // Only rooms whose type is not 2 tear down the Zego engine and all room managers. Type 2
        // keeps them running through this call.
        if (XiangQinRoomManager.getInstance().getRoomType() != 2) {
            ZegoRoomManager.getInstance().release();
            ZegoRoomManager.getInstance().unInitSdk();
            BaseRoomManager.releaseAll();
        }
        // The logout packet must go out before the connection is released below. exitRoom sends
        // nothing once roomServer is null.
        exitRoom();
        // Only a delete drops the connection. A plain finish sends the logout but keeps roomServer
        // for the next login.
        if (isDelete) {
            if (roomServer != null) {
                Logger.log("xie9", "-finishRoom--mXQRoomServer.release()----");
                roomServer.release();
                roomServer = null;
            }
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        PermissionManager.getInstance().release();
    }

    /**
     * Only the master's note flag is updated. It is on while at least one type-1 mic exists. Other
     * users' top bars are not touched.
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

    public void exitRoom() {
        if (roomServer != null) {
            RedtoneRoomLogin_pb.RequestRoomLogout.Builder logoutInfo = RedtoneRoomLogin_pb.RequestRoomLogout.newBuilder();
            logoutInfo.setSessionKey(roomServer.getSessionKey());
            logoutInfo.setUserId(UserManager.getUid2());
            logoutInfo.setRoomId64(roomParams.roomId);
            // The room id travels in RoomId64. The other room id field is fixed at -1, as in
            // loginRoom.
            logoutInfo.setRoomId(-1);
            // isLoggedIn is cleared only when a connection exists to send the logout on.
            isLoggedIn = false;
            Logger.log("xie9", "-发送--1004-----exitRoom-----");
            roomServer.sendPack((short) 1004, logoutInfo.build());
        }
    }

    /**
     * Any empty user name or avatar URL, empty casaddr, zero casport or zero roomId finishes the
     * activity before anything is reset or connected. singRequest must already exist, since it is
     * used before these checks.
     */
    public void enterRoom() {
        addFriendDialogs.clear();
        singRequest.reqRoomActivityBanner();
        if (TextUtils.isEmpty(UserManager.getUserName()) || TextUtils.isEmpty(UserManager.getBigAvatarUrl()) || TextUtils.isEmpty(UserManager.getUserName())) {
            showToast(getActivity(), " userManager  信息空");
            Logger.log("XIE", "userManager  信息空");
            getActivity().finish();
            return;
        }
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
        // These flags are reset on every entry, so no state carries over from the previous room.
        roomInitialized = false;


        enterTime = System.currentTimeMillis();
        isGiftSending = false;
        isLoveBagOpened = false;
        isRecharging = false;

        //重置房间状态
        isRoomLocked = false;
        hasEnteredMic = false;

        // Pending messages from the previous room are dropped, so none of them fire against the
        // new room's state.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        Logger.log("xie", "enterRoom   initAllRes " + TimeUtils.formatTime(System.currentTimeMillis()));
        GiftManager.reset();


        xqRedBagView.setVisibility(View.GONE);

        // Male users whose uid differs from the room id query the draw state.
        if (!UserManager.isFemale() && UserManager.getUid2() != roomParams.roomId) {
            singRequest.manGuestIsDraw(roomParams.roomId);
        }

        // Each entry builds a new connection and assigns it to roomServer. Code that kept the old
        // reference is left holding a stale one.
        loginRoom();
        // All room dialogs are rebuilt on every entry, so references taken before this point are
        // stale. initDialogs must run after them.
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
        initDialogs();


        dismissableView = new SharePopup(getActivity(), roomParams.roomId, false);

        // The mask view is removed from rootView whenever the share popup is dismissed.
        dismissMaskView = new View(getActivity());
        dismissableView.setOnDismissListener(() -> rootView.removeView(dismissMaskView));

        roomGiftLayoutView.setVisibility(View.VISIBLE);
        roomGiftLayoutView.setVisibility(View.INVISIBLE);
        initRoomListeners();

        FriendCache.getInstance().reload();

        // The quick-gift tip flag is stored per uid, so each account sees the tip once.
        isQuickGiftTipShown = SharedPrefsHelper.getBooleanInFile(getActivity(), "first_boot", "" + UserManager.getUid2(), "sp_qucik_gift_tip_show");

        // Old overlays are removed before new ones are built, so repeated entries don't stack
        // views in rootView. The new views are not added here.
        if (lowerOverlayView != null)
            rootView.removeView(lowerOverlayView);
        if (bottomMaskLayout != null)
            rootView.removeView(bottomMaskLayout);
        lowerOverlayView = new RoomEndSidesView(getActivity());
        bottomMaskLayout = new RoomStatsView(getActivity());


        // Only the value 1 turns the view on. The default 0 and any other value hide it and mark
        // it inactive.
        if (qixiFestival == 1) {
            qixi_view.setVisibility(View.VISIBLE);
            qixi_view.setActive(true);
        } else {
            qixi_view.setVisibility(View.GONE);
            qixi_view.setActive(false);
        }

        // The flag is cleared before the query is sent. A late reply from the previous room would
        // still set it.
        isNoviceQuery = false;
        singRequest.orderQueryIsNovice();


    }

    /**
     * Face tracking handles at most 4 faces.
     */
    protected BeautyRenderer createBeautyListener() {

        BeautyRenderer.Builder builder = new BeautyRenderer.Builder(getContext());
        builder.setMaxFaces(4);
        builder.setInputTextureType(0);
        builder.setTrackingListener(new XQRoomFaceDetectListener(this));
        return builder.build();
    }


    /**
     * Steps run in a fixed order. roomParams comes from the "room_params" intent extra, and a
     * missing one finishes the activity. singRequest and handler are created before enterRoom,
     * which uses both.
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

        // Missing preference values read as 0, so the lucky bag and festival view stay off by
        // default.
        luckyBagVisible = SharedPrefsHelper.getIntWithDefault(getActivity(), "jufan", "lucky_bag_visble", 0);
        roadVisible = SharedPrefsHelper.getString3(getActivity(), "jufan", "road_visiable");
        qixiFestival = SharedPrefsHelper.getIntWithDefault(getActivity(), "jufan", "qixi_festival", 0);

        applyRoomSettings();

        Logger.log("xie", "initViews RoomParams: " + roomParams.toString());
        //监听未读消息
        RongIM.getInstance().addUnReadMessageCountChangedObserver(unReadMessageObserver, Conversation.ConversationType.SYSTEM, Conversation.ConversationType.PRIVATE);
        MessageManager.getInstance().setMuted(true);
        MessageManager.getInstance().setConversationVisible(true);
        MessageManager.getInstance().setOnReceiveMessage(im_tips_view.getOnReceiveMessage());
        setupViews();

        topbar.setRoomName("视频相亲");

        // The interceptor is kept in a field so the same instance stays reachable after
        // registration.
        supeiInterceptor = new XQRoomInterceptor(this);
        SuPeiManager.getInstance().addInterceptor(supeiInterceptor);

        SuPeiManager.getInstance().scheduleInRoom(roomParams.roomId);

        singRequest = new SingRequest();
        singRequest.openAutonym();
        singRequest.reqUserRiches("diamond");

        handler = new Handler(this);
        AuxDataManager.getInstance().init(getActivity());
        videoViewManager = new VideoViewGroup();
        videoViewManager.setViews(master_view, male_view, female_view);
        initVideoViews();

        XiangQinRoomManager.getInstance().enterRoom(roomParams.roomId, 1);

        HeartTopManager.getInstance().setRoomId(roomParams.roomId);

        enterRoom();

        // A pending track message is shown only when none is already on screen.
        if (trackView.getCurrentTrackBean() == null && UserManager.trackMessage != null) {
            trackView.showTrack(UserManager.trackMessage);
        }
    }

    /**
     * Empty optional fields fall back: the meck key to "", the nickname to the uid as text, and
     * the location to "". The same location fills both Location and UserPlace.
     */
    public void loginRoom() {
        RedtoneRoomLogin_pb.RequestRoomLogin.Builder loginInfo = RedtoneRoomLogin_pb.RequestRoomLogin.newBuilder();
        loginInfo.setMeckKey(TextUtils.isEmpty(UserManager.getMeck2()) ? "" : UserManager.getMeck2());
        loginInfo.setUserId(UserManager.getUid2());
        loginInfo.setUserNikeName(TextUtils.isEmpty(UserManager.getUserName()) ? UserManager.getUid2() + "" : UserManager.getUserName());
        loginInfo.setUserPhotoUrl(UserManager.getBigAvatarUrl());
        loginInfo.setLocation(!TextUtils.isEmpty(UserManager.getUserInfo().getLocation()) ? UserManager.getUserInfo().getLocation() : "");
        loginInfo.setUserPlace(!TextUtils.isEmpty(UserManager.getUserInfo().getLocation()) ? UserManager.getUserInfo().getLocation() : "");
        loginInfo.setRoomId64(roomParams.roomId);
        loginInfo.setRoomId(-1);
        loginInfo.setRoomPwd(roomParams.password);
        loginInfo.setMachineCode(BaseApplication.machineCode);
        loginInfo.setOemId("80");
        loginInfo.setReconnect(false);
        loginInfo.setVersion(BaseApplication.appVersion);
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
     * The anchor cover is drawn only on first entry. All three seats are cleared of user info.
     */
    public void resetVideoViews() {
        master_view.setStateView(0);
        master_view.setUserInfo(null);
        if (roomParams.isFirstEnter) {
            master_view.showCover(0, roomParams.anchor_url);
        }

        male_view.setStateView(0);
        male_view.setUserInfo(null);


        female_view.setStateView(0);
        female_view.setUserInfo(null);
        female_view.setRecommendVisable(false);
    }

    /**
     * Runs on the main thread, since it updates the top bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventJiabintuan(PeopleCountBean peopleCountBean) {
        topbar.setDanshentuanUserCounts(peopleCountBean.getSingleHoodNum());
    }

    /**
     * Tag 0 selects the master, 1 the male guest and 2 the female guest. Any other tag keeps the
     * previous selection. The panel is rebound to the current roomServer on every call, because
     * each login replaces it.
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
        // If no user sits in the chosen seat, the gift panel is not shown.
        if (roomGiftLayoutView.getSelUser() == null) {
            return;
        }
        roomGiftLayoutView.show();
    }



}
