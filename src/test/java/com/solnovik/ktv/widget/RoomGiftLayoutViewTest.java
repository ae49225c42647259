package com.solnovik.ktv.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.R;
import com.solnovik.ktv.activity.KtvRoomActivity;
import com.solnovik.ktv.activity.KtvRoomActivityTest;
import com.solnovik.ktv.activity.KtvRoomModerationTest;
import com.solnovik.ktv.gift.Gift;
import com.solnovik.ktv.bean.GiftListResetBean;
import com.solnovik.ktv.event.RoomBaseEvent;
import com.solnovik.ktv.manager.GiftManager;
import com.solnovik.ktv.room.RoomUserManager2;
import com.solnovik.ktv.socket.RoomTestClient;

import java.util.List;

import app.event.EventBusHelper;
import local.api.ApiServer;
import local.socket.SocketServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

/** A gift sent from the KTV room's gift panel is charged by the room server and the panel shows the lower balance;
 * a backpack gift lowers the count its 背包 tab shows. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RoomGiftLayoutViewTest {

    private static final long ROOM = 100004L;
    private static final long ME = KtvRoomActivityTest.ME;
    private static final long OTHER = KtvRoomActivityTest.OTHER;

    private ApiServer api;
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
        // the seed user's login stays in UserManager's cache otherwise, and the next test would start logged in
        com.solnovik.heartfelt.logic.UserManager.clearUser();
        System.clearProperty(ApiHost.PROPERTY);
        api.stop();
        SocketServer.stop();
    }

    private static Gift firstRoomGift() {
        List<GiftListResetBean> pages = GiftManager.getInstance().getRoomGiftList();
        if (pages == null)
            return null;
        for (GiftListResetBean page : pages) {
            if (page.dataSource != null && !page.dataSource.isEmpty())
                return page.dataSource.get(0);
        }
        return null;
    }

    @Test
    public void aGiftLowersTheBalance() throws Exception {
        SocketServer.get().getWallet().setBalance(ME, 500);
        controller = KtvRoomActivityTest.enterRoom(api.getBaseUrl(), ROOM);
        RoomGiftLayoutView panel = controller.get().findViewById(R.id.id_7f0907bd);
        assertTrue(KtvRoomActivityTest.waitFor(() -> KtvRoomActivityTest.inRoom(ME) && firstRoomGift() != null));
        Gift gift = firstRoomGift();
        // the room server charges the price the gift list shows
        double price = Double.parseDouble(gift.giftPrice);
        assertTrue(price > 0);
        SocketServer.get().getWallet().setGiftPrice(Integer.parseInt(gift.giftId), price);
        double left = 500 - 2 * price;
        String shown = left == Math.floor(left) ? String.valueOf((long) left) : String.valueOf(left);

        try (RoomTestClient other = RoomTestClient.login(ROOM, OTHER, "听众")) {
            assertTrue(KtvRoomActivityTest.waitFor(() -> KtvRoomActivityTest.inRoom(OTHER)));
            // the user card's 送礼 opens the panel aimed at that user
            EventBusHelper.getInstance().post(new RoomBaseEvent.HandleRoomGiftDialog(RoomUserManager2.getInstance().findUser(OTHER)));
            assertTrue(KtvRoomActivityTest.waitFor(() -> panel.getVisibility() == android.view.View.VISIBLE));
            panel.setCoin(500);
            panel.onGiftSelected(gift);
            panel.setGiftCount(2);

            assertTrue("the balance did not go down", KtvRoomActivityTest.waitFor(
                    () -> SocketServer.get().getWallet().getBalance(ME) == left));
            assertTrue("the panel does not show the new balance",
                    KtvRoomActivityTest.waitFor(() -> KtvRoomActivityTest.texts(panel, new java.util.ArrayList<>()).contains("红钻：" + shown)));
            // the receiver's client saw the gift broadcast
            assertNotNull(other.await(1035, 5));

            // a gift over the shown balance is refused by the panel and not sent
            panel.setCoin(price * 2 - 0.5);
            panel.sendGift(Integer.parseInt(gift.giftId));
            for (int i = 0; i < 25; i++) {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(left, SocketServer.get().getWallet().getBalance(ME), 0.001);
        }
    }

    /** A backpack gift from the room's panel (1105 → 1106): the panel closes on the gift, and opened again its 背包 tab
     * shows one rose fewer. */
    @Test
    public void aBackpackGiftLowersTheCountTheBagTabShows() throws Exception {
        controller = KtvRoomActivityTest.enterRoom(api.getBaseUrl(), ROOM);
        RoomGiftLayoutView panel = controller.get().findViewById(R.id.id_7f0907bd);
        assertTrue(KtvRoomActivityTest.waitFor(() -> KtvRoomActivityTest.inRoom(ME) && !GiftManager.getInstance().getPackageGiftList().isEmpty()));
        try (RoomTestClient other = RoomTestClient.login(ROOM, OTHER, "听众")) {
            assertTrue(KtvRoomActivityTest.waitFor(() -> KtvRoomActivityTest.inRoom(OTHER)));
            openBag(panel);
            assertTrue(KtvRoomActivityTest.waitFor(() -> KtvRoomModerationTest.find(panel, "5个") != null));
            View rose = KtvRoomModerationTest.find(panel, "5个");
            while (!rose.hasOnClickListeners())
                rose = (View) rose.getParent();
            rose.performClick();
            panel.setGiftCount(1);
            assertTrue(KtvRoomActivityTest.waitFor(() -> panel.getVisibility() != View.VISIBLE));
            openBag(panel);
            assertTrue("the 背包 tab does not show 4 left", KtvRoomActivityTest.waitFor(() -> {
                TextView count = KtvRoomModerationTest.find(panel, "4个");
                return count != null && count.isShown();
            }));
        }
    }

    /** The user card's 送礼 opens the panel aimed at the other user; then its 背包 tab. */
    private static void openBag(RoomGiftLayoutView panel) throws InterruptedException {
        EventBusHelper.getInstance().post(new RoomBaseEvent.HandleRoomGiftDialog(RoomUserManager2.getInstance().findUser(OTHER)));
        assertTrue(KtvRoomActivityTest.waitFor(() -> panel.getVisibility() == View.VISIBLE));
        KtvRoomModerationTest.find(panel, "背包").performClick();
    }
}
