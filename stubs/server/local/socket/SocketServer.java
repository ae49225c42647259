/*
 * Stand-in for the app's hall, room and single-login TCP servers: a plain local server on this machine that
 * speaks the app's framing and guagua protobuf messages, with all state kept in memory.
 * Hall (50xx) and room (10xx/11xx) traffic on HALL_PORT = ROOM_PORT (19797), single login (70xx) on
 * SINGLE_LOGIN_PORT (15566), all bound to 127.0.0.1. The app reaches it when the system property
 * heartfelt.apiHost points at this machine (its *.example socket hosts then resolve to that host).
 */
package local.socket;

import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.TextFormat;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import guagua.RedtoneBlackUserInfoListRS_pb;

/**
 * Entry point: {@link #start()} / {@link #stop()}. Every command received is printed.
 */
public final class SocketServer {

    /** 大厅端口 (chat.example:19797) */
    public static final int HALL_PORT = 19797;
    /** 房间端口: 大厅回的 casport, 与大厅同一端口 */
    public static final int ROOM_PORT = HALL_PORT;
    /** 单点登录端口 (auth-host.example:15566) */
    public static final int SINGLE_LOGIN_PORT = 15566;
    /** 监听地址, 也是大厅在房间地址里回的默认主机 */
    public static final String HOST = "127.0.0.1";

    private static SocketServer instance;

    /** One lock for all state: packets are handled one at a time. */
    final Object lock = new Object();
    final Wallet wallet = new Wallet();
    final RoomService rooms = new RoomService(this);
    final HallService hall = new HallService(this);
    final SingleLoginService singleLogin = new SingleLoginService(this);

    /** 平台管理员: 房间里是超管 (limits 0x10), 能在大厅封停用户 (5008) 和房间 (5007) */
    final Set<Long> admins = new HashSet<>();
    /** 被封停的用户, 按封停先后: 管理员的黑名单 (5018) 上的一条, 封停原因和解封时间 (毫秒) */
    final Map<Long, Seal> sealedUsers = new LinkedHashMap<>();

    static final class Seal {
        RedtoneBlackUserInfoListRS_pb.RedtoneBlackUserInfo user;
        String reason;
        long unlockTime;
    }

    private final List<ServerSocket> listeners = new ArrayList<>();
    private final List<Connection> connections = new ArrayList<>();
    private volatile boolean running;

    private SocketServer() {
    }

    /**
     * Starts the server on 127.0.0.1:19797 (hall + room) and 127.0.0.1:15566 (single login); a second call
     * returns the running server.
     */
    public static synchronized SocketServer start() throws IOException {
        if (instance != null)
            return instance;
        SocketServer server = new SocketServer();
        server.open(HALL_PORT);
        if (SINGLE_LOGIN_PORT != HALL_PORT)
            server.open(SINGLE_LOGIN_PORT);
        server.running = true;
        instance = server;
        System.out.println("[local.socket] listening on " + HOST + ":" + HALL_PORT + " (hall, room) and "
                + HOST + ":" + SINGLE_LOGIN_PORT + " (single login)");
        return server;
    }

    /** Closes the listeners and every client socket; state is dropped. */
    public static synchronized void stop() {
        SocketServer server = instance;
        instance = null;
        if (server != null)
            server.close();
    }

    /** The running server, or null. */
    public static synchronized SocketServer get() {
        return instance;
    }

    /** Balances (diamonds) and gift prices used by gifts and the account queries. */
    public Wallet getWallet() {
        return wallet;
    }

    /**
     * Sends the single-login force-exit notice (7004) to the user's single-login connection and closes it.
     * Returns false when the user has no single-login connection.
     */
    public boolean forceExit(long userId, String errorInfo) {
        synchronized (lock) {
            return singleLogin.forceExit(userId, errorInfo, 0);
        }
    }

    /**
     * Opens a room that stays open while empty, so the hall finds it and its owner logs in as master: for the
     * rooms the local API server lists (127.0.0.1:ROOM_PORT; while it runs they open so by themselves, Backend).
     * Other room ids open at their first login (owner: the user whose id is the room id) and close when the last
     * user leaves.
     */
    public void openRoom(long roomId, long ownerId, int roomType, String name, String coverUrl) {
        synchronized (lock) {
            rooms.open(roomId, ownerId, roomType, name, coverUrl);
        }
    }

    /** Makes a user a platform administrator (the local API server's users with isAdministrators 1 are ones already). */
    public void setAdmin(long userId) {
        synchronized (lock) {
            admins.add(userId);
        }
    }

    /** A platform administrator: set here, or one of the local API server's (Backend). */
    boolean isAdmin(long userId) {
        return admins.contains(userId) || Backend.isAdministrator(userId);
    }

    /** Whether an administrator has sealed the user (5008) and the seal still holds. */
    public boolean isSealed(long userId) {
        synchronized (lock) {
            return seal(userId) != null;
        }
    }

    /**
     * Seals a user until unlockTime (ms) for a reason (the local API server's suspension, as the hall's 5008 does):
     * the user is on the administrators' black list, is put out of his room, can't log in to a room, and his
     * single login gets the seal notice (7004) now and at every login (7002 result 2) until then.
     */
    public void seal(long userId, String nickname, String faceUrl, long roomId, String managerNickname, String reason,
                     long unlockTime) {
        synchronized (lock) {
            Seal seal = new Seal();
            seal.user = RedtoneBlackUserInfoListRS_pb.RedtoneBlackUserInfo.newBuilder().setUserid(userId)
                    .setNickname(nickname == null ? "" : nickname).setFaceurl(faceUrl == null ? "" : faceUrl)
                    .setI64Roomid(roomId).build();
            seal.reason = reason;
            seal.unlockTime = unlockTime;
            sealedUsers.put(userId, seal);
            rooms.sealUser(userId, managerNickname);
            singleLogin.forceExit(userId, reason, unlockTime);
        }
    }

    /** The user's seal while it holds, else null. */
    Seal seal(long userId) {
        Seal seal = sealedUsers.get(userId);
        return seal != null && seal.unlockTime > System.currentTimeMillis() ? seal : null;
    }

    /** Ids of the rooms open on this server. */
    public List<Long> getRoomIds() {
        synchronized (lock) {
            return rooms.roomIds();
        }
    }

    /** Ids of the users logged in to a room, in login order (empty for an unknown room). */
    public List<Long> getRoomUserIds(long roomId) {
        synchronized (lock) {
            return rooms.userIds(roomId);
        }
    }

    private void open(int port) throws IOException {
        final ServerSocket ss = new ServerSocket();
        ss.setReuseAddress(true);
        try {
            ss.bind(new InetSocketAddress(InetAddress.getByName(HOST), port));
        } catch (IOException e) {
            for (ServerSocket s : listeners)
                closeQuietly(s);
            closeQuietly(ss);
            throw e;
        }
        listeners.add(ss);
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop(ss);
            }
        }, "local.socket-accept-" + port);
        t.setDaemon(true);
        t.start();
    }

    private void acceptLoop(ServerSocket ss) {
        while (!ss.isClosed()) {
            Socket s;
            try {
                s = ss.accept();
            } catch (IOException e) {
                break;
            }
            try {
                s.setTcpNoDelay(true);
                Connection c = new Connection(this, s);
                synchronized (lock) {
                    if (!running) {
                        c.close();
                        continue;
                    }
                    connections.add(c);
                }
                System.out.println("[local.socket] " + c + " connected");
                Thread t = new Thread(c, "local.socket-" + c);
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                closeQuietly(s);
            }
        }
    }

    private void close() {
        List<Connection> open;
        synchronized (lock) {
            running = false;
            open = new ArrayList<>(connections);
        }
        for (ServerSocket ss : listeners)
            closeQuietly(ss);
        listeners.clear();
        for (Connection c : open)
            c.close();
        System.out.println("[local.socket] stopped");
    }

    /** Called by a connection's reader thread for each whole packet. */
    void onPacket(Connection c, short cmd, byte[] body) {
        synchronized (lock) {
            if (!running)
                return;
            int command = cmd & 0xFFFF;
            try {
                if (command >= 5000 && command < 6000)
                    hall.onPacket(c, command, body);
                else if (command >= 7000 && command < 8000)
                    singleLogin.onPacket(c, command, body);
                else if (command >= 1000 && command < 2000)
                    rooms.onPacket(c, command, body);
                else
                    unhandled(c, command, body);
            } catch (Exception e) {
                System.out.println("[local.socket] " + c + " <- " + command + " bad packet: " + e);
            }
        }
    }

    /** Called once when a connection's socket is closed, by either side. */
    void onClosed(Connection c) {
        synchronized (lock) {
            connections.remove(c);
            // after stop() nobody is told any more
            if (running) {
                rooms.onClosed(c);
                hall.onClosed(c);
                singleLogin.onClosed(c);
            }
        }
        System.out.println("[local.socket] " + c + " closed");
    }

    /** The hall connections, for hall broadcasts. */
    List<Connection> connections() {
        return connections;
    }

    void received(Connection c, int cmd, MessageOrBuilder msg) {
        System.out.println("[local.socket] " + c + " <- " + cmd + " " + msg.getClass().getSimpleName() + " {"
                + TextFormat.printer().escapingNonAscii(false).shortDebugString(msg) + "}");
    }

    void unhandled(Connection c, int cmd, byte[] body) {
        System.out.println("[local.socket] " + c + " <- " + cmd + " (" + body.length + " bytes, not handled)");
    }

    private static void closeQuietly(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
