package com.solnovik.ktv.activity;

import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import com.eldanex.live.lib.widget.ui.DialogDismissCallBacks;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.bean.GuardUserBean;
import com.solnovik.heartfelt.bean.LoverInfoBean;
import com.solnovik.heartfelt.constant.RoomConstant;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.logic.FriendCache;
import com.solnovik.heartfelt.logic.FriendsManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.message.MessageManager;
import com.solnovik.heartfelt.ui.BaseRoomFragment;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.TimeUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.heartfelt.widget.EnterXQRoomAnimView;
import com.solnovik.heartfelt.widget.LoverEnterRoomView;
import com.solnovik.heartfelt.widget.LoversDescView;
import com.solnovik.heartfelt.widget.RoomStatsView;
import com.solnovik.heartfelt.widget.XqRedBagView;
import com.solnovik.ktv.RoomParams;
import com.solnovik.ktv.manager.GiftManager;
import com.solnovik.ktv.bean.GsonInstance;
import com.solnovik.ktv.bean.MessageBean;
import com.solnovik.ktv.bean.QixiBean;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.bean.SystemMessageBean;
import com.solnovik.ktv.room.AdminOperationManager;
import com.solnovik.ktv.room.HeartTopManager;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.room.XiangQinRoomManager;
import com.solnovik.ktv.live.ZegoRoomManager;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.fragment.ExcRequstDialogFragment;
import com.solnovik.ktv.fragment.IMRoomFragment;
import com.solnovik.ktv.fragment.XQAddFriendDialogFragment;
import com.solnovik.ktv.fragment.XQAppraiseDialogFragment;
import com.solnovik.ktv.fragment.XQJiabintuanDialogFragment;
import com.solnovik.ktv.fragment.XQLiveTimeDialogFragment;
import com.solnovik.ktv.fragment.XQMicDialogFragment;
import com.solnovik.ktv.fragment.XQMicRequstDialogFragment;
import com.solnovik.ktv.fragment.XQMicRespondDialogFragment;
import com.solnovik.ktv.fragment.XQMicUserListDialogFragment;
import com.solnovik.ktv.fragment.XQUserListDialogFragment;
import com.solnovik.ktv.gift.Gift;
import com.solnovik.ktv.gift.GiftShowContainer;
import com.solnovik.ktv.socket.RoomServerConnection;
import com.solnovik.ktv.socket.ServerMessage;
import com.solnovik.ktv.widget.LoveBagView;
import com.solnovik.ktv.widget.QiXiView;
import com.solnovik.ktv.widget.QixiBoxView;
import com.solnovik.ktv.widget.QixiRewardResultView;
import com.solnovik.ktv.widget.RewardResultView;
import com.solnovik.ktv.widget.RoomGiftLayoutView;
import com.solnovik.ktv.widget.RoomHeaderView;
import com.solnovik.ktv.widget.XQMessagePanel;
import com.solnovik.ktv.widget.XQMicButton;
import com.solnovik.ktv.widget.XQVideoView;
import com.solnovik.ktv.widget.XqMicTimeOutView;

import app.event.EventBusHelper;
import app.util.DateUtil;
import app.util.Logger;
import app.util.SharedPrefsHelper;

import guagua.RedtoneBanRoomID_pb;
import guagua.RedtoneBanUserID_pb;
import guagua.RedtoneGuardRQ_pb;
import guagua.RedtoneRoomKickoutUserID_pb;
import guagua.RedtoneRoomLogin_pb;
import guagua.RedtoneRoomManager_pb;
import guagua.RedtoneRoomMessageDataID_pb;
import guagua.RedtoneRoomPresentGoodsID_pb;
import guagua.RedtoneRoomPresentGoodsRS_pb;
import guagua.RedtoneRoomXQMicUser_pb;
import guagua.XiangQinMicManager;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Room screen for an XQ room. It turns room server packets into view, mic, balance and dialog
 * updates on the main thread.
 */
public class XQRoomFragment extends BaseRoomFragment implements Handler.Callback {

    RoomParams roomParams;

    RoomServerConnection roomServer;

    SingRequest singRequest;

    XQMicDialogFragment micDialog;
    XQUserListDialogFragment userListDialog;
    XQMicUserListDialogFragment micUserListDialog;
    XQMicRequstDialogFragment micRequestDialog;
    XQMicRespondDialogFragment micRespondDialog;
    XQJiabintuanDialogFragment jiabintuanDialog;
    XQLiveTimeDialogFragment liveTimeDialog;
    ExcRequstDialogFragment excRequestDialog;
    private DialogDismissCallBacks loginDialog;
    XQAppraiseDialogFragment appraiseDialog;
    RoomListener roomListener;

    RoomHeaderView roomHeaderView;
    RoomStatsView bottomMaskLayout;

    @BindView(R.id.master_view)
    XQVideoView master_view;
    @BindView(R.id.male_view)
    XQVideoView male_view;
    @BindView(R.id.female_view)
    XQVideoView female_view;
    @BindView(R.id.room_id)
    TextView room_id;
    @BindView(R.id.mic_button)
    XQMicButton mic_button;
    @BindView(R.id.game_giftshow)
    GiftShowContainer mGiftShowContainer;
    @BindView(R.id.public_message_panel)
    XQMessagePanel mPublicMessagePanel;

    @BindView(R.id.roomGiftLayoutView)
    RoomGiftLayoutView roomGiftLayoutView;
    @BindView(R.id.reward_result_view)
    RewardResultView reward_result_view;
    @BindView(R.id.loversDescView)
    LoversDescView loversDescView;
    @BindView(R.id.loverEnterRoomView)
    LoverEnterRoomView loverEnterRoomView;

    @BindView(R.id.love_bag_view)
    LoveBagView love_bag_view;

    @BindView(R.id.qixi_view)
    QiXiView qixi_view;
    @BindView(R.id.qixi_boxview)
    QixiBoxView qixi_boxview;
    @BindView(R.id.qixi_reward_result_view)
    QixiRewardResultView qixi_reward_result_view;

    @BindView(R.id.xqRedBagView)
    XqRedBagView xqRedBagView;

    @BindView(R.id.enterXQRoomAnimView)
    EnterXQRoomAnimView enterXQRoomAnimView;

    @BindView(R.id.xq_reward_result_view)
    XqMicTimeOutView xqMicTimeOutView;

    IMRoomFragment imRoomFragment;
    /**
     * While true, a logout response does not release the room connection.
     */
    boolean isLoggedIn;

    boolean micClosed;
    /**
     * Taken from the login response's reconnect flag. It hides type 3 chat and makes a failed
     * login leave the room.
     */
    boolean isRecovering;

    boolean excRequestPending;
    /**
     * Set only by a successful card count query. Free invitation results 1 and 2, or a failed
     * query, clear it. The appraisal dialog needs it false.
     */
    boolean freeCardReady;

    boolean pendingMicCancel;
    /**
     * Used with pendingMicCancel to replay an invite result once an opt 6 succeeds.
     */
    RoomUserInfo pendingMicUserInfo;

    /**
     * Diamond balance. Each update must be pushed to the gift panel, love bag and qixi box
     * together.
     */
    double balance;

    private int pendingGiftCount;
    private long quickGiftTimes;

    String continueText;

    String currentUserNickName;

    boolean isEjected;

    /**
     * Set on the local user's own mic start and read by the 3-minute appraisal check.
     */
    long micStartTime;

    private long lastEventTime;

    Map<Long, XQAddFriendDialogFragment> addFriendDialogs = new ArrayMap<>();

    public interface RoomListener {
        void onRoomExit();

        void onNextRoom(long roomId);

        void onStateChanged(boolean value);

        void onVisibleChanged(boolean value);
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventKtvRoomMessage(final ServerMessage.RoomMsg msg) {
        if (msg.roomId != roomParams.roomId)
            return;
        switch (msg.getCmd()) {
            // isRecovering is set before the result checks because the failure branch reads it to
            // choose between leaving and moving to the next room.
            case 1002: {//登录响应包
                Logger.debug("dev2", "登录结束" + TimeUtils.formatTime(System.currentTimeMillis()));
                mPublicMessagePanel.setVisibility(View.VISIBLE);
                RedtoneRoomLogin_pb.ResponseRoomLogin loginResponse = (RedtoneRoomLogin_pb.ResponseRoomLogin) msg.getMessage();
                RoomConstant.taskId = 0L;
                isRecovering = loginResponse.getReconnect();
                // The managers get the room connection before onRoomLogin runs.
                if (loginResponse.getLoginResult() == 1) {
                    // The anchor photo is set only on later entries, not the first.
                    if (!roomParams.isFirstEnter) {
                        master_view.updatePhoto(0, roomParams.anchor_url);
                    }
                    XiangQinRoomManager.getInstance().setXQRoomServer(roomServer);
                    HeartTopManager.getInstance().setXQRoomServer(roomServer);
                    XiangQinRoomManager.getInstance().onRoomLogin();
                    roomHeaderView.setmKtvRoomServer(roomServer);
                    roomHeaderView.setRoomId(loginResponse.getRoomId64());
                    room_id.setText("ID " + loginResponse.getRoomId64());
                    quickGiftTimes = 0L;//入房重置连送次数
                } else {
                    // Login statuses: 1 shows the timeout dialog, 2 says the user is banned, 4
                    // says the room is banned, 5 depends on XiangQinRoomManager, and any other
                    // status uses the server message.
                    if (loginResponse.getStatus() == 1) {
                        finishRoom(true);
                        showTimeoutDialog(loginResponse.getTimeout());
                    } else if (loginResponse.getStatus() == 2) {
                        finishRoom(true);
                        showTipDialog("您涉嫌违规操作，已被管理员封停");
                    } else if (loginResponse.getStatus() == 4) {
                        finishRoom(true);
                        showTipDialog("此房间已被封停");
                    } else if (loginResponse.getStatus() == 5) {
                        if(XiangQinRoomManager.getInstance().shouldExitOnLoginReject()){
                            finishRoom(true);
                            showTipDialog(loginResponse.getLoginMsg());
                        }else{
                            // On status 5, when staying is allowed, the activity's entry intent is
                            // processed again instead of leaving.
                            processEnterIntent(getActivity().getIntent());
                        }
                    } else {
                        Logger.debug("dev", "----login-----" + loginResponse.getLoginMsg());
                        Logger.debug("dev", "----isFirstEnter----" + roomParams.isFirstEnter);
                        // The first entry or a reconnect exits with the server message. Otherwise
                        // the listener is asked to move on, given the current room id.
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
                // The login is reported whatever the result.
                RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "RS_RoomLogin",
                        "loginRoomTime:" + System.currentTimeMillis(),
                        "roomID:" + roomParams.roomId, "userID:" + UserManager.getUid2(), "reconnect:" + isRecovering, "sessionkey:" + loginResponse.getSessionKey()));
                break;
            }
            case 1004: {//登出响应包
                // The connection is released only if the user is not logged in. The field is
                // cleared so later handlers see no server.
                if (roomServer != null && !isLoggedIn) {
                    RoomServerConnection tempRoom = roomServer;
                    Logger.debug("dev9", "-收到登出包-- mXQRoomServer.release()----");
                    tempRoom.release();
                    roomServer = null;
                }
                break;
            }
            case 1034: { //响应送礼物
                RedtoneRoomPresentGoodsRS_pb.RedtoneRoomPresentGoodsRS rsPack = (RedtoneRoomPresentGoodsRS_pb.RedtoneRoomPresentGoodsRS) msg.getMessage();
                if (rsPack.getResult() == 0) {
                    // The return value is not used.
                    rsPack.getGoodscount();
                    double userCurrentDiamond = rsPack.getUsertotaldiamond();
                    // A diamond total of -1 means the server sent no balance. Only the sender's
                    // own packet may change the local balance.
                    if (userCurrentDiamond != -1 && rsPack.getUserid() == UserManager.getUid2()) {
                        balance = userCurrentDiamond;
                        Logger.debug("dev", "送礼 userCurrentDiamond：" + balance);
                        roomGiftLayoutView.setCoin(balance);
                        love_bag_view.setDiamond(balance);
                        qixi_boxview.setDiamond(balance);
                        // After a successful send, the receiver's guard balance is fetched again.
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
                    showMessage(rsPack.getDescribe());
                }
                break;
            }

            case 1035: { //广播送礼物
                // 收到礼物广播
                RedtoneRoomPresentGoodsID_pb.RedtoneRoomPresentGoodsID r = (RedtoneRoomPresentGoodsID_pb.RedtoneRoomPresentGoodsID) msg.getMessage();

                //发送游戏ID处理
                if (r.getUserid() == 10010)
                {
                    Gift hideGift = GiftManager.getInstance().getHiddenGift();
                    int giftCount = r.getGoodscount(); //送礼物数量
                    if (hideGift != null) {
                        for (int i = 0; i < giftCount; i++) {
                            recordGiftSend(r.getUserid(), r.getRecvuserid(), hideGift);
                        }
                    }
                    break;
                }

                RoomUserInfo senderInfo = XiangQinRoomManager.getInstance().getUser(r.getUserid());
                RoomUserInfo recvInfo = XiangQinRoomManager.getInstance().getUser(r.getRecvuserid());
                // Animation, flower count and friend logic need both users in the room list. The
                // own-sender step below needs only the sender.
                if (senderInfo != null && recvInfo != null) {
                    Gift gift = GiftManager.getInstance().findGiftByIdAnywhere(r.getGoodsid());
                    if (gift == null){
                        gift = new Gift();
                        gift.giftId = ""+r.getGoodsid();
                        gift.baseGoodId = ""+r.getBasegoodsid();
                        gift.name = "礼物";
                    }
                    gift.sendNumber = r.getGoodscount();
                    mGiftShowContainer.addGift(senderInfo, recvInfo, gift, 0,r.getBroadcasttime());

                    // 需显示礼物鲜花增加
                    if (recvInfo.user_type == 2 && "999".equals(gift.giftId)) {
                        recvInfo.recv_flower_count += r.getGoodscount();
                    }
                    recordGiftSend(r.getUserid(), r.getRecvuserid(), gift);

                    if (senderInfo.userId == UserManager.getUid2() && !FriendsManager.getInstance().isFriend(recvInfo.userId))
                    {
                        // giftId is always a numeric string here, either from GiftManager or built
                        // from getGoodsid() above, so parseInt turns "64" back into 64.
                        MessageManager.getInstance().sendGiftMessage(recvInfo.userId + "", Integer.parseInt(gift.giftId), gift.sendNumber, true);
                    }

                    showGiftBroadcast(senderInfo, recvInfo, gift.name, gift.pngUrl, gift.sendNumber);

                    // The add-friend dialog appears only for the receiving local user, when the
                    // packet asks for it and the sender is not yet a friend.
                    if (recvInfo.userId == UserManager.getUid2() && r.getIsAddGoodFriend() == 1
                            && !FriendsManager.getInstance().isFriend(senderInfo.userId)) {
                        String giftMsg = "送 " + gift.name+"X"+gift.sendNumber;

                        // 添加好友
                        if (!FriendCache.getInstance().contains(senderInfo.userId)) {
                            FriendCache.getInstance().add(senderInfo.userNikeName, senderInfo.userId);

                            XQAddFriendDialogFragment addFriendDialog = new XQAddFriendDialogFragment();
                            // Dialogs are keyed by the sender's user id. A newer dialog for the
                            // same id replaces the older map entry.
                            addFriendDialogs.put(senderInfo.userId, addFriendDialog);
                            addFriendDialog.setFriendDialogListener(new AddFriendDialogListener2(this, senderInfo, gift, addFriendDialog));

                            addFriendDialog.showDialog(getChildFragmentManager(), "xqAddFriendDialogFragment", senderInfo.userNikeName, giftMsg, senderInfo.getUserPhotoUrl());
                        }
                    }
                }

                if (senderInfo != null && senderInfo.userId == UserManager.getUid2()) {
                    // With a receiver selected in the gift panel, the count and receiver are kept
                    // for the panel. Without one, the send counts as a quick gift, and that count
                    // is reset on login.
                    if(roomGiftLayoutView.getSelUser()!=null){

                        roomGiftLayoutView.refreshGiftList();

                        pendingGiftCount = r.getGoodscount();
                        roomGiftLayoutView.setSortSelecterId(recvInfo.userId);
                    }
                    else {
                        quickGiftTimes++;
                    }
                }
                if (r.getIsHasLovers() == 1) {
                    Logger.info("LoverDescView", "get become Lover pack");
                    LoverInfoBean loverInfo = new LoverInfoBean();
                    // Goods 64 gives lover type 1 and goods 63 gives type 2. Any other goods
                    // leaves loverType at the LoverInfoBean default.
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

            case 1036: {//收到房间消息
                RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID dataPack = (RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID) msg.getMessage();
                // An empty payload is dropped before any message type is checked.
                if (TextUtils.isEmpty(dataPack.getData())) {
                    return;
                }

                MessageBean messageBean = new MessageBean();
                messageBean.message = dataPack.getData().trim();

                RoomUserInfo fromRoomUserInfo = new RoomUserInfo();
                fromRoomUserInfo.setUserId(dataPack.getUserid());
                fromRoomUserInfo.setUserNikeName(dataPack.getNickname());
                fromRoomUserInfo.userPhotoUrl = dataPack.getUserPhotoUrl();
                // Known room users give the message their newUser, growth level and limits;
                // unknown senders keep the defaults.
                RoomUserInfo roomUserInfo = XiangQinRoomManager.getInstance().getUser(dataPack.getUserid());
                if (roomUserInfo != null){
                    fromRoomUserInfo.newUser = roomUserInfo.newUser;
                    fromRoomUserInfo.growthLevel = roomUserInfo.growthLevel;
                    fromRoomUserInfo.limits = roomUserInfo.limits;
                }
                messageBean.fromRoomUserInfo = fromRoomUserInfo;
                messageBean.toRoomUserInfo = null;

                if (dataPack.getMsgtype() == 3) {
                    // Type 3 messages are not shown while the login is a reconnect.
                    if (isRecovering) {
                        return;
                    }
                    messageBean.messageType = 1;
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
                    // Type 1 is added as message type 4 without the trimmed-empty check used for
                    // types 2 and 3.
                    messageBean.messageType = 4;
                    mPublicMessagePanel.addMessage(messageBean);
                } else if (dataPack.getMsgtype() == 5) {
                    // Types 5, 6 and 7 only toast the target user; other types are dropped.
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

            case 1042: { //响应踢人
                RedtoneRoomKickoutUserID_pb.RedtoneRoomKickoutUserID kickoutUserID = (RedtoneRoomKickoutUserID_pb.RedtoneRoomKickoutUserID) msg.getMessage();

                // Only the manager who kicked sees the result toast.
                if (kickoutUserID.getManagerid() == UserManager.getUid2()) {
                    if (kickoutUserID.getResult() == 1) {
                        showToast(getActivity(), getString(R.string.kickout_success));
                    } else {
                        showToast(getActivity(), getString(R.string.kickout_fault));
                    }
                }

                if (kickoutUserID.getDstuserid() == UserManager.getUid2()) {
                    // The kicked user leaves the room. The tip names the kicker when that user is
                    // in the room list and uses a generic text otherwise.
                    finishRoom(false);
                    RoomUserInfo roomUserInfo1 = XiangQinRoomManager.getInstance().getUser(kickoutUserID.getManagerid());
                    if (roomUserInfo1 != null) {
                        showTipDialog("由于您涉嫌违规，您被" + (roomUserInfo1.isSuper() ? "管理员" : "房主")
                                + roomUserInfo1.userNikeName + "踢出房间");
                    } else {
                        showTipDialog("由于您涉嫌违规，请于 30分钟后再次尝试进入该房间");
                    }
                }
                break;
            }
            case 1043: {
                RedtoneBanRoomID_pb.RedtoneBanRoomID banRoomID = (RedtoneBanRoomID_pb.RedtoneBanRoomID) msg.getMessage();
                if (banRoomID.getRoomId64() == roomParams.roomId) {
                    finishRoom(true);
                    showTipDialog("此房间已被封停");
                }
                break;
            }
            case 1044: {
                RedtoneBanUserID_pb.RedtoneBanUserID banUserID = (RedtoneBanUserID_pb.RedtoneBanUserID) msg.getMessage();
                if (banUserID.getRoomId64() == roomParams.roomId) {
                    if (banUserID.getUserid() != UserManager.getUid2())
                        return;
                    finishRoom(false);
                    // While the login dialog is showing, the ban tip is not stacked on top of it.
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
            case 1052: { //转发房主取消直播
                RedtoneRoomManager_pb.OptRoomManagerID optRoomManagerID = (RedtoneRoomManager_pb.OptRoomManagerID) msg.getMessage();
                // Only a master cancel (opt 1) by the local user posts the cancel event and closes
                // the activity. Every other case leaves the room and resets its state.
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
            case 1050: { //上麦操作响应
                RedtoneRoomXQMicUser_pb.OpenMicRS openMicRS = (RedtoneRoomXQMicUser_pb.OpenMicRS) msg.getMessage();
                // An opt type 1 response with whoWillConsume 7 is ignored completely, with no
                // toast, state change or mic refresh.
                if (openMicRS.getOptType() == 1 && openMicRS.getWhoWillConsume() == 7) {
                    return;
                }
                if (!TextUtils.isEmpty(openMicRS.getResultMsg())) {
                    // This exact server text switches from a toast to a push to the offline user.
                    // Any other wording is shown as a toast.
                    if (openMicRS.getResultMsg().equals("用户离线已发送邀请")) {
                        singRequest.sendSinglePush(openMicRS.getUserId(),openMicRS.getRoomId64());
                    } else {
                        showToast(getActivity(), openMicRS.getResultMsg());
                    }
                }
                if (micRespondDialog != null && micRespondDialog.isVisible()) {
                    micRespondDialog.dismissAllowingStateLoss();
                }
                // A balance of -1 leaves the stored balance and views unchanged.
                if(openMicRS.getUserBalance()!=-1){
                    balance = openMicRS.getUserBalance();
                    Logger.debug("dev","openMicRS.getOptResult():"+openMicRS.getOptResult()+"   openMicRS.getOptType():"+openMicRS.getOptType()+"   userCurrentDiamond:"+balance);
                    roomGiftLayoutView.setCoin(balance);
                    love_bag_view.setDiamond(balance);
                    qixi_boxview.setDiamond(balance);
                }
                // Mic button states on success: opt 1 and 6 set 1 with the mic open, opt 4 sets 0
                // and opt 5 sets 3, both with the mic closed.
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
                        // A successful opt 6 replays the stored pending invite result once, then
                        // the cancel flag is cleared.
                        if (pendingMicCancel && pendingMicUserInfo != null) {
                            onMicInviteResult(pendingMicUserInfo, 6);
                        }
                        pendingMicCancel = false;
                    }
                } else {

                    // A failed opt 6 paid by the inviter (whoWillConsume 3) with result 126 is
                    // reported to the invite flow as result 7.
                    if (openMicRS.getOptType() == 6 && openMicRS.getWhoWillConsume() == 3 && openMicRS.getOptResult() == 126) {
                        onMicInviteResult(XiangQinRoomManager.getInstance().getUser(openMicRS.getUserId()), 7);
                    }
                    // A failed apply (opt 1) drops any pending invite state.
                    if (openMicRS.getOptType() == 1) {
                        pendingMicCancel = false;
                        if (pendingMicUserInfo != null) {
                            pendingMicUserInfo = null;
                        }
                    }
                }

                refreshMicUsers();
                break;
            }
            case 1051: { //麦位变动
                RedtoneRoomXQMicUser_pb.OpenMicID openMicID = (RedtoneRoomXQMicUser_pb.OpenMicID) msg.getMessage();
                // Only the first mic info entry is read; the packet is expected to carry at least
                // one.
                RedtoneRoomXQMicUser_pb.MicUserInfo info = openMicID.getOpenMicInfoList().get(0);

                long userId = info.getUserId();

                // For an invite paid by the inviter and of type 6, the user whose state changes is
                // the operator, not the listed user.
                if(openMicID.getWhoWillConsume() == 3 && openMicID.getOptType() == 6){
                    userId = openMicID.getOptUserId();
                }
                RoomUserInfo micUserInfo = XiangQinRoomManager.getInstance().getUser(userId);
                if(openMicID.getManUserId()==UserManager.getUid2() && openMicID.getManBalance() != -1){
                    balance = openMicID.getManBalance();

                    Logger.debug("dev","openMicID.getOptType():"+openMicID.getOptType()+"   openMicID.getManUserId():"+openMicID.getManUserId()+"   userCurrentDiamond:"+balance);
                    roomGiftLayoutView.setCoin(balance);
                    love_bag_view.setDiamond(balance);
                    qixi_boxview.setDiamond(balance);
                }
                // The weights sort mic users: applying is 10 for male and 100 for female, on mic
                // is 1000 and 10000, off mic is 0. Any user on the mic outranks any applicant, and
                // within the same state a female outranks a male.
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

                    if (XiangQinRoomManager.getInstance().isMaster())
                        showToast(getActivity(), micUserInfo.userNikeName + "申请上麦");
                } else if (openMicID.getOptType() == 2) {
                    // lastEventTime stores the operator's user id from this invite event, not a
                    // time. The type 6 branch compares it with the local uid so the master is not
                    // told that a user "applied" for the mic when the master sent the invite.
                    lastEventTime = openMicID.getOptUserId();
                    if (info.getUserId() == UserManager.getUid2()) {
                        refreshMicUsers();

                        RoomUserInfo opUserInfo = XiangQinRoomManager.getInstance().getUser(openMicID.getOptUserId());
                        // Both branches refresh the invite text, but show() is called only when
                        // the dialog is not already visible, which avoids adding it twice.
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

                    // The mic timer runs only for a guest who is neither the master nor female.
                    if (info.getUserId() == UserManager.getUid2()) {
                        XiangQinRoomManager.getInstance().setMicState(2);
                        if (!XiangQinRoomManager.getInstance().isMaster())
                        {
                            if (!UserManager.isFemale()) {
                                XiangQinRoomManager.getInstance().startMicTimer();
                            }
                        }
                        // whoWillConsume 6 marks a free 10-minute trial seat.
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
                        RoomUserInfo recommend = XiangQinRoomManager.getInstance().getFemaleGuest();
                        if (!UserManager.isFemale() && recommend != null) {
                            singRequest.reqEjectEvaluate(recommend.userId, XiangQinRoomManager.getInstance().getMaster().userId);
                        }
                        //判断为嘉宾发送抽奖标记
                        if(XiangQinRoomManager.getInstance().isMaleGuest()){
                            singRequest.manGuestIsDraw(roomParams.roomId);
                        }

                        // Publish channel 1 is for a non-female user and 2 for a female user.
                        // stopPublish on leaving uses the same mapping.
                        ZegoRoomManager.getInstance().startPublish(!UserManager.isFemale() ? 1 : 2);
                        RoomUserInfo XQUser = XiangQinRoomManager.getInstance().getFemaleGuest();
                        RoomUserInfo MainUser = XiangQinRoomManager.getInstance().getMaleGuest();
                        RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(),
                                "MatchRoom_Seat", continueText, "" + XiangQinRoomManager.getInstance().getReportValue(),
                                XQUser != null ? XQUser.getUserId() + "" : "0",
                                MainUser != null ? MainUser.getUserId() + "" : "0", ""));
                    } else {
                        if (micUserInfo.isMale()) {
                            male_view.setUserInfo(micUserInfo);
                        } else {
                            female_view.setUserInfo(micUserInfo);
                            female_view.setRecommendVisable(false);
                        }
                        RoomUserInfo MainUser = XiangQinRoomManager.getInstance().getMaleGuest();
                        if (MainUser != null && MainUser.getUserId() == UserManager.getUid2() && !micUserInfo.isMale()) {
                            singRequest.reqEjectEvaluate(micUserInfo.userId, XiangQinRoomManager.getInstance().getMaster().userId);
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
                        RoomUserInfo recommend = XiangQinRoomManager.getInstance().getFemaleGuest();
                        // The appraisal dialog needs no free-card result yet, a female guest
                        // present, isEjected set and more than 180000 ms (3 minutes) on the mic.
                        // For example, a mic started at 10:00:00 and left at 10:02:59 shows no
                        // dialog.
                        if(!freeCardReady && recommend != null && isEjected && (System.currentTimeMillis()-micStartTime) > 180000){
                            appraiseDialog.showAppraise(getChildFragmentManager(), recommend, XiangQinRoomManager.getInstance().getMaster(), roomParams.roomId);
                        }
                        // isEjected is cleared on every own mic exit, whether or not the appraisal
                        // showed.
                        isEjected = false;

                        ZegoRoomManager.getInstance().stopPublish(!UserManager.isFemale() ? 1 : 2);
                        RoomUserInfo XQUser = XiangQinRoomManager.getInstance().getFemaleGuest();
                        RoomUserInfo MainUser = XiangQinRoomManager.getInstance().getMaleGuest();
                        RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(),
                                "MatchRoom_Leave", openMicID.getOptUserId() == UserManager.getUid2() ? "主动下麦" : "被动下麦",
                                "" + XiangQinRoomManager.getInstance().getReportValue(), XQUser != null ? XQUser.getUserId() + "" : "0",
                                MainUser != null ? MainUser.getUserId() + "" : "0", ""));

                        xqMicTimeOutView.showTimeout(false);

                        if(!UserManager.isFemale() && xqRedBagView.getVisibility() == View.VISIBLE){
                            xqRedBagView.dismiss();
                        }

                    } else {
                        if (micUserInfo.isMale()) {
                            male_view.setStateView(0);
                            male_view.setUserInfo(null);
                            // Remote stream ids are the slot prefix plus the user id. For example,
                            // user 123 in the male slot plays "male123", so the prefix must match
                            // the one used when the stream was started.
                            ZegoRoomManager.getInstance().stopPlay("male" + micUserInfo.userId);
                        } else {
                            female_view.setStateView(0);
                            female_view.setUserInfo(null);
                            ZegoRoomManager.getInstance().stopPlay("female" + micUserInfo.userId);
                            // When the female guest leaves, the master and male users reload the
                            // female guest list.
                            if(XiangQinRoomManager.getInstance().isMaster() || !UserManager.isFemale()){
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

                    if (XiangQinRoomManager.getInstance().isMaster() && lastEventTime != UserManager.getUid2())
                        showToast(getActivity(), micUserInfo.userNikeName + "申请上麦");
                } else if (openMicID.getOptType() == 7) {
                    // Type 7 always clears the male slot and stops the male stream, and a local
                    // user gets publish channel 1 stopped.
                    if (XiangQinRoomManager.getInstance().isMaster()) {
                        showToast(getContext(), "相亲结束，用户自动下麦");
                        xqMicTimeOutView.showTimeout(false);
                    }

                    micUserInfo.user_mic_type = 0;
                    micUserInfo.weight = 0;
                    micUserInfo.isOpenMic = false;
                    micUserInfo.time_stamp = 0L;
                    male_view.setStateView(0);
                    male_view.setUserInfo(null);
                    ZegoRoomManager.getInstance().stopPlay("male" + micUserInfo.userId);
                    if (micUserInfo.userId == UserManager.getUid2()) {
                        if(!UserManager.isFemale() && xqRedBagView.getVisibility() == View.VISIBLE){
                            xqRedBagView.dismiss();
                        }
                        micClosed = true;
                        ZegoRoomManager.getInstance().stopPublish(1);
                        // mic_button is null-checked only on this path.
                        if(mic_button!=null){
                            mic_button.setViewState(0);
                        }
                        showToast(getContext(),"上麦结束了，继续寻找有缘人吧！");
                        RoomUserInfo femaleUserInfo = XiangQinRoomManager.getInstance().getFemaleGuest();
                        RoomUserInfo XQUserInfo = XiangQinRoomManager.getInstance().getMaleGuest();
                        RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "MatchRoom_Leave",
                                "自动下麦", "" + XiangQinRoomManager.getInstance().getReportValue(),
                                femaleUserInfo != null ? "" + femaleUserInfo.getUserId() : "0",
                                XQUserInfo != null ? "" + XQUserInfo.getUserId() : "0", ""));
                        xqMicTimeOutView.showTimeout(false);
                    }
                }
                // The user count is broadcast after every mic change, including ignored opt types.
                EventBusHelper.getInstance().post(new RoomLogicEvent.XQRoomUsersChangeBro(XiangQinRoomManager.getInstance().getUsers().size()));
                refreshMicUsers();
                break;
            }

            case 1081: {
                RedtoneRoomLogin_pb.TimeOverID timeOverID = (RedtoneRoomLogin_pb.TimeOverID)msg.getMessage();
                if(timeOverID.getNotifyType()==3){
                    singRequest.femaleGusterList(roomParams.roomId);
                }
                break;
            }
            case 1054: { //修改头像
                RedtoneRoomXQMicUser_pb.ModifyFaceUrlRS rs = (RedtoneRoomXQMicUser_pb.ModifyFaceUrlRS) msg.getMessage();
                Logger.debug("dev", "-设置头像----" + rs.getResult());
                break;
            }
            case 1055: {
                RedtoneRoomXQMicUser_pb.ModifyFaceUrlID modifyFaceUrlID = (RedtoneRoomXQMicUser_pb.ModifyFaceUrlID) msg.getMessage();
                RoomUserInfo roomUser = XiangQinRoomManager.getInstance().getUser(modifyFaceUrlID.getUserId());
                if (roomUser != null) {
                    roomUser.setUserPhotoUrl(modifyFaceUrlID.getPhotoUrl());
                    //EventBus上报
                    EventBusHelper.getInstance().post(new RoomLogicEvent.XQRoomUsersChangeBro(XiangQinRoomManager.getInstance().getUsers().size()));

                    //刷新视频标题头像
                    master_view.updatePhoto(modifyFaceUrlID.getUserId(), modifyFaceUrlID.getPhotoUrl());
                    male_view.updatePhoto(modifyFaceUrlID.getUserId(), modifyFaceUrlID.getPhotoUrl());
                    female_view.updatePhoto(modifyFaceUrlID.getUserId(), modifyFaceUrlID.getPhotoUrl());
                    //刷新公屏消息头像
                    mPublicMessagePanel.updateUserPhoto(modifyFaceUrlID.getUserId(), modifyFaceUrlID.getPhotoUrl());
                }
                break;
            }
            case 1057: {
                XiangQinMicManager.FreeInvitationTimesRS response = (XiangQinMicManager.FreeInvitationTimesRS)msg.getMessage();
                int result =response.getResult();
                int invitingTimes = response.getCount();
                Logger.info("XQRoomFragment", "onEventKtvRoomMessage(),REDTONE_PACK_CL_CAS_FREE_INVITATION_TIMES_RS,result:" + result + ",count:" + invitingTimes);
                if(result==0){
                    if(response.getOptType()==0){//获取邀请次数
                        // Only a query (opt 0) stores the free invite count and pushes it to both
                        // dialogs. Results 1 and 2 clear freeCardReady and go to the shared
                        // handler.
                        XiangQinRoomManager.getInstance().freeInviteCount = invitingTimes;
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
            case 1059: {    //付费续麦 resp
                XiangQinMicManager.FreeInvitation2ConsumeRS inviteConsumeRs = (XiangQinMicManager.FreeInvitation2ConsumeRS)msg.getMessage();
                // Only non-female users react. A paid renewal (opt 0) takes the new balance; a
                // free one restarts the mic timer.
                if(inviteConsumeRs.getResult() == 0){
                    if(inviteConsumeRs.getOptType()==0){
                        if(!UserManager.isFemale()){
                            balance = inviteConsumeRs.getBlance();
                            roomGiftLayoutView.setCoin(balance);
                            love_bag_view.setDiamond(balance);
                            qixi_boxview.setDiamond(balance);

                            showToast(getActivity(),"您已续麦成功");
                            RoomUserInfo femaleUserInfo = XiangQinRoomManager.getInstance().getFemaleGuest();
                            RoomUserInfo XQUserInfo = XiangQinRoomManager.getInstance().getMaleGuest();
                            RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "MatchRoom_Seat",
                                    continueText, "" + XiangQinRoomManager.getInstance().getReportValue(),
                                    femaleUserInfo != null ? "" + femaleUserInfo.getUserId() : "0",
                                    XQUserInfo != null ? "" + XQUserInfo.getUserId() : "0", ""));
                        }
                    }else{//免费续麦
                        if(!UserManager.isFemale()){
                            XiangQinRoomManager.getInstance().startMicTimer();
                            showToast(getActivity(),"您已续麦成功");
                            RoomUserInfo femaleUserInfo = XiangQinRoomManager.getInstance().getFemaleGuest();
                            RoomUserInfo XQUserInfo = XiangQinRoomManager.getInstance().getMaleGuest();
                            RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "MatchRoom_Seat",
                                    continueText, "" + XiangQinRoomManager.getInstance().getReportValue(),
                                    femaleUserInfo != null ? "" + femaleUserInfo.getUserId() : "0",
                                    XQUserInfo != null ? "" + XQUserInfo.getUserId() : "0", ""));
                        }
                    }
                }
                // The timeout bar is hidden whatever the result.
                xqMicTimeOutView.showTimeout(false);
                break;
            }
            case 1060: { //付费续麦 ID
                XiangQinMicManager.FreeInvitation2ConsumeID inviteConsumeID = (XiangQinMicManager.FreeInvitation2ConsumeID)msg.getMessage();
                int optType = inviteConsumeID.getOptType();
                int msgType = inviteConsumeID.getMsgType();
                if(optType == 0 && msgType == 3){//上麦嘉宾收到同意续麦消息成功后
                    xqMicTimeOutView.showTimeout(false);
                    showToast(getActivity(),"用户续麦成功");
                }else if(optType == 0 && msgType == 1){
                    showToast(getContext(),"嘉宾上麦时长不足1分钟,提醒TA续麦");
                }else if(optType == 0 && msgType == 2){
                    int times = XiangQinRoomManager.getInstance().freeMicCardCount;
                    // The count label is capped in the text: 150 cards shows "上麦卡x99+" and 5 shows
                    // "上麦卡x5". With no free card the paid price label "x20钻" is shown instead.
                    xqMicTimeOutView.showTimeout(true,XiangQinRoomManager.getInstance().hasFreeMicCard() ? "上麦卡x"+(times>99?"99+":times):"x20钻");
                }else if(optType == 1){
                    if((inviteConsumeID.getUserId() == UserManager.getUid2())){
                        if(XiangQinRoomManager.getInstance().isMaleGuest()){
                            int times = XiangQinRoomManager.getInstance().freeMicCardCount;
                            xqMicTimeOutView.showTimeout(true,XiangQinRoomManager.getInstance().hasFreeMicCard() ? "上麦卡x"+(times>99?"99+":times):"x20钻");
                        }else if(XiangQinRoomManager.getInstance().isMaster()){
                            showToast(getContext(),"嘉宾上麦时长不足1分钟,提醒TA续麦");
                        }
                    }
                }else if(optType == 2){
                    if(inviteConsumeID.getUserId() == UserManager.getUid2()){
                        if(XiangQinRoomManager.getInstance().isMaleGuest()){
                            int times = XiangQinRoomManager.getInstance().freeMicCardCount;
                            xqMicTimeOutView.showTimeout(true,XiangQinRoomManager.getInstance().hasFreeMicCard() ? "上麦卡x"+(times>99?"99+":times):"x20钻");
                        }else if(XiangQinRoomManager.getInstance().isMaster()){
                            showToast(getContext(),"嘉宾上麦时长不足1分钟,提醒TA续麦");
                        }
                    }
                }
                break;
            }
            case 1107: {//持久性消息通知
                RedtoneRoomLogin_pb.MsgRecordID msgRecord = (RedtoneRoomLogin_pb.MsgRecordID)msg.getMessage();
                int iOptType  = msgRecord.getIOptType();
                // Stored messages are replayed only for opt 0 with a positive count, each as
                // message type 4 and never as a new user.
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

            case 1073: {
                RedtoneRoomLogin_pb.UserLiveStatisticsRS statisticsRS = (RedtoneRoomLogin_pb.UserLiveStatisticsRS)msg.getMessage();
                if(statisticsRS.getOptType()==1){
                    // Opt 1 data goes to the dialog only while it is visible. Opt 2 fills the
                    // bottom stats.
                    if (liveTimeDialog.isVisible()) {
                        liveTimeDialog.setDataInfo(statisticsRS);
                    }
                }else if(statisticsRS.getOptType()==2){
                    bottomMaskLayout.bindData(roomParams,currentUserNickName,statisticsRS);
                }
                break;
            }
            case 1076: {  //是否是情侣回包应答
                RedtoneRoomLogin_pb.IsQinglvRS isQinglvRS = (RedtoneRoomLogin_pb.IsQinglvRS)msg.getMessage();
                if (isQinglvRS.getResultType() != 0) {
                    Logger.info("lover", "查询情侣失败");
                }

                break;
            }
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
            case 1062: {//响应守护列表查询
                RedtoneGuardRQ_pb.RedtoneGuardRS rs2 = (RedtoneGuardRQ_pb.RedtoneGuardRS) msg.getMessage();
                if (rs2.getResult() != 0) {
                    Logger.debug("dev", "查询守护失败");
                }
                break;
            }
            case 1063: {//通知需要立即或者轮询的守护列表
                RedtoneGuardRQ_pb.RedtoneGuardID guardId = (RedtoneGuardRQ_pb.RedtoneGuardID) msg.getMessage();
                long userId3 = guardId.getUserid();
                String nickName = guardId.getNike();
                String guardIcon = guardId.getUrl();
                long guardInviteBag = guardId.getGuard();
                String roleName = guardId.getNicke();
                GuardUserBean bean = new GuardUserBean(userId3, guardInviteBag, guardIcon, nickName, roleName);
                // Opt type 1 joins the normal queue; any other type jumps ahead.
                if (guardId.getOptType() == 1) {
                    enterXQRoomAnimView.enqueue(bean);
                } else {
                    enterXQRoomAnimView.enqueuePriority(bean);
                }
                break;
            }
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
            case 1086: {//转专属房通知
                RedtoneRoomLogin_pb.VipRoomOptID vipRoomOptID = (RedtoneRoomLogin_pb.VipRoomOptID)msg.getMessage();
                switch (vipRoomOptID.getUserOptType()) {
                    case 1:
                    // Case 1 marks a pending request and shows the dialog if it is not already
                    // visible.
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
                        // In cases 4 and 5, the first other guest on the mic who refused is named.
                        // The break leaves only this inner switch.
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
                    case 7:
                        // In case 7, the user returned by getShizhuID creates the room when the
                        // app is in the foreground and reconnects when it is in the background,
                        // and the activity closes in both cases. Guests on the mic just leave the
                        // room, and everyone else gets a dialog.
                        finishRoom(false);
                        if(vipRoomOptID.getShizhuID() == UserManager.getUid2()) {
                            if(excRequestDialog != null && excRequestDialog.isVisible()){
                                excRequestDialog.dismissAllowingStateLoss();
                            }
                            if(!SingApplication.getInstance().isInBackground()) {
                                EventBusHelper.getInstance().post(new RoomLogicEvent.CreatEXCRoom(vipRoomOptID.getManMicUserID(),vipRoomOptID.getWomMicUserID()));
                                RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "PrivateRoom_VisitDuration", vipRoomOptID.getIsPretendVipRoom() ? "假专属房申请方式" : "相亲房一键转", "" + vipRoomOptID.getShizhuID(), "" +vipRoomOptID.getWomMicUserID(), "" +vipRoomOptID.getManMicUserID(), ""+vipRoomOptID.getShizhuID()));
                            }else
                            {
                                XiangQinRoomManager.getInstance().reconnect(1,roomParams.casaddr,roomParams.casport);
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
            case 1098: {//假专属房
                RedtoneRoomLogin_pb.PretendVipRoomLoginID pretendVipRoomLoginID = (RedtoneRoomLogin_pb.PretendVipRoomLoginID)msg.getMessage();
                switch (pretendVipRoomLoginID.getOptType()) {
                    case 1: //请求
                        // Names longer than 4 characters keep their first 3 and get "...". For
                        // example, "abcdef" becomes "abc...", while a 4-character name is kept
                        // whole.
                        String userNickName = pretendVipRoomLoginID.getUserNikeName().length() > 4 ?
                                pretendVipRoomLoginID.getUserNikeName().substring(0, 3) + "..."
                                : pretendVipRoomLoginID.getUserNikeName();
                        micDialog.setTitle(userNickName + "申请专属房上麦");
                        micDialog.setUserId(pretendVipRoomLoginID.getUserId());
                        // Title and user id are always updated, but the dialog opens only when
                        // neither mic dialog is visible.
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
            case 1102: {
                RedtoneRoomLogin_pb.PretendVipRoomInviteRS inviteRS = (RedtoneRoomLogin_pb.PretendVipRoomInviteRS)msg.getMessage();
                if (inviteRS.getOptType() != 1) {
                    break;
                }
                // Results other than 1 and 2 show nothing.
                if (inviteRS.getResult() == 1) {
                    showToast(getActivity(), "邀请成功，用户同意后将直接进入专属房");
                } else if (inviteRS.getResult() == 2) {
                    showToast(getActivity(), "用户已离开，无法邀请");
                }
                break;
            }
            case 1104: {
                RedtoneRoomLogin_pb.TransToastID transToastID = (RedtoneRoomLogin_pb.TransToastID)msg.getMessage();
                // Only the master sees opt 0 toasts.
                if (transToastID.getOptType() == 0 && XiangQinRoomManager.getInstance().isMaster()) {
                    showToast(getActivity(), transToastID.getMsg());
                }
                break;
            }
            case 1088: {
                RedtoneRoomLogin_pb.LuckyOptRS lucyOptRS =(RedtoneRoomLogin_pb.LuckyOptRS)msg.getMessage();
                if(lucyOptRS.getResult() != 0){
                    showToast(getActivity(),lucyOptRS.getDescribe());
                }
                break;
            }
            case 1089: {
                RedtoneRoomLogin_pb.LuckyOptID luckyOptID = (RedtoneRoomLogin_pb.LuckyOptID)msg.getMessage();
                // This packet carries its own room id, which is checked as well as the outer
                // msg.roomId.
                if (luckyOptID.getRoomID() != roomParams.roomId) {
                    return;
                }
                RoomUserInfo boxSender = XiangQinRoomManager.getInstance().getUser(luckyOptID.getBoxSenderUserID());
                RoomUserInfo boxReceiver = XiangQinRoomManager.getInstance().getUser(luckyOptID.getBoxRecvUserID());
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
                // Box types 1, 2 and 3 take the path below. Type 5 is handled here with its own
                // result view, and every other type is ignored.
                if (luckyOptID.getLuckBoxType() != 1 && luckyOptID.getLuckBoxType() != 2 && luckyOptID.getLuckBoxType() != 3) {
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
                            if (gift == null) {
                                // If the first goods id is unknown, the return leaves the handler
                                // before anything else runs. The result view has already been
                                // updated by then.
                                return;
                            }
                            gift.sendNumber = luckyOptID.getGoodsID1Count();
                            mGiftShowContainer.addGift(boxSender, boxReceiver, gift, 0, System.currentTimeMillis());
                            recordGiftSend(luckyOptID.getBoxSenderUserID(), luckyOptID.getBoxRecvUserID(), gift);
                        }
                    }
                    break;
                }
                if (luckyOptID.getBoxSenderUserID() == UserManager.getUid2()) {
                    XiangQinRoomManager.getInstance().setLuckyOptID(luckyOptID);
                    balance = luckyOptID.getBoxSenderTotalDiamond();
                    roomGiftLayoutView.setCoin(balance);
                    love_bag_view.setDiamond(balance);
                    qixi_boxview.setDiamond(balance);
                    // When reward results are not to be shown, this return also skips the gift
                    // animations below for the sender's own box, because it leaves the whole
                    // handler.
                    if (!XiangQinRoomManager.getInstance().isShowRewardResult()) {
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
                        // A goods id missing from GiftManager returns from the handler, so later
                        // goods in the same box (ID2, ID3) are not shown either.
                        if (gift == null) {
                            return;
                        }
                        gift.sendNumber = luckyOptID.getGoodsID1Count();
                        mGiftShowContainer.addGift(boxSender, boxReceiver, gift, 0, System.currentTimeMillis());
                        recordGiftSend(luckyOptID.getBoxSenderUserID(), luckyOptID.getBoxRecvUserID(), gift);
                    }
                    if (luckyOptID.getGoodsID2() != 0) {
                        Gift gift = GiftManager.getInstance().findGiftByIdAnywhere(luckyOptID.getGoodsID2());
                        if (gift == null) {
                            return;
                        }
                        gift.sendNumber = luckyOptID.getGoodsID2Count();
                        mGiftShowContainer.addGift(boxSender, boxReceiver, gift, 0, System.currentTimeMillis());
                        recordGiftSend(luckyOptID.getBoxSenderUserID(), luckyOptID.getBoxRecvUserID(), gift);
                    }
                    if (luckyOptID.getGoodsID3() != 0) {
                        Gift gift = GiftManager.getInstance().findGiftByIdAnywhere(luckyOptID.getGoodsID3());
                        if (gift == null) {
                            return;
                        }
                        gift.sendNumber = luckyOptID.getGoodsID3Count();
                        mGiftShowContainer.addGift(boxSender, boxReceiver, gift, 0, System.currentTimeMillis());
                        recordGiftSend(luckyOptID.getBoxSenderUserID(), luckyOptID.getBoxRecvUserID(), gift);
                    }
                }
                break;
            }
            case 1090: {//房间系统通知
                RedtoneRoomLogin_pb.RoomNotifyID roomNotifyID = (RedtoneRoomLogin_pb.RoomNotifyID)msg.getMessage();
                if (roomNotifyID.getRoomID() == roomParams.roomId) {
                    // The message is JSON mapped to SystemMessageBean and shown as message type 5.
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
                    // A user id of 0 means that side has no guest, so nothing is queued for it.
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
                    // Opt 5 moves both sides to step 9, whatever the packet's bird counts, then
                    // starts the countdown.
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
                    // Opt 10 sets the frames directly instead of queuing steps, and updates the
                    // running countdown rather than starting a new one.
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

            case 1106: {//返回背包
                RedtoneRoomLogin_pb.PackageRS backpack2RS =(RedtoneRoomLogin_pb.PackageRS)msg.getMessage();
                // Result 0 updates the bag count. 1 means not enough gifts, 3 and 5 mean the gift
                // has expired, and 2 or any other value shows nothing.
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
            case 1111: {//免费上麦卡数量
                RedtoneRoomLogin_pb.FreeMicCardNumRS freeMicCardRS = (RedtoneRoomLogin_pb.FreeMicCardNumRS)msg.getMessage();
                if (freeMicCardRS.getResult() == 0) {
                    XiangQinRoomManager.getInstance().freeMicCardCount = freeMicCardRS.getCardNum();
                    // State 0 is applied again after the card count changes, and only when the
                    // button is already in state 0.
                    if (mic_button.getState() == 0) {
                        mic_button.setViewState(0);
                    }
                    freeCardReady = true;
                    // With zero cards this returns before the shown-day preference is written, so
                    // the daily dialog stays available for a later login that reports cards.
                    if (freeMicCardRS.getCardNum() == 0) {
                        return;
                    }
                    long registeredDays = DateUtil.daysSince(UserManager.getUserInfo().getCreatetime());
                    Logger.warn("shell", "注册登陆时间过的天数" + registeredDays);
                    long lastShownDays = SharedPrefsHelper.getLongWithDefault(getActivity(), "first_boot",
                            "sp_show_free_view_date" + UserManager.getUid2(), 0L);
                    // 注册七天内每天最多弹出一次
                    if (registeredDays <= 7L && registeredDays > lastShownDays) {
                        int fromType = roomParams.fromType;
                        // Only fromType 2, 6 or 7 opens the apply dialog. The price is 0 for a
                        // female user; otherwise it is 20 when the user has no free card and 0
                        // when a card exists.
                        if (fromType != 6 && fromType != 7) {
                            if (fromType == 2) {
                                continueText = "申请";
                                showApplyMicDialog(false, UserManager.isFemale() ? 0.0
                                        : !XiangQinRoomManager.getInstance().hasFreeMicCard() ? 20 : 0, 8, false, null);
                            }
                        } else {
                            continueText = "申请";
                            showApplyMicDialog(false, UserManager.isFemale() ? 0.0
                                    : !XiangQinRoomManager.getInstance().hasFreeMicCard() ? 20 : 0, 8, false, null);
                        }
                    }
                    // The day is stored even when no dialog was shown, for example after day 7 or
                    // for another fromType. A card count of 0 returns earlier and stores nothing.
                    SharedPrefsHelper.putLong2(getActivity(), "first_boot",
                            "sp_show_free_view_date" + UserManager.getUid2(), registeredDays);
                    break;
                }
                // A failed query is treated as zero cards.
                freeCardReady = false;
                XiangQinRoomManager.getInstance().freeMicCardCount = 0;
                if (mic_button.getState() == 0) {
                    mic_button.setViewState(0);
                }
                break;
            }
            default:
                break;
        }
    }
}
