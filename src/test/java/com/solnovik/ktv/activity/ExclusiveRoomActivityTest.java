package com.solnovik.ktv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.SuPeiManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.R;
import com.solnovik.ktv.RoomParams;
import com.solnovik.ktv.manager.GiftManager;
import com.solnovik.ktv.room.XiangQinRoomManager;
import com.solnovik.ktv.socket.RoomTestClient;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** Entering an exclusive (专属) room as RoomNavigator starts it logs in to the local room server; the lucky bag's panel. */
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

    /** Logs the seed user in and enters the exclusive room as RoomNavigator starts it. */
    private ExclusiveRoomActivity enterRoom(long roomId) throws Exception {
        RsLogin.LoginInfo info = new RsLogin.LoginInfo();
        info.setUid(KtvRoomActivityTest.ME);
        info.setMeck("seed-meck-" + KtvRoomActivityTest.ME);
        info.setWebToken("seed-meck-" + KtvRoomActivityTest.ME);
        info.setLoginType("1");
        UserManager.setLogin(info);
        SuPeiManager.getInstance().init(RuntimeEnvironment.getApplication());
        RoomParams params = new RoomParams();
        params.roomId = roomId;
        params.casaddr = SocketServer.HOST;
        params.casport = SocketServer.ROOM_PORT;
        params.type = 5;
        params.roomName = "";
        params.anchor_url = api.getBaseUrl() + "/face/" + roomId + ".png";
        params.isFirstEnter = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExclusiveRoomActivity.class);
        intent.putExtra("room_params", params);
        controller = Robolectric.buildActivity(ExclusiveRoomActivity.class, intent).setup();
        assertTrue("not logged in to the room", // the login answer names the room
                KtvRoomActivityTest.waitFor(() -> ("ID " + roomId).equals(controller.get().room_id.getText().toString())));
        return controller.get();
    }

    @Test
    public void enteringLogsInToTheRoomServer() throws Exception {
        enterRoom(ROOM);
        assertFalse(controller.get().isFinishing());
        assertFalse("the recharge prompt shows with no low balance told", controller.get().excRechargeView.isShown());
    }

    /**
     * The lucky bag (福袋) panel is hidden on entry; the bag button slides it in at the screen's bottom, whole and over
     * the room's views: a tap on 三生三世 picks that bag (200钻).
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void theBagButtonOpensTheWholeBagPanel() throws Exception {
        ExclusiveRoomActivity room = enterRoom(ROOM);
        View bag = room.love_bag_view;
        assertFalse("the bag panel shows before the bag is tapped", bag.isShown());

        XQRoomActivityTest.tap(room.lucky_rl);
        View third = bag.findViewById(R.id.love_bag_3);
        TextView buy = bag.findViewById(R.id.buy_button);
        assertTrue("the bag panel is not shown whole on the screen", KtvRoomActivityTest.waitFor(() -> bag.isShown()
                && XQRoomActivityTest.onScreen(bag) && XQRoomActivityTest.onScreen(bag.findViewById(R.id.love_bag_1))
                && XQRoomActivityTest.onScreen(bag.findViewById(R.id.love_bag_2)) && XQRoomActivityTest.onScreen(third)
                && XQRoomActivityTest.onScreen(buy)));
        // it hides the room's bottom row and its gift and recharge prompts, which lie in the same place
        android.view.ViewGroup roomLayout = (android.view.ViewGroup) bag.getParent();
        for (View under : new View[] {room.findViewById(R.id.exc_bottom_row), room.excGiftView, room.excRechargeView})
            assertTrue("the room's views are drawn over the bag panel", roomLayout.indexOfChild(under) < roomLayout.indexOfChild(bag));
        assertEquals(android.graphics.PixelFormat.OPAQUE, bag.getBackground().getOpacity());
        assertEquals("50钻", buy.getText().toString());
        XQRoomActivityTest.tap(third);
        assertTrue("三生三世 took no tap", KtvRoomActivityTest.waitFor(() -> "200钻".equals(buy.getText().toString())));
    }

    /**
     * The owner's room (1099): the guest already in it takes her seat; 统计 shows the times (1072); a gift to her seat
     * is charged; 抱下麦 takes her off (1077).
     */
    @Test
    public void theSeatsShowTheGuestTheStatisticsAndTakeAGift() throws Exception {
        long me = KtvRoomActivityTest.ME;
        SocketServer.get().getWallet().setBalance(me, 500);
        try (RoomTestClient guest = RoomTestClient.login(me, KtvRoomActivityTest.OTHER, "嘉宾")) {
            ExclusiveRoomActivity room = enterRoom(me);
            assertTrue("the guest has no seat", KtvRoomActivityTest.waitFor(() -> XiangQinRoomManager.getInstance().getFemaleGuestUser() != null
                    && XiangQinRoomManager.getInstance().getFemaleGuestUser().userId == KtvRoomActivityTest.OTHER));

            room.tongji_tv.performClick();
            assertTrue("no statistics", KtvRoomActivityTest.waitFor(() -> room.liveTimeDialogFragment.getView() != null
                    && "0".equals(((TextView) room.liveTimeDialogFragment.getView().findViewById(R.id.total_time)).getText().toString())));

            assertTrue(KtvRoomActivityTest.waitFor(() -> GiftManager.getInstance().findGiftByIdAnywhere(10001) != null));
            room.selectGiftUser(2);
            // the panel's 玫瑰
            assertTrue(KtvRoomActivityTest.waitFor(() -> KtvRoomModerationTest.find(room.roomGiftLayoutView, "玫瑰") != null));
            android.view.View rose = KtvRoomModerationTest.find(room.roomGiftLayoutView, "玫瑰");
            while (!rose.hasOnClickListeners())
                rose = (android.view.View) rose.getParent();
            rose.performClick();
            room.roomGiftLayoutView.setGiftCount(1);
            assertTrue("the gift was not charged", KtvRoomActivityTest.waitFor(() -> SocketServer.get().getWallet().getBalance(me) < 500));
            assertNotNull(guest.await(1035, 5));
            // 抱下麦 (1077): the guest is told to leave her seat
            XiangQinRoomManager.getInstance().sendPutDownMic(KtvRoomActivityTest.OTHER);
            byte[] down = guest.await(1078, 5);
            assertNotNull(down);
            assertEquals(0, guagua.RedtoneRoomLogin_pb.PutDownMicID.parseFrom(down).getResult());
        }
    }
}
