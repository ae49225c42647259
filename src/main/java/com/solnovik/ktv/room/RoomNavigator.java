/*
 * Static entry points for moving into rooms and related pages. enterRoom refuses devices below API
 * level 21, tablets and offline devices, then fills RoomParams and starts the activity that
 * matches the room type. The shorter overloads forward with withRoomsData false, and with fromType
 * 0 where it is not given. queryRoomInfo and queryRoomInfoWithFromType send a room info query to
 * the hall server when it is connected. openGuardianPage builds a guardian page URL with encrypted
 * ids and opens it in WebViewActivity.
 */
package com.solnovik.ktv.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.bean.hall.XqRoom;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.common.WebViewActivity;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.DesUtils;
import com.solnovik.heartfelt.utils.DeviceUtils;
import com.solnovik.heartfelt.utils.NetworkUtils;
import com.solnovik.heartfelt.utils.TimeUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.RoomParams;
import com.solnovik.ktv.activity.ExclusiveRoomActivity;
import com.solnovik.ktv.activity.KtvRoomActivity;
import com.solnovik.ktv.activity.XQRoomActivity;
import com.solnovik.ktv.bean.CancleLoadingBean;
import com.solnovik.ktv.manager.GiftManager;
import com.solnovik.ktv.socket.HallServer;
import com.solnovik.ktv.utils.DeviceTypeUtils;

import app.event.EventBusHelper;
import app.util.Logger;
import guagua.RedtoneHallQueryRoomInfoRQ_pb;

public class RoomNavigator {
    public static void enterRoom(Context context, long roomId, String casaddr, int casport, int roomState,
                                 int type, String anchor_url, int fromType) {
        enterRoom(context, roomId, casaddr, casport, roomState,
                type, anchor_url, false, fromType);
    }

    public static void enterRoom(Context context, long roomId, String casaddr, int casport, int roomState,
                                 int type, String anchor_url) {
        enterRoom(context, roomId, casaddr, casport, roomState,
                type, anchor_url, false, 0);
    }

    public static void enterRoom(Context context, long roomId, String casaddr, int casport, int roomState,
                                 int type, String anchor_url, boolean withRoomsData, int fromType) {
        Logger.debug("xie2", "enterRoom startTime:" + TimeUtils.formatTime(System.currentTimeMillis()));

        // Build.VERSION.SDK holds the API level as a string, so it is parsed before the
        // comparison.
        if (Integer.valueOf(Build.VERSION.SDK) < 21) {
            CommonUtils.buildDialog(context, "提示", "系统版本过低，无法使用", "确定", "", new NoopDialogListener(), null, false);
            return;
        }

        if (DeviceTypeUtils.isTablet(context)) {
            CommonUtils.buildDialog(context, "提示", "无法支持平板设备", "确定", "",new NoopDialogListener2(), null, false);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showLongToast(context, "没有连接网络哦！");
            // Only the offline path posts CancleLoadingBean; the two dialog paths return without
            // it.
            EventBusHelper.getInstance().post(new CancleLoadingBean());
            return;
        } else {
            RoomParams params = new RoomParams();
            params.roomName = "";
            params.isCreatRoom = false;
            params.shareState = -1;
            params.roomState = roomState;
            params.password = "-1";
            params.roomId = roomId;
            params.casaddr = casaddr;
            params.casport = casport;
            params.description = "";
            params.type = type;
            params.anchor_url = anchor_url;
            params.withRoomsData = withRoomsData;
            params.isFirstEnter=true;//是否是首次打开房间
            params.fromType = fromType;
            Class activityClass = null;
            // Types 1 to 3 share KtvRoomActivity with a fixed room name, type 4 opens
            // XQRoomActivity and type 5 ExclusiveRoomActivity. Any other type leaves the class
            // null, so nothing is started.
            switch (type) {
                case 1:
                case 2:
                case 3:
                    activityClass = KtvRoomActivity.class;
                    params.roomName = "娱乐交友";
                    break;
                case 4:
                    activityClass = XQRoomActivity.class;
                    // With withRoomsData true, RoomListManager is left as it is.
                    if (!withRoomsData) {
                        XqRoom room = new XqRoom();
                        room.setRoomId((int) roomId);
                        room.setNetcomIp(casaddr);
                        room.setPort(casport);
                        room.setMasterHeadImgSmall(anchor_url);
                        //以最小限度的数据为可用于有限进入房间UI显示之用
                        RoomListManager.getInstance().setData(room);
                    }
                    break;
                case 5:
                    activityClass = ExclusiveRoomActivity.class;
                    break;
                default:
                    break;
            }
            if (activityClass == null) {
                Logger.debug("xie", "enterRoom  activity==null");
                return;
            }

            Intent intent = new Intent(context, activityClass);


            intent.putExtra("room_params", params);
            // Runs on every successful path, just before the room activity starts.
            GiftManager.destroy();
            // Starting an activity from a context that is not an Activity, such as the
            // application, requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
            Logger.debug("xie2","enterRoom  endTime:"+ TimeUtils.formatTime(System.currentTimeMillis()));
            Logger.debug("xie", "enterRoom  roominfos" + " : roomId:" + roomId + "  type:" + type + "  casaddr:" + casaddr + "  port:" + casport+"  anchor_url:"+anchor_url);


        }
    }




    public static void queryRoomInfo(Context context, long queryId, int queryType, String springActivityName) {
        // When the hall server is not connected, the query is dropped without notice and the
        // SingApplication fields stay unchanged.
        if (HallServer.getInstance().isConnected()) {
            RedtoneHallQueryRoomInfoRQ_pb.RedtoneHallQueryRoomInfoRQ.Builder builder = RedtoneHallQueryRoomInfoRQ_pb.RedtoneHallQueryRoomInfoRQ.newBuilder();
            builder.setQueryid(queryId);
            builder.setSessionkey(HallServer.getInstance().getSessionKey());
            builder.setQuerytype(queryType);
            // fromType is fixed at 0 here; queryRoomInfoWithFromType is the variant that lets the
            // caller choose it.
            builder.setFromType(0);
            HallServer.getInstance().sendPack((short) 5021, builder.build());

            // For every query type except 11, springActivityName is stored in
            // SingApplication.userId and queryId in SingApplication.startTime, both global.
            if (queryType != 11) {
                SingApplication.userId = springActivityName;
                SingApplication.startTime = queryId;
            }

        }
    }


    public static void queryRoomInfoWithFromType(int fromType, long queryId, int queryType, String springActivityName) {
        if (HallServer.getInstance().isConnected()) {
            RedtoneHallQueryRoomInfoRQ_pb.RedtoneHallQueryRoomInfoRQ.Builder builder = RedtoneHallQueryRoomInfoRQ_pb.RedtoneHallQueryRoomInfoRQ.newBuilder();
            builder.setQueryid(queryId);
            builder.setSessionkey(HallServer.getInstance().getSessionKey());
            builder.setQuerytype(queryType);
            builder.setFromType(fromType);
            HallServer.getInstance().sendPack((short) 5021, builder.build());

            // Same global side effect as queryRoomInfo, applied only after the query has been
            // sent.
            if (queryType != 11) {
                SingApplication.userId = springActivityName;
                SingApplication.startTime = queryId;
            }

        }
    }


    /**
     * @param context
     * @param targetId 我或他的ID
     * @param isMine   是否我的
     */
    public static void openGuardianPage(Context context, long targetId, boolean isMine) {
        String url;
        // Pages for the current user and for others use different templates; each carries the
        // guagua_id, deviceId and login_Id placeholders.
        if (isMine) {
            url = "https://web.example/guardian_top/mine.html?userId=guagua_id&did=deviceId&loginId=login_Id&oemid=80";
        } else {
            url = "https://web.example/guardian_top/info.html?userId=guagua_id&did=deviceId&loginId=login_Id&oemid=80";
        }

        if (url.contains("guagua_id") && url.contains("deviceId") && url.contains("login_Id")) {
            // guagua_id becomes the DES-encrypted target id and login_Id the DES-encrypted current
            // user id, each turned into a decimal string first; deviceId becomes the plain device
            // id.
            url = url.replace("guagua_id", DesUtils.encrypt("YOUR_DES_KEY", targetId + "")).
                    replace("deviceId", DeviceUtils.getDeviceId(context)).
                    replace("login_Id", DesUtils.encrypt("YOUR_DES_KEY", UserManager.getUid2() + ""));
        } else {
            return;
        }

        Intent intent = new Intent(context, WebViewActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("url", url);
        intent.putExtra("show_title", false);
        intent.putExtra("extra_is_guardian", true);
        // The guardian id extra is decided by comparing ids, not by isMine: it is added only when
        // the target differs from the current user.
        if (targetId != UserManager.getUid2()) {
            intent.putExtra("extra_guardian_id", targetId);
        }

        context.startActivity(intent);

    }

}
