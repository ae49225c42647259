/*
 * Sends administrator requests over the hall connection: fetching the blacklist, granting or
 * revoking a user's manager role in a room, banning or unbanning a room, and asking for a user's
 * guard balance. Each method builds a protobuf request stamped with the current user id from
 * UserManager and the hall session key, then passes it to HallServer.sendPack with a command code.
 * Requests that share a code differ only by their optype value. The single instance is created
 * eagerly and registers itself on the event bus in its constructor; the only subscriber it defines
 * is a no-op.
 */
package com.solnovik.ktv.room;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.socket.HallServer;

import app.event.EventBusHelper;
import app.util.Logger;

import guagua.RedtoneAdminOpRoomRQ_pb;
import guagua.RedtoneAdminOpUserRQ_pb;
import guagua.RedtoneBlackUserInfoListRQ_pb;
import guagua.RedtoneGuardGoalBlance_pb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdminOperationManager {

    /**
     * Registration happens here, so it runs as soon as the static instance is built when the class
     * is first initialized.
     */
    private AdminOperationManager() {
        register();
    }

    public static AdminOperationManager getInstance() {
        return instance;
    }

    /**
     * Eager singleton: created during class initialization, which also triggers the event-bus
     * registration in the constructor.
     */
    private static AdminOperationManager instance = new AdminOperationManager();

    public void requestBlackList() {
        RedtoneBlackUserInfoListRQ_pb.RedtoneBlackUserInfoListRQ.Builder builder = RedtoneBlackUserInfoListRQ_pb.RedtoneBlackUserInfoListRQ.newBuilder();
        builder.setUserid(UserManager.getUid2());
        builder.setSessionkey(HallServer.getInstance().getSessionKey());
        HallServer.getInstance().sendPack((short) 5018, builder.build());
    }

    protected void register() {
		EventBusHelper.getInstance().register(this);
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventEmpty(Exception exception) {
        // no op
    }

    /**
     * Shares command 5008 with addManager and differs by optype 2 instead of 1; unlike addManager
     * it does not send the manager's nickname. The real room id goes in the 64-bit field while the
     * 32-bit roomid field is set to -1.
     */
    public void removeManager(long roomid, long user_id, String cover, String info, String nick) {
        RedtoneAdminOpUserRQ_pb.RedtoneAdminOpUserRQ.Builder builder = RedtoneAdminOpUserRQ_pb.RedtoneAdminOpUserRQ.newBuilder();
        builder.setI64Roomid(roomid);
        builder.setRoomid(-1);
        builder.setManagerid(UserManager.getUid2());
        builder.setSessionkey(HallServer.getInstance().getSessionKey());
        builder.setUserid(user_id);
        builder.setOptype(2);
        builder.setFaceurl(cover);
        builder.setInfo(info);
        builder.setNickname(nick);
        HallServer.getInstance().sendPack((short) 5008, builder.build());
    }

    public void addManager(long roomid, long user_id, String cover, String info, String nick) {
        RedtoneAdminOpUserRQ_pb.RedtoneAdminOpUserRQ.Builder builder = RedtoneAdminOpUserRQ_pb.RedtoneAdminOpUserRQ.newBuilder();
        builder.setI64Roomid(roomid);
        builder.setRoomid(-1);
        builder.setManagerid(UserManager.getUid2());
        builder.setManagernickname(UserManager.getUserName());
        builder.setSessionkey(HallServer.getInstance().getSessionKey());
        builder.setUserid(user_id);
        builder.setOptype(1);
        builder.setFaceurl(cover);
        builder.setNickname(nick);
        builder.setInfo(info);
        HallServer.getInstance().sendPack((short) 5008, builder.build());
    }

    /**
     * Shares command 5007 with banRoom; optype 2 here and 1 in banRoom select the operation.
     */
    public void unbanRoom(long roomid, String info) {
        RedtoneAdminOpRoomRQ_pb.RedtoneAdminOpRoomRQ.Builder builder = RedtoneAdminOpRoomRQ_pb.RedtoneAdminOpRoomRQ.newBuilder();
        builder.setManagerid(UserManager.getUid2());
        builder.setSessionkey(HallServer.getInstance().getSessionKey());
        builder.setI64Roomid(roomid);
        builder.setRoomid(-1);
        builder.setOptype(2);
        builder.setInfo(info);
        HallServer.getInstance().sendPack((short) 5007, builder.build());
    }

    public void banRoom(long roomid, String info) {
        RedtoneAdminOpRoomRQ_pb.RedtoneAdminOpRoomRQ.Builder builder = RedtoneAdminOpRoomRQ_pb.RedtoneAdminOpRoomRQ.newBuilder();
        builder.setManagerid(UserManager.getUid2());
        builder.setSessionkey(HallServer.getInstance().getSessionKey());
        builder.setI64Roomid(roomid);
        builder.setRoomid(-1);
        builder.setOptype(1);
        builder.setInfo(info);
        HallServer.getInstance().sendPack((short) 5007, builder.build());
    }

    /**
     * 请求守护余额
     *
     * @param id 目标用户 id
     */
    public void requestGuardBalance(long id) {
        Logger.i("shell", "请求守护余额的目标 id：" + id);
        // Only positive ids are sent; for zero or a negative id the attempt is logged and no
        // request goes out.
        if (id > 0) {
            RedtoneGuardGoalBlance_pb.RedtoneGuardGoalBlanceRQ.Builder builder = RedtoneGuardGoalBlance_pb.RedtoneGuardGoalBlanceRQ.newBuilder();
            builder.setUserid(UserManager.getUid2());
            builder.setSessionkey(HallServer.getInstance().getSessionKey());
            builder.setDuifangUserid(id);
            HallServer.getInstance().sendPack((short) 5024, builder.build());
        }
    }
}
