/*
 * Exercises the lobby chat room, room 1000 on the local socket server, end to end.
 * enterFromMainScreen starts the main screen with the saved login, clicks its entrance, builds
 * ChatRoomActivity from the recorded intent and waits until both the server and ChatRoomManager
 * list user 100001. A RoomTestClient logs in as 100002 to receive what the screen sends and to
 * chat back; list texts are read only after a forced layout, since RecyclerView binds no rows
 * without one. The last test feeds ChatRoomManager crafted user-list packets directly to check
 * when the list counts as complete.
 */
package com.solnovik.heartfelt.ui.hall.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.logic.ChatRoomManager;
import com.solnovik.heartfelt.ui.hall.MainHomeActivity;
import com.solnovik.heartfelt.ui.hall.MainHomeActivityTest;
import com.solnovik.ktv.activity.KtvRoomActivityTest;
import com.solnovik.ktv.bean.GiftListResetBean;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.gift.Gift;
import com.solnovik.ktv.manager.GiftManager;
import com.solnovik.ktv.socket.HallServer;
import com.solnovik.ktv.socket.RoomTestClient;
import com.solnovik.ktv.socket.ServerMessage;

import java.util.ArrayList;
import java.util.List;

import app.event.EventBusHelper;
import guagua.RedtoneRoomMessageDataID_pb;
import guagua.RedtoneRoomUserList_pb;
import local.api.ApiServer;
import local.socket.SocketServer;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's entrance takes the user into the lobby chat room, where chat and gifts reach the other users. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class ChatRoomActivityTest {

    /**
     * The user startMain saves as logged in; OTHER joins the room through RoomTestClient.
     */
    private static final long ME = 100001L;
    private static final long OTHER = 100002L;
    /** 多人大厅的房间号 (local.socket) */
    private static final long LOBBY = 1000L;

    private ApiServer api;
    /**
     * Set by enterFromMainScreen; the After method leaves and destroys it, and it stays null in
     * the member-list test, which builds no screen.
     */
    private ActivityController<ChatRoomActivity> controller;

    @Before
    public void start() throws Exception {
        KtvRoomActivityTest.resetMainThreadPoster();
        MainHomeActivityTest.startSocketServer();
        api = ApiServer.start(0);
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
    }

    @After
    public void stop() {
        // leaveRoom is skipped when the screen is already finishing, as after the first test's 退出,
        // which has already left the room.
        if (controller != null && !controller.get().isDestroyed()) {
            // leaves as the exit dialog does, so the room's member list starts empty in the next test
            if (!controller.get().isFinishing())
                ((ChatRoomFragment) controller.get().getSupportFragmentManager().findFragmentByTag("ChatRoomActivity")).leaveRoom(true);
            controller.pause().stop().destroy();
        }
        MainHomeActivityTest.closeActivities();
        System.clearProperty(ApiHost.PROPERTY);
        api.stop();
        SocketServer.stop();
    }

    /** Taps the main screen's lobby entrance and starts the activity it asks for. */
    private ChatRoomFragment enterFromMainScreen() throws Exception {
        MainHomeActivity main = MainHomeActivityTest.startMain();
        View entrance = main.findViewById(2131297054);
        // Clicks only once the entrance shows and the hall server has given a session key, so
        // entry happens after the hall login.
        assertTrue("no lobby entrance", KtvRoomActivityTest.waitFor(
                () -> entrance.getVisibility() == View.VISIBLE && HallServer.getInstance().getSessionKey() != 0));
        entrance.performClick();
        // A one-element array lets the lambda store the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        assertTrue("the lobby did not open", KtvRoomActivityTest.waitFor(
                () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(ChatRoomActivity.class.getName(), next[0].getComponent().getClassName());
        controller = Robolectric.buildActivity(ChatRoomActivity.class, next[0]).setup();
        ChatRoomFragment fragment = (ChatRoomFragment) controller.get().getSupportFragmentManager().findFragmentByTag("ChatRoomActivity");
        // Entry counts as done only when both sides agree: the socket server has 100001 in room
        // 1000 and ChatRoomManager holds a room user for it.
        assertTrue("not in the lobby", KtvRoomActivityTest.waitFor(
                () -> SocketServer.get().getRoomUserIds(LOBBY).contains(ME) && ChatRoomManager.getInstance().findRoomUser(ME) != null));
        return fragment;
    }

    private static String shown(RecyclerView list) {
        // Lays the list out at 720×1200 so the rows that fit are bound before their texts are
        // read; joining with '|' lets a row's parts be matched in order.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        return String.join("|", KtvRoomActivityTest.texts(list, new ArrayList<>()));
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly; null
     * when none matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    @Test
    public void chatFromTheLobbyReachesTheOtherClientAndBack() throws Exception {
        ChatRoomFragment room = enterFromMainScreen();
        // the user's own arrival opens the list
        assertTrue(KtvRoomActivityTest.waitFor(() -> shown(room.content).contains("欢迎 ") && shown(room.content).contains("您")));
        try (RoomTestClient other = RoomTestClient.login(LOBBY, OTHER, "听众")) {
            assertTrue("the other user is not counted", KtvRoomActivityTest.waitFor(
                    () -> "2".equals(room.roomUsersCount.getText().toString())));
            Thread.sleep(1000); // the send button drops taps within a second of the entrance's
            room.mEditChat.setText("大家好, 多人大厅");
            room.mBtnSend.performClick();
            // Waits for the other client to receive a packet of type 1036 (await's second argument
            // bounds the wait) and parses its body as a room chat message; null means nothing
            // arrived.
            byte[] body = other.await(1036, 10);
            assertNotNull("the message did not reach the other client", body);
            RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID msg = RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID.parseFrom(body);
            assertEquals("大家好, 多人大厅", msg.getData());
            assertEquals(ME, msg.getUserid());
            // The own line shows as 您 对 大家 说: and the text, joined here by '|'.
            assertTrue("the own message is not shown", KtvRoomActivityTest.waitFor(
                    () -> shown(room.content).contains("您| 对 |大家| 说: |大家好, 多人大厅")));

            // The other client's chat comes back through the server; its line carries the nickname
            // 听众.
            other.chat("欢迎欢迎");
            assertTrue("the other user's message is not shown", KtvRoomActivityTest.waitFor(
                    () -> shown(room.content).contains("听众| 对 |大家| 说: |欢迎欢迎")));

            // back asks first; 退出 leaves the room
            controller.get().onBackPressed();
            // The exit view is looked up only after waitFor sees the dialog fragment; if it never
            // appears, exit stays null and the assert below fails.
            View exit = KtvRoomActivityTest.waitFor(() -> room.getChildFragmentManager().findFragmentByTag("ExitDialogFragment") != null)
                    ? room.getChildFragmentManager().findFragmentByTag("ExitDialogFragment").getView().findViewById(com.solnovik.heartfelt.R.id.exit_room_tv) : null;
            assertNotNull(exit);
            exit.performClick();
            assertTrue(controller.get().isFinishing());
            // Finishing the screen is not enough: the server must also drop 100001 from room 1000.
            assertTrue("still in the room", KtvRoomActivityTest.waitFor(() -> !SocketServer.get().getRoomUserIds(LOBBY).contains(ME)));
        }
    }

    /**
     * Returns the first gift of the first non-empty gift page, or null while the list has not
     * loaded or every page is empty.
     */
    private static Gift firstRoomGift() {
        List<GiftListResetBean> pages = GiftManager.getInstance().getRoomGiftList();
        if (pages != null) {
            for (GiftListResetBean page : pages) {
                if (page.dataSource != null && !page.dataSource.isEmpty())
                    return page.dataSource.get(0);
            }
        }
        return null;
    }

    @Test
    public void aGiftFromTheUserListIsChargedByTheRoomServer() throws Exception {
        // Gives 100001 a server balance of 300 before entering, so the charge is checked on the
        // wallet.
        SocketServer.get().getWallet().setBalance(ME, 300);
        ChatRoomFragment room = enterFromMainScreen();
        try (RoomTestClient other = RoomTestClient.login(LOBBY, OTHER, "听众")) {
            assertTrue(KtvRoomActivityTest.waitFor(() -> ChatRoomManager.getInstance().findRoomUser(OTHER) != null));
            // 在线人数 → the list → the other user's card → 送礼
            room.roomUsersRl.performClick();
            // Wraps the fragment to reach its user list dialog; ready is polled until the dialog's
            // list has bound its first row.
            CRUserListDialogFragmentView list = new CRUserListDialogFragmentView(room);
            assertTrue(KtvRoomActivityTest.waitFor(list::ready));
            assertTrue(shown(list.listView()).contains("听众"));
            list.clickFirst();
            Dialog card = ShadowDialog.getLatestDialog();
            assertTrue(card instanceof RoomUserInfoDialog);
            findText(card.getWindow().getDecorView(), "送礼").performClick();
            assertTrue("the gift panel did not open", KtvRoomActivityTest.waitFor(
                    () -> room.roomGiftLayoutView.getVisibility() == View.VISIBLE && firstRoomGift() != null));
            // the first gift of the panel's first page, at the price the panel shows
            RecyclerView page = giftPage(room.roomGiftLayoutView);
            assertNotNull(page);
            Gift gift = firstRoomGift();
            double price = Double.parseDouble(gift.giftPrice);
            // The server is set to charge the price the panel shows, parsed from the gift's string
            // and keyed by its id. Example: a price of 10 should leave 290.
            SocketServer.get().getWallet().setGiftPrice(Integer.parseInt(gift.giftId), price);
            // The panel shows 300, the same balance the server holds.
            room.roomGiftLayoutView.setCoin(300);
            // The layout binds the page's rows so the first one has a view holder to click.
            shown(page);
            page.findViewHolderForAdapterPosition(0).itemView.performClick();
            findText(room.roomGiftLayoutView, "赠送").performClick();

            assertTrue("the balance did not go down", KtvRoomActivityTest.waitFor(
                    () -> SocketServer.get().getWallet().getBalance(ME) == 300 - price));
            // the panel shows the balance the room server answered
            double left = 300 - price;
            // The expected text prints whole amounts without a fraction: 290.0 gives 红钻：290, while
            // 289.5 stays 红钻：289.5.
            String coin = "红钻：" + (left == Math.floor(left) ? String.valueOf((long) left) : String.valueOf(left));
            assertTrue(coin, KtvRoomActivityTest.waitFor(
                    () -> KtvRoomActivityTest.texts(room.roomGiftLayoutView, new ArrayList<>()).contains(coin)));
            // The receiver must get a packet of type 1035 within await's bound.
            byte[] broadcast = other.await(1035, 5);
            assertNotNull("the receiver did not see the gift", broadcast);
            assertTrue("the gift line is not shown", KtvRoomActivityTest.waitFor(
                    () -> shown(room.content).contains(" 送给 ")));
        }
    }

    /**
     * Finds, depth first, the first RecyclerView whose adapter is a GiftListAdapter2, the panel's
     * gift page.
     */
    private static RecyclerView giftPage(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof com.solnovik.ktv.adapter.GiftListAdapter2)
            return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = giftPage(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** The user list dialog the fragment shows, as the test reaches into it. */
    private static final class CRUserListDialogFragmentView {
        final ChatRoomFragment room;

        CRUserListDialogFragmentView(ChatRoomFragment room) {
            this.room = room;
        }

        RecyclerView listView() {
            // Returns null while the dialog fragment or its view does not exist yet, so ready can
            // be polled from the start.
            android.support.v4.app.Fragment f = room.getChildFragmentManager().findFragmentByTag("userListDialogFragment");
            return f == null || f.getView() == null ? null : (RecyclerView) f.getView().findViewById(com.solnovik.heartfelt.R.id.user_list_view);
        }

        boolean ready() {
            RecyclerView v = listView();
            // An empty adapter is not ready; with items, shown lays the list out so the holder at
            // position 0 gets bound.
            if (v == null || v.getAdapter() == null || v.getAdapter().getItemCount() == 0)
                return false;
            shown(v);
            return v.findViewHolderForAdapterPosition(0) != null;
        }

        void clickFirst() {
            // Called only after ready returned true, when a holder at position 0 was bound.
            listView().findViewHolderForAdapterPosition(0).itemView.performClick();
        }
    }

    /** Collects the chat room's list events. */
    public static final class Events {
        /**
         * Events in arrival order; the test reads indexes 0 and 1.
         */
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void onGeted(RoomLogicEvent.XQRoomUserGeted e) {
            got.add(e);
        }

        @Subscribe
        public void onCount(RoomLogicEvent.XQRoomUsersChangeBro e) {
            got.add(e);
        }
    }

    /**
     * Builds a type-1007 room message for room 1000: len goes into the list length field and each
     * id becomes a user nicknamed u plus the id. A non-zero len marks a packet before the end; 0
     * marks the end packet.
     */
    private static ServerMessage.RoomMsg userList(int len, long... ids) {
        RedtoneRoomUserList_pb.MessageUserList.Builder b = RedtoneRoomUserList_pb.MessageUserList.newBuilder().setUserListLen(len);
        for (long id : ids)
            b.addUserList(RedtoneRoomUserList_pb.UserInfo.newBuilder().setUserId(id).setUserNikeName("u" + id));
        return new ServerMessage.RoomMsg((short) 1007, 0, b.build(), LOBBY);
    }

    @Test
    public void theMemberListIsCompleteOnlyAtItsEndPacketAndKeepsOneEntryPerUser() {
        ChatRoomManager manager = ChatRoomManager.getInstance();
        // The manager is a singleton, so its member list is cleared and room 1000 set first,
        // keeping entries from earlier tests out of the count.
        manager.getRoomUsers().clear();
        manager.setRoomInfo(LOBBY, 1);
        Events events = new Events();
        // Registered only for this test; the finally block unregisters it even when an assert
        // fails.
        EventBusHelper.getInstance().register(events);
        try {
            // Ids 7, 9, 7 with length 3: the repeated 7 is kept once, giving 2 users, and no event
            // fires because the end packet has not come.
            manager.onEventRoomUsers(userList(3, 7, 9, 7));
            assertEquals(2, manager.getRoomUsers().size());
            assertTrue("the list was taken as complete before its end", events.got.isEmpty());
            // another room's list is not this room's
            manager.onEventRoomUsers(new ServerMessage.RoomMsg((short) 1007, 0, userList(0, 11).getMessage(), LOBBY + 1));
            assertTrue(events.got.isEmpty());
            // An empty packet with length 0 ends the list: the complete event comes first, then
            // the count event with the two users.
            manager.onEventRoomUsers(userList(0));
            assertTrue(events.got.get(0) instanceof RoomLogicEvent.XQRoomUserGeted);
            assertEquals(2, ((RoomLogicEvent.XQRoomUsersChangeBro) events.got.get(1)).count);
        } finally {
            EventBusHelper.getInstance().unregister(events);
        }
    }
}
