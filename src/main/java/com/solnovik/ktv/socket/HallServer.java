/*
 * Process-wide hall connection on top of TcpAbstractServer. Connecting triggers a hall login
 * (5001). The login response (5002) stores userId and sessionKey, starts the heartbeat timer and
 * posts a login event. Heartbeats send 5003 with those values. Errors and failed heartbeats post
 * SocketHolder, and every received message is republished as a HallMsg.
 */
package com.solnovik.ktv.socket;

import com.google.protobuf.AbstractMessage;
import com.eldanex.live.lib.widget.app.BaseApplication;
import com.solnovik.heartfelt.http.rs.HallServerError;
import com.solnovik.heartfelt.logic.UserManager;

import app.util.Logger;
import app.event.EventBusHelper;
import guagua.RedtoneHallAlive_pb;
import guagua.RedtoneHallLoginRQ_pb;
import guagua.RedtoneHallLoginRS_pb;

public class HallServer extends TcpAbstractServer {

    private int sessionKey;
    private long userId;

    /**
     * Created eagerly on class load. The constructor is private, so this is the only instance.
     */
    private static HallServer INSTANCE = new HallServer();

    private HallServer() {
        super();
        tag = "tcpHallServer";
        setAddress("chat.example", 19797);
    }

    public static HallServer getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the same singleton as getInstance.
     */
    public static HallServer tryHeartbeat() {
        return INSTANCE;
    }


    @Override
    public void reconnect() {
        // The address is set again here because the base class clears ip and port after too many
        // errors and on release. Without it, connectInternal would return early.
        setAddress("chat.example", 19797);
        super.reconnect();
    }

    @Override
    protected void onMaxRetries() {
        Logger.info(tag, "notifyError");
        EventBusHelper.getInstance().post(new SocketHolder());
    }

    @Override
    protected void onHeartbeat() {
        if (userId <= 0)
            return;
        RedtoneHallAlive_pb.RedtoneHallAlive.Builder builder = RedtoneHallAlive_pb.RedtoneHallAlive.newBuilder();
        builder.setUserid(userId);
        builder.setSessionkey(sessionKey);
        int send = sendPack((short) 5003, builder.build());
        // A result of 1 means not connected. Each such heartbeat posts SocketHolder again, while
        // the debug line below is logged either way.
        if (send == 1) {
            Logger.info("shell", "心跳包hall发送失败");
            EventBusHelper.getInstance().post(new SocketHolder());
        }
        Logger.debug("shell", "心跳包hall发送");
    }


    private void loginHall() {
        // 登录大厅
        if (UserManager.getUserInfo() == null) {
            Logger.info("shell", "大厅登录失败 getUser为空");
            return;
        }
        Logger.info(tag, "reqLogin");
        RedtoneHallLoginRQ_pb.RedtoneHallLoginRQ.Builder builder = RedtoneHallLoginRQ_pb.RedtoneHallLoginRQ.newBuilder();
        builder.setUserid(UserManager.getUid2());
        builder.setNickname(UserManager.getUserName());
        builder.setClientver(BaseApplication.deviceId);
        // The OEM id is sent as the decimal string of 80.
        builder.setOemid(String.valueOf(80));
        builder.setUserfaceurl(UserManager.getBigAvatarUrl());
        builder.setReloginsys(0);
        sendPackDirect((short) 5001, builder.build());
    }

    public int getSessionKey() {
        return sessionKey;
    }

    /**
     * Returns the session key, the same as getSessionKey.
     */
    public int connectInternal() {
        return sessionKey;
    }


    protected void notifyHallLogin() {
        EventBusHelper.getInstance().post(new SocketPlaceholder());
    }

    @Override
    public void onConnected() {
        super.onConnected();
        loginHall();
    }

    @Override
    public void onError() {
        // Every socket error immediately reports through onMaxRetries before the base class
        // schedules its retry.
        onMaxRetries();
        super.onError();
    }

    @Override
    public int sendPack(short cmd, AbstractMessage msg) {
        // When disconnected, a login triggers a reconnect, other commands post HallServerError,
        // and heartbeats (5003) only return the failure code.
        if (!isConnected()) {
            // a login request triggers a reconnect; heartbeats fail silently
            if (cmd == 5001) {
                reconnect();
            } else {
                if (cmd != 5003) {
                    EventBusHelper.getInstance().post(new HallServerError());
                }
            }
            return 1;

        } else {
            return super.sendPack(cmd, msg);
        }
    }

    @Override
    protected void onMessage(short cmd, int subCmd, AbstractMessage msg) {
        // hall login response
        if (cmd == 5002) {
            // The response is treated as a successful login without checking any result field. Its
            // userid and sessionkey start the heartbeat.
            RedtoneHallLoginRS_pb.RedtoneHallLoginRS rs = (RedtoneHallLoginRS_pb.RedtoneHallLoginRS) msg;
            userId = rs.getUserid();
            sessionKey = rs.getSessionkey();
            startTimer();
            notifyHallLogin();
            Logger.info("shell", "大厅登录成功");
        }
        EventBusHelper.getInstance().post(new ServerMessage.HallMsg(cmd, 0, msg));
    }
}
