package com.solnovik.ktv.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.eldanex.live.lib.widget.ui.DialogDismissCallBacks;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.bean.EjectEvaluateBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.FemaleGusterListBean;
import com.solnovik.heartfelt.http.rs.RsImAddFriends;
import com.solnovik.heartfelt.logic.FriendsManager;
import com.solnovik.heartfelt.logic.SuPeiManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseRoomFragment;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.widget.EnterLevelRoomAnimView;
import com.solnovik.heartfelt.widget.EnterXQRoomAnimView;
import com.solnovik.heartfelt.widget.FreeMicPopView;
import com.solnovik.heartfelt.widget.LoverEnterRoomView;
import com.solnovik.ktv.RoomParams;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.room.XiangQinRoomManager;
import com.solnovik.ktv.live.VideoViewGroup;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.fragment.ExcRequstDialogFragment;
import com.solnovik.ktv.fragment.IMRoomFragment;
import com.solnovik.ktv.fragment.XQAddFriendDialogFragment;
import com.solnovik.ktv.fragment.XQLiveTimeDialogFragment;
import com.solnovik.ktv.fragment.XQMicUserListDialogFragment;
import com.solnovik.ktv.fragment.XQNewUserGiftDialogFragment;
import com.solnovik.ktv.fragment.XQUserListDialogFragment;
import com.solnovik.ktv.socket.RoomServerConnection;
import com.solnovik.ktv.widget.IMTipsView;
import com.solnovik.ktv.widget.LoveBagView;
import com.solnovik.ktv.widget.QiXiView;
import com.solnovik.ktv.widget.RoomGiftLayoutView;
import com.solnovik.ktv.widget.SharePopup;
import com.solnovik.ktv.widget.TrackView;
import com.solnovik.ktv.widget.XQMicButton;
import com.solnovik.ktv.widget.XQTopbar;
import com.solnovik.ktv.widget.XQVideoView;
import com.opensource.svgaplayer.SVGAImageView;
import com.youth.banner.Banner;

import app.event.EventBusHelper;
import app.util.Logger;
import app.util.SharedPrefsHelper;
import video.beauty.BeautyListener;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XQRoomFragment extends BaseRoomFragment implements Handler.Callback {

    private static final String TAG = "XQRoomActivity";
    /**
     * Minimum gap in milliseconds between two aux-audio triggers from laugh_tv.
     */
    private static final long CLICK_TIME = 5000L;
    private static final String QUICK_GIFTS_TIP_SHOW_STATE = "sp_qucik_gift_tip_show";

    private static final String FRAGMENT_TAG_MIC_LIST = "xqMicListDialogFragment";
    private static final String FRAGMENT_TAG_MIC_USER_LIST = "xqMicUserListDialogFragment";

    @BindView(R.id.topbar)
    XQTopbar topbar;

    @BindView(R.id.enterXQRoomAnimView)
    EnterXQRoomAnimView enterXQRoomAnimView;
    @BindView(R.id.enterLevelRoomAnimView)
    EnterLevelRoomAnimView enterLevelRoomAnimView;
    @BindView(R.id.loverEnterRoomView)
    LoverEnterRoomView loverEnterRoomView;
    @BindView(R.id.freeMicPopView)
    FreeMicPopView freeMicPopView;

    @BindView(R.id.change_room_tv)
    TextView change_room_tv;
    @BindView(R.id.room_id)
    TextView room_id;

    @BindView(R.id.lucky_svga)
    SVGAImageView lucky_svga;

    @BindView(R.id.laugh_tv)
    TextView laugh_tv;

    @BindView(R.id.online_user_tv)
    TextView online_user_tv;

    @BindView(R.id.exc_mic_tv)
    TextView exc_mic_tv;

    @BindView(R.id.drawer_im)
    ImageView drawer_im;

    @BindView(R.id.tongji_tv)
    TextView tongji_tv;

    @BindView(R.id.qixi_view)
    QiXiView qixi_view;

    @BindView(R.id.im_tips_view)
    IMTipsView im_tips_view;

    @BindView(R.id.lucky_rl)
    RelativeLayout lucky_rl;

    @BindView(R.id.trackView)
    TrackView trackView;

    @BindView(R.id.actionBanner)
    Banner actionBanner;

    @BindView(R.id.roomGiftLayoutView)
    RoomGiftLayoutView roomGiftLayoutView;

    @BindView(R.id.master_view)
    XQVideoView master_view;
    @BindView(R.id.male_view)
    XQVideoView male_view;
    @BindView(R.id.female_view)
    XQVideoView female_view;

    /**
     * 文字消息显示
     */
    IMRoomFragment imRoomFragment;
    com.solnovik.heartfelt.widget.RoomStatsView bottomMaskLayout;

    SharePopup dismissableView;
    private DialogDismissCallBacks leaveDialog;

    @BindView(R.id.tvQuickGiftTip)
    TextView tvQuickGiftTip;
    @BindView(R.id.love_bag_view)
    LoveBagView love_bag_view;
    @BindView(R.id.mic_button)
    XQMicButton mic_button;

    XQUserListDialogFragment userListDialog;
    XQNewUserGiftDialogFragment newUserGiftDialog;
    XQLiveTimeDialogFragment liveTimeDialog;
    XQMicUserListDialogFragment micUserListDialog;

    private com.solnovik.heartfelt.widget.RoomEndSidesView lowerOverlayView;

    boolean isQuickGiftTipShown;
    boolean isEjected;
    ExcRequstDialogFragment excRequestDialog;
    public boolean isNoviceQuery;
    boolean isLoveBagOpened;
    private int luckyBagVisible;

    VideoViewGroup videoViewManager;
    Handler handler3;

    RoomListener roomListener;//主页UI切换监听

    protected BeautyListener beautyListener;

    private long lastClickTime;

    RoomServerConnection roomServer;

    SingRequest singRequest;

    RoomParams roomParams;

    boolean isRecovering;

    String currentUserNickName;

    SuPeiManager.SupeiInteceptor supeiInterceptor;
    com.solnovik.ktv.live.ZegoRoomManager.XQZegoCallBack zegoCallBack = new XQZegoCallback(this);

    boolean micClosed;
    Map<Long, XQAddFriendDialogFragment> addFriendDialogs = new ArrayMap<>();

    private IUnReadMessageObserver unReadMessageObserver = new UnreadCountObserver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration lasts from onCreate to onDestroy, which is longer than the bound views
        // exist. Subscribers therefore may run while view fields are null.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xq_room, container, false);

        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.online_user_tv, R.id.tongji_tv, R.id.laugh_tv, R.id.change_room_tv, R.id.exc_mic_tv,
            R.id.drawer_im, R.id.quick_gift_btn, R.id.lucky_rl, R.id.xq_chat_tv, R.id.gameIcon, R.id.exc_get_tv})
    void onClickView(View v) {
        switch (v.getId()) {
            case R.id.drawer_im:
                if (roomListener != null) {
                    roomListener.onDrawerClick();
                }
                break;
            case R.id.change_room_tv:
                // The throttle is keyed by the view id, so only repeats of this button are
                // filtered.
                if (ClickThrottle.isRapidClick(R.id.change_room_tv)) return;
                // Switching to the VIP room needs at least one guest on a mic seat; with none,
                // only a toast is shown.
                if (XiangQinRoomManager.getInstance().getFemaleGuestUser() != null
                        || XiangQinRoomManager.getInstance().getMaleGuestUser() != null) {
                    XiangQinRoomManager.getInstance().sendSwitchVipRoom();
                } else {
                    ToastUtils.showCustomToast(SingApplication.getInstance().getApplicationContext(), "暂无在麦嘉宾，无法转专属房");
                }
                break;
            case R.id.laugh_tv:
                long now = System.currentTimeMillis();
                // Strictly greater than CLICK_TIME. A click at 0 triggers, one at 4999 ms or 5000
                // ms later is ignored, and one at 5001 ms triggers. lastClickTime starts at 0, so
                // the first click always passes.
                if (now - lastClickTime > CLICK_TIME) {
                    lastClickTime = now;
                    com.solnovik.ktv.live.ZegoRoomManager.getInstance().enableAuxAudio();
                }
                break;

            case R.id.exc_mic_tv: {
                // The isVisible check keeps the same dialog from being added twice under its tag.
                if (!micUserListDialog.isVisible()) {
                    micUserListDialog.show(getChildFragmentManager(), FRAGMENT_TAG_MIC_USER_LIST);
                }
            }
            break;
            case R.id.tongji_tv:
                if (!liveTimeDialog.isVisible()) {
                    liveTimeDialog.setFemale(false);
                    liveTimeDialog.show(getChildFragmentManager(), "xqLiveTimeDialogFragment");
                    // Statistics are reported only when the dialog is actually opened, not on
                    // every click.
                    reportLiveStatistics(1);
                }
                break;

            case R.id.lucky_rl:
                love_bag_view.setFragmentManager(getChildFragmentManager());
                love_bag_view.showPanel();
                // The flag is set first so refreshBottomBar runs with the panel marked open.
                isLoveBagOpened = true;

                refreshBottomBar();
                break;
            case R.id.exc_get_tv:
                isNoviceQuery = true;
                singRequest.orderQueryIsNovice();
                break;

            case R.id.online_user_tv:
                if (!userListDialog.isVisible()) {
                    userListDialog.highlightUser(XiangQinRoomManager.getInstance().pendingCount);
                    userListDialog.show(getChildFragmentManager(), FRAGMENT_TAG_MIC_LIST);
                }
                break;
            case R.id.quick_gift_btn:
                if (tvQuickGiftTip.getVisibility() == View.VISIBLE) {
                    // Persisted per user id in the "first_boot" file, so the tip stays hidden for
                    // this account after one dismissal.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFriendsUpdate(FriendsManager.EventFriendsUpdate eventFriendsUpdate) {
        if (master_view != null) {
            master_view.refreshFriendState();
        }
        if (female_view != null) {
            female_view.refreshFriendState();
        }
        if (male_view != null) {
            male_view.refreshFriendState();
        }
    }

    /**
     * 设置麦位更新
     */
    public void refreshRoomState() {

        int type1Mic = XiangQinRoomManager.getInstance().countType1Mics();
        // The note shows when at least one type-1 mic exists.
        if (type1Mic == 0) {
            topbar.setShowNote(false);
        } else {
            topbar.setShowNote(true);
        }

        // The master sends free invitation times and the pretend VIP room list. Everyone else asks
        // for free mic cards and the people count for the shizhu user.
        if (XiangQinRoomManager.getInstance().isMasterSelf()) {
            XiangQinRoomManager.getInstance().sendFreeInvitationTimes(0);
            XiangQinRoomManager.getInstance().sendPretendVipRoomList();
        } else {
            XiangQinRoomManager.getInstance().sendFreeMicCardNum();
            singRequest.getPeopleNum(XiangQinRoomManager.getInstance().getShizhuUserId());
        }

        RoomUserInfo master_user = XiangQinRoomManager.getInstance().getMasterUser();
        RoomUserInfo male_user = XiangQinRoomManager.getInstance().getMaleGuestUser();
        RoomUserInfo female_user = XiangQinRoomManager.getInstance().getFemaleGuestUser();

        // master view
        if (master_user != null) {
            this.currentUserNickName = master_user.getUserNikeName();
            // The current user is the master: guest controls are hidden and host controls shown.
            // change_room_tv needs exc authorization, and exc_mic_tv also needs a female user.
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
                // Skipped during recovery so the host's button visibility is not toggled again.
                if (roomListener != null && !isRecovering) {
                    roomListener.onButtonVisibilityChanged(false);
                }

                // Sent on every refresh where the current user is master, so it can repeat within
                // one room.
                RoomReportManager.getInstance().reportAction(new ReportActionBean(
                        UserManager.getUserName(),
                        "MatchRoom_Seat",
                        "创建房间",
                        UserManager.getUid2() + ""));

            } else {
                if (luckyBagVisible == 1) {
                    lucky_rl.setVisibility(View.VISIBLE);
                    lucky_svga.c();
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
            if (male_user.userId == UserManager.getUid2()) {
                // The current user holds a guest seat, but during recovery the Zego engine is no
                // longer publishing, so the stream is gone. Leave the room and tell the user
                // instead of showing a dead seat.
                if (isRecovering && !com.solnovik.ktv.live.ZegoRoomManager.getInstance()
                        .isPublishing()) {
                    finishRoom(true);
                    showTipDialog("网络不稳定，您已失去连接，请检查网络");
                }
            } else if (!isRecovering) {
                // Other users' avatars are drawn only on a normal refresh, not while recovering.
                male_view.showAvatar(1, male_user.getUserPhotoUrl());
            }
        }

        // female view
        if (female_user != null) {
            female_view.setUserInfo(female_user);
            if (female_user.userId == UserManager.getUid2()) {
                if (isRecovering && !com.solnovik.ktv.live.ZegoRoomManager.getInstance()
                        .isPublishing()) {
                    finishRoom(true);
                    showTipDialog("网络不稳定，您已失去连接，请检查网络");
                }
            } else if (!isRecovering) {
                female_view.showAvatar(1, female_user.getUserPhotoUrl());
            }
        }

        RoomUserInfo currentUserInfo = XiangQinRoomManager.getInstance().getUserById(UserManager.getUid2());

        // user_mic_type 0 marks the mic closed and 1 or 2 mark it open. Types 0 and 1 also reset
        // the Zego view state with -1, but 2 does not. Any other value leaves micClosed, the
        // bottom bar and the button untouched.
        int controlType = currentUserInfo.user_mic_type;
        if (controlType == 1) {
            this.micClosed = false;
            refreshBottomBar();
            mic_button.setViewState(1);
            com.solnovik.ktv.live.ZegoRoomManager.getInstance().resetViewState(-1);
        } else if (controlType == 2) {
            this.micClosed = false;
            refreshBottomBar();
            mic_button.setViewState(2);
        } else if (controlType == 0) {
            this.micClosed = true;
            refreshBottomBar();
            mic_button.setViewState(0);
            com.solnovik.ktv.live.ZegoRoomManager.getInstance().resetViewState(-1);
        }

        // Shown to female non-masters until a click on the pop view has been recorded.
        if (UserManager.isFemale() && !currentUserInfo.isMaster() && !freeMicPopView.hasRecordedClick()) {
            freeMicPopView.show();
        }

        // A male guest or the master facing an empty female seat asks for the recommended female
        // list. The reply arrives in onEventFemaleList.
        if (currentUserInfo.isMale() || currentUserInfo.isMaster()) {
            if (female_user == null) {
                singRequest.femaleGusterList(roomParams.roomId);
            }
        }

        // A recovering refresh ends here, so the Zego callback and init below run only on a
        // non-recovering refresh.
        if (isRecovering) {
            return;
        }

        // The callback is registered before init, so it is already in place when init runs.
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
     * Hides the IM fragment and sizes the three video views from the screen width, truncating with
     * int casts. For a width of 1080 the master view is 479 x 509 and each guest view is 540 x
     * 611. A width of 0 leaves the sizes unchanged. The casts need master_view inside a
     * RelativeLayout and the guest views inside a LinearLayout.
     */
    public void adjustVideoSize() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        imRoomFragment = (IMRoomFragment) fragmentManager.findFragmentById(R.id.message_frame);
        transaction.hide(imRoomFragment);
        // Allowing state loss avoids an exception if this runs after onSaveInstanceState; the hide
        // can then be lost on restore.
        transaction.commitAllowingStateLoss();
        double mScreenNewWidth = DensityUtils.getScreenWidth(getActivity());
        if (mScreenNewWidth != 0.0) {
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) master_view.getLayoutParams();
            para.width = (int) (mScreenNewWidth * 0.4444);
            para.height = (int) (mScreenNewWidth * 0.4722);
            master_view.setLayoutParams(para);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) female_view.getLayoutParams();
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(TAG, "onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode);
        // Request code 1 is audio permission and 2 is camera permission, each shown only on
        // RESULT_OK. Code 10001 is forwarded to the IM fragment whenever data is present, whatever
        // the result code.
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
     * Returns true when the back press was consumed. Order matters: an overlay swallows the press
     * without closing anything. Next the IM fragment may handle it, or it is hidden. Only then are
     * the gift panel and the share popup closed.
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
            showImFragment(false);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        com.solnovik.heartfelt.message.MessageManager.getInstance().setMuted(false);
        com.solnovik.heartfelt.message.MessageManager.getInstance().setConversationVisible(false);
        com.solnovik.heartfelt.message.MessageManager.getInstance().setOnReceiveMessage(null);
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(this.unReadMessageObserver);
        // Cleared so nothing later reads the room parameters of a destroyed fragment.
        roomParams = null;
        if (roomServer != null) {
            Logger.i("xie9", "-onDestroy- mXQRoomServer.release()----");
            roomServer.release();
            roomServer = null;
        }

        if (handler3 != null) {
            // Drops all pending callbacks and messages so none run after destruction.
            handler3.removeCallbacksAndMessages(null);
        }
        if (supeiInterceptor != null) {
            SuPeiManager.getInstance().removeInterceptor(supeiInterceptor);
        }
        // Called on every destroy, whether or not an interceptor was registered.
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
            lucky_svga.d();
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
            actionBanner.a();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChangeUserInfo(RoomLogicEvent.ChangeUserinfo changeUserinfo) {
        Logger.i("xie000", "-更新头像");
        RoomUserInfo userInfo = XiangQinRoomManager.getInstance().getUserById(UserManager.getUid2());
        if (userInfo != null) {

            // A packet is sent only when the in-room avatar differs from the account's current big
            // avatar.
            if (!userInfo.getUserPhotoUrl().equals(UserManager.getBigAvatarUrl())) {
                Logger.i("xie000", "--更新头像-发包--");
                XiangQinRoomManager.getInstance().sendModifyFaceUrl(UserManager.getBigAvatarUrl());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddFriends(RsImAddFriends result) {
        FriendsManager.getInstance().addFriend(getActivity(), result, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFemaleList(FemaleGusterListBean result) {
        // Only a successful, non-empty list can show recommendations; anything else hides them.
        if (result.isSuccess() && result.data != null && result.data.getData() != null && result.data.getData().size() > 0) {
            // Double negative: only the master or a non-female viewer goes on, so a female
            // non-master returns here and the recommendation state is left unchanged.
            if (!(XiangQinRoomManager.getInstance().isMasterSelf() || !UserManager.isFemale())) {
                return;
            }
            // The female seat is already taken, so the current display is kept.
            if (XiangQinRoomManager.getInstance().getFemaleGuestUser() != null) {
                return;
            }
            female_view.setRecommendList(result.data.getData());
            female_view.setRecommendVisable(true);
        } else {
            female_view.setRecommendVisable(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventEjectEvaluate(EjectEvaluateBean result) {
        if (result.isSuccess()) {
            Gson gson = new Gson();
            // The content JSON is parsed again into the same bean type. isEjected is true only
            // when isEject equals 1.
            EjectEvaluateBean bean = gson.fromJson(result.getContentJson(), EjectEvaluateBean.class);
            if (bean.getData().getIsEject() == 1) {
                isEjected = true;
            } else {
                isEjected = false;
            }
        } else {
            showToast(getActivity(), "网络错误");
        }

    }

    /**
     * Callbacks to the hosting screen for drawer clicks, room switching, login results and button
     * visibility.
     */
    public interface RoomListener {
        void onDrawerClick();

        void onNextRoom(long nextRoomId);

        void onLoginResult(boolean success);

        void onButtonVisibilityChanged(boolean visible);
    }

}
