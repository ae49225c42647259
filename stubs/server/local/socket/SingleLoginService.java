/*
 * Stand-in for the app's single-login TCP server (auth-host.example:15566, commands 70xx): login with a
 * session key, alive, and the force-exit notice (7004), sent when the same user logs in elsewhere, when a
 * test or the local API server calls SocketServer.forceExit, or with the reason and unlock time when the user is
 * sealed (whose logins then fail with result 2). Also notices passed to another user (7005), gifts outside the
 * rooms (7007) and from the backpack (7023), the IM charge (7009) and the exclusive-room application (7020) against the in-memory balances
 * and rooms.
 */
package local.socket;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import guagua.RedtoneDeductionFree_pb;
import guagua.RedtoneImTransmitRQ_pb;
import guagua.RedtoneImTransmitRS_pb;
import guagua.RedtoneLoginHallPresentGoodsRS;
import guagua.RedtoneLoginHall_pb;
import guagua.RedtoneRoomLogin_pb;
import guagua.RedtoneRoomPresentGoodsRQ_pb;

final class SingleLoginService {

    /** 私聊扣费单价 (红钻/条) */
    static final double DEDUCTION_PRICE = 1;

    private final SocketServer server;
    /** 每个用户当前的单点登录连接 */
    private final Map<Long, Connection> sessions = new HashMap<>();

    SingleLoginService(SocketServer server) {
        this.server = server;
    }

    void onPacket(Connection c, int cmd, byte[] body) throws Exception {
        switch (cmd) {
            case 7001:
                login(c, RedtoneLoginHall_pb.RedtoneLoginHallLoginRQ.parseFrom(body));
                break;
            case 7003: {
                RedtoneLoginHall_pb.RedtoneLoginHallAlive rq = RedtoneLoginHall_pb.RedtoneLoginHallAlive.parseFrom(body);
                server.received(c, cmd, rq);
                if (c.singleUserId <= 0 || rq.getSessionkey() != c.singleSessionKey)
                    System.out.println("[local.socket] " + c + " single-login alive without a matching login");
                break;
            }
            case 7005: {
                // 加好友等通知转给对方 (在线时): 7006 带收件人和发件人的昵称
                RedtoneImTransmitRQ_pb.RedtoneImTransmitRQ rq = RedtoneImTransmitRQ_pb.RedtoneImTransmitRQ.parseFrom(body);
                server.received(c, cmd, rq);
                Connection to = sessions.get(rq.getRuserid());
                if (to != null)
                    to.send(7006, RedtoneImTransmitRS_pb.RedtoneImTransmitRS.newBuilder()
                            .setRuserid(rq.getRuserid()).setSnickname(rq.getSnickname()).build());
                break;
            }
            case 7007:
                presentGoods(c, RedtoneRoomPresentGoodsRQ_pb.RedtoneRoomPresentGoodsRQ.parseFrom(body));
                break;
            case 7023:
                presentPackage(c, RedtoneRoomLogin_pb.PackageRQ.parseFrom(body));
                break;
            case 7009:
                deduct(c, RedtoneDeductionFree_pb.RedtoneDeductionFreeRQ.parseFrom(body));
                break;
            case 7020:
                applyVirtualRoom(c, RedtoneLoginHall_pb.RedtoneLoginHallApplyVirtualExcRoomRQ.parseFrom(body));
                break;
            default:
                server.unhandled(c, cmd, body);
        }
    }

    void onClosed(Connection c) {
        if (c.singleUserId > 0 && sessions.get(c.singleUserId) == c)
            sessions.remove(c.singleUserId);
        c.singleUserId = 0;
    }

    private void login(Connection c, RedtoneLoginHall_pb.RedtoneLoginHallLoginRQ rq) {
        server.received(c, 7001, rq);
        RedtoneLoginHall_pb.RedtoneLoginHallLoginRS.Builder rs = RedtoneLoginHall_pb.RedtoneLoginHallLoginRS.newBuilder();
        long userId = rq.getUserid();
        rs.setUserid(userId);
        if (userId <= 0) {
            rs.setLoginresult(0);
            rs.setErrorinfo("用户信息错误");
            c.send(7002, rs.build());
            return;
        }
        // 被封停的用户: 登录失败 (2), 带上封停原因和解封时间, 客户端显示查封提示
        SocketServer.Seal seal = server.seal(userId);
        if (seal != null) {
            rs.setLoginresult(2);
            rs.setErrorinfo(seal.reason);
            rs.setUnlocktime(seal.unlockTime);
            c.send(7002, rs.build());
            return;
        }
        // 同一账号只保留一个登录: 之前的连接收到强制下线
        Connection old = sessions.get(userId);
        if (old != null && old != c)
            forceExit(userId, "您的账号已在其他设备登录", 0);
        c.singleUserId = userId;
        c.singleSessionKey = server.hall.newSessionKey();
        sessions.put(userId, c);
        rs.setLoginresult(1);
        rs.setSessionkey(c.singleSessionKey);
        rs.setUuid(UUID.randomUUID().toString());
        c.send(7002, rs.build());
    }

    /** Whether the user is logged in to the single-login server. */
    boolean isOnline(long userId) {
        return sessions.containsKey(userId);
    }

    /** 7004 to the user's single-login connection, which is then closed. */
    boolean forceExit(long userId, String errorInfo, long unlockTime) {
        Connection c = sessions.remove(userId);
        if (c == null)
            return false;
        c.send(7004, RedtoneLoginHall_pb.RedtoneLoginHallForceExitID.newBuilder()
                .setUserid(userId)
                .setErrorinfo(errorInfo == null ? "" : errorInfo)
                .setUnlocktime(unlockTime)
                .build());
        c.singleUserId = 0;
        c.close();
        return true;
    }

    /**
     * 私聊、主页、网页送礼 (7007 → 7008 to the sender): price × count is taken from the sender's balance, as the
     * room gifts are (result 0 and the new balance; 126 when it does not cover the gift). The sender's client then
     * sends the gift message to the receiver.
     */
    private void presentGoods(Connection c, RedtoneRoomPresentGoodsRQ_pb.RedtoneRoomPresentGoodsRQ rq) {
        server.received(c, 7007, rq);
        long userId = rq.getUserid() > 0 ? rq.getUserid() : c.singleUserId;
        int count = rq.getGoodscount();
        boolean ok = userId > 0 && rq.getRecvuserid() > 0 && count > 0
                && server.wallet.charge(userId, server.wallet.getGiftPrice(rq.getGoodsid()) * count);
        c.send(7008, RedtoneLoginHallPresentGoodsRS.RedtoneLoginPresentGoodsRS.newBuilder()
                .setResult(ok ? 0 : RoomService.GIFT_NO_BALANCE)
                .setDescribe(ok ? "" : "余额不足")
                .setBalance(server.wallet.getBalance(userId))
                .setUserid(userId)
                .setRecvuserid(rq.getRecvuserid())
                .setGoodsid(rq.getGoodsid())
                .setBasegoodsid(rq.getBasegoodsid())
                .setGoodscount(count)
                .build());
    }

    /**
     * 私聊、主页、网页的背包送礼 (7023 → 7024 to the sender): count is taken from the sender's backpack (Wallet), 7024
     * with the count left (result 0), 1 when it holds fewer, 3 when they have expired. The receiver, when logged in,
     * is shown the gift as a gift to him (7008).
     */
    private void presentPackage(Connection c, RedtoneRoomLogin_pb.PackageRQ rq) {
        server.received(c, 7023, rq);
        long userId = rq.getI64SendUserID() > 0 ? rq.getI64SendUserID() : c.singleUserId;
        int left = rq.getI64RecvUserID() > 0 ? server.wallet.takeFromBag(userId, rq.getIGoodID(), rq.getIGoodCount()) : -1;
        c.send(7024, RedtoneLoginHall_pb.LoginHall_PackageRS.newBuilder()
                .setIResult(left >= 0 ? 0 : left == -2 ? 3 : 1)
                .setIGoodID(rq.getIGoodID())
                .setIBagGoodCount(Math.max(left, 0))
                .build());
        Connection to = left >= 0 ? sessions.get(rq.getI64RecvUserID()) : null;
        if (to != null)
            to.send(7008, RedtoneLoginHallPresentGoodsRS.RedtoneLoginPresentGoodsRS.newBuilder()
                    .setResult(0)
                    .setDescribe("")
                    .setBalance(-1)
                    .setUserid(userId)
                    .setRecvuserid(rq.getI64RecvUserID())
                    .setGoodsid(rq.getIGoodID())
                    .setGoodscount(rq.getIGoodCount())
                    .build());
    }

    /** 私聊扣费: 余额够时扣 count 条的费用 */
    private void deduct(Connection c, RedtoneDeductionFree_pb.RedtoneDeductionFreeRQ rq) {
        server.received(c, 7009, rq);
        long userId = rq.getUserId() > 0 ? rq.getUserId() : c.singleUserId;
        double amount = DEDUCTION_PRICE * Math.max(1, rq.getDeductionFreeCount());
        RedtoneDeductionFree_pb.RedtoneDeductionFreeRS.Builder rs = RedtoneDeductionFree_pb.RedtoneDeductionFreeRS.newBuilder();
        rs.setDeductionFreeType(rq.getDeductionFreeType());
        if (userId > 0 && server.wallet.charge(userId, amount)) {
            rs.setResult(0);
            rs.setDescribe("");
        } else {
            rs.setResult(126);
            rs.setDescribe("余额不足");
        }
        rs.setUserTotalDiamond(server.wallet.getBalance(userId));
        c.send(7010, rs.build());
    }

    /** 申请专属房排麦: 房主 (红娘) 在线时通知他 (7022) */
    private void applyVirtualRoom(Connection c, RedtoneLoginHall_pb.RedtoneLoginHallApplyVirtualExcRoomRQ rq) {
        server.received(c, 7020, rq);
        RoomService.Room room = server.rooms.get(rq.getRoomid());
        Connection owner = room != null ? sessions.get(room.ownerId) : null;
        RedtoneLoginHall_pb.RedtoneLoginHallApplyVirtualExcRoomRS.Builder rs = RedtoneLoginHall_pb.RedtoneLoginHallApplyVirtualExcRoomRS.newBuilder();
        rs.setRoomid(rq.getRoomid());
        if (owner == null) {
            rs.setResult(1);
        } else {
            rs.setResult(0);
            owner.send(7022, RedtoneLoginHall_pb.RedtoneLoginHallApplyVirtualExcRoomID.newBuilder()
                    .setRoomid(rq.getRoomid())
                    .setUserid(room.ownerId)
                    .setWaituserid(rq.getUserid())
                    .setWaitnickname(rq.getNickname())
                    .setWaituserheadface(rq.getUserheadface())
                    .build());
        }
        c.send(7021, rs.build());
    }
}
