/*
 * Checks the page shown when a room has ended, hosted in a plain Activity against a local
 * ApiServer with a fixed login whose user info is marked sex 1. endedRoom binds room 5001 and
 * polls the main looper for up to 10 s until the first recommended guest's nick name is filled.
 * The tests then read the room id and the first guest, press exit and expect the host activity to
 * finish, and tap an empty seat and expect nothing to happen.
 */
package com.solnovik.heartfelt.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.RoomParams;

import local.api.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ended 相亲 room's page: room id, the server's recommended guests of other rooms (the ended room left out), leave. */
@RunWith(RobolectricTestRunner.class)
public class RoomEndSidesViewTest {

    private ApiServer api;

    @Before
    public void setUp() {
        // Published before the view is built, so its recommendation request goes to this server.
        api = ApiServer.start(0);
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
        RsLogin.LoginInfo info = new RsLogin.LoginInfo();
        info.setUid(100001);
        info.setMeck("seed-meck-100001");
        info.setWebToken("test");
        UserManager.setLogin(info);
        UserManager.getUserInfo().sex = 1; // 男用户看女嘉宾
    }

    @After
    public void tearDown() {
        // Clears the login and user info, including the sex set above, so no later test inherits
        // them.
        UserManager.clearUser();
        System.clearProperty(ApiHost.PROPERTY);
        api.stop();
    }

    /** The end view of room 5001, once its recommended guests have come. */
    private static RoomEndSidesView endedRoom(Activity activity) throws InterruptedException {
        // The view is made the activity's content before binding, so it is attached to a window
        // when its data arrives.
        RoomEndSidesView view = new RoomEndSidesView(activity);
        activity.setContentView(view);
        RoomParams params = new RoomParams();
        params.roomId = 5001;
        // Binding room 5001 with an empty second argument starts the request for recommended
        // guests.
        view.bindRoom(params, "");
        TextView first = view.findViewById(R.id.tv_room_end_nick_name);
        long end = System.currentTimeMillis() + 10000;
        // The loop ends either when the first name appears or after 10 s without failing; the
        // callers' assertions on that name then report a timeout as a wrong text.
        while (System.currentTimeMillis() < end && first.getText().length() == 0) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return view;
    }

    @Test
    public void endedRoomRecommendsTheOtherRooms() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoomEndSidesView view = endedRoom(activity);
        TextView first = view.findViewById(R.id.tv_room_end_nick_name);
        assertEquals("5001", ((TextView) view.findViewById(R.id.text_room_end_id)).getText().toString());
        // 5001 is the ended room; its guest (小鹿斑比) is not recommended
        assertEquals("月半弯", first.getText().toString());
        // Exit finishes the host activity itself, not only the view.
        view.findViewById(R.id.exit_button).performClick();
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void tapOnASeatWithoutAGuestDoesNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoomEndSidesView view = endedRoom(activity);
        TextView first = view.findViewById(R.id.tv_room_end_nick_name);
        assertEquals("月半弯", first.getText().toString());
        // fewer recommended guests than seats: the third seat has none
        assertEquals("", ((TextView) view.findViewById(R.id.tv_room_end_nick_name4)).getText().toString());
        // A tap on the empty seat's layout must not close the page.
        view.findViewById(R.id.ll_room_end_anchor4).performClick();
        assertEquals(false, activity.isFinishing());
    }
}
