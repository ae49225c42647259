/*
 * Enters KTV room 5003 as its owner, opens RoomSetActivity with the room's RoomParams, and changes
 * the name, then the announcement, through RoomBradcastEditActivity. After each change it waits
 * for the room's RoomParams to show it. Robolectric doesn't start the editor by itself, so edit
 * builds it from the intent the settings screen started and passes its result back by hand. A
 * search for part of the new name then checks that the API server lists the room under it.
 */
package com.solnovik.ktv.activity;

import static com.solnovik.ktv.activity.KtvRoomActivityTest.ME;
import static com.solnovik.ktv.activity.KtvRoomActivityTest.inRoom;
import static com.solnovik.ktv.activity.KtvRoomActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.logic.UserManager;

import local.api.ApiServer;
import local.socket.SocketServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

/** The owner of a KTV room sets its name and announcement (RoomSetActivity → RoomBradcastEditActivity → 1037); the room search finds it by the new name. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RoomSetActivityTest {

    private ApiServer api;
    /**
     * Set only once a test enters the room; stop destroys it only when it was set.
     */
    private ActivityController<KtvRoomActivity> controller;

    @Before
    public void start() throws Exception {
        KtvRoomActivityTest.resetMainThreadPoster();
        KtvRoomActivityTest.startSocketServer();
        api = ApiServer.start(0);
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
    }

    @After
    public void stop() {
        if (controller != null)
            controller.pause().stop().destroy();
        UserManager.clearUser();
        System.clearProperty(ApiHost.PROPERTY);
        api.stop();
        SocketServer.stop();
    }

    /** Opens the editor the settings screen starts, types the text and saves; hands the result back. */
    private void edit(RoomSetActivity set, int clickId, int editId, String text) {
        set.findViewById(clickId).performClick();
        // Takes the intent the click started for a result; for both fields it must target
        // RoomBradcastEditActivity.
        ShadowActivity.IntentForResult started = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(RoomBradcastEditActivity.class.getName(), started.intent.getComponent().getClassName());
        // The editor is built from that same intent, so it gets the extras the settings screen put
        // in.
        RoomBradcastEditActivity editor = Robolectric.buildActivity(RoomBradcastEditActivity.class, started.intent).setup().get();
        ((EditText) editor.findViewById(editId)).setText(text);
        // The editor's right button saves; it is called directly with a null view.
        editor.onRightBtnClick(null);
        assertTrue(editor.isFinishing());
        // The editor's result code and result intent are delivered to the settings screen as if
        // the editor had returned on its own.
        shadowOf(set).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** The room is the owner's room of the API server's list (5003 周末K歌房): the room search finds it by its new name. */
    @Test
    public void ownerSetsNameAndAnnouncement() throws Exception {
        controller = KtvRoomActivityTest.enterRoom(api.getBaseUrl(), 5003); // 自己的房间
        KtvRoomActivity room = controller.get();
        assertTrue(waitFor(() -> inRoom(ME)));
        room.roomParams.description = ""; // RoomNavigator 进房时的空公告
        Intent intent = new Intent(room, RoomSetActivity.class);
        // The settings screen gets the room's own RoomParams under "data".
        intent.putExtra("data", room.roomParams);
        RoomSetActivity set = Robolectric.buildActivity(RoomSetActivity.class, intent).setup().get();

        edit(set, R.id.roomname_edit_text, R.id.et_personal_room_edit, "周末一起唱");
        // The new name reaches the room's parameters asynchronously, so the test waits for it.
        assertTrue("name set", waitFor(() -> "周末一起唱".equals(room.roomParams.roomName)));
        edit(set, R.id.relative_layout4, R.id.et_broadcast_input, "欢迎来唱歌");
        assertTrue("announcement set", waitFor(() -> "欢迎来唱歌".equals(room.roomParams.description)));
        // Editing the announcement must leave the new name in place.
        assertEquals("周末一起唱", room.roomParams.roomName);

        KtvSearchActivity search = Robolectric.buildActivity(KtvSearchActivity.class).setup().get();
        // "一起唱" is only part of the new name "周末一起唱", so the search must match on a substring.
        search.etSearchTitleKeyword.setText("一起唱");
        search.tvKtvSearchingHint.performClick();
        assertTrue("not found by its new name", waitFor(() -> search.rvKtvSearchResult.getVisibility() == android.view.View.VISIBLE
                && KtvSearchActivityTest.shown(search.rvKtvSearchResult).contains("周末一起唱")));
    }
}
