/*
 * Drives a matchmaker's mic invitation end to end against the local socket server. The test logs
 * the matchmaker into UserManager, registers a MicListener, opens a RoomServerConnection and waits
 * for the 1002 login answer. It then hands the connection to XiangQinRoomManager and enters the
 * room. A RoomTestClient logs in as the guest, and the XQMicRequstDialogFragment is shown and
 * confirmed. The guest client reads the 1051 invitation and replies with a 1049 accept, and the
 * listener picks up the resulting optType 6 change. The listener must be registered before connect
 * so the login answer is not missed, and the manager must hold the connection before the dialog
 * sends anything.
 */
package com.solnovik.ktv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.activity.KtvRoomActivityTest;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.room.XiangQinRoomManager;
import com.solnovik.ktv.socket.RoomServerConnection;
import com.solnovik.ktv.socket.RoomTestClient;
import com.solnovik.ktv.socket.ServerMessage;

import java.util.concurrent.atomic.AtomicReference;

import app.event.EventBusHelper;
import guagua.RedtoneRoomLogin_pb;
import guagua.RedtoneRoomXQMicUser_pb;
import local.socket.SocketServer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * The matchmaker's mic invitation in a 相亲 room goes out through XiangQinRoomManager on the room connection,
 * reaches the invited guest, and the guest's answer (accept: 上麦, optType 6) comes back to the matchmaker's room.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class XQMicRequstDialogFragmentTest {

    /**
     * Reuses the seed users of the other room tests; the guest is KtvRoomActivityTest.OTHER.
     */
    private static final long MATCHMAKER = KtvRoomActivityTest.ME;
    private static final long GUEST = KtvRoomActivityTest.OTHER;
    /** the matchmaker's own room */
    private static final long ROOM = MATCHMAKER;

    /**
     * Kept as a field so that stop can release it even when an assertion fails partway through the
     * test.
     */
    private RoomServerConnection connection;

    /** 1051 mic changes as the room connection posts them */
    public static class MicListener {
        /**
         * EventBus in POSTING mode calls the subscriber on whichever thread posts, which need not
         * be the test thread. The atomic references hand the values over to waitFor polling on the
         * test thread.
         */
        final AtomicReference<RedtoneRoomXQMicUser_pb.OpenMicID> accepted = new AtomicReference<>();
        final AtomicReference<RedtoneRoomLogin_pb.ResponseRoomLogin> login = new AtomicReference<>();

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onRoomMsg(ServerMessage.RoomMsg msg) {
            // A later 1002 overwrites an earlier one, so this holds only the most recent login
            // answer.
            if (msg.getCmd() == 1002)
                login.set((RedtoneRoomLogin_pb.ResponseRoomLogin) msg.getMessage());
            if (msg.getCmd() == 1051) {
                RedtoneRoomXQMicUser_pb.OpenMicID id = (RedtoneRoomXQMicUser_pb.OpenMicID) msg.getMessage();
                // Other optTypes on 1051, such as the invitation's 2, are skipped, so accepted
                // stays null until the guest's accept comes back.
                if (id.getOptType() == 6)
                    accepted.set(id);
            }
        }
    }

    @Before
    public void start() throws Exception {
        KtvRoomActivityTest.resetMainThreadPoster();
        KtvRoomActivityTest.startSocketServer();
    }

    @After
    public void stop() {
        // Clears the manager's reference before releasing the connection, so the singleton does
        // not carry a released connection into the next test.
        XiangQinRoomManager.getInstance().setXQRoomServer(null);
        if (connection != null)
            connection.release();
        // the seed user's login stays in UserManager's cache otherwise, and the next test would start logged in
        com.solnovik.heartfelt.logic.UserManager.clearUser();
        SocketServer.stop();
    }

    @Test
    public void invitationReachesTheGuestAndTheAnswerComesBack() throws Exception {
        RsLogin.LoginInfo info = new RsLogin.LoginInfo();
        info.setUid(MATCHMAKER);
        // This login carries only the uid.
        UserManager.setLogin(info);
        MicListener listener = new MicListener();
        // Registered before connect so the 1002 answer reaches the listener; the finally block
        // unregisters it whether the test passes or fails.
        EventBusHelper.getInstance().register(listener);
        try {
            connection = new RoomServerConnection();
            // Logs in to the matchmaker's own room with room type 4, the same type the activity
            // tests use for a 相亲 room.
            connection.setLoginInfo(RedtoneRoomLogin_pb.RequestRoomLogin.newBuilder()
                    .setRoomId64(ROOM).setRoomId(-1).setUserId(MATCHMAKER).setUserNikeName("红娘")
                    .setUserPhotoUrl("").setRoomType(4).setRoomPwd("-1").setSexual(2));
            connection.setAddress(SocketServer.HOST, SocketServer.ROOM_PORT);
            connection.connect();
            assertTrue(KtvRoomActivityTest.waitFor(() -> listener.login.get() != null));
            // The test expects login result 1 before it hands the connection to the manager.
            assertEquals(1, listener.login.get().getLoginResult());
            XiangQinRoomManager.getInstance().setXQRoomServer(connection);
            XiangQinRoomManager.getInstance().enterRoom(ROOM, 4);

            try (RoomTestClient guest = RoomTestClient.login(ROOM, GUEST, "男嘉宾")) {
                RoomUserInfo user = new RoomUserInfo();
                user.userId = GUEST;
                user.userNikeName = "男嘉宾";
                FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
                XQMicRequstDialogFragment dialog = new XQMicRequstDialogFragment();
                dialog.setUser(user);
                // With zero free invitations left, the dialog is expected to show the paid wording
                // that the assertion below checks.
                dialog.setFreeInviteCount(0);
                dialog.show(host.getSupportFragmentManager(), "mic_request");
                assertTrue(KtvRoomActivityTest.waitFor(() -> dialog.getDialog() != null && dialog.getDialog().isShowing()));
                TextView confirm = dialog.getDialog().findViewById(R.id.tv_confirm);
                assertEquals("邀请上麦", confirm.getText().toString());
                assertEquals("对方同意后需支付20钻石上麦",
                        ((TextView) dialog.getDialog().findViewById(R.id.tv_message)).getText().toString());
                confirm.performClick();

                // the guest's client gets the invitation: optType 2 (邀请), itself as the mic user, the guest pays 20
                byte[] body = guest.await(1051, 10);
                // await returns null when no 1051 arrived in time, and this assertion reports that
                // case.
                assertNotNull("the invitation did not reach the guest", body);
                RedtoneRoomXQMicUser_pb.OpenMicID invite = RedtoneRoomXQMicUser_pb.OpenMicID.parseFrom(body);
                assertEquals(2, invite.getOptType());
                assertEquals(MATCHMAKER, invite.getOptUserId());
                assertEquals(GUEST, invite.getOpenMicInfo(0).getUserId());
                // The price is a floating-point field, so it is compared within 0.001 rather than
                // exactly.
                assertEquals(20, invite.getOpenMicPrice(), 0.001);
                assertEquals(2, invite.getWhoWillConsume());

                // the guest accepts (6 接受邀请上麦); the matchmaker's room connection hears the answer
                guest.send(1049, RedtoneRoomXQMicUser_pb.OpenMicRQ.newBuilder()
                        .setOptUserId(GUEST).setOptType(6).setRoomId64(ROOM)
                        .addOpenMicInfo(RedtoneRoomXQMicUser_pb.MicUserInfo.newBuilder().setUserId(GUEST))
                        .setOpenMicPrice(20).setWhoWillConsume(2).build());
                // The accept has to travel from the guest client through the server to the
                // matchmaker's connection, so the test polls for it instead of checking once.
                assertTrue("no answer reached the matchmaker", KtvRoomActivityTest.waitFor(() -> listener.accepted.get() != null));
                assertEquals(GUEST, listener.accepted.get().getOpenMicInfo(0).getUserId());
            }
        } finally {
            // Unregistering in finally keeps this listener from receiving the next test's room
            // messages.
            EventBusHelper.getInstance().unregister(listener);
        }
    }
}
