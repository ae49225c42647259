/*
 * Tests RoomNavigator.enterRoom under Robolectric without showing any screen. Every case goes
 * through the enter helper, which calls the navigator on the test application and then takes the
 * next started intent from the shadow application. The assertions therefore read that intent's
 * component and its room_params extra, and treat a null intent as "nothing opened". One test walks
 * room types 1 to 5 and then 9. The other test removes the active network first and expects no
 * intent and a toast.
 */
package com.solnovik.ktv.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.solnovik.ktv.RoomParams;
import com.solnovik.ktv.activity.ExclusiveRoomActivity;
import com.solnovik.ktv.activity.KtvRoomActivity;
import com.solnovik.ktv.activity.XQRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Entering a room picks the screen by the room type and hands it the room_params; no network, no room. */
@RunWith(RobolectricTestRunner.class)
public class RoomNavigatorTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Fixed room id, address, port and face URL go in with only the type varying.
     * getNextStartedActivity removes the intent it returns, so each call sees only its own start,
     * and it returns null when the navigator started nothing.
     */
    private Intent enter(int type) {
        RoomNavigator.enterRoom(app, 100002L, "127.0.0.1", 19797, 0, type, "http://host/face.png");
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void roomTypePicksTheScreen() {
        // Types 1, 2 and 3 all lead to KtvRoomActivity with identical params. roomName is never
        // passed in, so 娱乐交友 has to come from the navigator itself.
        for (int type = 1; type <= 3; type++) {
            Intent intent = enter(type);
            assertEquals(KtvRoomActivity.class.getName(), intent.getComponent().getClassName());
            RoomParams params = (RoomParams) intent.getSerializableExtra("room_params");
            assertEquals(100002L, params.roomId);
            assertEquals("127.0.0.1", params.casaddr);
            assertEquals(19797, params.casport);
            assertEquals(type, params.type);
            assertEquals("http://host/face.png", params.anchor_url);
            assertEquals("娱乐交友", params.roomName);
        }
        Intent xq = enter(4);
        assertEquals(XQRoomActivity.class.getName(), xq.getComponent().getClassName());
        // a 相亲 room entered without list data gets a minimal room in RoomListManager
        assertEquals(100002, RoomListManager.getInstance().getCurrentRoom().getRoomId());
        assertEquals("127.0.0.1", RoomListManager.getInstance().getCurrentRoom().getNetcomIp());
        assertEquals(ExclusiveRoomActivity.class.getName(), enter(5).getComponent().getClassName());
        // an unknown type opens nothing
        assertNull(enter(9));
    }

    @Test
    public void noNetworkOpensNoRoom() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the navigator's connectivity check sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(enter(3));
        assertEquals("没有连接网络哦！", ShadowToast.getTextOfLatestToast());
    }
}
