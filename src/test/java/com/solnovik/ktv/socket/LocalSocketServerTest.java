package com.solnovik.ktv.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.eldanex.live.lib.net.http.ApiHost;
import com.eldanex.live.lib.widget.app.BaseApplication;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.event.EventBusHelper;
import guagua.RedtoneHallLoginRS_pb;
import guagua.RedtoneRoomLogin_pb;
import guagua.RedtoneRoomMessageDataID_pb;
import local.socket.SocketServer;

/**
 * The app's socket clients against the local socket server: HallServer logs in at chat.example:19797 (pointed at
 * this machine by heartfelt.apiHost) and gets its session key on the EventBus; a chat message sent by one room
 * client reaches another client of the same room.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalSocketServerTest {

    private static final long HALL_USER = 10001L;
    private static final long ROOM_ID = 30001L;
    private static final long ROOM_USER_A = 30001L;
    private static final long ROOM_USER_B = 30002L;

    private String oldApiHost;

    @Before
    public void startServer() throws Exception {
        // The old value is kept so stopServer can put it back, or clear it when it was absent,
        // leaving other tests in the JVM unaffected.
        oldApiHost = System.getProperty(ApiHost.PROPERTY);
        System.setProperty(ApiHost.PROPERTY, "http://127.0.0.1:18080");
        SocketServer.start();
    }

    @After
    public void stopServer() {
        SocketServer.stop();
        if (oldApiHost == null)
            System.clearProperty(ApiHost.PROPERTY);
        else
            System.setProperty(ApiHost.PROPERTY, oldApiHost);
    }

    /** Hall messages as HallServer posts them. */
    public static class HallListener {
        /**
         * Written on HallServer's posting thread and read on the test thread after the latch
         * opens.
         */
        final AtomicReference<ServerMessage.HallMsg> login = new AtomicReference<>();
        final CountDownLatch loggedIn = new CountDownLatch(1);

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onHallMsg(ServerMessage.HallMsg msg) {
            // Only the first 5002 is kept, because compareAndSet succeeds once, so the latch
            // counts down exactly once. The test reads that message's body as RedtoneHallLoginRS.
            if (msg.getCmd() == 5002 && login.compareAndSet(null, msg))
                loggedIn.countDown();
        }
    }

    @Test
    public void hallLoginYieldsTheSessionKeyOnTheEventBus() throws Exception {
        RsLogin.LoginInfo info = new RsLogin.LoginInfo();
        info.setUid(HALL_USER);
        UserManager.setLogin(info);
        // Filled in only when unset, so a value set elsewhere is kept.
        if (BaseApplication.deviceId == null)
            BaseApplication.deviceId = "test";
        HallListener listener = new HallListener();
        EventBusHelper.getInstance().register(listener);
        try {
            HallServer.getInstance().connect();
            // await returns false on timeout, which fails the test with this message instead of
            // hanging.
            assertTrue("no hall login reply", listener.loggedIn.await(15, TimeUnit.SECONDS));
            RedtoneHallLoginRS_pb.RedtoneHallLoginRS rs = (RedtoneHallLoginRS_pb.RedtoneHallLoginRS) listener.login.get().getBody();
            assertEquals(1, rs.getLoginresult());
            assertEquals(HALL_USER, rs.getUserid());
            // The key must be non-zero and match what HallServer stored from the same reply.
            assertNotEquals(0, rs.getSessionkey());
            assertEquals(rs.getSessionkey(), HallServer.getInstance().getSessionKey());
            assertTrue(HallServer.getInstance().isConnected());
        } finally {
            EventBusHelper.getInstance().unregister(listener);
            // HallServer is a singleton, so it is closed here to stop it staying connected into
            // later tests.
            HallServer.getInstance().close();
        }
    }

    /**
     * Room messages, by the thread that posted them: each RoomServerConnection posts from its own socket's
     * reader thread, so the thread tells which client a message reached.
     */
    public static class RoomListener {
        /**
         * Maps a reader thread to the user whose successful 1002 arrived on it. Later 1003 and
         * 1036 messages on that thread are credited to that user.
         */
        final Map<Thread, Long> loginThreads = new ConcurrentHashMap<>();
        final CountDownLatch bothLoggedIn = new CountDownLatch(2);
        final Map<Long, Long> joinsSeenBy = new ConcurrentHashMap<>();
        final Map<Long, RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID> chatSeenBy = new ConcurrentHashMap<>();
        final CountDownLatch chatReachedB = new CountDownLatch(1);

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onRoomMsg(ServerMessage.RoomMsg msg) {
            // Posts for any other room, such as leftovers from other tests, are ignored.
            if (msg.roomId != ROOM_ID)
                return;
            if (msg.getCmd() == 1002) {
                RedtoneRoomLogin_pb.ResponseRoomLogin rs = (RedtoneRoomLogin_pb.ResponseRoomLogin) msg.getMessage();
                // Only a login result of 1 counts toward the two logins.
                if (rs.getLoginResult() == 1) {
                    loginThreads.put(Thread.currentThread(), rs.getUserId());
                    bothLoggedIn.countDown();
                }
            } else if (msg.getCmd() == 1003) {
                // A join notice on a thread that has not logged in yet finds no user and is
                // dropped.
                Long me = loginThreads.get(Thread.currentThread());
                if (me != null)
                    joinsSeenBy.put(me, ((RedtoneRoomLogin_pb.MessageUserJoinRoom) msg.getMessage()).getUserId());
            } else if (msg.getCmd() == 1036) {
                Long me = loginThreads.get(Thread.currentThread());
                if (me != null) {
                    chatSeenBy.put(me, (RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID) msg.getMessage());
                    // me is a Long and ROOM_USER_B a long, so this unboxes and compares numbers,
                    // not references.
                    if (me == ROOM_USER_B)
                        chatReachedB.countDown();
                }
            }
        }
    }

    /**
     * Builds a client without connecting it. The real room goes in the 64-bit id with -1 in the
     * old id field, and uses room type 3 and password "-1", the same values RoomTestClient sends.
     */
    private static RoomServerConnection roomClient(long userId, String nickname) {
        RoomServerConnection c = new RoomServerConnection();
        RedtoneRoomLogin_pb.RequestRoomLogin.Builder login = RedtoneRoomLogin_pb.RequestRoomLogin.newBuilder();
        login.setRoomId64(ROOM_ID);
        login.setRoomId(-1);
        login.setUserId(userId);
        login.setUserNikeName(nickname);
        login.setUserPhotoUrl("");
        login.setRoomType(3);
        login.setRoomPwd("-1");
        c.setLoginInfo(login);
        c.setAddress(SocketServer.HOST, SocketServer.ROOM_PORT);
        return c;
    }

    @Test
    public void chatMessageFromOneRoomClientReachesAnother() throws Exception {
        RoomListener listener = new RoomListener();
        EventBusHelper.getInstance().register(listener);
        RoomServerConnection a = roomClient(ROOM_USER_A, "房主");
        RoomServerConnection b = roomClient(ROOM_USER_B, "听众");
        try {
            // A is connected first, and B only after A's login reply or 15 seconds. This way A is
            // already in the room and gets the 1003 for B, and A's reader thread is in
            // loginThreads before any of B's traffic.
            a.connect();
            long end = System.currentTimeMillis() + 15000;
            while (listener.loginThreads.isEmpty() && System.currentTimeMillis() < end)
                Thread.sleep(20);
            b.connect();
            assertTrue("room logins", listener.bothLoggedIn.await(15, TimeUnit.SECONDS));
            assertTrue(a.isConnected());
            assertTrue(b.isConnected());

            RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID.Builder chat = RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID.newBuilder();
            chat.setRoomid(-1);
            chat.setRoomId64(ROOM_ID);
            chat.setUserid(ROOM_USER_A);
            chat.setNickname("房主");
            chat.setSessionkey(a.tryHeartbeat());
            chat.setIsprivate(0);
            chat.setDstuserid(0);
            chat.setDstnickname("");
            chat.setData("大家好");
            // 3 is the character count of 大家好, not its 9 UTF-8 bytes. RoomTestClient likewise uses
            // text.length().
            chat.setDatalen(3);
            chat.setMsgtype(1);
            chat.setUserPhotoUrl("");
            // sendPack returns 0 when the packet was sent.
            assertEquals(0, a.sendPack((short) 1036, chat.build()));

            // Success means a 1036 arrived on B's reader thread.
            assertTrue("chat did not reach the other client", listener.chatReachedB.await(15, TimeUnit.SECONDS));
            RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID got = listener.chatSeenBy.get(ROOM_USER_B);
            assertNotNull(got);
            assertEquals("大家好", got.getData());
            assertEquals(ROOM_USER_A, got.getUserid());
            assertEquals("房主", got.getNickname());
            // the first client was told that the second one entered (before the chat, in its stream)
            end = System.currentTimeMillis() + 5000;
            while (!listener.joinsSeenBy.containsKey(ROOM_USER_A) && System.currentTimeMillis() < end)
                Thread.sleep(20);
            assertEquals(Long.valueOf(ROOM_USER_B), listener.joinsSeenBy.get(ROOM_USER_A));
        } finally {
            EventBusHelper.getInstance().unregister(listener);
            a.release();
            b.release();
        }
    }
}
