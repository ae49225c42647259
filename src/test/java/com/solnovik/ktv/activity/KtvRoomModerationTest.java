/*
 * Drives a KtvRoomActivity under Robolectric against a local API server and socket server, with a
 * second user, OTHER, logged in through RoomTestClient, to check moderation. Each test enters the
 * room as ME and waits until both users are listed. It then opens OTHER's dialog by posting an
 * event on the bus and clicks views found by their label text. Last, it checks the messages the
 * other client received and what the administrator's popup lists. ME is made administrator on both
 * servers before each test, and teardown destroys the activity and stops both servers, so the
 * shared singletons and the system property start fresh for the next test.
 */
package com.solnovik.ktv.activity;

import static com.solnovik.ktv.activity.KtvRoomActivityTest.ME;
import static com.solnovik.ktv.activity.KtvRoomActivityTest.OTHER;
import static com.solnovik.ktv.activity.KtvRoomActivityTest.ROOM;
import static com.solnovik.ktv.activity.KtvRoomActivityTest.inRoom;
import static com.solnovik.ktv.activity.KtvRoomActivityTest.texts;
import static com.solnovik.ktv.activity.KtvRoomActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.adapter.ReportListAdapter;
import com.solnovik.ktv.event.RoomBaseEvent;
import com.solnovik.ktv.room.RoomUserManager2;
import com.solnovik.ktv.socket.HallServer;
import com.solnovik.ktv.socket.RoomTestClient;

import guagua.RedtoneBanUserID_pb;
import guagua.RedtoneRoomKickoutUserID_pb;

import local.api.ApiServer;
import local.socket.SocketServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.event.EventBusHelper;

/**
 * In the KTV room: a report from the user dialog reaches the administrator's report list; an administrator seals a
 * user from the user dialog (hall 5008), the room server puts the user out and refuses him.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class KtvRoomModerationTest {

    private ApiServer api;
    /**
     * Stays null until a test enters the room, so stop tears the activity down only when it exists
     * and a test that fails before enterRoom doesn't throw again in teardown.
     */
    private ActivityController<KtvRoomActivity> controller;

    @Before
    public void start() throws Exception {
        KtvRoomActivityTest.resetMainThreadPoster();
        KtvRoomActivityTest.startSocketServer();
        api = ApiServer.start(0);
        // The app's HTTP calls read their host from this property, so it must be set before any
        // test enters the room.
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
        // ME is made administrator on the socket server and on the API server alike, so the room
        // server and the HTTP side both treat ME as administrator.
        SocketServer.get().setAdmin(ME);
        api.setAdministrator(ME);
    }

    @After
    public void stop() {
        if (controller != null)
            controller.pause().stop().destroy();
        // Undoes start: the logged-in user and the property are cleared, then both servers are
        // stopped.
        UserManager.clearUser();
        System.clearProperty(ApiHost.PROPERTY);
        api.stop();
        SocketServer.stop();
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly.
     * contentEquals compares characters, so styled text still matches. Children are searched in
     * index order, so when two views carry the same label the earlier child wins. Returns null
     * when nothing matches.
     */
    public static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = find(((ViewGroup) view).getChildAt(i), text);
                if (t != null)
                    return t;
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest parent that takes the click. */
    private static void click(View view) {
        // find returns the label itself, which often sits inside a clickable row, so this climbs
        // parents until one has a click listener.
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        view.performClick();
    }

    /** The report list's RecyclerView in the closure popup. */
    static RecyclerView reportList(View view) {
        return listOf(view, ReportListAdapter.class);
    }

    /** The RecyclerView in the view whose adapter is of that class. */
    private static RecyclerView listOf(View view, Class<?> adapter) {
        // isInstance also matches subclasses of the adapter class, and it is false for a
        // RecyclerView with no adapter.
        if (view instanceof RecyclerView && adapter.isInstance(((RecyclerView) view).getAdapter()))
            return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView r = listOf(((ViewGroup) view).getChildAt(i), adapter);
                if (r != null)
                    return r;
            }
        }
        return null;
    }

    private static Dialog userDialogOf(long userId) throws InterruptedException {
        // The latest dialog is recorded first, so the wait below can tell the new user dialog from
        // a dialog that was already showing.
        Dialog before = ShadowDialog.getLatestDialog();
        // findUser must find the user here, so callers first wait for inRoom(userId).
        EventBusHelper.getInstance().post(new RoomBaseEvent.HandleRoomUserInfoDialog(RoomUserManager2.getInstance().findUser(userId), false));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void reportFromTheUserDialogReachesTheAdminsReportList() throws Exception {
        controller = KtvRoomActivityTest.enterRoom(api.getBaseUrl(), ROOM);
        KtvRoomActivity activity = controller.get();
        assertTrue(waitFor(() -> inRoom(ME)));
        // Besides the server-side admin rights set in start, the report list needs ME flagged as
        // administrator in the local user info.
        UserManager.getUserInfo().isAdministrators = 1;
        // try-with-resources closes the second client when the block ends, even after a failed
        // assertion.
        try (RoomTestClient other = RoomTestClient.login(ROOM, OTHER, "听众")) {
            assertTrue(waitFor(() -> inRoom(OTHER)));
            Dialog userDialog = userDialogOf(OTHER);
            click(find(userDialog.getWindow().getDecorView(), "举报"));
            // Clicking "举报" opens a new dialog of reasons; the wait ends as soon as the latest
            // dialog is no longer the user dialog.
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != userDialog));
            click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "色情"));
            // String.valueOf turns a missing toast (null text) into "null", which never contains
            // "举报", so the wait goes on until the reply toast appears.
            assertTrue("report answered", waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("举报")));

            // the room's operation popup: an administrator gets the report list
            new KtvOperationListener(activity).onReportClick();
            // onReportClick shows the popup at once, so this is asserted without waiting.
            assertTrue(activity.closurePopup.isShowing());
            View list = activity.closurePopup.getContentView();
            // the popup's first frames: the pager adds its pages (the report list among them) once on a window
            assertTrue(waitFor(() -> {
                // Each poll measures and lays out the popup at exactly 720 by 1200 so the pager
                // gets a size. The wait ends when a RecyclerView holding a ReportListAdapter
                // exists.
                list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 720, 1200);
                return reportList(list) != null;
            }));
            // Selecting the tab labelled "举报列表" is what fills the list.
            click(find(list, "举报列表"));
            RecyclerView reports = reportList(list);
            // Exactly one report is expected: the one sent above.
            assertTrue("report listed", waitFor(() -> reports.getAdapter().getItemCount() == 1));
            // A row is created and bound by hand, so its texts can be read even if the
            // RecyclerView has not laid out any children.
            RecyclerView.ViewHolder row = reports.getAdapter().createViewHolder(reports, reports.getAdapter().getItemViewType(0));
            reports.getAdapter().bindViewHolder(row, 0);
            List<String> shown = texts(row.itemView, new ArrayList<>());
            // The row must show the reason "色情", the nickname OTHER logged in with and the "封停用户"
            // action. On failure the message prints every text found.
            assertTrue(String.valueOf(shown), shown.contains("封停用户") && shown.contains("色情") && shown.contains("听众")); // 举报用户, 理由 "色情"
        }
    }

    @Test
    public void adminSealsAUserFromTheUserDialog() throws Exception {
        controller = KtvRoomActivityTest.enterRoom(api.getBaseUrl(), ROOM);
        assertTrue(waitFor(() -> inRoom(ME)));
        // Requires the socket server's setAdmin(ME) from start.
        assertTrue("admin is super in the room", RoomUserManager2.getInstance().isCurrentUserSuper());
        int oldKey = HallServer.getInstance().getSessionKey();
        HallServer.getInstance().reconnect();
        // The hall server reconnects, and the test waits for both a connection and a session key
        // that differs from the old one, which tells the new login apart from the connection that
        // was already up.
        assertTrue("hall login", waitFor(() -> HallServer.getInstance().isConnected() && HallServer.getInstance().getSessionKey() != oldKey));
        UserManager.getUserInfo().isAdministrators = 1; // 用户信息里的管理员标记

        try (RoomTestClient other = RoomTestClient.login(ROOM, OTHER, "听众")) {
            assertTrue(waitFor(() -> inRoom(OTHER)));
            Dialog userDialog = userDialogOf(OTHER);
            // performClick is called on the label itself rather than through click, so the "封停"
            // TextView must carry its own listener.
            find(userDialog.getWindow().getDecorView(), "封停").performClick();
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != userDialog));
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertTrue(texts(confirm.getWindow().getDecorView(), new ArrayList<>()).contains("确定要封停该用户吗？"));
            // Confirming sends the seal request; the following steps check the room server's side
            // of it.
            find(confirm.getWindow().getDecorView(), "确定").performClick();

            // The other client waits for message 1044; a null return means it never arrived.
            byte[] ban = other.await(1044, 10);
            assertNotNull("the sealed user's client is told", ban);
            // The message body is a RedtoneBanUserID protobuf naming OTHER.
            assertEquals(OTHER, RedtoneBanUserID_pb.RedtoneBanUserID.parseFrom(ban).getUserid());
            assertTrue(SocketServer.get().isSealed(OTHER));
            assertTrue("the sealed user is out of the room", waitFor(() -> !inRoom(OTHER)));
        }
        // a sealed user can't log in to a room again
        try {
            // After the client is closed, logging in again must throw IllegalStateException. A
            // successful login reaches fail, and any other exception ends the test.
            RoomTestClient.login(ROOM, OTHER, "听众").close();
            fail("a sealed user logged in");
        } catch (IllegalStateException expected) {
        }
        // the administrator's 封禁用户 page lists him (hall 5018)
        new KtvOperationListener(controller.get()).onReportClick();
        View popup = controller.get().closurePopup.getContentView();
        // The same polling of measure and layout as in the report test, this time until a
        // RecyclerView with a BlackUserAdapter appears.
        assertTrue(waitFor(() -> {
            popup.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            popup.layout(0, 0, 720, 1200);
            return listOf(popup, com.solnovik.ktv.adapter.BlackUserAdapter.class) != null;
        }));
        click(find(popup, "封禁用户"));
        RecyclerView sealed = listOf(popup, com.solnovik.ktv.adapter.BlackUserAdapter.class);
        // Exactly one user is expected in the sealed list: OTHER, shown by the nickname "听众" in
        // the bound row.
        assertTrue("sealed user listed", waitFor(() -> sealed.getAdapter().getItemCount() == 1));
        RecyclerView.ViewHolder row = sealed.getAdapter().createViewHolder(sealed, sealed.getAdapter().getItemViewType(0));
        sealed.getAdapter().bindViewHolder(row, 0);
        assertTrue(texts(row.itemView, new ArrayList<>()).contains("听众"));
    }

    /** 踢出 from the user dialog (1041): the user is put out of the room and can't come back at once. */
    @Test
    public void adminKicksAUserOut() throws Exception {
        controller = KtvRoomActivityTest.enterRoom(api.getBaseUrl(), ROOM);
        assertTrue(waitFor(() -> inRoom(ME)));
        try (RoomTestClient other = RoomTestClient.login(ROOM, OTHER, "听众")) {
            assertTrue(waitFor(() -> inRoom(OTHER)));
            // The kick is started by posting HandleRoomUser with 1 for OTHER, not through the user
            // dialog; the dialog it opens is a confirmation.
            EventBusHelper.getInstance().post(new RoomBaseEvent.HandleRoomUser(RoomUserManager2.getInstance().findUser(OTHER), 1));
            // This checks only that some dialog is showing, not that it is new, because no dialog
            // was opened earlier in this test.
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
            byte[] kick = other.await(1042, 10);
            assertNotNull("the kicked user's client is told", kick);
            // The other client must receive message 1042 with a RedtoneRoomKickoutUserID result of
            // 1.
            assertEquals(1, RedtoneRoomKickoutUserID_pb.RedtoneRoomKickoutUserID.parseFrom(kick).getResult());
            assertTrue("the kicked user is out of the room", waitFor(() -> !inRoom(OTHER)));
        }
        try {
            // Logging straight back in must throw IllegalStateException, just as for a sealed
            // user.
            RoomTestClient.login(ROOM, OTHER, "听众").close();
            fail("a kicked user came back at once");
        } catch (IllegalStateException expected) {
        }
    }
}
