package com.solnovik.ktv.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import com.eldanex.live.lib.widget.ui.DialogDismissCallBacks;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.bean.RoomBannerBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.logic.FriendsManager;
import com.solnovik.heartfelt.logic.SuPeiManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseRoomFragment;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ImageUtils;
import com.solnovik.heartfelt.utils.PermissionManager;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.widget.dialog.XQSealUserDialogFragment;
import com.solnovik.ktv.RoomParams;
import com.solnovik.ktv.bean.KtvPageBean;
import com.solnovik.ktv.bean.MessageBean;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.manager.SvgaCache;
import com.solnovik.ktv.fragment.IMRoomFragment;
import com.solnovik.ktv.fragment.XQAddFriendDialogFragment;
import com.solnovik.ktv.fragment.XQDanshentuanDialogFragment;
import com.solnovik.ktv.fragment.XQJiabintuanDialogFragment;
import com.solnovik.ktv.fragment.XQMicRequstDialogFragment;
import com.solnovik.ktv.fragment.XQMicRespondDialogFragment;
import com.solnovik.ktv.fragment.XQMicUserListDialogFragment;
import com.solnovik.ktv.fragment.XQNewUserGiftDialogFragment;
import com.solnovik.ktv.fragment.XQUserListDialogFragment;
import com.solnovik.ktv.gift.Gift;
import com.solnovik.ktv.gift.SVGAViewer;
import com.solnovik.ktv.room.HeartTopManager;
import com.solnovik.ktv.room.XiangQinRoomManager;
import com.solnovik.ktv.socket.RoomServerConnection;
import com.solnovik.ktv.widget.IMTipsView;
import com.solnovik.ktv.widget.LoveBagView;
import com.solnovik.ktv.widget.PopupMenuDialog;
import com.solnovik.ktv.widget.QixiBoxView;
import com.solnovik.ktv.widget.QixiRewardResultView;
import com.solnovik.ktv.widget.RewardResultView;
import com.solnovik.ktv.widget.RoomGiftLayoutView;
import com.solnovik.ktv.widget.XQMessagePanel;
import com.solnovik.ktv.widget.XQMicButton;
import com.solnovik.ktv.widget.XQNewUserGiftView;
import com.solnovik.ktv.widget.XqMicTimeOutView;
import com.solnovik.ktv.widget.XqSupeiView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import app.util.DateUtil;
import app.util.Logger;
import app.util.SharedPrefsHelper;
import app.util.ViewArrayHelper;
import guagua.RedtoneRoomMessageDataID_pb;
import guagua.RedtoneRoomPresentGoodsRQ_pb;
import guagua.RedtoneRoomXQMicUser_pb;
import guagua.XiangQinMicManager;
import java.util.Date;
import java.util.Map;

/**
 * Room screen. It keeps the mic, gift, banner, message and dialog state for one room and resets it
 * when a new room arrives through onNewIntent.
 */
public class XQRoomFragment extends BaseRoomFragment implements Handler.Callback {
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.mic_button)
    XQMicButton mic_button;
    @BindView(R.id.im_tips_view)
    IMTipsView im_tips_view;
    @BindView(R.id.action_banner)
    Banner actionBanner;
    @BindView(R.id.xiangqinSupeiView)
    XqSupeiView xqSupeiView;
    @BindView(R.id.mPublicMessagePanel)
    XQMessagePanel mPublicMessagePanel;
    @BindView(R.id.reward_result_view)
    RewardResultView reward_result_view;
    @BindView(R.id.qixi_reward_result_view)
    QixiRewardResultView qixi_reward_result_view;
    @BindView(R.id.qixi_boxview)
    QixiBoxView qixi_boxview;
    @BindView(R.id.love_bag_view)
    LoveBagView love_bag_view;
    @BindView(R.id.micCountDownTimerView)
    XqMicTimeOutView xqMicTimeOutView;
    @BindView(R.id.roomGiftLayoutView)
    RoomGiftLayoutView roomGiftLayoutView;
    @BindView(R.id.new_user_giftview)
    XQNewUserGiftView new_user_giftview;
    @BindView(R.id.svgaViewer)
    SVGAViewer svgaViewer;
    Map<Long, XQAddFriendDialogFragment> addFriendDialogs = new ArrayMap<>();
    private Toast toast;
    XQJiabintuanDialogFragment jiabintuanDialog;
    XQUserListDialogFragment userListDialog;
    XQMicRequstDialogFragment micRequestDialog;
    XQMicRespondDialogFragment micRespondDialog;
    XQMicUserListDialogFragment micUserListDialog;
    XQNewUserGiftDialogFragment newUserGiftDialog;
    XQSealUserDialogFragment sealUserDialog;
    private DialogDismissCallBacks dismissCallbacks;
    private DialogDismissCallBacks tipDialog;
    SingRequest singRequest;
    RoomParams roomParams;
    RoomServerConnection roomServer;
    double balance;
    public boolean isNovice;
    boolean hasEnteredMic;
    IMRoomFragment imRoomFragment;
    boolean pendingMicCancel;

    boolean isRoomLocked ;
    ViewArrayHelper bannerViewHelper;
    RoomUserInfo pendingMicUserInfo;
    RoomListener roomListener;
    XQDanshentuanDialogFragment danshentuanDialog;

    boolean isRecharging;
    boolean isGiftSending;
    boolean isLoveBagOpened;
    /**
     * Cleared and reused on every room switch in onNewIntent.
     */
    Handler handler3;

    /**
     * With onlyDesiredIP the prompt is always requested. Otherwise it is requested only for a
     * novice who was not shown it today, and not for fromType 2, 6 or 7. A missing stored time
     * defaults to 0, so a user never shown the prompt counts as not shown today.
     */
    public void checkNewUserGiftPrompt(boolean onlyDesiredIP) {
        if (onlyDesiredIP) {
            singRequest.orderGetPrompt();
        } else {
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

    private class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object o, ImageView iv) {

            // Items that are not banner beans are left undrawn.
            if (o != null && o instanceof KtvPageBean.DataBean.BannerBean) {
                ImageUtils.loadImage(context, ((KtvPageBean.DataBean.BannerBean) o).getImgUlr(), iv);
            }
        }
    }

    public void onNetworkState(boolean hasNetwork) {
        if (!hasNetwork) {
            Logger.log("xie", "網絡中斷");
            showToast(getActivity(), "网络不可用，请检查网络");
        }
    }

    public void onNewIntent(Intent intent) {
        Logger.log("xie9", "----onNewIntent------");
        RoomParams newRoomParams = (RoomParams) intent.getSerializableExtra("room_params");

        // A missing room_params finishes the activity before anything of the current room is
        // touched.
        if (newRoomParams == null) {
            showToast(getActivity(), "进房失败");
            Logger.log("XIE", "onNewIntent 进房失败");
            getActivity().finish();
            return;
        } else {
            Logger.log("xie", "onNewIntent RoomParams: " + newRoomParams.toString());
        }
        // The old room is torn down while roomParams still holds its values, and only then
        // replaced.
        finishRoom(false);

        this.roomParams = newRoomParams;
        reloadRoom();

        if(xqSupeiView.getVisibility() == View.VISIBLE){
            xqSupeiView.animatePanel(false);
        }

        xqMicTimeOutView.setActive(false);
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
        new_user_giftview.setNewUserGiftView(false);
        ((XQRoomActivity) getActivity()).showHeartBeatDialog(false);
        SuPeiManager.getInstance().setRoomId(roomParams.roomId);


        // Drops runnables still pending from an earlier intent, so after quick room switches only
        // the latest one runs, 400 ms later.
        handler3.removeCallbacksAndMessages(null);
        handler3.postDelayed(new XQRoomFragmentNewIntentRunnable(this), 400);
    }

    /**
     * Returning false lets the Handler handle the message itself.
     */
    @Override
    public boolean handleMessage(Message message) {
        return false;
    }


    public interface RoomListener {
        void onNextRoom(long userId);
        void onDrawerClick();
        void onLoginResult(boolean success);
        void onButtonVisibilityChanged(boolean show);
    }

    public void setImRoomVisible(boolean isVisible) {


        im_tips_view.setIntercept(isVisible);
        imRoomFragment.popOrShowTip(isVisible);

        FragmentTransaction trans = getChildFragmentManager().beginTransaction
                ();
        trans.setCustomAnimations(2130771980, 2130771981);

        // hasEnteredMic is set before notifyRoomListener because that method reads it.
        if (isVisible) {
            hasEnteredMic = true;
            notifyRoomListener();
            trans.show(imRoomFragment);
            // The commit is allowed after state save, so the show or hide can be lost if the
            // fragment state is restored.
            trans.commitAllowingStateLoss();


        } else {
            hasEnteredMic = false;
            notifyRoomListener();
            trans.hide(imRoomFragment);
            trans.commitAllowingStateLoss();
        }


    }

    public void notifyRoomListener() {
        if (roomListener != null) {
            RoomUserInfo userInfo = XiangQinRoomManager.getInstance().getUserById(UserManager.getUid2());

            // Missing user info counts as not on the mic. The listener gets true when any one of
            // the states below holds, and false only when none does.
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


    public void showAlertDialog(String msg){
        // Closes any earlier tip so only one is shown at a time.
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
     * roomBannerBean must be non-null. Its banners are drawn through BannerImageLoader, and the
     * click handler is attached last.
     */
    private void initBanner(RoomBannerBean roomBannerBean) {
        bannerViewHelper = new ViewArrayHelper();
        bannerViewHelper.attachViews(new View[]{actionBanner});

        actionBanner.a(1);
        // 设置图片加载器
        actionBanner.a(new BannerImageLoader());

        actionBanner.a(roomBannerBean.banners);

        actionBanner.a(com.youth.banner.i.a);
        actionBanner.a(true);
        actionBanner.b(3000);
        actionBanner.c(6);

        actionBanner.b();
        actionBanner.a(new BannerClickHandler(this));
    }

    private void handleFreeInvitationTimes(XiangQinMicManager.FreeInvitationTimesRS rs) {
        // optType 0 clears the pending count and refreshes both dialogs, which must already exist.
        // optType 1 clears the free times. Other values are ignored.
        if (rs.getOptType() == 0) {
            XiangQinRoomManager.getInstance().pendingCount = 0;

            micRequestDialog.updatePendingCount(0);


            jiabintuanDialog.setUsersPage(0);
        } else if (rs.getOptType() == 1) {


            XiangQinRoomManager.getInstance().freeTimes = 0;
            // The mic button is reset only when its state is already 0.
            if (mic_button.getState() == 0)
                mic_button.setViewState(0);
        }
    }

    final void playGiftSvga(long fromUserId, long toUserId, Gift gift) {


        // Only gifts of type 1 play an animation. The cache is created on first use, and both the
        // local path and the remote URL are queued.
        if (gift.type == 1) {

            if (SvgaCache.getInstance() == null) {
                SvgaCache.init();
            }
            String localPath = SvgaCache.getInstance().getSvgaPath(gift.giftId);
            svgaViewer.enqueue(fromUserId, toUserId, localPath, gift.svgaUrl);
        }
    }

    public void showBanTip(long banTime) {
        finishRoom(false);
        // banTime is in seconds. Up to 60 minutes the partial minute is rounded up, so 90 s shows
        // 2 minutes and 3600 s shows 61. Above that the hours are truncated, so 7199 s shows 1
        // hour. From 1500 minutes on, a fixed string is shown instead.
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
     * userInfo.userNikeName must be non-null.
     */
    public void addChatMessage(RoomUserInfo userInfo, String content) {
        String userName = userInfo.userNikeName;
        MessageBean messageBean = new MessageBean();
        messageBean.messageType = 0;
        // Names over 10 characters are cut to their first 9 and given "... :". For example a
        // 12-character name keeps 9 characters.
        if (userName.length() > 10) {
            userName = userName.substring(0, 9) + "... :";
        }
        messageBean.message = userName + content;
        messageBean.fromRoomUserInfo = userInfo;

        mPublicMessagePanel.addMessage(messageBean);
    }

    public void requestMicWithPrice(boolean mic_prepare,
                                    double groupPrice,
                                    int whoWillConsume,
                                    boolean needCancel,
                                    RoomUserInfo userInfo
    ) {
        // Both values are stored before the real-name check, so they stay set even when that check
        // returns early.
        this.pendingMicCancel = needCancel;
        this.pendingMicUserInfo = userInfo;
        // The real-name check runs only once UserManager is initialized. Before that, the request
        // goes straight to the price check.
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
        // Female users, and users whose balance is at least groupPrice (equal counts as enough),
        // go on to the permission step through message 100. Everyone else gets the delayed dialog
        // below.
        if (UserManager.isFemale() || !(balance < groupPrice)) {
            Message message = Message.obtain();
            message.what = 100;
            Bundle bundle = new Bundle();
            bundle.putBoolean("yaoqing", mic_prepare);
            bundle.putDouble("price", groupPrice);
            bundle.putInt("who_will_consume", whoWillConsume);
            message.setData(bundle);
            handler.sendMessage(message);
        } else {
            if (mic_prepare) {
                SingApplication.versionCode2 = 11;
            } else {
                SingApplication.versionCode2 = 5;

            }
            // A pay dialog that is already visible is closed first, so only the one posted 300 ms
            // later is shown.
            if (CommonUtils.getPayDialog() != null && CommonUtils.getPayDialog().isVisible()) {
                CommonUtils.getPayDialog().dismissAllowingStateLoss();
            }
            rootView.postDelayed(new XQRoomShowDialogTask(this), 300);
        }
    }
    @Override
    protected void onHandleMessage(Message msg) {
        if (msg.what == 100) {
            boolean mic_prepare = msg.getData().getBoolean("yaoqing");
            double groupPrice = msg.getData().getDouble("price");
            int whoWillConsume = msg.getData().getInt("who_will_consume");
            RedtoneRoomXQMicUser_pb.MicUserInfo.Builder builder = RedtoneRoomXQMicUser_pb.MicUserInfo.newBuilder();
            // 这里也只处理两种情况
            if (whoWillConsume == 3) {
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
    private void showSealUserDialog(RoomUserInfo userInfo) {
        // Does nothing when no seal dialog has been created.
        if (sealUserDialog != null) {
            sealUserDialog.show2(new XQSealUserDialogFragment.SealInfo(userInfo.userId, userInfo.userNikeName, userInfo.userPhotoUrl), getChildFragmentManager(), "XQSealUserDialogFragment");
        }
    }

    /**
     * Every item gets the same report data. Only the listener class differs per category.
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
        // Only the target's guid, nickname, address and avatar are sent with the room id. The
        // other arguments are not sent.
        singRequest.reqUserTipOffs(Long.toString(toUserGuid), toNickName, users_server_address, (int) roomParams.roomId, toUserAvatar);
        showToast(getActivity(), "感谢您的举报，我们会马上处理");
    }


    public void sendInviteMessage(RoomUserInfo userInfo, int msgtype) {


        // Invitations are refused when the user has no big avatar URL, because that URL is sent as
        // the photo.
        if (TextUtils.isEmpty(UserManager.getBigAvatarUrl())) {
            showToast(getActivity(), "头像为空");
            return;
        }
        RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID.Builder builder = RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID.newBuilder();
        // The 32-bit room id is -1, and the real id is carried in RoomId64.
        builder.setRoomid(-1);
        builder.setRoomId64(roomParams.roomId);
        builder.setUserid(UserManager.getUid2());
        // With no user name, the uid as text is used as the nickname.
        builder.setNickname(TextUtils.isEmpty(UserManager.getUserName()) ? UserManager.getUid2() + "" : UserManager.getUserName());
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
     * The event always reaches the conversation, but its result is reported only while the IM
     * fragment is visible. With no IM fragment it returns false.
     */
    public boolean dispatchMotionEvent(MotionEvent ev) {
        if (imRoomFragment == null) {
            return false;
        }
        Logger.log("xie11", imRoomFragment.isVisible() + "");
        boolean result = imRoomFragment.dispatchMotionToConversation(ev);
        return imRoomFragment.isVisible() ? result : false;


    }

    private void sendGift(Gift gift){
        RoomUserInfo masterUser = XiangQinRoomManager.getInstance().getMasterUser();
        RoomUserInfo femaleGuestUser = XiangQinRoomManager.getInstance().getFemaleGuestUser();
        RoomUserInfo maleGuestUser = XiangQinRoomManager.getInstance().getMaleGuestUser();

        RoomUserInfo recvUser = null;
        // Picks the receiver by role. A master sends to the female guest, else the male guest. A
        // female guest sends to the male guest, else the master. Anyone else sends by sex: sex 1
        // goes to the female guest and any other value to the male guest, each falling back to the
        // master.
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
        if (recvUser == null) {
            ToastUtils.showBottomLayoutToast(SingApplication.getInstance().getApplicationContext(), "现在没有可以赠送的人哦");
            return;
        }

        //在房间中是否能找到了
        if (XiangQinRoomManager.getInstance().getUserById(recvUser.userId) == null) {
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
        // giftId and baseGoodId must be numeric strings, or Integer.parseInt throws before
        // anything is sent.
        rsReg.setGoodsid(Integer.parseInt(gift.giftId));
        rsReg.setBasegoodsid(Integer.parseInt(gift.baseGoodId));

        boolean isFriend = FriendsManager.getInstance().isFriend(recvUser.userId);
        // The flag is 1 only for a non-friend receiver and a price of at least 20. For example 20
        // gives 1 and 19.9 gives 0. giftPrice is parsed only in the non-friend branch.
        if (isFriend) {
            rsReg.setIsAddGoodFriend(0);
        } else {
            double price = Double.parseDouble(gift.giftPrice);
            rsReg.setIsAddGoodFriend(price >= 20 ? 1 : 0);
        }
        rsReg.setGoodscount(1);
        RedtoneRoomPresentGoodsRQ_pb.RedtoneRoomPresentGoodsRQ pbgift = rsReg.build();
        roomServer.sendPack((short) 1033, pbgift);

        // The selected user is cleared after every send, so the next gift picks its receiver
        // again.
        roomGiftLayoutView.setSeleUser(null);
    }

    /**
     * Cancels the previous toast so quick messages replace each other instead of queueing. The
     * toast is built on the application context.
     */
    public void showToast(Context c, String msg){
        if ( toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(SingApplication.getInstance().getApplicationContext(), msg, Toast.LENGTH_LONG);
        toast.show();
    }

}
