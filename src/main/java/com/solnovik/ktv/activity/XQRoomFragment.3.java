package com.solnovik.ktv.activity;

import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.bean.RoomBannerBean;
import com.solnovik.heartfelt.http.rs.IsNoviceBean;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.BaseRoomFragment;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.RoomParams;
import com.solnovik.ktv.gift.QuickGiftManager;
import com.solnovik.ktv.bean.EventList;
import com.solnovik.ktv.bean.GiftListResetBean;
import com.solnovik.ktv.bean.GsonInstance;
import com.solnovik.ktv.bean.KtvPageBean;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.bean.TrackMessageBean;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.room.XiangQinRoomManager;
import com.solnovik.ktv.event.RoomBaseEvent;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.fragment.XQAddFriendDialogFragment;
import com.solnovik.ktv.fragment.XQJiabintuanDialogFragment;
import com.solnovik.ktv.fragment.XQMicRequstDialogFragment;
import com.solnovik.ktv.fragment.XQMicUserListDialogFragment;
import com.solnovik.ktv.fragment.XQNewUserGiftDialogFragment;
import com.solnovik.ktv.fragment.XQUserListDialogFragment;
import com.solnovik.ktv.socket.SocketEvents;
import com.solnovik.ktv.widget.PopupMenuDialog;
import com.solnovik.heartfelt.ui.hall.chat.RoomUserInfoDialog;
import com.solnovik.ktv.widget.TrackView;
import com.solnovik.ktv.widget.XQNewUserGiftView;
import com.solnovik.ktv.widget.XQTopbar;
import com.solnovik.ktv.widget.XQVideoView;
import com.youth.banner.Banner;

import app.util.Logger;
import guagua.RedtoneHallLoginRQ_pb;
import guagua.RedtoneRoomXQMicUser_pb;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Room screen driven by EventBus events. Every handler here runs on the main thread, so each one
 * can touch views and dialogs directly.
 */
public class XQRoomFragment extends BaseRoomFragment implements Handler.Callback {

    @BindView(2131296349)
    Banner actionBanner;
    @BindView(2131298834)
    TextView tvQuickGiftTip;
    @BindView(2131298632)
    XQTopbar topbar;

    @BindView(2131298644)
    TrackView trackView;
    @BindView(2131297584)
    XQVideoView master_view;
    @BindView(2131297568)
    XQVideoView male_view;
    @BindView(2131296861)
    XQVideoView female_view;
    @BindView(2131297650)
    XQNewUserGiftView new_user_giftview;

    List<KtvPageBean.DataBean.BannerBean> banners = new ArrayList<>();

    RoomUserInfoDialog bannerView;
    XQUserListDialogFragment userListDialog;
    XQMicUserListDialogFragment micUserListDialog;
    XQJiabintuanDialogFragment jiabintuanDialog;
    XQMicRequstDialogFragment micRequestDialog;
    XQNewUserGiftDialogFragment newUserGiftDialog;
    RoomParams roomParams;
    double balance;
    /**
     * Keyed by user id, so there is at most one add-friend dialog per user.
     */
    Map<Long, XQAddFriendDialogFragment> addFriendDialogs = new ArrayMap<>();
    private String roadVisible;
    private PopupMenuDialog userCard;
    public boolean isNoviceQuery;
    public boolean isNovice;
    boolean isQuickGiftTipShown;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHeartTopChangeUI(RoomLogicEvent.HeartTopChangeUI event) {
        // An id of 0 carries no seat and is dropped.
        if (event.micUserID == 0) {
           return;
        }
        RoomUserInfo masterUser = XiangQinRoomManager.getInstance().getMasterUser();
        RoomUserInfo maleGuestUser = XiangQinRoomManager.getInstance().getMaleGuestUser();
        RoomUserInfo femaleGuestUser = XiangQinRoomManager.getInstance().getFemaleGuestUser();
        // Seats are checked in the order host, male guest, female guest, and only the first match
        // is updated. If no seat holds the user, the list is discarded.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventIsNoviceBean(IsNoviceBean isNoviceBean) {
        // A failed response or missing data counts as not novice, and the gift view is turned off.
        if (isNoviceBean.isSuccess()) {
            if (isNoviceBean.data != null && isNoviceBean.data.getData()!=null && isNoviceBean.data.getData().isIs_novice()) {
                new_user_giftview.setNewUserGiftView(true);
                isNovice = true;
                // The novice gift is shown only on the novice path, using whatever isNoviceQuery
                // holds at that moment.
                showNoviceGift(isNoviceQuery);
            } else {
                isNovice = false;
                new_user_giftview.setNewUserGiftView(false);
            }
        } else {
            isNovice = false;
            new_user_giftview.setNewUserGiftView(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHandleUser(RoomBaseEvent.HandleRoomUser event) {
        final RoomUserInfo roomUserInfo = event.roomUserInfo;
        switch (event.type) {
            case 0: {
                userCard = createUserCard(2, roomUserInfo.getUserNikeName(), event.roomUserInfo.getUserPhotoUrl(), roomUserInfo.getUserId()
                    , UserManager.getUserName(), UserManager.getBigAvatarUrl(), UserManager.getUid2(),
                    roomParams.roomId);
                break;
            }
            case 1:
                // Super users cannot be kicked. Returning here also skips the confirm dialog.
                if (roomUserInfo.isSuper()) {
                    showTip("您没有操作权限");
                    return;
                }
                CommonUtils.buildDialog(getActivity(), "提示", "确定要踢出该用户吗？",
                    "确定", "取消", new KickoutUserListener(this, roomUserInfo),
                    null, true);
                break;
            case 2:
                // Super users cannot be banned either.
                if (roomUserInfo.isSuper()) {
                    showTip("您没有操作权限");
                    return;
                }
                CommonUtils.buildDialog(getActivity(), "提示", "确定要封停该用户吗？",
                    "确定", "取消", new XQRoomUserConfirmListener(this, roomUserInfo),
                    null, true);
                break;

            case 4:
                // 下麦
                CommonUtils.buildDialog(getActivity(), "提示", "确定对该用户下麦吗？",
                    "确定", "取消", new XQRoomMicSendListener(this, roomUserInfo),
                    null, true);
                break;
            case 5:
                // 同一用户 3 分钟内不能重复邀请
                if (XiangQinRoomManager.getInstance().isFemaleGuestSelf() && roomUserInfo.isMale()) {
                    // An invite_up_mic_time of 0 means the user was never invited. Otherwise
                    // 180000 ms (3 minutes) must pass before the same user can be invited again.
                    if (roomUserInfo.invite_up_mic_time == 0 || System.currentTimeMillis() - roomUserInfo.invite_up_mic_time > 180000) {
                        RedtoneRoomXQMicUser_pb.MicUserInfo.Builder tmpUserInfoBuilder = RedtoneRoomXQMicUser_pb.MicUserInfo.newBuilder();
                        tmpUserInfoBuilder.setUserId(roomUserInfo.getUserId());
                        tmpUserInfoBuilder.setTimeStamp(System.currentTimeMillis());

                        XiangQinRoomManager.getInstance().sendOpenMicWithPrice(2, 20, 2, tmpUserInfoBuilder.build());
                        if (bannerView != null && bannerView.isShowing()) {
                            bannerView.dismiss();
                        }
                        // The cooldown stamp is written on the user the room manager currently
                        // holds. If that user has left, nothing is stamped.
                        RoomUserInfo userById = XiangQinRoomManager.getInstance().getUserById(roomUserInfo.userId);
                        if (userById != null) {
                            userById.invite_up_mic_time = System.currentTimeMillis();
                        }
                    } else {
                        ToastUtils.showMessageToast(SingApplication.getInstance().getApplicationContext(), getResources().getString(2131755348));

                    }
                } else if (XiangQinRoomManager.getInstance().isMaleGuestSelf() && !roomUserInfo.isMale()) {
                    // The male guest needs a balance of at least 20, the same figure passed to
                    // sendOpenMicWithPrice below. Returning here also skips the CardInvite report
                    // at the end.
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
                        // The host invites female users directly with 0 in place of the 20 the
                        // guests pass. A male user instead goes through micRequestDialog, which
                        // must already exist.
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
                    if (bannerView != null && bannerView.isShowing()) {
                        bannerView.dismiss();
                    }
                    showToast(getActivity(), "无法邀请");
                }
                // The report runs for every case 5 path except the low-balance return, including
                // the cooldown and refusal paths. It sends count - 1, so a count of 3 is reported
                // as "2".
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
        // The card is built from the manager's current copy of the user, not from the event
        // object. A user who has left gets a toast instead.
        RoomUserInfo byId = XiangQinRoomManager.getInstance().getUserById(event.roomUserInfo.userId);
        if (byId == null) {
            showToast(getActivity(), "该用户已离开房间");
            return;
        }
        // All three list dialogs must already exist. Each is closed so the card is not stacked
        // behind them. The state-loss variant avoids an IllegalStateException if the fragment
        // state was already saved.
        if (userListDialog.isVisible()) {
            userListDialog.dismissAllowingStateLoss();
        }
        if (jiabintuanDialog.isVisible()) {
            jiabintuanDialog.dismissAllowingStateLoss();
        }
        if (micUserListDialog.isVisible()) {
            micUserListDialog.dismissAllowingStateLoss();
        }
        // The card is marked as the user's own when the ids match. Any earlier card reference is
        // replaced without being dismissed here.
        bannerView = new RoomUserInfoDialog(getActivity(), byId, UserManager.getUid2() == event.roomUserInfo.getUserId(), false);
        bannerView.setUserInfoDialogClickListener(new UserInfoLoversClickListener(this));
        bannerView.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGetActivityBanner(RoomBannerBean bannerBean) {
        // A null bean, a failed call or an empty list hides the banner and clears the cached list.
        if (bannerBean == null || !bannerBean.isSuccess() || bannerBean.banners.isEmpty()) {
            actionBanner.setVisibility(View.GONE);
            banners.clear();
        } else {
            actionBanner.setVisibility(View.VISIBLE);
            // showBanners runs before the cached banners list is refreshed.
            showBanners(bannerBean);
            banners.clear();
            banners.addAll(bannerBean.banners);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGiftResult(EventList<GiftListResetBean> event) {
        // The tip shows only while a quick gift exists and isQuickGiftTipShown is false. This
        // handler never sets that flag.
        if (QuickGiftManager.getInstance().getQuickGift() != null && !isQuickGiftTipShown) {
            tvQuickGiftTip.setVisibility(View.VISIBLE);
        } else {
            tvQuickGiftTip.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHallServerMsg(SocketEvents.HallMsg event) {
        switch (event.getCmd()) {
            case 5032: {
                RedtoneHallLoginRQ_pb.VipRoomBroadID mVipRoomBroadID = (RedtoneHallLoginRQ_pb.VipRoomBroadID) event.getMessage();
                if (mVipRoomBroadID.getVipRoomCreateResult() == 1) {//转房间
                    // The activity closes only when the current user is one of the two mic users
                    // in the broadcast. Other users ignore it.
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
                // A switch on a String throws NullPointerException when the value is null, so
                // roadVisible must be set before a 5033 message arrives. Only "true" adds a
                // message, and any other value is ignored.
                switch (roadVisible) {
                    case "true":
                        TrackMessageBean trackBean = GsonInstance.INSTANCE.getInstance().fromJson(mRedtoneStationBroadCast.getMsgData(), TrackMessageBean.class);
                        // The creation time comes from the broadcast, not from the JSON payload.
                        // initTextLength is called after the text is parsed.
                        trackBean.setCreatTime(mRedtoneStationBroadCast.getCreateTime());
                        trackBean.initTextLength();
                        Logger.debug("devlog99", "--trackBean-" + trackBean.toString());
                        trackView.addMessage(trackBean);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventJiabintuan(RoomLogicEvent.JiabintuanCount event) {
        topbar.setDanshentuanUserCounts(event.count);
    }

}
