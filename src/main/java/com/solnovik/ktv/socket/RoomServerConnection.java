/*
 * Keeps a room-server TCP session running on top of TcpAbstractServer. On each connect it sends
 * the stored login request (command 1001). A successful login response (1002) stores the user id,
 * session key and 64-bit room id, then calls startTimer. onHeartbeat sends keep-alives (1014) and
 * counts sends that return 1, while the alive reply (1015) refreshes lastAliveTime. Too many
 * failures or too long without a reply posts a RoomErrorEvent. Every received message is
 * rebroadcast as a ServerMessage.RoomMsg, and release clears the session state and makes later
 * sends and messages no-ops.
 */
package com.solnovik.ktv.socket;

import com.google.protobuf.AbstractMessage;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.TimeUtils;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;
import app.event.EventBusHelper;
import app.util.Logger;

import guagua.RedtoneRoomLogin_pb;

/**
 * 房间服Socket
 */

public class RoomServerConnection extends TcpAbstractServer {
    private long userId;
    private long roomId64;
    private int sessionKey;

    /**
     * Collects the login fields. setLoginInfo merges into this builder rather than replacing it,
     * and after each connect its reconnect flag is set to true.
     */
    public RedtoneRoomLogin_pb.RequestRoomLogin.Builder loginBuilder;
    /**
     * Counts consecutive heartbeat sends that returned 1. It is reset by a successful send or by
     * any login response.
     */
    private int aliveFailCount;
    /**
     * Holds the time of the last connect or the last 1015 reply. It stays 0 until the first
     * connect, which disables the timeout check in onHeartbeat.
     */
    private long lastAliveTime;

    public RoomServerConnection() {
        loginBuilder = RedtoneRoomLogin_pb.RequestRoomLogin.newBuilder();
        tag = "tcpRoomServer";
    }

    private void connectInternal() {
        Logger.debug("xie2","开始登录"+TimeUtils.formatTime(System.currentTimeMillis()));
        // Uses sendPackDirect, so the released and connected checks in this class's sendPack
        // override are skipped.
        sendPackDirect((short) 1001, loginBuilder.build());
        ReportActionBean roomLoginBean = new ReportActionBean(UserManager.getUserName(), "RQ_RoomLogin", "loginRoomTime:" +
                System.currentTimeMillis(), "roomID:" + loginBuilder.getRoomId64(), "userID:" + UserManager.getUid2(), "reconnect:" + loginBuilder.getReconnect(), "");
        RoomReportManager.getInstance().reportAction(roomLoginBean);
    }

    @Override
    public int sendPack(short cmd, AbstractMessage msg) {
        // Returns 0 after release, and onHeartbeat treats any value other than 1 as success.
        if (released) {
            return 0;
        }
        Logger.debug(tag, "reqSendPack  cmd：" + cmd + "   " + "msg：" + msg);
        // While disconnected, only a login (1001) triggers a reconnect; every other command just
        // reports failure with 1.
        if (!isConnected()) {
            if (cmd == 1001) {
                reconnect();
            }
            return 1;
        }
        return super.sendPack(cmd, msg);
    }

    @Override
    protected void onMaxRetries() {
        // Suppresses the error event once released, so listeners are not notified by a torn-down
        // connection.
        if (released)
            return;
        EventBusHelper.getInstance().post(new RoomErrorEvent());
    }

    @Override
    public void release() {
        released = true;
        userId = 0;
        roomId64 = 0;
        sessionKey = 0;
        aliveFailCount = 0;
        Logger.debug(tag, "release");
        if (loginBuilder != null) {
            // Clears the accumulated login fields in place, including the reconnect flag set after
            // earlier connects.
            loginBuilder.clear();
        }
        super.release();
    }

    @Override
    protected void onHeartbeat() {
        // No heartbeat is sent until a successful login response has set a positive userId.
        if (userId <= 0) {
            return;
        }
        RedtoneRoomLogin_pb.RequestRoomUserAlive.Builder msg =
                RedtoneRoomLogin_pb.RequestRoomUserAlive.newBuilder();
        msg.setSessionKey(sessionKey);
        msg.setUserId(userId);
        msg.setRoomId64(roomId64);
        msg.setRoomId(-1);
        int code = sendPack((short) 1014, msg.build());
        // The timeout is one minute when roomId64 equals the current user's uid2 and ten minutes
        // otherwise. For example, a 61 000 ms gap trips it only in the first case. The check is
        // skipped while connecting or before any connect.
        if (!isConnecting() && lastAliveTime != 0 && System.currentTimeMillis() - lastAliveTime > (roomId64 == UserManager.getUid2() ? 60 * 1000 : 10 * 60 * 1000))
            onMaxRetries();

        // On the 601st consecutive failure and on each failure after it, onMaxRetries fires again,
        // because the counter is not reset there.
        if (code == 1) {
            aliveFailCount++;
            if (aliveFailCount > 600)
                onMaxRetries();
        } else {
            aliveFailCount = 0;
        }

    }

    /**
     * Despite its name, this only returns the session key and sends nothing.
     */
    public int tryHeartbeat() {
        return sessionKey;
    }

    public int getSessionKey() {
        return sessionKey;
    }

    @Override
    public void onConnected() {
        // Restarts the alive clock so the heartbeat timeout is measured from this connect.
        lastAliveTime = System.currentTimeMillis();
        Logger.debug("xie2","connect 成功" + TimeUtils.formatTime(System.currentTimeMillis()));
        super.onConnected();
        if (loginBuilder == null)
            return;
        connectInternal();
        // The flag is set only after the login is sent, so the first login goes out with whatever
        // reconnect value setLoginInfo supplied.
        loginBuilder.setReconnect(true);
    }

    public void setLoginInfo(RedtoneRoomLogin_pb.RequestRoomLogin.Builder loginBuilder) {
        // mergeFrom copies the fields set in the argument, and fields it leaves unset keep their
        // earlier values.
        this.loginBuilder.mergeFrom(loginBuilder.build());
    }

    @Override
    protected void onMessage(short cmd, int flag, AbstractMessage message) {
        if (released)
            return;
        if (cmd == 1002) {
            RedtoneRoomLogin_pb.ResponseRoomLogin loginRS = (RedtoneRoomLogin_pb.ResponseRoomLogin) message;
            Logger.debug("xie","---loginRS-----"+loginRS.getLoginResult());
            // Session fields and the timer are set only for result 1, but the failure counter is
            // reset by any login response.
            if (loginRS.getLoginResult() == 1) {
                userId = loginRS.getUserId();
                sessionKey = loginRS.getSessionKey();
                roomId64 = loginRS.getRoomId64();
                startTimer();
            }
            aliveFailCount = 0;
        }
        if (cmd == 1015) {
            Logger.debug(tag, "REDTONE_PACK_CL_CAS_USER_ALIVE_RS");
            lastAliveTime = System.currentTimeMillis();
        }

        // Every command is forwarded, including 1002 and 1015. The room id comes from the login
        // request, not from the response.
        EventBusHelper.getInstance().post(new ServerMessage.RoomMsg(cmd, 0, message, loginBuilder.getRoomId64()));
    }

}
