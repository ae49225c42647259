/*
 * Drives entry into exclusive rooms as a chain of hall requests and responses. queryHallRoom sends
 * 5021 and records the caller's fromType. The 5022 reply either enters directly, reports the room
 * closed or missing, asks for the balance, or sends 5027. Its 5028 reply checks whether the mic
 * slot for the user's gender is free. Women go through a permission request that ends in
 * JoinRoomRunnable, while men get a 5029 balance request. The 5030 reply then shows the entry
 * dialog or enters when at least 20 diamonds are available. applyVirtualRoom uses the single-login
 * connection and its 7021 reply can restart the chain with fromType 5. Handlers run on a
 * background thread, pass UI work to the top activity, and share the roomUrl, fromType, diamond
 * and enterDialog fields between steps.
 */
package com.solnovik.ktv.room;

import android.Manifest;

import com.eldanex.live.lib.widget.app.ActivityStack;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.PermissionManager;
import com.solnovik.heartfelt.widget.dialog.ExclusiveRoomEnterDialog;
import com.solnovik.ktv.ExcRoomParams;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.socket.HallServer;
import com.solnovik.ktv.socket.ServerMessage;
import com.solnovik.ktv.socket.SingleLoginConnection;

import app.event.EventBusHelper;

import guagua.RedtoneHallQueryRoomInfoRQ_pb;
import guagua.RedtoneHallQueryRoomInfoRS_pb;
import guagua.RedtoneLoginHallUserAccountInfo_pb;
import guagua.RedtoneLoginHall_pb;
import guagua.RedtoneQueryExclusiveRoomInfo_pb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExclusiveRoomManager {
    /**
     * The constructor does not subscribe, so register() must be called before any response can
     * reach the handlers.
     */
    private static ExclusiveRoomManager instance = new ExclusiveRoomManager();
    private ExclusiveRoomManager(){}
    public void register() {
        EventBusHelper.getInstance().register(this);
    }

    /**
     * Set while handling 5022 and read later by the 5030 handler and by JoinRoomRunnable; a newer
     * query overwrites it.
     */
    String roomUrl;
    /**
     * The entry dialog currently held; ShowEnterDialogRunnable replaces it and a fromType 5 entry
     * dismisses and clears it.
     */
    ExclusiveRoomEnterDialog enterDialog;

    /**
     * Written by every queryHallRoom call and read when 5028 and 5030 arrive, so overlapping
     * queries share one value.
     */
    int fromType;
    double diamond;
    /**
     * BACKGROUND mode delivers these messages off the main thread, which is why toasts and dialogs
     * go through runOnUiThread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventHall(ServerMessage.HallMsg msg) {
        switch (msg.getCmd()) {
            case 5022:
                RedtoneHallQueryRoomInfoRS_pb.RedtoneHallQueryRoomInfoRS
                        querryRoomRS = (RedtoneHallQueryRoomInfoRS_pb.RedtoneHallQueryRoomInfoRS) msg.getMessage();
                // Only replies to queries from origins 3, 4, 5 or 8 are handled; this check uses
                // the fromType echoed in the response, not the field.
                if ((querryRoomRS.getFromType() == 3 || querryRoomRS.getFromType() == 4|| querryRoomRS.getFromType() == 5)||querryRoomRS.getFromType()==8) {
                    if (querryRoomRS.getResult() == 1) {
                        // For origin 8 a room of type 4 goes straight to the balance query; from
                        // any other origin the same room type produces the closed toast.
                        if (querryRoomRS.getFromType() == 8&&querryRoomRS.getRoomtype() == 4) {
                            requestUserAccountInfo(querryRoomRS.getI64Roomid(),querryRoomRS.getCasaddr(),querryRoomRS.getCasport());
                        }
                        else if (querryRoomRS.getRoomtype() == 4) {
                            showToast("当前房间已关闭");
                        }
                        else if (UserManager.isAdministrator()||querryRoomRS.getI64Roomid() == UserManager.getUid2()){   //管理员直接进入真正的房间
                            RoomNavigator.enterRoom(SingApplication.getInstance(), querryRoomRS.getI64Roomid(), querryRoomRS.getCasaddr(), querryRoomRS.getCasport() 				                    , 0, 5, querryRoomRS.getRoomurl(),false,0);
                        }else {
                            // The later steps read the URL from this field when entering, so it is
                            // saved before the exclusive-room query is sent.
                            roomUrl = querryRoomRS.getRoomurl();
                            queryExclusiveRoom(querryRoomRS.getI64Roomid(), querryRoomRS.getCasaddr(), querryRoomRS.getCasport());
                        }
                    } else {
                        showToast("此房间已不存在");
                        // For origin 4 a failed lookup also posts CloseEXCSupei.
                        if (querryRoomRS.getFromType() == 4) {
                            EventBusHelper.getInstance().post(new RoomLogicEvent.CloseEXCSupei());
                        }
                    }
                }
                break;
            case 5028:
                RedtoneQueryExclusiveRoomInfo_pb.RedtoneQueryExclusiveRoomInfoRS queryExcRS = (RedtoneQueryExclusiveRoomInfo_pb.RedtoneQueryExclusiveRoomInfoRS) msg.getMessage();
                //判断性别
                if (UserManager.isFemale()) {

                    // Entry happens only if the audio and camera permissions are granted, through
                    // RecordPermissionListener and then JoinRoomRunnable.
                    if (queryExcRS.getI64Womuserid() == 0) {//无人排麦 直接进入房间
                        PermissionManager.getInstance().requestPermissionsSimple(ActivityStack.getTopActivity(), new RecordPermissionListener(this,queryExcRS), Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
                    } else {
                        showToast("已有女嘉宾在麦");
                    }
                } else {
                    if (queryExcRS.getI64Manuserid() == 0) {//无人排麦 查询余额
                        requestUserAccountInfo(queryExcRS.getI64Roomid(),queryExcRS.getCasaddr(),queryExcRS.getCasport());
                    } else {
                        showToast("已有男嘉宾在麦");
                        // Unlike the 5022 branch, this check reads the stored fromType field.
                        if (fromType==4){
                            EventBusHelper.getInstance().post(new RoomLogicEvent.CloseEXCSupei());
                        }
                    }
                }
                break;
            case 5030:
                RedtoneLoginHallUserAccountInfo_pb.RedtoneLoginHallUserAccountInfoRS rs = (RedtoneLoginHallUserAccountInfo_pb.RedtoneLoginHallUserAccountInfoRS) msg.getMessage();
                // Only type 1 replies are handled, which is the type requestUserAccountInfo sends.
                if (rs.getType() == 1) {
                    if (rs.getResult() == 1) {
                        diamond = rs.getDiamond();
                        ExcRoomParams params = new ExcRoomParams();
                        params.diamond = diamond;
                        params.casaddr = rs.getCasaddr();
                        params.casport = rs.getCasport();
                        params.roomId = rs.getRoomid();
                        params.roomurl_ = roomUrl;
                        params.fromType = fromType;

                        // Origins 3 and 8 show the entry dialog. Origins 4 and 5 enter directly
                        // when the balance allows: 20 or 19.5 diamonds make diamond >= 20 true or
                        // false, giving entry or the top-up toast.
                        if(fromType==3) {
                            showEnterDialog(params);
                        }else if(fromType == 4){
                            if (diamond >= 20) {
                                RoomNavigator.enterRoom(SingApplication.getInstance(),
                                        rs.getRoomid(), rs.getCasaddr(), rs.getCasport(), 0, 5, roomUrl,false,0);
                                // After a direct entry from origin 4, CloseEXCSupei is posted.
                                EventBusHelper.getInstance().post(new RoomLogicEvent.CloseEXCSupei());
                            }else {
                                showToast("红钻余额不足20，请充值");
                            }
                        }else if(fromType == 5){
                            if (diamond >= 20) {
                                RoomNavigator.enterRoom(SingApplication.getInstance(),
                                        rs.getRoomid(), rs.getCasaddr(), rs.getCasport(), 0, 5, roomUrl,false,0);
                              // After a direct entry from origin 5, any entry dialog still held is
                              // dismissed and the reference dropped.
                              if(enterDialog!=null){
                                  if (enterDialog.isShowing()) {
                                      enterDialog.dismiss();
                                  }
                                  enterDialog = null;
                              }
                            }else {
                                showToast("红钻余额不足20，请充值");
                            }
                        }else if(fromType==8) {
                            showEnterDialog(params);
                        }
                    } else {
                        showToast("余额查询失败");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventSingleLogin(ServerMessage.SingleLoginMsg msg) {
        switch (msg.getCmd()) {
            case 7021:
                RedtoneLoginHall_pb.RedtoneLoginHallApplyVirtualExcRoomRS rs = (RedtoneLoginHall_pb.RedtoneLoginHallApplyVirtualExcRoomRS) msg.getMessage();
                // Result codes 0, 1 and 2 are handled; any other value is ignored.
                if (rs.getResult() == 0) {
                    showToast("排麦成功，请耐心等待红娘邀请");
                    RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(),"Fakeroom_Enroll",rs.getRoomid()+""));
                } else if (rs.getResult() == 1) {
                    showToast("红娘似乎比较忙，暂无法排麦");
                } else if (rs.getResult() == 2) {
                    // Restarts the hall-query chain for this room with querytype 12 and origin 5,
                    // so the later 5030 step enters directly when the balance is at least 20.
                    queryHallRoom(rs.getRoomid(), 12, "专属", 5);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends nothing when the hall server is not connected. The reply arrives as command 5030 in
     * onEventHall.
     */
    public void requestUserAccountInfo(long roomid, String casaddr, int casport) {
        if (HallServer.getInstance().isConnected()) {
            RedtoneLoginHallUserAccountInfo_pb.RedtoneLoginHallUserAccountInfoRQ.Builder builder = RedtoneLoginHallUserAccountInfo_pb.RedtoneLoginHallUserAccountInfoRQ.newBuilder();
            builder.setUserid(UserManager.getUid2());
            builder.setSessionkey(SingleLoginConnection.getInstance().getSessionKey());
            builder.setType(1);
            builder.setRoomid(roomid);
            builder.setCasaddr(casaddr);
            builder.setCasport(casport);
            HallServer.getInstance().sendPack((short) 5029, builder.build());
        }
    }

    public static ExclusiveRoomManager getInstance() {
        return instance;
    }

    public void queryHallRoom(long roomid, int querytype, String cover,int fromType) {
        // The origin is stored before the connection check, so it changes even when no request is
        // sent.
        this.fromType = fromType;
        if (HallServer.getInstance().isConnected()) {
            RedtoneHallQueryRoomInfoRQ_pb.RedtoneHallQueryRoomInfoRQ.Builder builder = RedtoneHallQueryRoomInfoRQ_pb.RedtoneHallQueryRoomInfoRQ.newBuilder();
            builder.setQueryid(roomid);
            builder.setSessionkey(HallServer.getInstance().getSessionKey());
            builder.setQuerytype(querytype);
            builder.setFromType(fromType);
            HallServer.getInstance().sendPack((short) 5021, builder.build());
            // For every origin except 5, cover and roomid are stored in SingApplication.userId and
            // SingApplication.startTime.
            if(fromType!=5) {
                SingApplication.userId = cover;
                SingApplication.startTime = roomid;
            }
        }
    }

    /**
     * Answered by command 5028; nothing is sent if the hall server is disconnected.
     */
    public void queryExclusiveRoom(long i64Roomid, String casaddr, int casport) {
        if (HallServer.getInstance().isConnected()) {
            RedtoneQueryExclusiveRoomInfo_pb.RedtoneQueryExclusiveRoomInfoRQ.Builder builder = RedtoneQueryExclusiveRoomInfo_pb.RedtoneQueryExclusiveRoomInfoRQ.newBuilder();
            builder.setI64Roomid(i64Roomid);
            builder.setCasaddr(casaddr);
            builder.setCasport(casport);
            builder.setI64Userid(UserManager.getUid2());
            builder.setSessionkey(HallServer.getInstance().getSessionKey());
            HallServer.getInstance().sendPack((short) 5027, builder.build());
        }

    }

    /**
     * Connectivity is checked on HallServer but the request goes out on SingleLoginConnection; its
     * reply arrives as 7021 in onEventSingleLogin.
     */
    public void applyVirtualRoom(long roomid) {
        if (HallServer.getInstance().isConnected()) {
            RedtoneLoginHall_pb.RedtoneLoginHallApplyVirtualExcRoomRQ.Builder builder = RedtoneLoginHall_pb.RedtoneLoginHallApplyVirtualExcRoomRQ.newBuilder();
            builder.setSessionkey(SingleLoginConnection.getInstance().getSessionKey());
            builder.setRoomid(roomid);
            builder.setUserid(UserManager.getUid2());
            builder.setNickname(UserManager.getUserName());
            builder.setUserheadface(UserManager.getMidAvatarUrl());

            SingleLoginConnection.getInstance().sendPack((short) 7020, builder.build());
        }
    }

    public void showEnterDialog(final ExcRoomParams roomParams) {
        // Needs a top activity to exist; the dialog is created and shown on its UI thread.
        ActivityStack.getTopActivity().runOnUiThread(new ShowEnterDialogRunnable(this,roomParams));
    }

    public void showToast(final String message) {
        ActivityStack.getTopActivity().runOnUiThread(new ShowToastRunnable(this,message));
    }
}
