/*
 * Stand-in for the app's room TCP servers (KTV, 相亲, exclusive rooms and the lobby chat room; commands
 * 10xx/11xx at the casaddr:casport the hall hands out): room login with a session key, alive, user lists
 * with enter/leave notices, kicking a user out, chat relayed to the room, the mic queue, the 相亲 mic seats, the song queue,
 * gifts charged to the sender's balance, the 相亲 heart lists (心动榜) those gifts make and the guard notice, the
 * 相亲 free invitations, paid mic renewals, lucky bags and the switch to an exclusive room, room settings and logout. Rooms live in memory on this server: created by the hall's
 * create-room request or by the first login to a room id, closed when the last user leaves; the rooms of the
 * local API server's lists open as listed and stay open (Backend).
 */
package local.socket;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import guagua.RedtoneBanRoomID_pb;
import guagua.RedtoneBanUserID_pb;
import guagua.RedtoneGuardRQ_pb;
import guagua.RedtoneRoomChooseSong_pb;
import guagua.RedtoneRoomFlowerRQ_pb;
import guagua.RedtoneRoomFlowerRS_pb;
import guagua.RedtoneRoomKickoutUserID_pb;
import guagua.RedtoneRoomKickoutUserRQ_pb;
import guagua.RedtoneRoomLogin_pb;
import guagua.RedtoneRoomMessageDataID_pb;
import guagua.RedtoneRoomOpenMicUser_pb;
import guagua.RedtoneRoomPresentGoodsID_pb;
import guagua.RedtoneRoomPresentGoodsRQ_pb;
import guagua.RedtoneRoomPresentGoodsRS_pb;
import guagua.RedtoneRoomUserList_pb;
import guagua.RedtoneRoomXQMicUser_pb;
import guagua.RedtoneRoomsetChgID_pb;
import guagua.RedtoneRoomsetChgRQ_pb;
import guagua.RedtoneRoomsetChgRS_pb;
import guagua.XiangQinMicManager;

final class RoomService {

    /** 多人大厅的房间号 */
    static final long LOBBY_ROOM_ID = 1000L;
    /** 多人大厅人数上限 */
    static final int LOBBY_CAPACITY = 500;
    /** roomset: 人数已满 */
    static final int ROOMSET_FULL = 3;
    /** 房主的 limits 位 */
    static final int LIMITS_MASTER = 0x2;
    /** 平台管理员 (超管) 的 limits 位 */
    static final int LIMITS_SUPER = 0x10;
    /** 同时开麦人数上限 */
    static final int MAX_OPEN_MIC = 8;
    /** 被踢出的用户多久以后能再进房间 */
    static final int KICK_MINUTES = 30;
    /** 送礼结果: 余额不足 */
    static final int GIFT_NO_BALANCE = 126;
    /** 每个主持人的免费邀请上麦次数 */
    static final int FREE_INVITATIONS = 3;
    /** 福袋 (1-3) 和七夕宝箱 (5) 的价格, 与客户端标的一致; 奖励是送给收礼人的红钻 (goods id 1) */
    static final double[] LUCKY_PRICES = {0, 50, 100, 200, 0, 77};
    /** 另分配的房间号从这里开始 */
    private static final long FIRST_EXTRA_ROOM_ID = 9000000000L;

    static final class RoomUser {
        long userId;
        String nickname = "";
        String photoUrl = "";
        String location = "";
        int sexual;
        int age;
        int limits;
        int prohibitMic;
        int lastOptLimits;
        long loginTime;
        long openMicTime;
        int sessionKey;
        Connection conn;
    }

    static final class Room {
        final long id;
        final long ownerId;
        int type;
        String name = "";
        String url = "";
        String password = "";
        String description = "";
        int roomset;
        int capacity = Integer.MAX_VALUE;
        /** 多人大厅和登记的房间: 没人时也不关 */
        boolean kept;
        final Map<Long, RoomUser> users = new LinkedHashMap<>();
        /** 麦序 */
        final List<RedtoneRoomOpenMicUser_pb.OpenMicUserInfo> mics = new ArrayList<>();
        /** 已点歌曲, 第一首是正在唱的 */
        final List<RedtoneRoomChooseSong_pb.ChooseSongInfo> songs = new ArrayList<>();
        /** 专属房在麦的男/女嘉宾 */
        long manMicUserId;
        long womMicUserId;
        /** 麦上时长 (毫秒): 男嘉宾在麦, 一位嘉宾在麦 (两人在麦), 两位嘉宾都在麦 (三人在麦); 麦位上次变化的时刻 */
        long manMicMs, twoMicMs, threeMicMs;
        long seatsSince = System.currentTimeMillis();
        /** 全体禁麦 */
        int prohibitAll;
        /** 被管理员封停的房间: 不能再登录 */
        boolean banned;
        /** 申请房主专属房 (约会) 的用户, 房主的客户端登记 (1097), 按申请先后 */
        final Map<Long, RedtoneRoomLogin_pb.VipRoomUserItem> dateUsers = new LinkedHashMap<>();
        /** 被踢出的用户 → 可以再进来的时刻 (毫秒) */
        final Map<Long, Long> kickedUntil = new LinkedHashMap<>();
        int lastOptProhibitAllLimits;
        /** 转专属房申请进行中 (1085 optType 1 以后); 男/女嘉宾的回答: 0 未答, 1 同意, 2 不同意 */
        boolean vipSwitching;
        int manAck, womAck;
        /** 心动榜: 收礼人 → (送礼人 → 送出的钻石), 按送礼先后 */
        final Map<Long, Map<Long, HeartGiver>> hearts = new LinkedHashMap<>();

        Room(long id, long ownerId, int type) {
            this.id = id;
            this.ownerId = ownerId;
            this.type = type;
        }

        boolean isFull() {
            return users.size() >= capacity;
        }

        /** Adds the time since the seats last changed to the seat times; called before they change and when asked. */
        void countSeats() {
            long now = System.currentTimeMillis();
            long d = now - seatsSince;
            int guests = (manMicUserId != 0 ? 1 : 0) + (womMicUserId != 0 ? 1 : 0);
            if (manMicUserId != 0)
                manMicMs += d;
            if (guests == 1)
                twoMicMs += d;
            else if (guests == 2)
                threeMicMs += d;
            seatsSince = now;
        }
    }

    /** 心动榜上的一个送礼人 */
    static final class HeartGiver {
        long userId;
        String nickname = "";
        String photoUrl = "";
        int sexual;
        int age;
        int money;
    }

    private final SocketServer server;
    private final Map<Long, Room> rooms = new LinkedHashMap<>();
    private long nextRoomId = FIRST_EXTRA_ROOM_ID;
    /** 主持人 → 用掉的免费邀请次数 */
    private final Map<Long, Integer> freeInvitesUsed = new LinkedHashMap<>();
    private final Random random = new Random();

    RoomService(SocketServer server) {
        this.server = server;
        Room lobby = new Room(LOBBY_ROOM_ID, 0, 4);
        lobby.name = "多人大厅";
        lobby.capacity = LOBBY_CAPACITY;
        lobby.kept = true;
        rooms.put(lobby.id, lobby);
    }

    // ---------------------------------------------------------------- rooms, for the hall

    Room lobby() {
        return rooms.get(LOBBY_ROOM_ID);
    }

    /** The open room, or the room of the local API server's lists, opened as listed: its guest on her seat. */
    Room get(long roomId) {
        Room room = rooms.get(roomId);
        Backend.Listed listed = room == null ? Backend.room(roomId) : null;
        if (listed == null)
            return room;
        room = open(roomId, listed.ownerId, listed.type, listed.name, listed.coverUrl);
        room.description = listed.description == null ? "" : listed.description;
        Backend.Guest g = listed.guest;
        if (g != null) {
            RoomUser u = new RoomUser();
            u.userId = g.userId;
            u.nickname = g.nickname;
            u.photoUrl = g.photoUrl;
            u.location = g.location;
            u.sexual = g.sexual;
            u.age = g.age;
            u.loginTime = System.currentTimeMillis();
            u.openMicTime = u.loginTime;
            room.users.put(u.userId, u);
            if (g.sexual == 1)
                room.manMicUserId = u.userId;
            else
                room.womMicUserId = u.userId;
        }
        return room;
    }

    /** The room the user is in (not the lobby), else the user's own room. */
    Room roomOfUser(long userId) {
        for (Room r : rooms.values()) {
            if (r.id != LOBBY_ROOM_ID && r.users.containsKey(userId))
                return r;
        }
        for (Room r : rooms.values()) {
            if (r.ownerId == userId)
                return r;
        }
        return null;
    }

    /** The user's room of that type. */
    Room ownedRoom(long userId, int type) {
        for (Room r : rooms.values()) {
            if (r.ownerId == userId && r.type == type)
                return r;
        }
        return null;
    }

    /** A new room: its id is the owner's user id, or a new id when the owner has a room already. */
    Room create(long ownerId, int type, String name, String url) {
        long id = ownerId;
        if (rooms.containsKey(id)) {
            while (rooms.containsKey(nextRoomId))
                nextRoomId++;
            id = nextRoomId++;
        }
        Room room = new Room(id, ownerId, type);
        room.name = name == null ? "" : name;
        room.url = url == null ? "" : url;
        rooms.put(id, room);
        System.out.println("[local.socket] room " + id + " opened (type " + type + ", owner " + ownerId + ")");
        Backend.roomCreated(id, ownerId, type, room.name, room.url);
        return room;
    }

    /** Registers a room that stays open while empty (e.g. a room of the local API server's lists). */
    Room open(long roomId, long ownerId, int type, String name, String url) {
        Room room = rooms.get(roomId);
        if (room == null) {
            room = new Room(roomId, ownerId, type);
            rooms.put(roomId, room);
        }
        room.type = type;
        room.name = name == null ? "" : name;
        room.url = url == null ? "" : url;
        room.kept = true;
        return room;
    }

    List<Long> roomIds() {
        return new ArrayList<>(rooms.keySet());
    }

    List<Long> userIds(long roomId) {
        Room r = rooms.get(roomId);
        return r == null ? new ArrayList<Long>() : new ArrayList<>(r.users.keySet());
    }

    // ---------------------------------------------------------------- packets

    void onPacket(Connection c, int cmd, byte[] body) throws Exception {
        switch (cmd) {
            case 1001:
                login(c, RedtoneRoomLogin_pb.RequestRoomLogin.parseFrom(body));
                return;
            case 1004: {
                RedtoneRoomLogin_pb.RequestRoomLogout rq = RedtoneRoomLogin_pb.RequestRoomLogout.parseFrom(body);
                server.received(c, cmd, rq);
                if (c.room != null) {
                    c.send(1004, RedtoneRoomLogin_pb.ResponseRoomLogout.getDefaultInstance());
                    leave(c, rq.getLeaveRoomType());
                }
                return;
            }
            case 1014: {
                RedtoneRoomLogin_pb.RequestRoomUserAlive rq = RedtoneRoomLogin_pb.RequestRoomUserAlive.parseFrom(body);
                server.received(c, cmd, rq);
                if (c.room != null)
                    c.send(1015, RedtoneRoomLogin_pb.ResponseRoomUserAlive.getDefaultInstance());
                return;
            }
            default:
                break;
        }
        if (c.room == null) {
            // 未登录房间的请求不处理
            server.unhandled(c, cmd, body);
            return;
        }
        switch (cmd) {
            case 1006: {
                RedtoneRoomUserList_pb.RequestRoomUserList rq = RedtoneRoomUserList_pb.RequestRoomUserList.parseFrom(body);
                server.received(c, cmd, rq);
                c.send(1007, userList(c.room));
                // 列表发完: userListLen 为 0 的一包 (客户端据此认为列表已全)
                c.send(1007, RedtoneRoomUserList_pb.MessageUserList.newBuilder().setUserListLen(0).build());
                break;
            }
            case 1008:
                chooseSong(c, RedtoneRoomChooseSong_pb.RequestChooseSongOpt.parseFrom(body));
                break;
            case 1011:
                openMic(c, RedtoneRoomOpenMicUser_pb.RequestOpenMicOpt.parseFrom(body));
                break;
            case 1031: {
                RedtoneRoomFlowerRQ_pb.RedtoneRoomFlowerRQ rq = RedtoneRoomFlowerRQ_pb.RedtoneRoomFlowerRQ.parseFrom(body);
                server.received(c, cmd, rq);
                c.send(1032, RedtoneRoomFlowerRS_pb.RedtoneRoomFlowerRS.getDefaultInstance());
                break;
            }
            case 1033:
                presentGoods(c, RedtoneRoomPresentGoodsRQ_pb.RedtoneRoomPresentGoodsRQ.parseFrom(body));
                break;
            case 1036:
                chat(c, RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID.parseFrom(body));
                break;
            case 1037:
                roomset(c, RedtoneRoomsetChgRQ_pb.RedtoneRoomsetChgRQ.parseFrom(body));
                break;
            case 1041:
                kickOut(c, RedtoneRoomKickoutUserRQ_pb.RedtoneRoomKickoutUserRQ.parseFrom(body));
                break;
            case 1049:
                xqOpenMic(c, RedtoneRoomXQMicUser_pb.OpenMicRQ.parseFrom(body));
                break;
            case 1061:
                guard(c, RedtoneGuardRQ_pb.RedtoneGuardRQ.parseFrom(body));
                break;
            case 1064:
                heartList(c, RedtoneGuardRQ_pb.RedtoneRankingListRQ.parseFrom(body));
                break;
            case 1066: {
                RedtoneGuardRQ_pb.RedtoneRankingListRQ rq = RedtoneGuardRQ_pb.RedtoneRankingListRQ.parseFrom(body);
                server.received(c, cmd, rq);
                // 房间的心动榜: 每个收过礼的人一条前三名
                for (Long micUserId : c.room.hearts.keySet())
                    c.send(1068, heartTop(c.room, micUserId));
                break;
            }
            case 1075: {
                // 情侣查询: 这里没有情侣关系, 查询成功, 不发情侣通知 (1082)
                RedtoneRoomLogin_pb.IsQinglvRQ rq = RedtoneRoomLogin_pb.IsQinglvRQ.parseFrom(body);
                server.received(c, cmd, rq);
                c.send(1076, RedtoneRoomLogin_pb.IsQinglvRS.newBuilder().setResultType(0).build());
                break;
            }
            case 1099: {
                // 专属房进房后用它取用户列表 (1007, 麦位上的嘉宾由此而来); 相亲房 (4) 的房主用它取约会的排麦列表 (1100)
                RedtoneRoomLogin_pb.PretendVipRoomListRQ rq = RedtoneRoomLogin_pb.PretendVipRoomListRQ.parseFrom(body);
                server.received(c, cmd, rq);
                if (c.room.type != 4) {
                    c.send(1007, userList(c.room));
                    c.send(1007, RedtoneRoomUserList_pb.MessageUserList.newBuilder().setUserListLen(0).build());
                }
                c.send(1100, RedtoneRoomLogin_pb.PretendVipRoomListRS.newBuilder()
                        .setUserListLen(c.room.dateUsers.size()).addAllUserList(c.room.dateUsers.values()).build());
                c.send(1100, RedtoneRoomLogin_pb.PretendVipRoomListRS.newBuilder().setUserListLen(0).build());
                break;
            }
            case 1097: {
                // 房主的客户端登记一个申请专属房的用户 (单点登录 7022 通知了房主): 进排麦列表, 房主收到申请 (1098, 1)
                RedtoneRoomLogin_pb.PretendVipRoomLoginRQ rq = RedtoneRoomLogin_pb.PretendVipRoomLoginRQ.parseFrom(body);
                server.received(c, cmd, rq);
                c.room.dateUsers.put(rq.getManUserID(), RedtoneRoomLogin_pb.VipRoomUserItem.newBuilder()
                        .setUserId(rq.getManUserID()).setUserNikeName(rq.getManNick()).setUserPhotoUrl(rq.getManFaceUrl()).build());
                c.send(1098, RedtoneRoomLogin_pb.PretendVipRoomLoginID.newBuilder().setOptType(1)
                        .setUserId(rq.getManUserID()).setUserNikeName(rq.getManNick()).setUserPhotoUrl(rq.getManFaceUrl()).build());
                break;
            }
            case 1101: {
                // 房主邀请排麦的用户: 他还在线 (单点登录) 为 1, 已离开为 2
                RedtoneRoomLogin_pb.PretendVipRoomInviteRQ rq = RedtoneRoomLogin_pb.PretendVipRoomInviteRQ.parseFrom(body);
                server.received(c, cmd, rq);
                c.send(1102, RedtoneRoomLogin_pb.PretendVipRoomInviteRS.newBuilder().setOptType(rq.getOptType())
                        .setResult(server.singleLogin.isOnline(rq.getManUserID()) ? 1 : 2).build());
                break;
            }
            case 1103: {
                // 转给房主的提示 (如有人加入了他的单身团)
                RedtoneRoomLogin_pb.TransToastRQ rq = RedtoneRoomLogin_pb.TransToastRQ.parseFrom(body);
                server.received(c, cmd, rq);
                RoomUser owner = c.room.users.get(c.room.ownerId);
                if (owner != null && owner.conn != null)
                    owner.conn.send(1104, RedtoneRoomLogin_pb.TransToastID.newBuilder().setMsg(rq.getMsg()).setOptType(rq.getOptType()).build());
                break;
            }
            case 1105:
                presentPackage(c, RedtoneRoomLogin_pb.PackageRQ.parseFrom(body));
                break;
            case 1077:
                putDownMic(c, RedtoneRoomLogin_pb.PutDownMicRQ.parseFrom(body));
                break;
            case 1072:
                liveStatistics(c, RedtoneRoomLogin_pb.UserLiveStatisticsRQ.parseFrom(body));
                break;
            case 1110: {
                // 上麦卡数量: 这里不发上麦卡, 数量 0
                RedtoneRoomLogin_pb.FreeMicCardNumRQ rq = RedtoneRoomLogin_pb.FreeMicCardNumRQ.parseFrom(body);
                server.received(c, cmd, rq);
                c.send(1111, RedtoneRoomLogin_pb.FreeMicCardNumRS.newBuilder().setResult(0).setCardNum(0).build());
                break;
            }
            case 1053: {
                RedtoneRoomXQMicUser_pb.ModifyFaceUrlRQ rq = RedtoneRoomXQMicUser_pb.ModifyFaceUrlRQ.parseFrom(body);
                server.received(c, cmd, rq);
                c.roomUser.photoUrl = rq.getPhotoUrl();
                c.send(1054, RedtoneRoomXQMicUser_pb.ModifyFaceUrlRS.newBuilder().setResult(0).build());
                broadcast(c.room, 1055, RedtoneRoomXQMicUser_pb.ModifyFaceUrlID.newBuilder()
                        .setUserId(c.roomUser.userId)
                        .setPhotoUrl(rq.getPhotoUrl())
                        .build(), null);
                break;
            }
            case 1056: {
                // 免费邀请次数: 剩下的次数 (免费邀请在 1049 邀请时记下)
                XiangQinMicManager.FreeInvitationTimesRQ rq = XiangQinMicManager.FreeInvitationTimesRQ.parseFrom(body);
                server.received(c, cmd, rq);
                int used = freeInvitesUsed.getOrDefault(c.roomUser.userId, 0);
                c.send(1057, XiangQinMicManager.FreeInvitationTimesRS.newBuilder().setResult(0).setOptType(rq.getOptType())
                        .setCount(Math.max(0, FREE_INVITATIONS - used)).build());
                break;
            }
            case 1058:
                renewMic(c, XiangQinMicManager.FreeInvitation2ConsumeRQ.parseFrom(body));
                break;
            case 1083: {
                // 转专属房: 主持人 (房主) 才能转, 麦上要有嘉宾, 没有进行中的申请
                RedtoneRoomLogin_pb.SwitchVipRoomRQ rq = RedtoneRoomLogin_pb.SwitchVipRoomRQ.parseFrom(body);
                server.received(c, cmd, rq);
                Room room = c.room;
                String why = c.roomUser.userId != room.ownerId ? "只有主持人才能转专属房"
                        : room.manMicUserId == 0 && room.womMicUserId == 0 ? "暂无在麦嘉宾，无法转专属房"
                        : room.vipSwitching ? "转专属房申请进行中" : "";
                c.send(1084, RedtoneRoomLogin_pb.SwitchVipRoomRS.newBuilder().setResult(why.isEmpty() ? 0 : 1).setDescribe(why).build());
                break;
            }
            case 1085:
                vipRoomOpt(c, RedtoneRoomLogin_pb.VipRoomOptRQ.parseFrom(body));
                break;
            case 1087:
                luckyOpt(c, RedtoneRoomLogin_pb.LuckyOptRQ.parseFrom(body));
                break;
            case 1093: {
                // 专属房宝箱: 这里不发宝箱 (没有 1096 倒计时通知), 要开的宝箱不存在
                RedtoneRoomLogin_pb.VipRoomBoxRQ rq = RedtoneRoomLogin_pb.VipRoomBoxRQ.parseFrom(body);
                server.received(c, cmd, rq);
                c.send(1094, RedtoneRoomLogin_pb.VipRoomBoxRS.newBuilder().setResult(1).setDescribe("宝箱已失效").build());
                break;
            }
            default:
                server.unhandled(c, cmd, body);
        }
    }

    void onClosed(Connection c) {
        if (c.room != null)
            leave(c, 0);
    }

    // ---------------------------------------------------------------- login / logout / users

    private void login(Connection c, RedtoneRoomLogin_pb.RequestRoomLogin rq) {
        server.received(c, 1001, rq);
        RedtoneRoomLogin_pb.ResponseRoomLogin.Builder rs = RedtoneRoomLogin_pb.ResponseRoomLogin.newBuilder();
        long roomId = rq.getRoomId64();
        long userId = rq.getUserId();
        rs.setUserId(userId);
        rs.setRoomId64(roomId);
        rs.setReconnect(rq.getReconnect());
        if (userId <= 0 || roomId <= 0) {
            rs.setLoginResult(0);
            rs.setLoginMsg(userId <= 0 ? "用户信息错误" : "房间不存在");
            c.send(1002, rs.build());
            return;
        }
        Room room = get(roomId);
        if (room == null) {
            // 按房间号登录一个还没开的房间: 房间号就是房主的用户号
            room = new Room(roomId, roomId, rq.getRoomType());
            room.name = String.valueOf(roomId);
            room.url = userId == roomId ? rq.getUserPhotoUrl() : "";
            rooms.put(roomId, room);
            System.out.println("[local.socket] room " + roomId + " opened by login (type " + rq.getRoomType() + ")");
        }
        // 被封停的用户 (status 2) 和被封停的房间 (status 4) 登录不了
        if (server.seal(userId) != null || room.banned) {
            rs.setLoginResult(0);
            rs.setStatus(server.seal(userId) != null ? 2 : 4);
            rs.setLoginMsg(server.seal(userId) != null ? "您涉嫌违规操作，已被管理员封停" : "此歌房已被封停");
            c.send(1002, rs.build());
            return;
        }
        // 被踢出的用户 30 分钟内进不来 (status 1, timeout 是剩下的秒数)
        Long kicked = room.kickedUntil.get(userId);
        if (kicked != null && kicked > System.currentTimeMillis()) {
            rs.setLoginResult(0);
            rs.setStatus(1);
            rs.setTimeout((int) ((kicked - System.currentTimeMillis()) / 1000));
            rs.setLoginMsg("由于您涉嫌违规，请稍后再次尝试进入");
            c.send(1002, rs.build());
            return;
        }
        if (!room.password.isEmpty() && userId != room.ownerId && !room.password.equals(rq.getRoomPwd())) {
            rs.setLoginResult(0);
            rs.setStatus(3);
            rs.setLoginMsg("请输入房间密码");
            c.send(1002, rs.build());
            return;
        }
        if (room.isFull() && !room.users.containsKey(userId)) {
            rs.setLoginResult(0);
            rs.setLoginMsg("房间人数已满");
            c.send(1002, rs.build());
            return;
        }
        // 这个连接在别的房间: 先离开
        if (c.room != null && (c.room != room || c.roomUser.userId != userId))
            leave(c, 0);
        // 同一用户的旧连接 (断线重连): 换成这个连接, 不发进出通知
        RoomUser user = room.users.get(userId);
        boolean rejoin = user != null;
        if (rejoin) {
            Connection old = user.conn;
            if (old != null && old != c) {
                old.room = null;
                old.roomUser = null;
                old.close();
            }
        } else {
            user = new RoomUser();
            user.userId = userId;
            user.loginTime = System.currentTimeMillis();
            user.limits = (userId == room.ownerId ? LIMITS_MASTER : 0) | (server.isAdmin(userId) ? LIMITS_SUPER : 0);
        }
        user.nickname = rq.getUserNikeName();
        user.photoUrl = rq.getUserPhotoUrl();
        user.location = rq.getLocation();
        user.sexual = rq.getSexual();
        user.age = rq.getAge();
        user.sessionKey = server.hall.newSessionKey();
        user.conn = c;
        c.room = room;
        c.roomUser = user;
        room.users.put(userId, user);

        rs.setLoginResult(1);
        rs.setSessionKey(user.sessionKey);
        rs.setStatus(0);
        rs.setProhibitAllUser(room.prohibitAll);
        rs.setLastOptProhibitAllLimits(room.lastOptProhibitAllLimits);
        c.send(1002, rs.build());
        if (!rejoin)
            broadcast(room, 1003, joinMessage(user), c);
    }

    /** Takes the connection's user out of its room and tells the others (1005). */
    private void leave(Connection c, int leaveRoomType) {
        Room room = c.room;
        RoomUser user = c.roomUser;
        c.room = null;
        c.roomUser = null;
        if (room == null || user == null || room.users.get(user.userId) != user)
            return;
        room.users.remove(user.userId);
        removeFromMic(room, user.userId, 0);
        removeSongsOf(room, user.userId);
        room.countSeats();
        if (room.manMicUserId == user.userId)
            room.manMicUserId = 0;
        if (room.womMicUserId == user.userId)
            room.womMicUserId = 0;
        broadcast(room, 1005, RedtoneRoomLogin_pb.MessageUserLeaveRoom.newBuilder()
                .setUserId(user.userId)
                .setLeaveRoomType(leaveRoomType)
                .build(), null);
        if (room.users.isEmpty() && !room.kept) {
            rooms.remove(room.id);
            System.out.println("[local.socket] room " + room.id + " closed (empty)");
        }
    }

    private static RedtoneRoomLogin_pb.MessageUserJoinRoom joinMessage(RoomUser u) {
        return RedtoneRoomLogin_pb.MessageUserJoinRoom.newBuilder()
                .setUserId(u.userId)
                .setUserNikeName(u.nickname)
                .setUserPhotoUrl(u.photoUrl)
                .setLocation(u.location)
                .setSexual(u.sexual)
                .setAge(u.age)
                .setLimits(u.limits)
                .setLoginRoomTime(u.loginTime)
                .setOpenMicTime(u.openMicTime)
                .build();
    }

    private static RedtoneRoomUserList_pb.MessageUserList userList(Room room) {
        RedtoneRoomUserList_pb.MessageUserList.Builder b = RedtoneRoomUserList_pb.MessageUserList.newBuilder();
        for (RoomUser u : room.users.values()) {
            b.addUserList(RedtoneRoomUserList_pb.UserInfo.newBuilder()
                    .setUserId(u.userId)
                    .setUserNikeName(u.nickname)
                    .setUserPhotoUrl(u.photoUrl)
                    .setLocation(u.location)
                    .setSexual(u.sexual)
                    .setAge(u.age)
                    .setLimits(u.limits)
                    .setProhibitMic(u.prohibitMic)
                    .setOpenMicLastOptLimits(u.lastOptLimits)
                    .setLoginRoomTime(u.loginTime)
                    .setOpenMicTime(u.openMicTime)
                    .setUserMicType(u.userId == room.manMicUserId || u.userId == room.womMicUserId ? 2 : micIndex(room, u.userId) >= 0 ? 1 : 0));
        }
        b.setUserListLen(b.getUserListCount());
        return b.build();
    }

    /** Sends to every client in the room except skip (null: all). */
    private static void broadcast(Room room, int cmd, com.google.protobuf.MessageLite msg, Connection skip) {
        for (RoomUser u : new ArrayList<>(room.users.values())) {
            if (u.conn != null && u.conn != skip)
                u.conn.send(cmd, msg);
        }
    }

    // ---------------------------------------------------------------- 管理员封停 (大厅 5007 / 5008)

    /** 封停用户: 他在的房间收到 1044 (他自己的客户端据此退出), 然后他离开房间. */
    void sealUser(long userId, String managerNickname) {
        for (Room room : new ArrayList<>(rooms.values())) {
            RoomUser u = room.users.get(userId);
            if (u == null)
                continue;
            broadcast(room, 1044, RedtoneBanUserID_pb.RedtoneBanUserID.newBuilder()
                    .setRoomId64(room.id)
                    .setUserid(userId)
                    .setManagernickname(managerNickname)
                    .build(), null);
            if (u.conn != null)
                leave(u.conn, 0);
        }
    }

    /** 封停 (true) 或解封房间; 封停时房间里的人收到 1043 并离开. 没有这个房间时返回 false. */
    boolean banRoom(long roomId, boolean ban) {
        Room room = rooms.get(roomId);
        if (room == null)
            return false;
        room.banned = ban;
        if (ban) {
            broadcast(room, 1043, RedtoneBanRoomID_pb.RedtoneBanRoomID.newBuilder().setRoomId64(roomId).build(), null);
            for (RoomUser u : new ArrayList<>(room.users.values())) {
                if (u.conn != null)
                    leave(u.conn, 0);
            }
        }
        return true;
    }

    /**
     * 踢人 (1041 → 1042): the owner or a platform administrator puts a user who is neither out of the room for
     * KICK_MINUTES; the room is told (result 1, the kicked user's client leaves on it), else the sender alone (0).
     */
    private void kickOut(Connection c, RedtoneRoomKickoutUserRQ_pb.RedtoneRoomKickoutUserRQ rq) {
        server.received(c, 1041, rq);
        Room room = c.room;
        RoomUser dst = room.users.get(rq.getDstuserid());
        boolean ok = dst != null && (c.roomUser.limits & (LIMITS_MASTER | LIMITS_SUPER)) != 0
                && (dst.limits & (LIMITS_MASTER | LIMITS_SUPER)) == 0;
        RedtoneRoomKickoutUserID_pb.RedtoneRoomKickoutUserID id = RedtoneRoomKickoutUserID_pb.RedtoneRoomKickoutUserID.newBuilder()
                .setDstuserid(rq.getDstuserid())
                .setManagerid(c.roomUser.userId)
                .setResult(ok ? 1 : 0)
                .build();
        if (!ok) {
            c.send(1042, id);
            return;
        }
        room.kickedUntil.put(dst.userId, System.currentTimeMillis() + KICK_MINUTES * 60000L);
        broadcast(room, 1042, id, null);
        if (dst.conn != null)
            leave(dst.conn, 0);
    }

    // ---------------------------------------------------------------- chat

    /**
     * 发言 (1036): the server puts in the sender's id; a private message (isprivate 1) goes to the sender
     * and its target only, any other to everyone in the room, the sender included (the app shows its own
     * line from this copy).
     */
    private void chat(Connection c, RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID rq) {
        server.received(c, 1036, rq);
        RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID msg = rq.toBuilder()
                .setUserid(c.roomUser.userId)
                .setRoomId64(c.room.id)
                .build();
        if (rq.getIsprivate() == 1 && rq.getDstuserid() > 0) {
            RoomUser dst = c.room.users.get(rq.getDstuserid());
            if (dst != null && dst.conn != null && dst.conn != c)
                dst.conn.send(1036, msg);
            c.send(1036, msg);
        } else {
            broadcast(c.room, 1036, msg, null);
        }
    }

    // ---------------------------------------------------------------- mic queue

    private static int micIndex(Room room, long userId) {
        for (int i = 0; i < room.mics.size(); i++) {
            if (room.mics.get(i).getUserId() == userId)
                return i;
        }
        return -1;
    }

    /** Takes a user off the mic; with optType > 0 the room is told (1012). */
    private void removeFromMic(Room room, long userId, int optType) {
        int i = micIndex(room, userId);
        if (i < 0)
            return;
        RedtoneRoomOpenMicUser_pb.OpenMicUserInfo info = room.mics.remove(i);
        RoomUser u = room.users.get(userId);
        if (u != null)
            u.openMicTime = 0;
        if (optType > 0)
            broadcast(room, 1012, RedtoneRoomOpenMicUser_pb.MessageOpenMicOpt.newBuilder()
                    .setUserOptType(optType)
                    .setOptUserId(userId)
                    .addOpenMicInfo(info)
                    .build(), null);
    }

    /**
     * 麦序操作 (1011 → 1013 to the sender, 1012 to the room): 1 开麦, 2 关麦, 3 查询, 6 禁麦, 7 全体禁麦,
     * 9 全体解禁, 10 解禁, 11 抱下麦. optResult 0 is success.
     */
    private void openMic(Connection c, RedtoneRoomOpenMicUser_pb.RequestOpenMicOpt rq) {
        server.received(c, 1011, rq);
        Room room = c.room;
        RoomUser me = c.roomUser;
        int type = rq.getUserOptType();
        RedtoneRoomOpenMicUser_pb.OpenMicUserInfo given = rq.getOpenMicInfoCount() > 0 ? rq.getOpenMicInfo(0) : null;
        long target = given != null && given.getUserId() > 0 ? given.getUserId() : me.userId;
        int result = 0;
        String msg = "";
        switch (type) {
            case 1: {
                RoomUser u = room.users.get(target);
                if (u == null) {
                    result = 1;
                    msg = "用户不在房间";
                } else if (u.prohibitMic == 1 || (room.prohibitAll == 1 && (u.limits & LIMITS_MASTER) == 0)) {
                    result = 1;
                    msg = "您已被禁止发声";
                } else if (micIndex(room, target) < 0) {
                    if (room.mics.size() >= MAX_OPEN_MIC) {
                        result = 1;
                        msg = "当前开麦人数已达上限";
                        break;
                    }
                    u.openMicTime = System.currentTimeMillis();
                    room.mics.add(RedtoneRoomOpenMicUser_pb.OpenMicUserInfo.newBuilder()
                            .setUserId(target)
                            .setSongUserNikeName(u.nickname)
                            .setSongUserPhotoUrl(u.photoUrl)
                            .setTimeStamp(u.openMicTime)
                            .setProhibitMic(u.prohibitMic)
                            .setLastOptLimits(u.lastOptLimits)
                            .build());
                }
                if (result == 0)
                    broadcast(room, 1012, micList(room, 1, me.userId, rq.getOptLimits()), null);
                break;
            }
            case 2:
            case 11:
                if (micIndex(room, target) < 0) {
                    result = 1;
                    msg = "不在麦上";
                } else {
                    int i = micIndex(room, target);
                    RedtoneRoomOpenMicUser_pb.OpenMicUserInfo info = room.mics.remove(i);
                    RoomUser u = room.users.get(target);
                    if (u != null)
                        u.openMicTime = 0;
                    broadcast(room, 1012, RedtoneRoomOpenMicUser_pb.MessageOpenMicOpt.newBuilder()
                            .setUserOptType(type)
                            .setOptUserId(me.userId)
                            .addOpenMicInfo(info)
                            .build(), null);
                }
                break;
            case 3:
                c.send(1012, micList(room, 3, me.userId, 0));
                break;
            case 6:
            case 10: {
                RoomUser u = room.users.get(target);
                if (u == null) {
                    result = 1;
                    msg = "用户不在房间";
                    break;
                }
                u.prohibitMic = type == 6 ? 1 : 0;
                u.lastOptLimits = rq.getOptLimits() != 0 ? rq.getOptLimits() : me.limits;
                int i = micIndex(room, target);
                if (i >= 0)
                    room.mics.set(i, room.mics.get(i).toBuilder()
                            .setProhibitMic(u.prohibitMic).setLastOptLimits(u.lastOptLimits).build());
                broadcast(room, 1012, RedtoneRoomOpenMicUser_pb.MessageOpenMicOpt.newBuilder()
                        .setUserOptType(type)
                        .setOptUserId(me.userId)
                        .setOptLimits(u.lastOptLimits)
                        .addOpenMicInfo(RedtoneRoomOpenMicUser_pb.OpenMicUserInfo.newBuilder()
                                .setUserId(target)
                                .setProhibitMic(u.prohibitMic)
                                .setLastOptLimits(u.lastOptLimits)
                                .setLastOptUserId(me.userId)
                                .setSongUserNikeName(u.nickname)
                                .setSongUserPhotoUrl(u.photoUrl))
                        .build(), null);
                break;
            }
            case 7:
            case 9: {
                room.prohibitAll = type == 7 ? 1 : 0;
                room.lastOptProhibitAllLimits = rq.getOptLimits();
                for (RoomUser u : room.users.values()) {
                    if ((u.limits & LIMITS_MASTER) == 0) {
                        u.prohibitMic = room.prohibitAll;
                        u.lastOptLimits = rq.getOptLimits();
                    }
                }
                broadcast(room, 1012, micList(room, type, me.userId, rq.getOptLimits()), null);
                break;
            }
            default:
                result = 1;
                msg = "不支持的操作";
        }
        c.send(1013, RedtoneRoomOpenMicUser_pb.ResponseOpenMicOpt.newBuilder()
                .setUserOptType(type)
                .setOptResult(result)
                .setResultMsg(msg)
                .build());
    }

    private static RedtoneRoomOpenMicUser_pb.MessageOpenMicOpt micList(Room room, int type, long optUserId, int optLimits) {
        return RedtoneRoomOpenMicUser_pb.MessageOpenMicOpt.newBuilder()
                .setUserOptType(type)
                .setOptUserId(optUserId)
                .setOptLimits(optLimits)
                .addAllOpenMicInfo(room.mics)
                .build();
    }

    // ---------------------------------------------------------------- song queue

    private static int songIndex(Room room, RedtoneRoomChooseSong_pb.ChooseSongInfo s) {
        for (int i = 0; i < room.songs.size(); i++) {
            RedtoneRoomChooseSong_pb.ChooseSongInfo o = room.songs.get(i);
            if (o.getSongId() == s.getSongId() && o.getSongUserId() == s.getSongUserId())
                return i;
        }
        return -1;
    }

    /** Marks the head of the queue as the song being sung. */
    private static void markStart(Room room) {
        if (!room.songs.isEmpty() && room.songs.get(0).getIsStartSong() != 1)
            room.songs.set(0, room.songs.get(0).toBuilder().setIsStartSong(1).build());
    }

    private void removeSongsOf(Room room, long userId) {
        boolean head = !room.songs.isEmpty() && room.songs.get(0).getSongUserId() == userId;
        for (Iterator<RedtoneRoomChooseSong_pb.ChooseSongInfo> it = room.songs.iterator(); it.hasNext(); ) {
            RedtoneRoomChooseSong_pb.ChooseSongInfo s = it.next();
            if (s.getSongUserId() == userId) {
                it.remove();
                markStart(room);
                broadcast(room, 1009, songMessage(room, 2, userId, s), null);
            }
        }
        if (head)
            handOn(room, userId, 2);
    }

    /**
     * 正在唱的歌没了 (删除、切歌、唱完后删除) 或第一首歌刚点上: 递麦 (6) 给排在第一的歌, 各客户端据此开始这首歌;
     * 没有歌了, 房间收到一个空的切歌 (7), 客户端据此结束.
     */
    private static void handOn(Room room, long optUserId, int type) {
        if (!room.songs.isEmpty())
            broadcast(room, 1009, songMessage(room, 6, optUserId, room.songs.get(0)), null);
        else if (type != 7)
            broadcast(room, 1009, songMessage(room, 7, optUserId, null), null);
    }

    private static RedtoneRoomChooseSong_pb.MessageChooseSongOpt songMessage(Room room, int type, long optUserId,
                                                                              RedtoneRoomChooseSong_pb.ChooseSongInfo song) {
        RedtoneRoomChooseSong_pb.MessageChooseSongOpt.Builder b = RedtoneRoomChooseSong_pb.MessageChooseSongOpt.newBuilder()
                .setUserOptType(type)
                .setOptUserId(optUserId)
                .setSongerListLen(room.songs.size());
        if (song != null)
            b.addChooseSongInfo(song);
        return b.build();
    }

    /**
     * 点歌操作 (1008 → 1010 to the sender, 1009 to the room): 1 添加, 2 删除, 3 查询, 4 置顶, 5 清空,
     * 6 递麦, 7 切歌, 8 音量, 9 原唱, 10 更新, 11 唱完. optResult 0 is success. The first song added, and the
     * next one whenever the song at the head goes, is handed the mic (6); see handOn.
     */
    private void chooseSong(Connection c, RedtoneRoomChooseSong_pb.RequestChooseSongOpt rq) {
        server.received(c, 1008, rq);
        Room room = c.room;
        long me = c.roomUser.userId;
        int type = rq.getUserOptType();
        RedtoneRoomChooseSong_pb.ChooseSongInfo song = rq.getChooseSongInfoCount() > 0 ? rq.getChooseSongInfo(0) : null;
        int result = 0;
        String msg = "";
        if (type != 3 && type != 5 && song == null) {
            result = 1;
            msg = "没有歌曲";
        } else {
            switch (type) {
                case 1: {
                    RedtoneRoomChooseSong_pb.ChooseSongInfo.Builder b = song.toBuilder();
                    if (b.getSongUserId() == 0) {
                        b.setSongUserId(me);
                        b.setSongUserNikeName(c.roomUser.nickname);
                        b.setSongUserPhotoUrl(c.roomUser.photoUrl);
                    }
                    b.setTimeStamp(System.currentTimeMillis());
                    b.setIsStartSong(room.songs.isEmpty() ? 1 : 0);
                    RedtoneRoomChooseSong_pb.ChooseSongInfo added = b.build();
                    if (songIndex(room, added) >= 0) {
                        result = 1;
                        msg = "这首歌已经点过了";
                        break;
                    }
                    room.songs.add(added);
                    broadcast(room, 1009, songMessage(room, 1, me, added), null);
                    if (added.getIsStartSong() == 1)
                        handOn(room, me, 1);
                    break;
                }
                case 2:
                case 7: {
                    int i = songIndex(room, song);
                    if (i < 0) {
                        result = 1;
                        msg = "歌曲不在列表中";
                        break;
                    }
                    RedtoneRoomChooseSong_pb.ChooseSongInfo removed = room.songs.remove(i);
                    markStart(room);
                    broadcast(room, 1009, songMessage(room, type, me, removed), null);
                    if (i == 0)
                        handOn(room, me, type);
                    break;
                }
                case 3: {
                    RedtoneRoomChooseSong_pb.MessageChooseSongOpt.Builder b = RedtoneRoomChooseSong_pb.MessageChooseSongOpt.newBuilder()
                            .setUserOptType(3)
                            .setOptUserId(me)
                            .setSongerListLen(room.songs.size())
                            .addAllChooseSongInfo(room.songs);
                    c.send(1009, b.build());
                    break;
                }
                case 4:
                case 6: {
                    int i = songIndex(room, song);
                    if (i < 0) {
                        result = 1;
                        msg = "歌曲不在列表中";
                        break;
                    }
                    RedtoneRoomChooseSong_pb.ChooseSongInfo moved = room.songs.remove(i);
                    if (type == 4) {
                        // 置顶: 排在正在唱的后面
                        room.songs.add(Math.min(1, room.songs.size()), moved.toBuilder().setIsStartSong(0).build());
                    } else {
                        // 递麦: 放到第一首
                        if (!room.songs.isEmpty())
                            room.songs.set(0, room.songs.get(0).toBuilder().setIsStartSong(0).build());
                        moved = moved.toBuilder().setIsStartSong(1).build();
                        room.songs.add(0, moved);
                    }
                    broadcast(room, 1009, songMessage(room, type, me, moved), null);
                    break;
                }
                case 5:
                    room.songs.clear();
                    broadcast(room, 1009, songMessage(room, 5, me, null), null);
                    break;
                case 8:
                case 9:
                case 10:
                case 11: {
                    // 音量、原唱、更新、唱完: 更新列表里的这首歌, 转给房间
                    int i = songIndex(room, song);
                    if (i >= 0 && type != 11)
                        room.songs.set(i, song.toBuilder().setIsStartSong(room.songs.get(i).getIsStartSong()).build());
                    // 唱完: 结算带上这首歌收到的礼物和歌手的地区
                    RoomUser singer = room.users.get(song.getSongUserId());
                    if (i >= 0 && type == 11)
                        song = song.toBuilder().setSongerGoodsCount(room.songs.get(i).getSongerGoodsCount())
                                .setUserLocation(singer == null ? "" : singer.location).build();
                    broadcast(room, 1009, songMessage(room, type, me, song), null);
                    break;
                }
                default:
                    result = 1;
                    msg = "不支持的操作";
            }
        }
        c.send(1010, RedtoneRoomChooseSong_pb.ResponseChooseSongOpt.newBuilder()
                .setUserOptType(type)
                .setOptResult(result)
                .setResultMsg(msg)
                .build());
    }

    // ---------------------------------------------------------------- gifts

    /**
     * 送礼 (1033): price × count is taken from the sender's balance; 1034 to the sender with the new
     * balance (result 0) or result 126 when it does not cover the gift; 1035 to the room.
     */
    private void presentGoods(Connection c, RedtoneRoomPresentGoodsRQ_pb.RedtoneRoomPresentGoodsRQ rq) {
        server.received(c, 1033, rq);
        Room room = c.room;
        RoomUser sender = c.roomUser;
        RoomUser recv = room.users.get(rq.getRecvuserid());
        int count = rq.getGoodscount();
        RedtoneRoomPresentGoodsRS_pb.RedtoneRoomPresentGoodsRS.Builder rs = RedtoneRoomPresentGoodsRS_pb.RedtoneRoomPresentGoodsRS.newBuilder()
                .setUserid(sender.userId)
                .setRecvuserid(rq.getRecvuserid())
                .setGoodsid(rq.getGoodsid())
                .setGoodscount(count);
        if (recv == null || count <= 0) {
            rs.setResult(1);
            rs.setDescribe(recv == null ? "该用户已离开房间" : "礼物数量错误");
            rs.setUsertotaldiamond(server.wallet.getBalance(sender.userId));
            c.send(1034, rs.build());
            return;
        }
        double cost = server.wallet.getGiftPrice(rq.getGoodsid()) * count;
        if (!server.wallet.charge(sender.userId, cost)) {
            rs.setResult(GIFT_NO_BALANCE);
            rs.setDescribe("余额不足");
            rs.setUsertotaldiamond(server.wallet.getBalance(sender.userId));
            c.send(1034, rs.build());
            return;
        }
        rs.setResult(0);
        rs.setDescribe("");
        rs.setUsertotaldiamond(server.wallet.getBalance(sender.userId));
        c.send(1034, rs.build());
        broadcast(room, 1035, presented(sender, recv, rq.getGoodsid(), count, rq.getIsAddGoodFriend())
                .setBasegoodsid(rq.getBasegoodsid())
                .build(), null);
        // 送给正在唱的歌手的礼物记在这首歌上, 唱完时结算
        if (!room.songs.isEmpty() && room.songs.get(0).getSongUserId() == recv.userId)
            room.songs.set(0, room.songs.get(0).toBuilder().setSongerGoodsCount(room.songs.get(0).getSongerGoodsCount() + count).build());
        // 相亲房: 礼物记入收礼人的心动榜, 房间收到新的前三名
        if (room.type == 4) {
            HeartGiver g = room.hearts.computeIfAbsent(recv.userId, k -> new LinkedHashMap<>())
                    .computeIfAbsent(sender.userId, k -> new HeartGiver());
            g.userId = sender.userId;
            g.nickname = sender.nickname;
            g.photoUrl = sender.photoUrl;
            g.sexual = sender.sexual;
            g.age = sender.age;
            g.money += (int) Math.round(cost);
            broadcast(room, 1068, heartTop(room, recv.userId), null);
        }
    }

    /**
     * 背包送礼 (1105): count is taken from the sender's backpack (Wallet); 1106 to the sender with the count left
     * (result 0), 1 when it holds fewer, 3 when they have expired, 2 when the receiver has left; 1035 to the room.
     */
    private void presentPackage(Connection c, RedtoneRoomLogin_pb.PackageRQ rq) {
        server.received(c, 1105, rq);
        RoomUser sender = c.roomUser;
        RoomUser recv = c.room.users.get(rq.getI64RecvUserID());
        int left = recv == null ? -3 : server.wallet.takeFromBag(sender.userId, rq.getIGoodID(), rq.getIGoodCount());
        c.send(1106, RedtoneRoomLogin_pb.PackageRS.newBuilder()
                .setIResult(left >= 0 ? 0 : left == -3 ? 2 : left == -2 ? 3 : 1)
                .setIGoodID(rq.getIGoodID())
                .setIBagGoodCount(Math.max(left, 0))
                .build());
        if (left >= 0)
            broadcast(c.room, 1035, presented(sender, recv, rq.getIGoodID(), rq.getIGoodCount(), rq.getMIIsAddGoodFriend()).build(), null);
    }

    /** 1035, what the room is told of a gift: who gave how many of it to whom, now. */
    private static RedtoneRoomPresentGoodsID_pb.RedtoneRoomPresentGoodsID.Builder presented(RoomUser sender, RoomUser recv,
            int goodsId, int count, int isAddGoodFriend) {
        return RedtoneRoomPresentGoodsID_pb.RedtoneRoomPresentGoodsID.newBuilder()
                .setUserid(sender.userId)
                .setUsernick(sender.nickname)
                .setUserFaceUrl(sender.photoUrl)
                .setRecvuserid(recv.userId)
                .setRecvusernick(recv.nickname)
                .setRecvUserFaceUrl(recv.photoUrl)
                .setGoodsid(goodsId)
                .setGoodscount(count)
                .setIsAddGoodFriend(isAddGoodFriend)
                .setBroadcasttime((int) (System.currentTimeMillis() / 1000));
    }

    // ---------------------------------------------------------------- 相亲 heart lists and guards

    /** A mic user's givers, the most given first. */
    private static List<HeartGiver> givers(Room room, long micUserId) {
        Map<Long, HeartGiver> m = room.hearts.get(micUserId);
        List<HeartGiver> list = m == null ? new ArrayList<HeartGiver>() : new ArrayList<>(m.values());
        list.sort((x, y) -> Integer.compare(y.money, x.money));
        return list;
    }

    /** 心动值通知 (1068): the mic user's top three givers. */
    private static RedtoneGuardRQ_pb.RedtoneHeartBeatID heartTop(Room room, long micUserId) {
        List<HeartGiver> list = givers(room, micUserId);
        RedtoneGuardRQ_pb.RedtoneHeartBeatID.Builder b = RedtoneGuardRQ_pb.RedtoneHeartBeatID.newBuilder()
                .setMicUserID(micUserId);
        for (HeartGiver g : list.subList(0, Math.min(3, list.size())))
            b.addUserList(RedtoneGuardRQ_pb.RedtoneMicRankItem.newBuilder()
                    .setUserID(g.userId).setUrl(g.photoUrl).setMoneyCount(g.money));
        return b.setArrayCount(b.getUserListCount()).build();
    }

    /** 心动榜查询 (1064 → 1065): every giver of the asked user, with the total as the heart value. */
    private void heartList(Connection c, RedtoneGuardRQ_pb.RedtoneRankingListRQ rq) {
        server.received(c, 1064, rq);
        List<HeartGiver> list = givers(c.room, rq.getUserID());
        RedtoneGuardRQ_pb.RedtoneRankingListRS.Builder rs = RedtoneGuardRQ_pb.RedtoneRankingListRS.newBuilder()
                .setResult(0)
                .setUserID(rq.getUserID())
                .setOptUserID(rq.getOptUserID())
                .setTimeSps(rq.getTimeSps())
                .setTotalCount(list.size());
        int total = 0;
        for (HeartGiver g : list) {
            total += g.money;
            rs.addItemlist(RedtoneGuardRQ_pb.RankingListItem.newBuilder()
                    .setUserID(g.userId).setNickName(g.nickname).setUrl(g.photoUrl)
                    .setSex(g.sexual).setAge(g.age).setMoneyCount(g.money));
        }
        c.send(1065, rs.setHeartBeatValue(total).build());
    }

    /**
     * 守护 (1061 → 1062, result 0): on entering (optType 1) a user who heads someone's heart list in this room is
     * that user's guard, and the room is told (1063) so it shows the guard's entrance.
     */
    private void guard(Connection c, RedtoneGuardRQ_pb.RedtoneGuardRQ rq) {
        server.received(c, 1061, rq);
        Room room = c.room;
        RoomUser me = c.roomUser;
        c.send(1062, RedtoneGuardRQ_pb.RedtoneGuardRS.newBuilder().setResult(0).build());
        if (rq.getOptType() != 1)
            return;
        for (Long micUserId : room.hearts.keySet()) {
            List<HeartGiver> list = givers(room, micUserId);
            RoomUser guarded = room.users.get(micUserId);
            if (!list.isEmpty() && list.get(0).userId == me.userId && guarded != null) {
                broadcast(room, 1063, RedtoneGuardRQ_pb.RedtoneGuardID.newBuilder()
                        .setOptType(1)
                        .setUserid(me.userId)
                        .setNike(me.nickname)
                        .setUrl(me.photoUrl)
                        .setGuard(list.get(0).money)
                        .setNicke(guarded.nickname)
                        .build(), null);
                return;
            }
        }
    }

    // ---------------------------------------------------------------- 相亲 mic seats

    /**
     * 相亲房上下麦 (1049 → 1050 to the sender, 1051 to the room): 1 申请, 2 邀请, 3 上麦, 4 下麦, 5 闭麦,
     * 6 接受邀请上麦. A guest on the mic takes the male or the female seat by sex; the seats answer the
     * hall's exclusive-room query. Mic prices are not charged here (balances -1: unchanged).
     */
    private void xqOpenMic(Connection c, RedtoneRoomXQMicUser_pb.OpenMicRQ rq) {
        server.received(c, 1049, rq);
        Room room = c.room;
        long me = c.roomUser.userId;
        int type = rq.getOptType();
        RedtoneRoomXQMicUser_pb.MicUserInfo given = rq.getOpenMicInfoCount() > 0 ? rq.getOpenMicInfo(0) : null;
        long target = given != null && given.getUserId() > 0 ? given.getUserId() : me;
        RoomUser u = room.users.get(target);
        int result = 0;
        String msg = "";
        room.countSeats();
        if (u == null) {
            result = 1;
            msg = "用户不在房间";
        } else if (type == 3 || type == 6) {
            if (u.userId != room.ownerId) {
                boolean male = u.sexual == 1;
                long seat = male ? room.manMicUserId : room.womMicUserId;
                if (seat != 0 && seat != u.userId) {
                    result = 1;
                    msg = "麦位已有人";
                } else if (male) {
                    room.manMicUserId = u.userId;
                } else {
                    room.womMicUserId = u.userId;
                }
            }
        } else if (type == 4) {
            if (room.manMicUserId == u.userId)
                room.manMicUserId = 0;
            if (room.womMicUserId == u.userId)
                room.womMicUserId = 0;
        } else if (type != 1 && type != 2 && type != 5) {
            result = 1;
            msg = "不支持的操作";
        }
        // 主持人的免费邀请 (邀请方承担, 3) 用掉一次免费次数
        if (result == 0 && type == 2 && rq.getWhoWillConsume() == 3)
            freeInvitesUsed.merge(me, 1, Integer::sum);
        c.send(1050, RedtoneRoomXQMicUser_pb.OpenMicRS.newBuilder()
                .setOptResult(result)
                .setOptType(type)
                .setResultMsg(msg)
                .setRoomId64(room.id)
                .setUserId(target)
                .setUserBalance(-1)
                .setWhoWillConsume(rq.getWhoWillConsume())
                .build());
        if (result != 0)
            return;
        broadcast(room, 1051, RedtoneRoomXQMicUser_pb.OpenMicID.newBuilder()
                .setOptType(type)
                .setOptUserId(me)
                .addOpenMicInfo(RedtoneRoomXQMicUser_pb.MicUserInfo.newBuilder()
                        .setUserId(target)
                        .setTimeStamp(type == 1 ? System.currentTimeMillis() : 0))
                .setOpenMicPrice(rq.getOpenMicPrice())
                .setWhoWillConsume(rq.getWhoWillConsume())
                .setManUserId(room.manMicUserId)
                .setManBalance(-1)
                .build(), null);
    }

    /**
     * 抱下麦 (1077 → 1078, result 0 to the room): the owner or an administrator takes a guest off her seat; the guest's
     * client then leaves the room. Anyone else, or a user not in the room, gets result 1 alone.
     */
    private void putDownMic(Connection c, RedtoneRoomLogin_pb.PutDownMicRQ rq) {
        server.received(c, 1077, rq);
        Room room = c.room;
        RoomUser dst = room.users.get(rq.getDesUserID());
        boolean ok = dst != null && (c.roomUser.limits & (LIMITS_MASTER | LIMITS_SUPER)) != 0;
        RedtoneRoomLogin_pb.PutDownMicID id = RedtoneRoomLogin_pb.PutDownMicID.newBuilder()
                .setDesUserID(rq.getDesUserID())
                .setResult(ok ? 0 : 1)
                .build();
        if (!ok) {
            c.send(1078, id);
            return;
        }
        room.countSeats();
        if (room.manMicUserId == dst.userId)
            room.manMicUserId = 0;
        if (room.womMicUserId == dst.userId)
            room.womMicUserId = 0;
        broadcast(room, 1078, id, null);
    }

    /**
     * 麦上时长统计 (1072 → 1073, 分钟): 本场是提问人在房间里的时长, 主持 (房主) 在房间里的时长, 男嘉宾在麦的时长,
     * 有嘉宾在麦 / 一位 (两人在麦) / 两位 (三人在麦) 的时长.
     */
    private void liveStatistics(Connection c, RedtoneRoomLogin_pb.UserLiveStatisticsRQ rq) {
        server.received(c, 1072, rq);
        Room room = c.room;
        room.countSeats();
        long now = System.currentTimeMillis();
        RoomUser owner = room.users.get(room.ownerId);
        c.send(1073, RedtoneRoomLogin_pb.UserLiveStatisticsRS.newBuilder()
                .setOptType(rq.getOptType())
                .setBenChang((int) ((now - c.roomUser.loginTime) / 60000))
                .setShizhuTotalTime(owner == null ? 0 : (int) ((now - owner.loginTime) / 60000))
                .setManTotalTime((int) (room.manMicMs / 60000))
                .setZongZaiMai((int) ((room.twoMicMs + room.threeMicMs) / 60000))
                .setTwoZaiMai((int) (room.twoMicMs / 60000))
                .setThreeZaiMai((int) (room.threeMicMs / 60000))
                .build());
    }

    /**
     * 续麦 (1058 → 1059): optType 0 付费, the price is taken from the sender's balance (result 1 when it does not
     * cover it), the others in the room are told (1060, msgType 3); optType 2 uses a mic card, and this server hands
     * out none (1111 count 0): result 1.
     */
    private void renewMic(Connection c, XiangQinMicManager.FreeInvitation2ConsumeRQ rq) {
        server.received(c, 1058, rq);
        long me = c.roomUser.userId;
        boolean ok = rq.getOptType() == 0 && server.wallet.charge(me, rq.getPrice());
        c.send(1059, XiangQinMicManager.FreeInvitation2ConsumeRS.newBuilder().setResult(ok ? 0 : 1)
                .setOptType(rq.getOptType()).setBlance(server.wallet.getBalance(me)).build());
        if (ok)
            broadcast(c.room, 1060, XiangQinMicManager.FreeInvitation2ConsumeID.newBuilder()
                    .setOptType(0).setMsgType(3).setUserId(me).build(), c);
    }

    /** 转专属房通知 (1086) with the guests on the mic now and their answers. */
    private static RedtoneRoomLogin_pb.VipRoomOptID vipRoomOptId(Room room, int optType) {
        RoomUser man = room.users.get(room.manMicUserId);
        RoomUser wom = room.users.get(room.womMicUserId);
        RedtoneRoomLogin_pb.VipRoomOptID.Builder b = RedtoneRoomLogin_pb.VipRoomOptID.newBuilder()
                .setUserOptType(optType).setShizhuID(room.ownerId).setIsPretendVipRoom(0);
        if (man != null)
            b.setManMicUserID(man.userId).setManNick(man.nickname).setManFaceUrl(man.photoUrl).setManAckState(room.manAck);
        if (wom != null)
            b.setWomMicUserID(wom.userId).setWomNick(wom.nickname).setWomFaceUrl(wom.photoUrl).setWomAckState(room.womAck);
        return b.build();
    }

    /** Sends to the host and the guests on the mic. */
    private static void sendToSeats(Room room, int cmd, com.google.protobuf.MessageLite msg) {
        for (long id : new long[] {room.ownerId, room.manMicUserId, room.womMicUserId}) {
            RoomUser u = id == 0 ? null : room.users.get(id);
            if (u != null && u.conn != null)
                u.conn.send(cmd, msg);
        }
    }

    /**
     * 转专属房操作 (1085 → 1086): 1 主持人发起, the host and the guests on the mic get the request; 3 a guest
     * agrees, and when every guest on the mic has agreed the room is told (7: the host opens the exclusive room);
     * 2 the host cancels, 4 a guest refuses: the request ends. Without a request in progress 2-4 do nothing.
     */
    private void vipRoomOpt(Connection c, RedtoneRoomLogin_pb.VipRoomOptRQ rq) {
        server.received(c, 1085, rq);
        Room room = c.room;
        long me = c.roomUser.userId;
        int type = rq.getUserOptType();
        if (type == 1 && me == room.ownerId && !room.vipSwitching && (room.manMicUserId != 0 || room.womMicUserId != 0)) {
            room.vipSwitching = true;
            room.manAck = 0;
            room.womAck = 0;
            sendToSeats(room, 1086, vipRoomOptId(room, 1));
            return;
        }
        if (!room.vipSwitching || type < 2 || type > 4)
            return;
        if (type == 3 || type == 4) {
            if (me == room.manMicUserId)
                room.manAck = type == 3 ? 1 : 2;
            else if (me == room.womMicUserId)
                room.womAck = type == 3 ? 1 : 2;
            else
                return;
        }
        boolean agreed = type == 3 && (room.manMicUserId == 0 || room.manAck == 1) && (room.womMicUserId == 0 || room.womAck == 1);
        RedtoneRoomLogin_pb.VipRoomOptID id = vipRoomOptId(room, agreed ? 7 : type);
        room.vipSwitching = type == 3 && !agreed;
        if (agreed)
            broadcast(room, 1086, id, null);
        else
            sendToSeats(room, 1086, id);
    }

    /**
     * 福袋 (1087 → 1088): the bag's price is taken from the sender's balance (result 1 when it does not cover it or
     * the receiver is not in the room); the receiver gets a random number of 红钻 (up to twice the price, goods id 1)
     * and the room is told (1089) with the sender's new balance.
     */
    private void luckyOpt(Connection c, RedtoneRoomLogin_pb.LuckyOptRQ rq) {
        server.received(c, 1087, rq);
        Room room = c.room;
        long me = c.roomUser.userId;
        int type = rq.getLuckBoxType();
        double price = type > 0 && type < LUCKY_PRICES.length ? LUCKY_PRICES[type] : 0;
        RoomUser recv = room.users.get(rq.getRecvUserID());
        String why = price == 0 ? "没有这种福袋" : recv == null ? "该用户已离开房间"
                : !server.wallet.charge(me, price) ? "余额不足" : "";
        c.send(1088, RedtoneRoomLogin_pb.LuckyOptRS.newBuilder().setResult(why.isEmpty() ? 0 : 1).setDescribe(why).build());
        if (!why.isEmpty())
            return;
        int reward = 1 + random.nextInt((int) price * 2);
        server.wallet.setBalance(recv.userId, server.wallet.getBalance(recv.userId) + reward);
        broadcast(room, 1089, RedtoneRoomLogin_pb.LuckyOptID.newBuilder()
                .setRoomID(room.id)
                .setLuckBoxType(type)
                .setBoxSenderUserID(me)
                .setBoxRecvUserID(recv.userId)
                .setBoxSenderTotalDiamond(server.wallet.getBalance(me))
                .setGoodsID1(1)
                .setGoodsID1Count(reward)
                .build(), null);
    }

    // ---------------------------------------------------------------- room settings

    /** 房间设置 (1037): the owner only; 1038 to the sender (result 1 success), 1039 to the room. */
    private void roomset(Connection c, RedtoneRoomsetChgRQ_pb.RedtoneRoomsetChgRQ rq) {
        server.received(c, 1037, rq);
        Room room = c.room;
        RedtoneRoomsetChgRS_pb.RedtoneRoomsetChgRS.Builder rs = RedtoneRoomsetChgRS_pb.RedtoneRoomsetChgRS.newBuilder();
        if (c.roomUser.userId != room.ownerId) {
            rs.setResult(0);
            rs.setRoomname(room.name);
            rs.setDescription(room.description);
            rs.setRoomset(room.roomset);
            rs.setLockroomnum(room.password);
            c.send(1038, rs.build());
            return;
        }
        if (rq.hasRoomname())
            room.name = rq.getRoomname();
        if (rq.hasDescription())
            room.description = rq.getDescription();
        if (rq.hasRoomset())
            room.roomset = rq.getRoomset();
        if (rq.hasLockroomnum())
            room.password = "-1".equals(rq.getLockroomnum()) ? "" : rq.getLockroomnum();
        rs.setResult(1);
        rs.setRoomname(room.name);
        rs.setDescription(room.description);
        rs.setRoomset(room.roomset);
        rs.setLockroomnum(room.password);
        c.send(1038, rs.build());
        Backend.roomSet(room.id, room.name, room.description);
        broadcast(room, 1039, RedtoneRoomsetChgID_pb.RedtoneRoomsetChgID.newBuilder()
                .setResult(1)
                .setDescription(room.description)
                .setRoomset(room.roomset)
                .setLockroomnum(room.password)
                .build(), c);
    }
}
