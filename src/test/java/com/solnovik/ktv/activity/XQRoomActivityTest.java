package com.solnovik.ktv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.SuPeiManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.hall.MainHomeActivityTest;
import com.solnovik.ktv.RoomParams;
import com.solnovik.ktv.event.RoomBaseEvent;
import com.solnovik.ktv.socket.HallServer;
import com.solnovik.ktv.socket.RoomTestClient;
import com.solnovik.ktv.room.XiangQinRoomManager;

import guagua.RedtoneBanUserID_pb;
import guagua.RedtoneGuardRQ_pb;
import guagua.RedtoneRoomXQMicUser_pb;

import app.event.EventBusHelper;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;

/** Entering a 相亲 room as RoomNavigator starts it logs in to the room server and offers a novice the 新人礼包; a guest's mic request; a gift to the female guest at its price; a latecomer sees the seated guests; a lucky bag; an admin seals a user. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class XQRoomActivityTest {

    private static final long ME = KtvRoomActivityTest.ME;
    private static final long ROOM = KtvRoomActivityTest.OTHER;

    private ApiServer api;
    private ActivityController<XQRoomActivity> controller;

    @Before
    public void start() throws Exception {
        KtvRoomActivityTest.resetMainThreadPoster();
        // the click throttle is static: a tap on another view starts this test, so an earlier test's 福袋 buy,
        // followed by a tap that keeps no id, does not make this test's buy a repeat within its second
        com.solnovik.heartfelt.utils.ClickThrottle.isRapidClick(0);
        KtvRoomActivityTest.startSocketServer();
        api = ApiServer.start(0);
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
    }

    @After
    public void stop() {
        if (controller != null)
            controller.pause().stop().destroy();
        XiangQinRoomManager.getInstance().setXQRoomServer(null);
        UserManager.clearUser();
        System.clearProperty(ApiHost.PROPERTY);
        api.stop();
        SocketServer.stop();
    }

    /** Logs the seed user in (with the user info the app loads after login) and enters the room. */
    private XQRoomFragment enterRoom() throws Exception {
        RsLogin.LoginInfo info = new RsLogin.LoginInfo();
        info.setUid(ME);
        info.setMeck("seed-meck-" + ME);
        info.setWebToken("seed-meck-" + ME);
        info.setLoginType("1");
        UserManager.setLogin(info);
        new SingRequest().reqUserInfo("all");
        assertTrue(KtvRoomActivityTest.waitFor(() -> UserManager.getUserInfo() != null && UserManager.getUserInfo().getUserId() == ME));
        SuPeiManager.getInstance().init(RuntimeEnvironment.getApplication());
        RoomParams params = new RoomParams();
        params.roomId = ROOM;
        params.casaddr = SocketServer.HOST;
        params.casport = SocketServer.ROOM_PORT;
        params.type = 4;
        params.roomName = "";
        params.anchor_url = api.getBaseUrl() + "/face/" + ROOM + ".png";
        params.isFirstEnter = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XQRoomActivity.class);
        intent.putExtra("room_params", params);
        controller = Robolectric.buildActivity(XQRoomActivity.class, intent).setup();
        assertTrue("not logged in to the room", // the login answer names the room
                KtvRoomActivityTest.waitFor(() -> ("ID " + ROOM).equals(controller.get().roomFragment.room_id.getText().toString())));
        return controller.get().roomFragment;
    }

    @Test
    public void enteringLogsInToTheRoomServer() throws Exception {
        XQRoomFragment room = enterRoom();
        // the login answer names the room
        assertTrue(KtvRoomActivityTest.waitFor(() -> ("ID " + ROOM).equals(room.room_id.getText().toString())));
        assertFalse(controller.get().isFinishing());
        // 新人礼包: a user with no paid order is offered it on entry (three gifts and the price) and on the banner's tap
        assertTrue("no new-user gift on entry", KtvRoomActivityTest.waitFor(() -> room.newUserGiftDialog.getView() != null
                && KtvRoomModerationTest.find(room.newUserGiftDialog.getView(), "钻戒") != null
                && KtvRoomModerationTest.find(room.newUserGiftDialog.getView(), "价值4元") != null));
        room.newUserGiftDialog.getView().findViewById(R.id.close_tv).performClick();
        assertTrue(KtvRoomActivityTest.waitFor(() -> room.newUserGiftDialog.getView() == null));
        room.new_user_giftview.performClick();
        assertTrue("the banner's tap opens no gift", KtvRoomActivityTest.waitFor(() -> room.newUserGiftDialog.getView() != null
                && KtvRoomModerationTest.find(room.newUserGiftDialog.getView(), "2元抢购") != null));
        // buying goes to WeChat Pay, which is not installed here: nothing is paid
        room.newUserGiftDialog.getView().findViewById(R.id.charge_tv).performClick();
        assertTrue(KtvRoomActivityTest.waitFor(() -> ShadowToast.showedToast("请先安装或者升级微信")));
        assertTrue(room.isNovice && room.newUserGiftDialog.isVisible());
    }

    /** The message icon opens the panel; her conversation from its list; the text box and 发送 lie on the screen, and a tap on 发送 sends. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h720dp")
    public void theMessageIconOpensTheMessagePanel() throws Exception {
        XQRoomFragment room = enterRoom();
        com.solnovik.heartfelt.message.MessageManager.getInstance().init(RuntimeEnvironment.getApplication());
        com.solnovik.heartfelt.message.MessageManager.getInstance().connect(ME + "@local");
        io.rong.imlib.model.Message hers = io.rong.imlib.model.Message.obtain(String.valueOf(ROOM),
                io.rong.imlib.model.Conversation.ConversationType.PRIVATE, io.rong.message.TextMessage.obtain("在吗"));
        hers.setSenderUserId(String.valueOf(ROOM));
        io.rong.imlib.RongIMClient.getInstance().receiveMessage(hers, 0);
        shadowOf(Looper.getMainLooper()).idle();
        room.bottom_bar.findViewById(R.id.second_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(room.imRoomFragment.isHidden());

        View panel = room.imRoomFragment.getView();
        assertTrue("her conversation is not listed on the screen", KtvRoomActivityTest.waitFor(() -> KtvRoomModerationTest.find(panel, "在吗") != null
                && KtvRoomModerationTest.find(panel, "在吗").isShown() && onScreen(KtvRoomModerationTest.find(panel, "在吗"))));
        tap(KtvRoomModerationTest.find(panel, "在吗"));
        assertTrue("the conversation did not open", KtvRoomActivityTest.waitFor(() -> panel.findViewById(R.id.edittext) != null
                && panel.findViewById(R.id.edittext).isShown()));
        android.widget.EditText input = panel.findViewById(R.id.edittext);
        input.setText("你好, 我也在房间里");
        View send = panel.findViewById(R.id.gift_category);
        assertTrue("the text box and 发送 are not on the screen", KtvRoomActivityTest.waitFor(() -> send.isShown() && onScreen(input) && onScreen(send)));
        tap(send);
        assertTrue("not sent", KtvRoomActivityTest.waitFor(() -> KtvRoomActivityTest.texts(panel.findViewById(R.id.rc_list), new java.util.ArrayList<>())
                .contains("你好, 我也在房间里")));
    }

    /** Whether the view has a size and lies whole inside its window. */
    public static boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        return view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight();
    }

    /** A finger's tap at the view's centre, given to the window as the screen gives it. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // a list performs its item's click once the pressed state has shown
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration()));
    }

    /** A guest's 申请上麦 goes to the room server only once the user's real name is verified. */
    @Test
    public void aMicRequestNeedsTheRealName() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        XQRoomFragment room = enterRoom();
        assertEquals(0, room.mic_button.getState());

        UserManager.getUserInfo().setRealNameAuthStatus(0);
        room.mic_button.findViewById(R.id.invite_button).performClick();
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("an unverified user's request was sent", 0, room.mic_button.getState());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        UserManager.getUserInfo().setRealNameAuthStatus(1);
        room.mic_button.findViewById(R.id.invite_button).performClick();
        // the room server's answer (1050, 申请 accepted) puts the button into 取消申请
        assertTrue("the request was not answered", KtvRoomActivityTest.waitFor(() -> room.mic_button.getState() == 1));
        assertTrue(room.mic_button.findViewById(R.id.cancle_req_mic).isShown());
    }

    /** A guest in the room opens the host's 单身团 from the top bar and joins it; the host is told. */
    @Test
    public void aGuestJoinsTheHostsSingleHood() throws Exception {
        try (RoomTestClient host = RoomTestClient.login(ROOM, ROOM, "红娘")) {
            XQRoomFragment room = enterRoom();
            assertTrue(KtvRoomActivityTest.waitFor(() -> XiangQinRoomManager.getInstance().getShizhuUserId() == ROOM));
            new XQRoomTopBarListener(room).onGroupClick();
            assertTrue(KtvRoomActivityTest.waitFor(() -> room.danshentuanDialog.getView() != null
                    && KtvRoomModerationTest.find(room.danshentuanDialog.getView(), "加入单身团") != null));
            room.danshentuanDialog.getView().findViewById(R.id.danshentuan).performClick();
            assertTrue(KtvRoomActivityTest.waitFor(() -> org.robolectric.shadows.ShadowToast.showedToast("已成功加入该单身团")));
            // the host is told (1103 → 1104)
            byte[] told = host.await(1104, 5);
            assertNotNull(told);
            assertTrue(guagua.RedtoneRoomLogin_pb.TransToastID.parseFrom(told).getMsg().endsWith("已成功加入您的单身团"));
        }
    }

    /** An administrator opens a user's card, 封停 → 确定 (hall 5008): the room server puts the user out. */
    @Test
    public void anAdminSealsAUserFromTheUserCard() throws Exception {
        long guest = 100003L;
        SocketServer.get().setAdmin(ME);
        api.setAdministrator(ME);
        XQRoomFragment room = enterRoom();
        int oldKey = HallServer.getInstance().getSessionKey();
        HallServer.getInstance().reconnect();
        assertTrue("hall login", KtvRoomActivityTest.waitFor(() -> HallServer.getInstance().isConnected() && HallServer.getInstance().getSessionKey() != oldKey));
        UserManager.getUserInfo().isAdministrators = 1;
        try (RoomTestClient other = RoomTestClient.login(ROOM, guest, "嘉宾")) {
            assertTrue(KtvRoomActivityTest.waitFor(() -> XiangQinRoomManager.getInstance().getUserById(guest) != null));
            EventBusHelper.getInstance().post(new RoomBaseEvent.HandleRoomUserInfoDialog(XiangQinRoomManager.getInstance().getUserById(guest), false));
            assertTrue(KtvRoomActivityTest.waitFor(() -> room.bannerView != null && room.bannerView.isShowing()));
            Dialog card = room.bannerView;
            KtvRoomModerationTest.find(card.getWindow().getDecorView(), "封停").performClick();
            assertTrue(KtvRoomActivityTest.waitFor(() -> ShadowDialog.getLatestDialog() != card && ShadowDialog.getLatestDialog().isShowing()));
            KtvRoomModerationTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();

            byte[] ban = other.await(1044, 10);
            assertNotNull("the sealed user's client is told", ban);
            assertEquals(guest, RedtoneBanUserID_pb.RedtoneBanUserID.parseFrom(ban).getUserid());
            assertTrue("the sealed user is out of the room", KtvRoomActivityTest.waitFor(() -> XiangQinRoomManager.getInstance().getUserById(guest) == null));
        }
    }

    /** A female guest takes her seat (1049 上麦); her tile's 关注 picks her as the gift's receiver; 爱心 costs its listed 10 红钻, and adds 10 to her heart list. */
    @Test
    public void theFemaleGuestsFollowPicksHerForTheGift() throws Exception {
        long guest = 100005L;
        XQRoomFragment room = enterRoom();
        try (RoomTestClient her = RoomTestClient.login(ROOM, guest, "月半弯")) {
            her.send(1049, RedtoneRoomXQMicUser_pb.OpenMicRQ.newBuilder().setOptType(3).setRoomId64(ROOM).build());
            assertTrue(KtvRoomActivityTest.waitFor(() -> XiangQinRoomManager.getInstance().getFemaleGuestUser() != null));
            room.female_view.findViewById(R.id.iv_follw).performClick();
            assertNotNull("no gift receiver picked", room.roomGiftLayoutView.getSelUser());
            assertEquals(guest, room.roomGiftLayoutView.getSelUser().userId);

            double mine = SocketServer.get().getWallet().getBalance(ME);
            assertTrue(KtvRoomActivityTest.waitFor(() -> KtvRoomModerationTest.find(room.roomGiftLayoutView, "爱心") != null));
            View heart = KtvRoomModerationTest.find(room.roomGiftLayoutView, "爱心");
            while (!heart.hasOnClickListeners())
                heart = (View) heart.getParent();
            heart.performClick();
            KtvRoomModerationTest.find(room.roomGiftLayoutView, "赠送").performClick();
            assertTrue("not charged its price", KtvRoomActivityTest.waitFor(() -> KtvRoomActivityTest
                    .texts(room.roomGiftLayoutView, new java.util.ArrayList<>()).contains("红钻：" + (long) (mine - 10))));
            byte[] top = her.await(1068, 5);
            assertEquals(10, RedtoneGuardRQ_pb.RedtoneHeartBeatID.parseFrom(top).getUserList(0).getMoneyCount());
        }
    }

    /** A user who enters after both guests took their seats sees both; the lucky bag goes to the female guest. */
    @Test
    public void aLatecomerSeesBothGuestsAndTheLuckyBagGoesToTheFemaleOne() throws Exception {
        try (RoomTestClient him = RoomTestClient.login(ROOM, 100004L, "阳光大男孩", 1);
             RoomTestClient her = RoomTestClient.login(ROOM, 100005L, "月半弯")) {
            him.send(1049, RedtoneRoomXQMicUser_pb.OpenMicRQ.newBuilder().setOptType(3).setRoomId64(ROOM).build());
            her.send(1049, RedtoneRoomXQMicUser_pb.OpenMicRQ.newBuilder().setOptType(3).setRoomId64(ROOM).build());
            assertNotNull(him.await(1050, 5));
            assertNotNull(her.await(1050, 5));
            XQRoomFragment room = enterRoom();
            assertTrue("the guests are not seen", KtvRoomActivityTest.waitFor(() -> XiangQinRoomManager.getInstance().getMaleGuestUser() != null
                    && XiangQinRoomManager.getInstance().getFemaleGuestUser() != null && room.balance > 0));
            assertEquals(100004L, XiangQinRoomManager.getInstance().getMaleGuestUser().userId);
            double mine = room.balance;
            room.getView().findViewById(R.id.lucky_rl).performClick();
            room.love_bag_view.findViewById(R.id.buy_button).performClick();
            assertTrue("not charged", KtvRoomActivityTest.waitFor(() -> room.balance == mine - 50));
            assertEquals(100005L, XiangQinRoomManager.getInstance().getLuckyOptID().getBoxRecvUserID());
        }
    }

    /** 福袋: the panel's 说明 loads the server's page; 一见钟情 (50) from the panel is charged to the buyer; the female guest on her seat gets its 红钻. */
    @Test
    public void aLuckyBagIsChargedAndRewardsTheFemaleGuest() throws Exception {
        long guest = 100005L;
        XQRoomFragment room = enterRoom();
        try (RoomTestClient her = RoomTestClient.login(ROOM, guest, "月半弯")) {
            her.send(1049, RedtoneRoomXQMicUser_pb.OpenMicRQ.newBuilder().setOptType(3).setRoomId64(ROOM).build());
            assertTrue(KtvRoomActivityTest.waitFor(() -> XiangQinRoomManager.getInstance().getFemaleGuestUser() != null && room.balance > 0));
            double mine = room.balance, hers = SocketServer.get().getWallet().getBalance(guest);
            room.getView().findViewById(R.id.lucky_rl).performClick();
            room.love_bag_view.findViewById(R.id.help_button).performClick();
            MainHomeActivityTest.assertServed(shadowOf((android.webkit.WebView) room.love_bag_view.findViewById(R.id.web_view)).getLastLoadedUrl(), "福袋说明");
            room.love_bag_view.findViewById(R.id.buy_button).performClick();
            assertTrue("not charged", KtvRoomActivityTest.waitFor(() -> room.balance == mine - 50));
            assertEquals(guest, XiangQinRoomManager.getInstance().getLuckyOptID().getBoxRecvUserID());
            assertEquals(hers + XiangQinRoomManager.getInstance().getLuckyOptID().getGoodsID1Count(), SocketServer.get().getWallet().getBalance(guest), 0);
        }
    }
}
