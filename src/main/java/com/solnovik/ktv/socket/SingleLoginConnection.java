/*
 * Runs a singleton connection to a fixed single-login server. Once connected, it sends a login
 * request (7001) built from UserManager. A 7002 response stores the user id and session key, and
 * with result 1 it calls startTimer and posts SingleLoginSuccessEvent. onHeartbeat sends 7003
 * keep-alives. Failed heartbeats, errors and exhausted retries all post SingleErrorEvent, and
 * every received message is rebroadcast as ServerMessage.SingleLoginMsg.
 */
package com.solnovik.ktv.socket;

import com.google.protobuf.AbstractMessage;
import com.eldanex.live.lib.widget.app.BaseApplication;
import com.solnovik.heartfelt.logic.UserManager;
import app.event.EventBusHelper;
import app.util.Logger;

import guagua.RedtoneLoginHall_pb;

/**
 *  单点登录
 */
public class SingleLoginConnection extends TcpAbstractServer {

    /**
     * When true, the next login sends reloginsys 0 and then clears the flag; otherwise reloginsys
     * is 1.
     */
    public static boolean reloginFlag = false;
    private long userId;
    private int sessionKey;

    private static SingleLoginConnection instance = new SingleLoginConnection();
    /**
     * Returns the same singleton as getInstance.
     */
    public static SingleLoginConnection tryHeartbeat() {
        return instance;
    }

    public static SingleLoginConnection getInstance() {
        return instance;
    }

    private SingleLoginConnection() {
        tag = "tcpSingleServer";
        setAddress("auth-host.example", 15566);
    }

    private void reconnectInternal() {
        // Without user info no login is sent, so the socket stays connected but the session is
        // never logged in.
        if (UserManager.getUserInfo() == null) {
            Logger.error("shell", "单点登录失败 getUser为空");
            return;
        }
        Logger.error(tag, "reqLogin");
        Logger.error("shell", "单点登录中");
        RedtoneLoginHall_pb.RedtoneLoginHallLoginRQ.Builder msg =
                RedtoneLoginHall_pb.RedtoneLoginHallLoginRQ.newBuilder();
        msg.setUserid(UserManager.getUid2());
        msg.setNickname(UserManager.getUserName());
        msg.setClientver(BaseApplication.deviceId);
        msg.setOemid(String.valueOf(80));
        msg.setReloginsys(reloginFlag ? 0 :1);
        sendPackDirect((short) 7001, msg.build());
        if (reloginFlag)
            reloginFlag = false;
    }

    @Override
    public int sendPack(short cmd, AbstractMessage msg) {
        // Only the login command reconnects when disconnected. Unlike RoomServerConnection, there
        // is no released check here.
        if (!isConnected()) {
            if (cmd == 7001) {
                reconnect();
            }
            return 1;
        }
        return super.sendPack(cmd, msg);
    }

    @Override
    protected void onMaxRetries() {
        Logger.error("shell", "notifyError");
        EventBusHelper.getInstance().post(new SingleErrorEvent());
    }

    @Override
    public void reconnect() {
        // Resets the fixed address before every reconnect.
        setAddress("auth-host.example", 15566);
        super.reconnect();
    }

    @Override
    protected void onHeartbeat() {
        // Skipped until a 7002 response has stored a positive user id.
        if (userId <= 0)
            return;
        RedtoneLoginHall_pb.RedtoneLoginHallAlive.Builder msg =
                RedtoneLoginHall_pb.RedtoneLoginHallAlive.newBuilder();
        msg.setUserid(userId);
        msg.setSessionkey(sessionKey);
        // A single failed heartbeat posts the error event at once, because there is no failure
        // counter here.
        if (1 == sendPack((short) 7003, msg.build())) {
            Logger.error("shell", "心跳包Single发送失败");
            EventBusHelper.getInstance().post(new SingleErrorEvent());
        }
        Logger.error("shell", "单点登录 心跳包");
    }

    public int getSessionKey() {
        return sessionKey;
    }

    /**
     * Despite its name, this only posts SingleLoginSuccessEvent.
     */
    protected void loadMessageClasses() {
        EventBusHelper.getInstance().post(new SingleLoginSuccessEvent());
    }

    @Override
    public void onConnected() {
        super.onConnected();
        reconnectInternal();
    }

    @Override
    public void onError() {
        // Posts SingleErrorEvent before the base class handles the error.
        onMaxRetries();
        super.onError();
    }

    @Override
    protected void onMessage(short cmd, int flag, AbstractMessage message) {
        if (cmd == 7002) {
            Logger.error("shell", "单点登录成功");
            RedtoneLoginHall_pb.RedtoneLoginHallLoginRS loginRS = (RedtoneLoginHall_pb.RedtoneLoginHallLoginRS) message;
            // The user id and session key are stored from any 7002 response, whatever its result.
            userId = loginRS.getUserid();
            sessionKey = loginRS.getSessionkey();
            if (loginRS.getLoginresult() == 1) {
                startTimer();
                loadMessageClasses();
            }
        }
        EventBusHelper.getInstance().post(new ServerMessage.SingleLoginMsg(cmd, 0, message));
    }
}
