package com.solnovik.ktv.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.bean.ManDrawAwardBean;
import com.solnovik.heartfelt.bean.ManIsDrawBean;
import com.solnovik.heartfelt.bean.OpenAutonBean;
import com.solnovik.heartfelt.bean.SubEvaluateBean;
import com.solnovik.heartfelt.bean.SuspendUser;
import com.solnovik.heartfelt.bean.UserLevelEnterBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.PromptBean;
import com.solnovik.heartfelt.http.rs.PushBean;
import com.solnovik.heartfelt.http.rs.UserRichsBean;
import com.solnovik.heartfelt.logic.FriendsManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseRoomFragment;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.LogUtils;
import com.solnovik.heartfelt.utils.NetworkUtils;
import com.solnovik.heartfelt.widget.EnterLevelRoomAnimView;
import com.solnovik.heartfelt.widget.EnterXQRoomAnimView;
import com.solnovik.heartfelt.widget.LoverEnterRoomView;
import com.solnovik.heartfelt.widget.XqRedBagView;
import com.solnovik.heartfelt.widget.dialog.UserInfoDialog;
import com.solnovik.ktv.RoomParams;
import com.solnovik.ktv.bean.GsonInstance;
import com.solnovik.ktv.bean.MessageBean;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.bean.ReportBean;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.beauty.BeautyControlView;
import com.solnovik.ktv.event.RoomBaseEvent;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.fragment.IMRoomFragment;
import com.solnovik.ktv.fragment.XQAddFriendDialogFragment;
import com.solnovik.ktv.fragment.XQJiabintuanDialogFragment;
import com.solnovik.ktv.fragment.XQNewUserGiftDialogFragment;
import com.solnovik.ktv.fragment.XQUserListDialogFragment;
import com.solnovik.ktv.live.ZegoRoomManager;
import com.solnovik.ktv.room.HeartTopManager;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.room.XiangQinRoomManager;
import com.solnovik.ktv.socket.RoomErrorEvent;
import com.solnovik.ktv.socket.RoomServerConnection;
import com.solnovik.ktv.socket.ServerMessage;
import com.solnovik.ktv.widget.LoveBagView;
import com.solnovik.ktv.widget.QixiBoxView;
import com.solnovik.ktv.widget.RoomGiftLayoutView;
import com.solnovik.ktv.widget.SoftInputDialog;
import com.solnovik.ktv.widget.XQMessagePanel;
import com.solnovik.ktv.widget.XQTopbar;
import com.solnovik.ktv.widget.XQVideoView;
import com.solnovik.ktv.widget.XqMicTimeOutView;
import com.solnovik.ktv.widget.XqSupeiView;

import app.analytics.AnalyticsHelper;
import app.util.Logger;
import guagua.RedtoneLoginHall_pb;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：相亲房Fragment
 */
public class XQRoomFragment extends BaseRoomFragment implements Handler.Callback {

    @BindView(2131299085)
    XqRedBagView xqRedBagView;
    @BindView(2131298632)
    XQTopbar topbar;
    @BindView(2131297367)
    XQMessagePanel mPublicMessagePanel;

    @BindView(2131297812)
    QixiBoxView qixi_boxview;
    @BindView(2131297544)
    LoveBagView love_bag_view;
    @BindView(2131297546)
    LoverEnterRoomView loverEnterRoomView;

    @BindView(2131296806)
    EnterXQRoomAnimView enterXQRoomAnimView;
    @BindView(2131296801)
    EnterLevelRoomAnimView enterLevelRoomAnimView;
    @BindView(2131296861)
    XQVideoView female_view;
    @BindView(2131297568)
    XQVideoView male_view;
    @BindView(2131299086)
    XqSupeiView xqSupeiView;
    @BindView(2131299084)
    XqMicTimeOutView xqMicTimeOutView;
    @BindView(2131298237)
    RoomGiftLayoutView roomGiftLayoutView;
    SoftInputDialog bdView;
    XQUserListDialogFragment userListDialog;
    private UserInfoDialog awardDialog;
    /**
     * Add-friend dialogs are kept per user id, so each user has at most one entry.
     */
    Map<Long, XQAddFriendDialogFragment> addFriendDialogs = new ArrayMap<>();
    XQNewUserGiftDialogFragment newUserGiftDialog;
    Handler handler3;
    RoomParams roomParams;
    RoomServerConnection roomServer;
    SingRequest singRequest;
    double balance;
    boolean roomInitialized;

    String continueText;

    XQJiabintuanDialogFragment jiabintuanDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventKtvRoomOnError(RoomErrorEvent msg) {
        Logger.log("xie", "-----链接断开--------");
        // The tip dialog and room close happen only while the network is reported available. A
        // disconnect with no network leaves the room open here.
        if (NetworkUtils.isAvailable(getActivity())) {
            finishRoom(true);
            showTipDialog("网络出现异常，链接断开，请检查网络");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventManDrawAwardBean(ManDrawAwardBean msg) {
        if (msg.isSuccess()){
            // After a successful draw the red bag is hidden and reset before the free mic card
            // count is requested again.
            xqRedBagView.setVisibility(View.GONE);
            xqRedBagView.resetView();
            XiangQinRoomManager.getInstance().sendFreeMicCardNum();

            awardDialog = new UserInfoDialog(getActivity());
            awardDialog.showUserInfo(msg.getGoodsUrl(),msg.getGoodsName(),msg.getGoodsNum());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventManIsDrawBean(ManIsDrawBean msg) {
        if (msg.isSuccess()){
            // The red bag is shown only when drawAward is 0, and its countdown restarts only for
            // the male guest on the local device.
            if (msg.getDrawAward() == 0){
                xqRedBagView.setVisibility(View.VISIBLE);
                xqRedBagView.showOpenLabel();
                if(XiangQinRoomManager.getInstance().isMaleGuestSelf()){
                    xqRedBagView.restartCountdown();
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMicLogic(RoomLogicEvent.RoomMicLogic msg) {

        Logger.log("soft","onEventMicLogic"+msg.type);
        if (msg.type == 4) {
            bdView.setMicEnabled(true);
        } else if (msg.type == 3) {
            bdView.setMicEnabled(false);
        } else if (msg.type == 2) {
            // The recharge dialog opens only when there are no free times, the user is not VIP and
            // the balance is below 20, the same amount the paid branch sends below.
            if(!XiangQinRoomManager.getInstance().hasFreeTimes()&&!UserManager.isVip() &&balance<20){
                //余额不足时开启充值弹窗，指定充值房间类型
                SingApplication.rechargeRoomType =4;
                CommonUtils.showPayDialogNoCallback(getChildFragmentManager());
            }else{
                continueText ="继续相亲";
                if(XiangQinRoomManager.getInstance().hasFreeTimes()){
                    // Free times send 0.0 with mode 2, and otherwise 20.0 is charged with mode 0.
                    XiangQinRoomManager.getInstance().sendFreeInvitation2Consume(0.0,2);
                } else {
                    XiangQinRoomManager.getInstance().sendFreeInvitation2Consume(20.0,0);
                }
                xqMicTimeOutView.show(false);
            }
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOpenAuton(OpenAutonBean msg) {
        if (msg.isSuccess()) {
            boolean isSetIni = false;
            String jsonString = msg.getContentJson();
            OpenAutonBean bean = GsonInstance.INSTANCE.getInstance().fromJson(jsonString, OpenAutonBean.class);
            // The status is taken from the re-parsed content JSON. autonymStatus 1 marks the user
            // initialized, and any other value clears it.
            if (bean.getData().getAutonymStatus() == 1) {
                isSetIni = true;
            }
            UserManager.setInitialized(isSetIni);
        } else {
            Logger.log("xie", "OpenAutonBean 失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPromptBean(PromptBean msg) {
        if (msg.isSuccess()) {
            // The new-user gift dialog is filled only when the gift list has exactly three
            // entries. Any other count is ignored.
            if (msg.data != null && msg.data.getData() != null && msg.data.getData().getGift_arr() != null&&msg.data.getData().getGift_arr().size()==3) {
                newUserGiftDialog.setData(msg.data.getData());
                // This check keeps the dialog from being shown twice while it is already visible.
                if (!newUserGiftDialog.isVisible()) {
                    newUserGiftDialog.show(getChildFragmentManager(), "xqNewUserGiftDialogFragment");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPushBean(PushBean msg) {
        // State 0 shows a fixed toast. States 3 and 5 show the server message only if it is
        // non-empty, and any other state shows nothing.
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


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReportBean(ReportBean msg) {
        // The report result is decided only by whether the server message contains "成功".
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
        if (msg.roomUserInfo == null) {
            return;
        }
        // While recovering, the broadcast for the local user's own entry is ignored, so no entry
        // message or animation is shown for them.
        if (isRecovering) {
            if (msg.roomUserInfo.userId == UserManager.getUid2()) {
                return;
            }
        }
        RoomUserInfo info = msg.roomUserInfo;
        // Super users get no entry notice at all. Level 40 and above gets the animated entry and
        // "闪亮登场！", lower levels a plain "进入房间".
        if (!info.isSuper()) {
            if (info.growthLevel >= 40) {
                showUserEnterMessage(info, "闪亮登场！");
                UserLevelEnterBean bean = new UserLevelEnterBean(info.userId, info.userPhotoUrl, info.userNikeName, info.growthLevel);
                enterLevelRoomAnimView.enqueue(bean);
            } else {
                showUserEnterMessage(info, "进入房间");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomUsersChange(RoomLogicEvent.XQRoomUsersChangeBro msg) {
        topbar.setUserCounts(msg.count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRunInBackground(RoomLogicEvent.RunInBackground msg) {
        if (msg.isInBackground) {
            // The background notice is sent only after the room is initialized. The master sends 2
            // and everyone else sends 4.
            if (roomInitialized) {
                if (XiangQinRoomManager.getInstance().isMasterSelf()) {
                    XiangQinRoomManager.getInstance().sendVipRoomOpt(2);
                } else {
                    XiangQinRoomManager.getInstance().sendVipRoomOpt(4);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSealRoomUser(RoomBaseEvent.SealRoomUser msg) {
        LogUtils.logCaller("userinfo:" + msg.roomUserInfo);
        sealUser(msg.roomUserInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSendGiftUser(RoomBaseEvent.HandleRoomGiftDialog msg) {
        // The add-friend action is reported only for non-friends, but the gift panel opens either
        // way.
        if (!FriendsManager.getInstance().isFriend(msg.roomUserInfo.userId)) {
            RoomReportManager.getInstance().reportAction(
                    new ReportActionBean(
                            UserManager.getReportUserId(), "MatchRoom_AddFriendOnCard",
                            msg.roomUserInfo.userId + "",
                            XiangQinRoomManager.getInstance().getRoomId() + ""));
        }
        // The panel is re-initialized with the current connection before the selected user is set
        // and the panel is shown.
        roomGiftLayoutView.init(roomServer, 2);
        roomGiftLayoutView.setSeleUser(msg.roomUserInfo);
        roomGiftLayoutView.showPanel();
    }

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
                // An itype other than 1 or 2 leaves the message text empty, but the income count
                // is still added.
                if(masterMsg.getItype() == 1){
                    message = "您获得聊天收益";
                }else if(masterMsg.getItype() == 2){
                    message = "您获得聊天礼物收益";
                }
                tips.message = message;
                double hdy = masterMsg.getIdbRoomOwnerAddMoney();
                // The income is rounded to one decimal and a trailing ".0" is dropped, so 12.0
                // becomes "+12豆" and 3.46 becomes "+3.5豆".
                String hdy1 = new DecimalFormat("0.0").format(hdy);
                if(hdy1.endsWith(".0")){
                    hdy1 = hdy1.substring(0,hdy1.indexOf("."));
                }

                tips.count = "+"+hdy1 + "豆";
                mPublicMessagePanel.addMessage(tips);
                break;
            case 7022:
                RedtoneLoginHall_pb.RedtoneLoginHallApplyVirtualExcRoomID exc = (RedtoneLoginHall_pb.RedtoneLoginHallApplyVirtualExcRoomID) msg.getMessage();
                // This acts only when the exchange is for this room and the current user is the
                // one named in it.
                if (exc.getRoomid() == roomParams.roomId) {
                    if (exc.getUserid() == UserManager.getUid2()) {//我
                        XiangQinRoomManager.getInstance().sendPretendLogin(exc.getWaituserid(), exc.getWaituserheadface(), exc.getWaitnickname());
                    }
                }
                break;

        }
    }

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
        if (msg.speedDating != null) {
            xqSupeiView.setData(getActivity(), msg.speedDating);
        }
    }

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
        // A toast is shown only on success with a non-null total.
        if (userSuspend.isSuccess() && userSuspend.total!=null){
            showToast(getContext(),userSuspend.total);
        }
    }

    int diamondRetryCount;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserRichsBean(UserRichsBean msg) {
        //拿到用户余额
        Logger.log("xie", " 金钱获取完成");
        if (msg.isSuccess()) {
            // The retry counter is reset on success so a later failure gets a full set of retries.
            diamondRetryCount = 0;
            Logger.log("xie", "userCurrentDiamond:" + msg.diamond);
            // The balance is pushed to the gift panel, the love bag and the box view, so all three
            // show the same value.
            balance = msg.diamond;
            Logger.log("xie", " java 获取用户余额：" + balance);


            roomGiftLayoutView.setCoin(balance);
            love_bag_view.setDiamond(balance);
            qixi_boxview.setDiamond(balance);
        } else {
            // Balance requests are retried after 300 ms only while diamondRetryCount is below 3. A
            // success resets it to 0, and after that the user is told to re-enter the room.
            if (diamondRetryCount < 3) {
                handler3.postDelayed(new RichesRequestTask(this), 300);
            } else {
                showTipDialog("无法获取余额,请重新进入房间");
            }
            Logger.log("xie", " java 余额获取失败" + diamondRetryCount);
            // The failure is recorded for analytics on every attempt, including the last one that
            // shows the dialog.
            Map<String, String> map = new HashMap<>();
            map.put("userId", UserManager.getUid2() + "");
            map.put("msg", msg.getMessage() + msg.getState());
            AnalyticsHelper.recordEvent(getActivity(), "room_diamond", map);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventXQRoomMasterOut(RoomLogicEvent.XQRoomUserLeave msg) {
        Logger.log("xie", "用户离开" + msg.uid);
        //我离开，是自己操作
        if (msg.uid == UserManager.getUid2()) {
            return;
        }
        //室主离开了
        if (msg.uid == XiangQinRoomManager.getInstance().getShizhuUserId()) {
            if (XiangQinRoomManager.getInstance().isType2Self()) {
                RoomUserInfo femaleGuestUser = XiangQinRoomManager.getInstance().getFemaleGuestUser();
                RoomUserInfo maleGuestUser = XiangQinRoomManager.getInstance().getMaleGuestUser();
                RoomReportManager.getInstance().reportAction(
                        new ReportActionBean(
                                UserManager.getReportUserId(),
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
                            UserManager.getReportUserId(), "MatchRoom_LeaveDuration",
                            "被动离开房间",
                            XiangQinRoomManager.getInstance().getRoomId() + "",
                            XiangQinRoomManager.getInstance().getFemaleGuestUser() != null ? XiangQinRoomManager.getInstance().getFemaleGuestUser().getUserId() + "" : "",
                            XiangQinRoomManager.getInstance().getMaleGuestUser() != null ? XiangQinRoomManager.getInstance().getMaleGuestUser().getUserId() + "" : "",
                            ""
                    )
            );
            finishRoom(true);
            leaveRoom();
        } else {
            //所有用户离开都要检查
            enterXQRoomAnimView.removeUser(msg.uid);
            loverEnterRoomView.removeByUserId(msg.uid);

            updateShowNote();


            // The top bar note is shown only while at least one type-1 mic is counted.
            if (XiangQinRoomManager.getInstance().countType1Mics() == 0) {
                topbar.setShowNote(false);
            } else {
                topbar.setShowNote(true);
            }

            RoomUserInfo leavGuest = XiangQinRoomManager.getInstance().getMaleGuestUser();
            RoomUserInfo leaveGuest = XiangQinRoomManager.getInstance().getFemaleGuestUser();
            // A seat's stream is stopped only when that seat is now empty. The stream id is "male"
            // or "female" followed by the leaving user's id.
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
        // For leave_room_type 100, the female guest list is requested again only by the master or
        // by non-VIP users.
        if (msg.leave_room_type == 100) {
            if (XiangQinRoomManager.getInstance().isMasterSelf() || !UserManager.isVip()) {//如果是房主或者不是vip用户
                singRequest.femaleGusterList(roomParams.roomId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventXQRoomUser(RoomLogicEvent.XQRoomUserGeted msg) {
        Logger.log("xie", " 用户获取完成");
        // The self entry notice and the sendGuardOpt and sendIsQinglv requests run only on a first
        // entry, not while recovering. The ranking request and state refresh below run in both
        // cases.
        if (!isRecovering) {
            // If the local user is not yet in the room's user list, this returns before the
            // ranking request and refreshRoomState, so neither runs for this event.
            RoomUserInfo self = XiangQinRoomManager.getInstance().getUserById(UserManager.getUid2());
            if (self == null) {
                return;
            }
            XiangQinRoomManager.getInstance().sendGuardOpt(1);

            XiangQinRoomManager.getInstance().sendIsQinglv();

            if (self.growthLevel >= 40) {
                UserLevelEnterBean bean = new UserLevelEnterBean(self.userId, self.userPhotoUrl, self.userNikeName, self.growthLevel);
                enterLevelRoomAnimView.enqueue(bean);
                showUserEnterMessage(self, "闪亮登场！");
            } else {
                showUserEnterMessage(self, "进入房间");
            }

            // UserManager.timestamp is looked up as a user id here. The toast appears when that
            // user is absent or their user_mic_type is not 2.
            if (roomParams.fromType == 2 && UserManager.timestamp != 0) {
                RoomUserInfo user = XiangQinRoomManager.getInstance().getUserById(UserManager.timestamp);
                if (user != null && user.user_mic_type == 2) {//如果已经到来并在麦上

                } else {
                    showToast(getActivity(),"您喜欢的嘉宾刚好下麦了");
                }
            }
        }

        HeartTopManager.getInstance().requestRankingList();
        refreshRoomState();
    }

    IMRoomFragment imRoomFragment;

    @Override
    public void onPause() {
        super.onPause();
        // The input dialog is closed when the fragment pauses so it is not left open over a paused
        // room.
        if (bdView != null && bdView.isShowing()) {
            bdView.closeDialog();
            bdView.showWithSoftInput(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (singRequest != null) {
            // The diamond balance is requested on every resume, so it reflects spending done
            // elsewhere.
            singRequest.reqUserRiches("diamond");
        }
        if (mBeautyControlView != null){
            mBeautyControlView.resume();
        }

    }

    boolean isRecovering;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @BindView(2131296965)
    BeautyControlView mBeautyControlView;
}
