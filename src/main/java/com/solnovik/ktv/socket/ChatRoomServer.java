/*
 * Room connection on top of TcpAbstractServer. onConnected sends the login request (1001) built
 * from loginBuilder. A successful login response (1002) stores userId, sessionKey and roomId64 and
 * starts the heartbeat timer. Each heartbeat sends a user-alive request (1014), and alive
 * responses (1015) refresh lastAliveTime. Silence past a timeout, or too many failed sends, goes
 * to onMaxRetries, which reconnects and posts RoomErrorEvent. Every received message is
 * republished on the event bus together with the room id.
 */
package com.solnovik.ktv.socket;

import com.google.protobuf.AbstractMessage;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.LogUtils;
import com.solnovik.heartfelt.utils.TimeUtils;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;

import app.event.EventBusHelper;
import guagua.RedtoneRoomLogin_pb;

public class ChatRoomServer extends TcpAbstractServer {

    /**
     * Accumulates login fields through setLoginInfo merges. After the first login it carries the
     * reconnect flag.
     */
    public RedtoneRoomLogin_pb.RequestRoomLogin.Builder loginBuilder = RedtoneRoomLogin_pb.RequestRoomLogin.newBuilder();
    private int sessionKey;
    private long userId;
    private long lastAliveTime;
    private long roomId64;
    private int aliveFailCount;

    public ChatRoomServer() {
        super();
        this.tag = "ChatRoomServer";
    }

    private void loginRoom() {
        LogUtils.logCaller("开始登录" + TimeUtils.formatTime(System.currentTimeMillis()));
        // Sent directly because isConnected stays false until a successful login starts the timer.
        // The queued sendPack path would refuse it.
        sendPackDirect((short) 1001, loginBuilder.build());
        RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "RQ_RoomLogin",
                "loginRoomTime:" + System.currentTimeMillis(), "roomID:" + loginBuilder.getRoomId64(), "userID:" + UserManager.getUid2(), "reconnect:" + loginBuilder.getReconnect(), ""));
    }

    @Override
    public int sendPack(short cmd, AbstractMessage msg) {
        if (released)
            return 0;

        LogUtils.logCaller("reqSendPack  cmd：" + cmd + "   msg：" + msg);

        if (!isConnected()) {
            // a login request triggers a reconnect
            if (cmd == 1001) {
                reconnect();
            }
            // Returning 1 tells onHeartbeat that the send failed, which feeds aliveFailCount.
            return 1;

        } else {
            return super.sendPack(cmd, msg);
        }
    }

    @Override
    protected void onMaxRetries() {
        if (released)
            return;

        reconnect();
        EventBusHelper.getInstance().post(new RoomErrorEvent());
    }

    @Override
    public void release() {
        released = true;

        userId = 0;
        roomId64 = 0;
        sessionKey = 0;
        aliveFailCount = 0;
        LogUtils.logCaller("release");
        if (loginBuilder != null)
            loginBuilder.clear();
        super.release();
    }

    @Override
    protected void onHeartbeat() {
        // No heartbeat until a login response has supplied a positive userId.
        if (userId <= 0)
            return;
        RedtoneRoomLogin_pb.RequestRoomUserAlive.Builder builder = RedtoneRoomLogin_pb.RequestRoomUserAlive.newBuilder();
        builder.setSessionKey(sessionKey);
        builder.setUserId(userId);
        builder.setRoomId64(roomId64);
        builder.setRoomId(-1);
        int send = sendPack((short) 1014, builder.build());
        if (!isConnecting()) {
            // The timeout is 60 s when roomId64 equals the current user's uid and 600 s otherwise.
            // With a last alive response 61 s ago in the user's own room, this triggers
            // onMaxRetries. A lastAliveTime of 0 never times out.
            if (lastAliveTime != 0 && System.currentTimeMillis() - lastAliveTime > (roomId64 == UserManager.getUid2() ? 60000 : 600000)) {
                onMaxRetries();
            }
        }
        if (send == 1) {
            // Counts consecutive failed sends. Heartbeats run about every 6 s, so 600 failures
            // take roughly an hour, and any successful queueing resets the count.
            if (++aliveFailCount > 600) {
                onMaxRetries();
            }
        } else {
            aliveFailCount = 0;
        }
    }

    public int getSessionKey() {
        return sessionKey;
    }

    /**
     * Returns the same value as getSessionKey.
     */
    public int tryHeartbeat() {
        return sessionKey;
    }

    @Override
    public void onConnected() {
        // Starts the alive timeout from the moment of connection, so the first heartbeats are not
        // judged against an old timestamp.
        lastAliveTime = System.currentTimeMillis();
        LogUtils.logCaller("connect 成功" + TimeUtils.formatTime(System.currentTimeMillis()));
        super.onConnected();
        if (loginBuilder == null)
            return;
        loginRoom();
        // Set after the login is sent, so the first login goes out with the builder's own
        // reconnect value and every later reconnect login is flagged.
        loginBuilder.setReconnect(true);
    }

    public void setLoginInfo(RedtoneRoomLogin_pb.RequestRoomLogin.Builder builder1) {
        this.loginBuilder.mergeFrom(builder1.build());
    }

    @Override
    protected void onMessage(short cmd, int subCmd, AbstractMessage msg) {
        if (released)
            return;
        // room login response
        if (cmd == 1002) {
            RedtoneRoomLogin_pb.ResponseRoomLogin rs = (RedtoneRoomLogin_pb.ResponseRoomLogin) msg;
            LogUtils.logCaller("---loginRS-----" + rs.getLoginResult());
            // Only result 1 stores the session and starts the timer. The failure counter resets on
            // any login response.
            if (rs.getLoginResult() == 1) {
                userId = rs.getUserId();
                sessionKey = rs.getSessionKey();
                roomId64 = rs.getRoomId64();
                startTimer();
            }
            aliveFailCount = 0;
        }

        // user alive response
        if (cmd == 1015) {
            LogUtils.logCaller("REDTONE_PACK_CL_CAS_USER_ALIVE_RS");
            lastAliveTime = System.currentTimeMillis();
        }

        // Posted for every command, including login and alive responses.
        EventBusHelper.getInstance().post(new ServerMessage.RoomMsg(cmd, 0, msg, loginBuilder.getRoomId64()));
    }
}
