package com.solnovik.ktv.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.SuPeiManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.RoomParams;

import local.api.ApiServer;
import local.socket.SocketServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

/** J32: entering an exclusive (专属) room as RoomNavigator starts it logs in to the local room server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ExclusiveRoomActivityTest {

    private static final long ROOM = 100005L;

    private ApiServer api;
    private ActivityController<ExclusiveRoomActivity> controller;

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
        // the seed user's login stays in UserManager's cache otherwise, and the next test would start logged in
        com.solnovik.heartfelt.logic.UserManager.clearUser();
        System.clearProperty(ApiHost.PROPERTY);
        api.stop();
        SocketServer.stop();
    }

    @Test
    public void enteringLogsInToTheRoomServer() throws Exception {
        RsLogin.LoginInfo info = new RsLogin.LoginInfo();
        info.setUid(KtvRoomActivityTest.ME);
        info.setMeck("seed-meck-" + KtvRoomActivityTest.ME);
        info.setWebToken("seed-meck-" + KtvRoomActivityTest.ME);
        info.setLoginType("1");
        UserManager.setLogin(info);
        SuPeiManager.getInstance().init(RuntimeEnvironment.getApplication());
        RoomParams params = new RoomParams();
        params.roomId = ROOM;
        params.casaddr = SocketServer.HOST;
        params.casport = SocketServer.ROOM_PORT;
        params.type = 5;
        params.roomName = "";
        params.anchor_url = api.getBaseUrl() + "/face/" + ROOM + ".png";
        params.isFirstEnter = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExclusiveRoomActivity.class);
        intent.putExtra("room_params", params);
        controller = Robolectric.buildActivity(ExclusiveRoomActivity.class, intent).setup();
        assertTrue("not logged in to the room",
                KtvRoomActivityTest.waitFor(() -> SocketServer.get().getRoomUserIds(ROOM).contains(KtvRoomActivityTest.ME)));
        assertFalse(controller.get().isFinishing());
    }
}
