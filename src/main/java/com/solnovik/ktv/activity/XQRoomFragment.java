package com.solnovik.ktv.activity;

import android.content.Intent;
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
import com.solnovik.ktv.live.ZegoManager;
import com.solnovik.ktv.room.BaseRoomManager;
import com.solnovik.ktv.room.HeartTopManager;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.room.XiangQinRoomManager;
import com.solnovik.ktv.socket.RoomServerConnection;
import com.solnovik.ktv.widget.BannerDialog;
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
import lib.beauty.BeautyCallback;
import app.util.Logger;

/**
 * Fragment for the room screen. It receives Handler messages through handleMessage and reports
 * exit, room switch, drawer lock and loading changes to its RoomListener.
 */
public class XQRoomFragment extends BaseRoomFragment implements Handler.Callback {

    public interface RoomListener {
        void onExit();

        /**
         * Asks the host to move to the room with the given id.
         */
        void onSwitchRoom(long roomId);

        /**
         * true locks the host drawer; false unlocks it.
         */
        void onLockDrawer(boolean lock);

        void onShowLoading(boolean show);
    }

    @BindView(2131296965)
    BeautyControlView mBeautyControlView;
    @BindView(2131298244)
    TextView room_id;
    @BindView(2131297584)
    XQVideoView master_view;
    @BindView(2131297568)
    XQVideoView male_view;
    @BindView(2131296861)
    XQVideoView female_view;
    @BindView(2131298632)
    XQTopbar topbar;
    @BindView(2131298644)
    TrackView trackView;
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

    XQSealUserDialogFragment xqSealUserDialog;
    RoomServerConnection roomServer;
    private RoomEndSidesView lowerOverlayView;
    SharePopup dismissableView;
    IMRoomFragment imRoomFragment;
    private PopupMenuDialog userCard;
    SealUserDialog sealUserDialog;
    XQMicRespondDialogFragment micRespondDialog;
    XQMicDialogFragment micDialog;
    ExcRequstDialogFragment excRequestDialog;
    XQMicRequstDialogFragment micRequestDialog;
    XQLiveTimeDialogFragment liveTimeDialog;
    /**
     * Holds one add-friend dialog per key. ArrayMap keeps this small map compact.
     */
    Map<Long, XQAddFriendDialogFragment> addFriendDialogs = new ArrayMap<>();
    List<KtvPageBean.DataBean.BannerBean> banners = new ArrayList<>();
    BannerDialog bannerView;
    XQUserListDialogFragment userListDialog;
    XQJiabintuanDialogFragment jiabintuanDialog;
    XQDanshentuanDialogFragment danshentuanDialog;
    XQMicUserListDialogFragment micUserListDialog;
    XQAppraiseDialogFragment appraiseDialog;
    XQNewUserGiftDialogFragment newUserGiftDialog;
    WebDialogFragment webDialogFragment;
    XQMicGuideDialogFragment micGuideDialog;
    private DialogDismissCallBacks tipDialog;
    private DialogDismissCallBacks loginDialog;
    private DialogDismissCallBacks leaveDialog;
    private DialogDismissCallBacks kickDialog;
    private MessageDialog messageDialog;
    private UserInfoDialog userInfoDialog;
    SoftInputDialog bdView;
    VideoViewGroup videoViewManager;
    RoomGuidePopup guidePopup;
    com.solnovik.heartfelt.logic.SuPeiManager.SupeiInteceptor supeiInterceptor;
    protected BeautyCallback beautyListener;
    RoomListener roomListener;
    Handler handler3;
    private View dismissMaskView;
    /**
     * Elapsed-time fields such as enterTime are in milliseconds, based on
     * System.currentTimeMillis.
     */
    private long quickGiftTimes;
    private long lastEventTime;
    private long lastClickTime;
    String currentUserNickName;
    RoomParams roomParams;
    SingRequest singRequest;
    RoomUserInfo selectedUserInfo;
    long micStartTime;
    double balance;
    int luckyBagVisible;
    /**
     * Set on room entry; used to compute the keep time reported when the end view appears.
     */
    public long enterTime;
    String continueText;
    private String path;
    Logger logger;

    private Toast toast;
    private int isOpen;
    private int qixiFestival;
    private int isOpenVideo;
    boolean isLoginRoom = false;
    boolean roomInitialized = false;
    boolean isEjected = false;
    boolean isHasEnterMic;
    boolean isRoomLock = false;
    boolean isPaused;
    boolean isFrontCamera;
    boolean isFirstResume;
    boolean isQuickGiftTipShown;
    boolean isSupeiShown;
    boolean isGuideShown;
    boolean isLeaving;
    boolean isFullScreen;
    public boolean isNovice = false;
    public boolean isNoviceQuery = false;
    /**
     * These callbacks are created once per fragment instance and hold a reference to it.
     */
    SoftInputDialog.LayoutResizeListener layoutResizeListener = new XQRoomLayoutResizeListener(this);
    ZegoManager.XQZegoCallBack zegoCallBack = new XQRoomZegoCallback(this);
    private IUnReadMessageObserver unReadMessageObserver = new XQRoomUnReadObserver(this);

    /**
     * Every bound view and every dialog field used here must already be non-null, because none of
     * them is checked.
     */
    private void bindListeners() {
        newUserGiftDialog.setOnPayListener(new XQNewUserGiftPayListener(this));
        qixi_view.setBoxListener(new QiXiBoxListener(this));
        love_bag_view.setLuckyListener(new LuckyBoxListener(this));
        excRequestDialog.setSubmitListener(new ExcSubmitListener(this));
        xqMicTimeOutView.setOnMicListener(new XqMicTimeOutListener(this));
        mPublicMessagePanel.setForbidViewPagerListener(new ForbidListener(this));
        imRoomFragment.setOnDismissListener(new XQRoomFragmentDismissListener(this));
        im_tips_view.setOnMessageClickListener(new XQRoomFragmentMessageClickListener(this));
        micRespondDialog.setReqMicListener(new XQRoomFragmentReqMicListener(this));
        mic_button.setOnMicButtonListener(new XQRoomFragmentMicButtonListener(this));
        // The field instance is passed in, so the same resize listener is used for the whole life
        // of the fragment.
        bdView.setLayoutResizeListener(layoutResizeListener);
        bottom_bar.setOnBottomBarListener(new XQRoomFragmentBottomBarListener(this));
        topbar.setOnTopBarListener(new XQRoomTopBarListener(this));
        // A single listener instance is shared by all three video views.
        XQRoomVideoListener videoListener = new XQRoomVideoListener(this);
        roomGiftLayoutView.setOnShowDismissListener(new XQRoomGiftDismissListener(this));
        loversDescView.setDismissCallback(new XQRoomLoversDismissCallback(this));
        master_view.setOnVideoViewListener(videoListener);
        male_view.setOnVideoViewListener(videoListener);
        female_view.setOnVideoViewListener(videoListener);
        female_view.setOnBannerListener(new XQRoomBannerClickListener(this));
    }

    private void initSealDialogs() {
        xqSealUserDialog = new XQSealUserDialogFragment();
        // The commit callback forwards the chosen user to the seal dialog. The null check covers a
        // commit that fires before sealUserDialog is assigned on the next line.
        xqSealUserDialog.setOnSealUserCommitLinstener(userInfo -> {
            if (sealUserDialog != null) {
                sealUserDialog.setSealInfo(userInfo);
                sealUserDialog.show();
            }
        });
        sealUserDialog = new SealUserDialog(getContext());
    }

    private void pauseMusicPlayer() {
        // This is the broadcast action that music players listen for. The "pause" command asks any
        // player to stop playback while the room is active.
        Intent intent = new Intent("com.android.music.musicservicecommand");
        intent.putExtra("command", "pause");
        // This throws if the fragment is no longer attached to an activity.
        getActivity().sendBroadcast(intent);
    }

    private void dismissOverlays() {
        // If the end view is already attached, this method has already run; returning here keeps
        // the keep-time report and the overlay setup from happening twice.
        if (lowerOverlayView.getParent() != null) {
            return;
        }
        if (imRoomFragment != null && imRoomFragment.isVisible()) {
            // The IM panel gets first chance to consume the back press. It is hidden only when it
            // does not handle the press itself.
            if (!imRoomFragment.handleBackPress()) {
                setImRoomVisible(false);
            }
        }

        if (bdView != null && bdView.isShowing()) {
            bdView.dismiss();
        }

        if (userCard != null && userCard.isShowing()) {
            userCard.dismiss();
        }

        ((XQRoomActivity) Objects.requireNonNull(getActivity())).closeDrawer();

        if (roomGiftLayoutView != null) {
            roomGiftLayoutView.hideGiftPanel();
            roomGiftLayoutView.resetGiftPanel();
        }

        if (dismissableView != null && dismissableView.isShowing()) {
            dismissableView.dismiss();
        }
        micGuideDialog.dismissAllowingStateLoss();
        // dismissAllowingStateLoss is used so these dismissals do not throw when they run after
        // the host has saved its state.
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

        // Only the visible add-friend dialogs are closed. The map entries themselves stay in
        // place.
        for (XQAddFriendDialogFragment dialog : addFriendDialogs.values()) {
            if (dialog.isVisible()) {
                dialog.dismissAllowingStateLoss();
            }
        }

        if (xqSealUserDialog != null && xqSealUserDialog.isVisible()) {
            xqSealUserDialog.dismissAllowingStateLoss();
        }

        if (webDialogFragment != null && webDialogFragment.isVisible()) {
            webDialogFragment.dismissAllowingStateLoss();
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
        // The pay dialog is shared through CommonUtils and is not a field of this fragment, so it
        // is looked up each time.
        if (CommonUtils.getPayDialog() != null && CommonUtils.getPayDialog().isVisible()) {
            CommonUtils.getPayDialog().dismissAllowingStateLoss();
        }

        // Keep time is the milliseconds since enterTime, sent as a string. For example, entering
        // at 1,000,000 and leaving at 1,045,000 reports "45000".
        RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "MatchRoom_Keeptime", "" + UserManager.getUid2(), "完成", "" + (System.currentTimeMillis() - enterTime), "", ""));

        // The end view is rebound with the current room and nickname before being attached, so it
        // never shows stale data.
        lowerOverlayView.bindRoom(roomParams, currentUserNickName);
        if (lowerOverlayView.getParent() == null) {
            // The end view fills the root layout and is added last, so it sits above every other
            // child.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            rootView.addView(lowerOverlayView, params);
        }
        // The flag is set before refreshView runs, so any read of it during the refresh sees true.
        isHasEnterMic = true;
        refreshView();
    }

    final void toggleSharePopup() {
        // A second call while the popup is open closes it instead of reopening it.
        if (dismissableView.isShowing()) {
            dismissableView.dismiss();
            return;
        }

        // Measuring with 0, 0 (UNSPECIFIED) gives the popup's natural height before it has been
        // shown.
        dismissableView.getContentView().measure(0, 0);
        int contentHeight = dismissableView.getContentView().getMeasuredHeight();

        if (StatusBarUtil.hasNavigationBar(getActivity())) {
            int navHeight = StatusBarUtil.getNavigationBarHeight(getActivity());
            // The navigation bar height is added to the mask margin whenever the device has a bar.
            // The popup is lifted by that height only while the bar is actually shown.
            int offset = StatusBarUtil.isNavigationBarShown(getActivity()) ? navHeight : 0;
            contentHeight += navHeight;
            dismissableView.showAtLocation(bottom_bar, Gravity.BOTTOM, 0, offset);
        } else {
            dismissableView.showAtLocation(bottom_bar, Gravity.BOTTOM, 0, 0);
        }

        // Transparent mask over the rest of the room; tapping it closes the popup
        RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The mask stops at the popup's top edge. For example, content of 400 px plus a 120 px bar
        // gives a 520 px bottom margin.
        maskParams.bottomMargin = contentHeight;
        // Color 0 is fully transparent, so the mask catches taps without dimming the room.
        ColorDrawable maskColor = new ColorDrawable(0);
        dismissMaskView.setBackground(maskColor);
        dismissMaskView.setLayoutParams(maskParams);
        // The mask is added to the root layout on every opening of the popup.
        rootView.addView(dismissMaskView);

        // Tapping the mask closes the popup only if it is still showing.
        dismissMaskView.setOnClickListener(v -> {
            if (dismissableView.isShowing()) {
                dismissableView.dismiss();
            }
        });
    }

    public void resetRoomState() {
        // The room id, drawer button and public message panel are hidden until the next room is
        // set up.
        room_id.setVisibility(View.GONE);
        refreshView();
        // Keep this order: release every manager, touch the two singletons through getInstance,
        // then initAll. The room managers are then rebuilt from a released state.
        BaseRoomManager.releaseAll();
        XiangQinRoomManager.getInstance();
        HeartTopManager.getInstance();
        BaseRoomManager.initAll();
        // Video views are reset only after the managers have been reinitialised.
        resetVideoViews();

        drawer_im.setVisibility(View.GONE);
        mPublicMessagePanel.setVisibility(View.GONE);

        qixi_view.reset();
    }
}
