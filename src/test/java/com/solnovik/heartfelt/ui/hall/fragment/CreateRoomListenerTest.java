/*
 * Drives the hall screen of a Robolectric-run main activity against a local socket server and a
 * local API server. Both servers are started fresh before each test and stopped after it. The
 * first test snapshots the socket server's room ids and clicks a room kind in the hall's
 * create-room dialog. It then polls for the started activity, isolates the one new room id by
 * difference, and checks the intent and the API log. The second test starts the main screen for a
 * given user id and reads the texts shown on the mine tab and in the dialog.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import static com.solnovik.heartfelt.ui.hall.MainHomeActivityTest.settle;
import static com.solnovik.heartfelt.ui.hall.MainHomeActivityTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.ui.hall.MainHomeActivity;
import com.solnovik.heartfelt.ui.hall.MainHomeActivityTest;

import local.api.ApiServer;
import local.socket.SocketServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The hall's create-room dialog: a room type picked there is created by the hall server, entered and known to the API server; a matchmaker gets every kind. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class CreateRoomListenerTest {

    private ApiServer api;

    @Before
    public void startServers() throws Exception {
        MainHomeActivityTest.startSocketServer();
        // Port 0 lets the server take a free port. Its base URL is read back into the property
        // named by ApiHost.PROPERTY so the app's HTTP calls reach this server.
        api = ApiServer.start(0);
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
    }

    @After
    public void stopServers() {
        MainHomeActivityTest.closeActivities();
        // Clearing the property keeps a later test from inheriting this server's URL.
        System.clearProperty(ApiHost.PROPERTY);
        // api is still null if setup failed before it was assigned, so stop is only called on a
        // started server.
        if (api != null) {
            api.stop();
        }
        SocketServer.stop();
    }

    @Test
    public void createRoomDialogAsksTheHallServerForARoom() throws Exception {
        MainHomeActivity main = startMain();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Tab 1 is the hall. The 500 ms settle lets the fragment tagged hall_fragment be added
        // before it is looked up by that tag.
        main.tabLayout.getTabAt(1).select();
        settle(500);
        HallFragment hall = (HallFragment) main.getSupportFragmentManager().findFragmentByTag("hall_fragment");
        // These are the room ids before the click. Their difference with the ids after it isolates
        // the room this test made, whatever rooms the server already held.
        java.util.List<Long> before = SocketServer.get().getRoomIds();
        hall.showContent();
        hall.createRoomDialog.show();
        settle(200);
        hall.createRoomDialog.findViewById(R.id.btn_room_xq).performClick();
        Intent room = null;
        // Polls up to 100 times with 50 ms settles, about 5 s, and stops at the first recorded
        // activity start. On timeout room stays null and assertNotNull below fails.
        for (int i = 0; i < 100 && room == null; i++) {
            settle(50);
            room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // the hall server created a new room (5023 → 5011) and the main screen entered it
        java.util.List<Long> after = new java.util.ArrayList<>(SocketServer.get().getRoomIds());
        // removeAll works on the copy, leaving the list the server returned untouched.
        after.removeAll(before);
        // Exactly one new id is expected. For example, before [a, b] and after [a, b, c] leaves
        // [c]; no new room or two new rooms fail here.
        assertEquals(1, after.size());
        assertNotNull(room);
        assertEquals("com.solnovik.ktv.activity.XQRoomActivity", room.getComponent().getClassName());
        // The extra's string form must hold roomId= followed by that new id, which ties the
        // started screen to the room the server created.
        assertTrue(String.valueOf(room.getExtras().get("room_params")).contains("roomId=" + after.get(0)));
        assertTrue(!hall.createRoomDialog.isShowing());
        // the API server knows the new room: inviting the fans to it succeeds
        for (int i = 0; i < 100 && api.getLog().stream().noneMatch(e -> e.path.equals("/invite/to/room/new/with/tags")); i++) {
            settle(50);
        }
        // The call must be logged with STATE_OK, not merely logged.
        assertTrue(api.getLog().stream().anyMatch(e -> e.path.equals("/invite/to/room/new/with/tags") && e.state == ApiServer.STATE_OK));
    }

    /** A matchmaker with exclusive-room rights: 我的 shows the exclusive room's cover row, 创建房间 offers each kind. */
    @Test
    public void aMatchmakerGetsTheCoverRowAndEachKindOfRoom() throws Exception {
        MainHomeActivity main = startMain(100006);
        main.tabLayout.getTabAt(3).select();
        settle(300);
        // The mine fragment's texts serve as the assertion message, so a failure shows what was
        // actually on screen.
        String mine = MainHomeActivityTest.textsShowing(main.getSupportFragmentManager().findFragmentByTag("mine_fragment").getView(), "专属房封面");
        assertTrue(mine, mine.contains("专属房封面"));
        main.tabLayout.getTabAt(1).select();
        settle(500);
        HallFragment hall = (HallFragment) main.getSupportFragmentManager().findFragmentByTag("hall_fragment");
        hall.showContent();
        hall.createRoomDialog.show();
        settle(200);
        // All texts in the dialog's window are gathered, and all three kind labels must be among
        // them.
        String kinds = MainHomeActivityTest.texts(hall.createRoomDialog.getWindow().getDecorView());
        assertTrue(kinds, kinds.contains("相亲房") && kinds.contains("交友房") && kinds.contains("专属房"));
    }
}
