/*
 * Stand-in for the app's hall TCP server (chat.example:19797, commands 50xx): login with a session key,
 * alive, room-info queries and room creation answering with this server's own room address, the
 * VIP/exclusive-room queries the hall screens send, the administrators' sealing of users and rooms and
 * their list of sealed users, and what a user still has to give to become another's guard (守护差额).
 */
package local.socket;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import guagua.RedtoneAdminOpRoomRQ_pb;
import guagua.RedtoneAdminOpRoomRS_pb;
import guagua.RedtoneAdminOpUserRQ_pb;
import guagua.RedtoneAdminOpUserRS_pb;
import guagua.RedtoneBlackUserInfoListRQ_pb;
import guagua.RedtoneBlackUserInfoListRS_pb;
import guagua.RedtoneCreateI64RoomRQ_pb;
import guagua.RedtoneCreateRoomRS_pb;
import guagua.RedtoneGuardGoalBlance_pb;
import guagua.RedtoneHallAlive_pb;
import guagua.RedtoneHallLoginRQ_pb;
import guagua.RedtoneHallLoginRS_pb;
import guagua.RedtoneHallQueryRoomInfoRQ_pb;
import guagua.RedtoneHallQueryRoomInfoRS_pb;
import guagua.RedtoneLoginHallUserAccountInfo_pb;
import guagua.RedtoneQueryExclusiveRoomInfo_pb;

final class HallService {

    /** 查询类型: 多人大厅 */
    static final int QUERY_LOBBY = 3;
    /** 查询类型: 按用户查他所在的房间 */
    static final int QUERY_USER = 21;
    /** 查询类型: IM 跟随, 按用户查 */
    static final int QUERY_IM_FOLLOW = 11;

    private final SocketServer server;
    private final Random random = new SecureRandom();

    HallService(SocketServer server) {
        this.server = server;
    }

    void onPacket(Connection c, int cmd, byte[] body) throws Exception {
        switch (cmd) {
            case 5001:
                login(c, RedtoneHallLoginRQ_pb.RedtoneHallLoginRQ.parseFrom(body));
                break;
            case 5003: {
                RedtoneHallAlive_pb.RedtoneHallAlive rq = RedtoneHallAlive_pb.RedtoneHallAlive.parseFrom(body);
                server.received(c, cmd, rq);
                if (c.hallUserId <= 0 || rq.getSessionkey() != c.hallSessionKey)
                    System.out.println("[local.socket] " + c + " hall alive without a matching login");
                break;
            }
            case 5007:
                adminOpRoom(c, RedtoneAdminOpRoomRQ_pb.RedtoneAdminOpRoomRQ.parseFrom(body));
                break;
            case 5008:
                adminOpUser(c, RedtoneAdminOpUserRQ_pb.RedtoneAdminOpUserRQ.parseFrom(body));
                break;
            case 5018:
                blackList(c, RedtoneBlackUserInfoListRQ_pb.RedtoneBlackUserInfoListRQ.parseFrom(body));
                break;
            case 5021:
                queryRoomInfo(c, RedtoneHallQueryRoomInfoRQ_pb.RedtoneHallQueryRoomInfoRQ.parseFrom(body));
                break;
            case 5023:
                createRoom(c, RedtoneCreateI64RoomRQ_pb.RedtoneCreateI64RoomRQ.parseFrom(body));
                break;
            case 5024:
                guardGoal(c, RedtoneGuardGoalBlance_pb.RedtoneGuardGoalBlanceRQ.parseFrom(body));
                break;
            case 5027:
                queryExclusiveRoom(c, RedtoneQueryExclusiveRoomInfo_pb.RedtoneQueryExclusiveRoomInfoRQ.parseFrom(body));
                break;
            case 5029:
                queryAccount(c, RedtoneLoginHallUserAccountInfo_pb.RedtoneLoginHallUserAccountInfoRQ.parseFrom(body));
                break;
            case 5031:
                vipRoomBroad(c, RedtoneHallLoginRQ_pb.VipRoomBroadRQ.parseFrom(body));
                break;
            case 5034: {
                RedtoneHallLoginRQ_pb.RedtoneActLastMsgRQ rq = RedtoneHallLoginRQ_pb.RedtoneActLastMsgRQ.parseFrom(body);
                server.received(c, cmd, rq);
                // 没有活动消息: result 非 0
                c.send(5035, RedtoneHallLoginRQ_pb.RedtoneActLastMsgRS.newBuilder()
                        .setResult(1)
                        .setCreateTime(System.currentTimeMillis())
                        .build());
                break;
            }
            default:
                server.unhandled(c, cmd, body);
        }
    }

    void onClosed(Connection c) {
        c.hallUserId = 0;
    }

    /**
     * 守护差额 (5024 → 5025): the red diamonds the user still has to give the other (duifang) to head the givers to
     * him (his guard), from the heart lists (心动榜) of the rooms; 0 when he already heads them.
     */
    private void guardGoal(Connection c, RedtoneGuardGoalBlance_pb.RedtoneGuardGoalBlanceRQ rq) {
        server.received(c, 5024, rq);
        long me = rq.getUserid() > 0 ? rq.getUserid() : c.hallUserId;
        Map<Long, Integer> given = new HashMap<>();
        for (long roomId : server.rooms.roomIds()) {
            Map<Long, RoomService.HeartGiver> givers = server.rooms.get(roomId).hearts.get(rq.getDuifangUserid());
            if (givers != null)
                for (RoomService.HeartGiver g : givers.values())
                    given.merge(g.userId, g.money, Integer::sum);
        }
        int mine = given.getOrDefault(me, 0);
        int top = 0;
        for (Map.Entry<Long, Integer> e : given.entrySet())
            if (e.getKey() != me)
                top = Math.max(top, e.getValue());
        c.send(5025, RedtoneGuardGoalBlance_pb.RedtoneGuardGoalBlanceRS.newBuilder()
                .setGoalBlance(mine > top ? 0 : top - mine + 1)
                .build());
    }

    private void login(Connection c, RedtoneHallLoginRQ_pb.RedtoneHallLoginRQ rq) {
        server.received(c, 5001, rq);
        RedtoneHallLoginRS_pb.RedtoneHallLoginRS.Builder rs = RedtoneHallLoginRS_pb.RedtoneHallLoginRS.newBuilder();
        rs.setUserid(rq.getUserid());
        if (rq.getUserid() <= 0) {
            rs.setLoginresult(0);
            rs.setSessionkey(0);
        } else {
            c.hallUserId = rq.getUserid();
            c.hallSessionKey = newSessionKey();
            c.hallNickname = rq.getNickname();
            c.hallFaceUrl = rq.getUserfaceurl();
            rs.setLoginresult(1);
            rs.setSessionkey(c.hallSessionKey);
        }
        c.send(5002, rs.build());
    }

    /** 是登录了大厅的管理员本人 (会话号对得上) */
    private boolean isAdmin(Connection c, long managerId, int sessionKey) {
        return c.hallUserId > 0 && c.hallUserId == managerId && c.hallSessionKey == sessionKey && server.isAdmin(managerId);
    }

    /** 管理员封停 (optype 1) / 解封 (2) 房间, 回 5014. */
    private void adminOpRoom(Connection c, RedtoneAdminOpRoomRQ_pb.RedtoneAdminOpRoomRQ rq) {
        server.received(c, 5007, rq);
        boolean ok = isAdmin(c, rq.getManagerid(), rq.getSessionkey()) && (rq.getOptype() == 1 || rq.getOptype() == 2)
                && server.rooms.banRoom(rq.getI64Roomid(), rq.getOptype() == 1);
        c.send(5014, RedtoneAdminOpRoomRS_pb.RedtoneAdminOpRoomRS.newBuilder()
                .setI64Roomid(rq.getI64Roomid())
                .setManagerid(rq.getManagerid())
                .setOptype(rq.getOptype())
                .setInfo(rq.getInfo())
                .setResult(ok ? 1 : 0)
                .build());
    }

    /** 管理员封停 (optype 1) / 解封 (2) 用户, 回 5015; 封停的用户被请出他在的房间, 之后登录不了房间. */
    private void adminOpUser(Connection c, RedtoneAdminOpUserRQ_pb.RedtoneAdminOpUserRQ rq) {
        server.received(c, 5008, rq);
        long userId = rq.getUserid();
        boolean ok = isAdmin(c, rq.getManagerid(), rq.getSessionkey()) && userId > 0 && !server.isAdmin(userId)
                && (rq.getOptype() == 1 || rq.getOptype() == 2);
        if (ok && rq.getOptype() == 1) {
            // 管理员在房间里封停: 解封时间在 100 年以后 (客户端显示永久查封), 原因是请求带的说明
            server.seal(userId, rq.getNickname(), rq.getFaceurl(), rq.getI64Roomid(), rq.getManagernickname(),
                    rq.getInfo().isEmpty() ? "管理员封停" : rq.getInfo(), System.currentTimeMillis() + 101L * 365 * 86400000L);
        } else if (ok) {
            server.sealedUsers.remove(userId);
        }
        c.send(5015, RedtoneAdminOpUserRS_pb.RedtoneAdminOpUserRS.newBuilder()
                .setI64Roomid(rq.getI64Roomid())
                .setManagerid(rq.getManagerid())
                .setOptype(rq.getOptype())
                .setUserid(userId)
                .setResult(ok ? 1 : 0)
                .build());
    }

    /** 管理员的黑名单 (5018 → 5019): 封停还没到期的用户; 不是管理员时是空的. */
    private void blackList(Connection c, RedtoneBlackUserInfoListRQ_pb.RedtoneBlackUserInfoListRQ rq) {
        server.received(c, 5018, rq);
        RedtoneBlackUserInfoListRS_pb.RedtoneBlackUserInfoListRS.Builder rs = RedtoneBlackUserInfoListRS_pb.RedtoneBlackUserInfoListRS.newBuilder();
        for (Long userId : isAdmin(c, rq.getUserid(), rq.getSessionkey()) ? server.sealedUsers.keySet() : new ArrayList<Long>()) {
            if (server.seal(userId) != null)
                rs.addUserinfo(server.seal(userId).user);
        }
        c.send(5019, rs.build());
    }

    int newSessionKey() {
        return 1 + random.nextInt(Integer.MAX_VALUE - 1);
    }

    private void queryRoomInfo(Connection c, RedtoneHallQueryRoomInfoRQ_pb.RedtoneHallQueryRoomInfoRQ rq) {
        server.received(c, 5021, rq);
        RoomService.Room room;
        switch (rq.getQuerytype()) {
            case QUERY_LOBBY:
                room = server.rooms.lobby();
                break;
            case QUERY_USER:
            case QUERY_IM_FOLLOW:
                room = server.rooms.roomOfUser(rq.getQueryid());
                break;
            default:
                room = server.rooms.get(rq.getQueryid());
        }
        RedtoneHallQueryRoomInfoRS_pb.RedtoneHallQueryRoomInfoRS.Builder rs = RedtoneHallQueryRoomInfoRS_pb.RedtoneHallQueryRoomInfoRS.newBuilder();
        rs.setQueryid(rq.getQueryid());
        rs.setQuerytype(rq.getQuerytype());
        rs.setFromType(rq.getFromType());
        if (room == null) {
            rs.setResult(0);
        } else {
            rs.setResult(1);
            rs.setI64Roomid(room.id);
            rs.setCasaddr(c.localHost());
            rs.setCasport(SocketServer.ROOM_PORT);
            rs.setRoomtype(room.type);
            rs.setRoomset(room.isFull() ? RoomService.ROOMSET_FULL : room.roomset);
            rs.setRoomurl(room.url);
        }
        c.send(5022, rs.build());
    }

    private void createRoom(Connection c, RedtoneCreateI64RoomRQ_pb.RedtoneCreateI64RoomRQ rq) {
        server.received(c, 5023, rq);
        long userId = rq.getUserid() > 0 ? rq.getUserid() : c.hallUserId;
        RedtoneCreateRoomRS_pb.RedtoneCreateRoomRS.Builder rs = RedtoneCreateRoomRS_pb.RedtoneCreateRoomRS.newBuilder();
        rs.setFromType(rq.getFromType());
        rs.setRoomtype(rq.getRoomtype());
        if (userId <= 0 || c.hallUserId <= 0) {
            rs.setResult(0);
            rs.setErrinfo("请先登录大厅");
            rs.setCasaddr("");
            c.send(5011, rs.build());
            return;
        }
        RoomService.Room room = server.rooms.ownedRoom(userId, rq.getRoomtype());
        boolean isNew = room == null;
        if (isNew) {
            String name = (c.hallNickname.isEmpty() ? String.valueOf(userId) : c.hallNickname) + "的房间";
            room = server.rooms.create(userId, rq.getRoomtype(), name, rq.getUserfaceurl());
        }
        rs.setResult(1);
        rs.setI64Roomid(room.id);
        rs.setCasaddr(c.localHost());
        rs.setCasport(SocketServer.ROOM_PORT);
        rs.setRoomname(room.name);
        rs.setRoomset(room.roomset);
        rs.setLockroomnum(room.password);
        rs.setDescription(room.description);
        rs.setIsNewCreatRoom(isNew ? 1 : 0);
        c.send(5011, rs.build());
    }

    private void queryExclusiveRoom(Connection c, RedtoneQueryExclusiveRoomInfo_pb.RedtoneQueryExclusiveRoomInfoRQ rq) {
        server.received(c, 5027, rq);
        RoomService.Room room = server.rooms.get(rq.getI64Roomid());
        RedtoneQueryExclusiveRoomInfo_pb.RedtoneQueryExclusiveRoomInfoRS.Builder rs = RedtoneQueryExclusiveRoomInfo_pb.RedtoneQueryExclusiveRoomInfoRS.newBuilder();
        rs.setI64Roomid(rq.getI64Roomid());
        rs.setCasaddr(room != null ? c.localHost() : rq.getCasaddr());
        rs.setCasport(room != null ? SocketServer.ROOM_PORT : rq.getCasport());
        // 在麦的男/女嘉宾, 没有人为 0
        rs.setI64Manuserid(room != null ? room.manMicUserId : 0);
        rs.setI64Womuserid(room != null ? room.womMicUserId : 0);
        c.send(5028, rs.build());
    }

    private void queryAccount(Connection c, RedtoneLoginHallUserAccountInfo_pb.RedtoneLoginHallUserAccountInfoRQ rq) {
        server.received(c, 5029, rq);
        long userId = rq.getUserid() > 0 ? rq.getUserid() : c.hallUserId;
        RedtoneLoginHallUserAccountInfo_pb.RedtoneLoginHallUserAccountInfoRS.Builder rs = RedtoneLoginHallUserAccountInfo_pb.RedtoneLoginHallUserAccountInfoRS.newBuilder();
        rs.setType(rq.getType());
        rs.setRoomid(rq.getRoomid());
        rs.setCasaddr(rq.getCasaddr());
        rs.setCasport(rq.getCasport());
        if (userId <= 0) {
            rs.setResult(0);
        } else {
            rs.setResult(1);
            rs.setDiamond(server.wallet.getBalance(userId));
        }
        c.send(5030, rs.build());
    }

    /** 专属房创建结果, 转给大厅里的所有人 (5032) */
    private void vipRoomBroad(Connection c, RedtoneHallLoginRQ_pb.VipRoomBroadRQ rq) {
        server.received(c, 5031, rq);
        RedtoneHallLoginRQ_pb.VipRoomBroadID id = RedtoneHallLoginRQ_pb.VipRoomBroadID.newBuilder()
                .setManMicUserID(rq.getManMicUserID())
                .setWomMicUserID(rq.getWomMicUserID())
                .setShizhuID(rq.getShizhuID())
                .setVipRoomID(rq.getVipRoomID())
                .setVipRoomIP(rq.getVipRoomIP())
                .setVipRoomPort(rq.getVipRoomPort())
                .setVipRoomCreateResult(rq.getVipRoomCreateResult())
                .build();
        for (Connection h : new ArrayList<>(server.connections())) {
            if (h.hallUserId > 0)
                h.send(5032, id);
        }
    }
}
