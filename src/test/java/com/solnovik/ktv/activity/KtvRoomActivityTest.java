package com.solnovik.ktv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.SuPeiManager;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.R;
import com.solnovik.ktv.RoomParams;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.room.ChooseSongManager;
import com.solnovik.ktv.room.RoomUserManager2;
import com.solnovik.ktv.socket.RoomTestClient;
import com.solnovik.ktv.widget.KtvMessagePanel;

import guagua.RedtoneRoomChooseSong_pb;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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

/** Entering a KTV room logs in to the room server and shows the room's users; chat between two clients. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class KtvRoomActivityTest {

    public static final long ME = 100001L;
    public static final long OTHER = 100002L;
    static final long ROOM = 100003L;

    private ApiServer api;
    private ActivityController<KtvRoomActivity> controller;

    @Before
    public void start() throws Exception {
        resetMainThreadPoster();
        startSocketServer();
        api = ApiServer.start(0);
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
    }

    @After
    public void stop() throws Exception {
        if (controller != null) {
            // released as leaving the room does (song queue, Zego room): the next test's room would otherwise still take the last song as playing
            controller.get().releaseResources(true);
            controller.pause().stop().destroy();
        }
        // the seed user's login stays in UserManager's cache otherwise, and the next test would start logged in
        com.solnovik.heartfelt.logic.UserManager.clearUser();
        // the downloader keeps this test's application (its files directory): the next test would find the song there
        java.lang.reflect.Field downloader = com.solnovik.heartfelt.logic.DownloadManager2.class.getDeclaredField("instance");
        downloader.setAccessible(true);
        downloader.set(null, null);
        System.clearProperty(ApiHost.PROPERTY);
        api.stop();
        SocketServer.stop();
    }

    /**
     * EventBus keeps one main-thread poster for the process: when a test ends while it has a delivery queued,
     * the looper reset drops that message and the poster stays marked active, so no later MAIN event would come.
     */
    public static void resetMainThreadPoster() throws Exception {
        java.lang.reflect.Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("mainThreadPoster");
        field.setAccessible(true);
        Object poster = field.get(org.greenrobot.eventbus.EventBus.getDefault());
        if (poster != null) {
            java.lang.reflect.Field active = poster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            active.setBoolean(poster, false);
        }
    }

    /** The socket server's ports are fixed: waits a while when another run still holds them. */
    public static void startSocketServer() throws Exception {
        for (int i = 0; ; i++) {
            try {
                SocketServer.start();
                return;
            } catch (java.net.BindException e) {
                if (i >= 60)
                    throw e;
                Thread.sleep(1000);
            }
        }
    }

    /** Logs the seed user in as SplashActivity leaves it and enters the room as RoomNavigator starts it. */
    public static ActivityController<KtvRoomActivity> enterRoom(String apiBase, long roomId) {
        RsLogin.LoginInfo info = new RsLogin.LoginInfo();
        info.setUid(ME);
        info.setMeck("seed-meck-" + ME);
        info.setWebToken("seed-meck-" + ME);
        info.setLoginType("1");
        UserManager.setLogin(info);
        SuPeiManager.getInstance().init(RuntimeEnvironment.getApplication());
        RoomParams params = new RoomParams();
        params.roomId = roomId;
        params.casaddr = SocketServer.HOST;
        params.casport = SocketServer.ROOM_PORT;
        params.type = 3;
        params.roomName = "娱乐交友";
        params.password = "-1";
        params.anchor_url = apiBase + "/face/" + roomId + ".png";
        params.isFirstEnter = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KtvRoomActivity.class);
        intent.putExtra("room_params", params);
        return Robolectric.buildActivity(KtvRoomActivity.class, intent).setup();
    }

    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return true;
            Thread.sleep(20);
        }
        return false;
    }

    public static boolean inRoom(long userId) {
        for (RoomUserInfo u : RoomUserManager2.getInstance().getUserList()) {
            if (u.userId == userId)
                return true;
        }
        return false;
    }

    /** The texts of the message panel's rows, laid out at 720x1200 so that they are bound. */
    private static List<String> rowTexts(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        return texts(list, new ArrayList<>());
    }

    public static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void enteringLogsInToTheRoomServerAndShowsTheUsers() throws Exception {
        controller = enterRoom(api.getBaseUrl(), ROOM);
        Activity activity = controller.get();
        assertTrue("not logged in to the room", waitFor(() -> SocketServer.get().getRoomUserIds(ROOM).contains(ME) && inRoom(ME)));
        assertFalse(activity.isFinishing());
        TextView online = activity.findViewById(2131297688);
        assertTrue("online count " + online.getText(), waitFor(() -> "1".equals(online.getText().toString())));

        try (RoomTestClient other = RoomTestClient.login(ROOM, OTHER, "听众")) {
            assertTrue("the new user is not listed", waitFor(() -> inRoom(OTHER)));
            assertTrue("online count " + online.getText(), waitFor(() -> "2".equals(online.getText().toString())));
        }
        assertTrue("the user who left is still listed", waitFor(() -> !inRoom(OTHER)));
    }

    /** Waits up to that many seconds of the paused looper's clock, moved on in steps, so delayed runnables (timers, the player) run. */
    public static boolean waitLive(BooleanSupplier condition, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean())
                return true;
        }
        return false;
    }

    /**
     * 点歌: the accompaniment downloads, the room server hands the mic to the song, the countdown starts it, the
     * player plays it to its end under the lyrics, pitch line and progress row, the score is settled (the singer's 调音
     * stays where it was above the progress row); then the next song (another user's) gets the mic.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // 文字有宽度: the share row's items are measured
    public void aChosenSongIsSungToItsScoreAndTheNextFollows() throws Exception {
        controller = enterRoom(api.getBaseUrl(), ROOM);
        KtvRoomActivity activity = controller.get();
        assertTrue(waitFor(() -> inRoom(ME)));
        try (RoomTestClient other = RoomTestClient.login(ROOM, OTHER, "听众")) {
            com.solnovik.heartfelt.entity.SongInfo song = new com.solnovik.heartfelt.entity.SongInfo();
            song.setSongId(3001);
            song.setHash("3001");
            song.setFileExt("m4a");
            song.setSongName("月亮代表我的心");
            song.setSingerName("邓丽君");
            song.setImageUrl("http://files.example/song/3001.png");
            song.setDownloadUrl("http://files.example/song/3001.m4a");
            song.setLyrDownloadUrl("http://files.example/song/3001.krc");
            song.setMalDownloadUrl("http://files.example/song/3001.mal"); // the pitch line, as the song panel hands it
            boolean[] lyricsShown = {false};
            int[] optionBottom = {-1, -1}; // 调音 while the song plays, and while its score shows
            // each frame drawn: while the song plays, its lyrics, pitch line and progress row are on the screen (a whole song can pass in one idle, so frames are watched)
            activity.getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(() -> {
                lyricsShown[0] |= activity.playProgress > 0 && activity.manyLineLyricsView.isShown()
                        && activity.pitchView.isShown() && activity.progress_t_layout.isShown();
                if (activity.option_tv.isShown() && (activity.progress_t_layout.isShown() || activity.uiState == 3))
                    optionBottom[activity.uiState == 3 ? 1 : 0] = activity.option_tv.getBottom();
                return true;
            });
            com.solnovik.heartfelt.logic.DownloadManager2.getInstance(activity).startDownload(song, true);
            ChooseSongManager songs = ChooseSongManager.getInstance();
            assertTrue("the mic was not handed to the song", waitLive(() -> songs.isMyPlayingSong(), 20));
            other.send(1008, RedtoneRoomChooseSong_pb.RequestChooseSongOpt.newBuilder().setUserOptType(1).setRoomId64(ROOM)
                    .addChooseSongInfo(RedtoneRoomChooseSong_pb.ChooseSongInfo.newBuilder().setSongId(3002).setSongName("甜蜜蜜")
                            .setSongUserId(OTHER).setSongUserNikeName("听众")).build());
            long[] played = {0};
            assertTrue("no settlement", waitLive(() -> {
                played[0] = Math.max(played[0], activity.playProgress);
                return activity.uiState == 3;
            }, 30));
            // his own song's result: 微信好友, 朋友圈 and QQ are each whole on the screen, and a tap reaches that platform's share (no app here: its notice, closed by 好的)
            for (String platform : new String[] {"微信好友", "朋友圈", "QQ"}) {
                TextView item = KtvRoomModerationTest.find(activity.settlementLayout, platform);
                assertTrue(platform + " is not whole on the screen", waitLive(() -> item.isShown() && XQRoomActivityTest.onScreen(item)
                        && item.getWidth() >= item.getPaint().measureText(platform) + item.getTotalPaddingLeft() + item.getTotalPaddingRight(), 1));
                XQRoomActivityTest.tap(item);
                String notice = "请先安装或升级" + ("QQ".equals(platform) ? "QQ" : "微信") + "应用后再分享";
                assertTrue(platform + " did not reach its share", waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()).contains(notice)));
                android.app.Dialog dialog = ShadowDialog.getLatestDialog();
                KtvRoomModerationTest.find(dialog.getWindow().getDecorView(), "好的").performClick();
                assertFalse("好的 did not close the notice", dialog.isShowing());
            }
            assertTrue("no progress reached the screen", played[0] > 0);
            assertTrue("the lyrics, pitch line and progress row were not shown while the song played", lyricsShown[0]);
            assertTrue("the next song did not follow", waitLive(() -> songs.getPlayingSong() != null
                    && songs.getPlayingSong().getSongUserId() == OTHER, 20));
            assertTrue("调音 was not shown while the song played", optionBottom[0] > 0);
            assertEquals("调音 moved when the song ended and its score showed", optionBottom[0], optionBottom[1]);
        }
    }

    @Test
    public void chatFromAnotherClientReachesTheMessagePanel() throws Exception {
        controller = enterRoom(api.getBaseUrl(), ROOM);
        Activity activity = controller.get();
        assertTrue(waitFor(() -> inRoom(ME)));
        KtvMessagePanel panel = activity.findViewById(R.id.id_7f090457);
        try (RoomTestClient other = RoomTestClient.login(ROOM, OTHER, "听众")) {
            assertTrue(waitFor(() -> inRoom(OTHER)));
            other.chat("大家好, 我来唱一首");
            RecyclerView list = panel.recyclerView;
            assertTrue("the chat did not reach the message panel",
                    waitFor(() -> String.join("|", rowTexts(list)).contains("大家好, 我来唱一首")));
            // a share (1036, type 4) from a name longer than ten characters: the row cuts the name and says he shared the room
            other.send(1036, guagua.RedtoneRoomMessageDataID_pb.RedtoneRoomMessageDataID.newBuilder()
                    .setRoomid(-1).setRoomId64(ROOM).setUserid(OTHER).setNickname("周末一起来唱歌的好听众")
                    .setIsprivate(0).setDstuserid(0).setDstnickname("").setData("分享").setDatalen(2)
                    .setMsgtype(4).setUserPhotoUrl("").build());
            assertTrue("the share row does not say the room was shared",
                    waitFor(() -> rowTexts(list).contains("周末一起来唱歌的好...分享了歌房")));
        }
    }

    @Test
    public void tappingAPrivateMessageTipOpensTheMessagePanel() throws Exception {
        controller = enterRoom(api.getBaseUrl(), ROOM);
        KtvRoomActivity activity = controller.get();
        assertTrue(waitFor(() -> inRoom(ME)));
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(String.valueOf(OTHER),
                io.rong.imlib.model.Conversation.ConversationType.PRIVATE, io.rong.message.TextMessage.obtain("在吗"));
        message.setSenderUserId(String.valueOf(OTHER));
        message.getContent().setUserInfo(new io.rong.imlib.model.UserInfo(String.valueOf(OTHER), "听众", null));
        activity.im_tips_view.getOnReceiveMessage().onReceiveMessage(message);
        // the banner's own container (the flipper's pages hold views of the same id)
        java.lang.reflect.Field container = com.solnovik.ktv.widget.IMTipsView.class.getDeclaredField("tipsContainer");
        container.setAccessible(true);
        View tip = (View) container.get(activity.im_tips_view);
        assertTrue("no tip", waitFor(() -> texts(activity.im_tips_view, new ArrayList<>()).contains("在吗")));
        long t = android.os.SystemClock.uptimeMillis();
        tip.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        tip.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.imRoomFragment.isHidden());
    }

    /**
     * 点歌: the song panel of the bottom bar shows the recommended songs; each tapped 点歌 puts its song in the room's
     * list once its accompaniment is downloaded (three picks, under the limit of five).
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h720dp")
    public void recommendedSongsAreChosenFromTheSongPanel() throws Exception {
        controller = enterRoom(api.getBaseUrl(), ROOM);
        KtvRoomActivity activity = controller.get();
        assertTrue(waitFor(() -> inRoom(ME) && activity.loggedIn));
        for (int pick = 0; pick < 3; pick++) {
            int row = pick;
            String song = "song " + (row + 1);
            View[] choose = new View[1];
            assertTrue(song + " can't be seen", waitFor(() -> {
                if (activity.songListDialogFragment == null || !activity.songListDialogFragment.isVisible())
                    activity.findViewById(R.id.iv_feedback).performClick(); // a song that starts closes the panel
                return activity.songListDialogFragment.getDialog() != null
                        && (choose[0] = shown(activity.songListDialogFragment.getDialog().getWindow().getDecorView(), R.id.choose_song_text, new ArrayList<>(), row)) != null;
            }));
            int before = ChooseSongManager.getInstance().getSongList().size();
            choose[0].performClick();
            assertTrue(song + " was not chosen", waitFor(() -> ChooseSongManager.getInstance().getSongList().size() == before + 1));
        }
    }

    /** 举报 in the top bar's menu reports the room; the administrator's report list names it (歌房名称, 歌房ID). */
    @Test
    public void theTopBarReportIsListedWithTheRoom() throws Exception {
        controller = enterRoom(api.getBaseUrl(), ROOM);
        KtvRoomActivity activity = controller.get();
        assertTrue(waitFor(() -> inRoom(ME) && activity.loggedIn));
        activity.top_bar.menuButton.performClick();
        KtvRoomModerationTest.find(activity.operationView.getContentView(), "举报").performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        View reason = KtvRoomModerationTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "色情");
        while (!reason.hasOnClickListeners())
            reason = (View) reason.getParent();
        reason.performClick();
        assertTrue(waitFor(() -> "感谢您的举报，我们会马上处理".equals(ShadowToast.getTextOfLatestToast())));

        // he leaves (离开) and comes back as an administrator: the menu's 举报 opens the closure popup with the report list
        activity.onBackPressed();
        KtvRoomModerationTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "离开").performClick();
        assertTrue(waitFor(() -> activity.isFinishing() && !SocketServer.get().getRoomUserIds(ROOM).contains(ME)));
        controller.pause().stop().destroy();
        api.setAdministrator(ME);
        controller = enterRoom(api.getBaseUrl(), ROOM);
        KtvRoomActivity admin = controller.get();
        assertTrue(waitFor(() -> RoomUserManager2.getInstance().isCurrentUserSuper()));
        admin.top_bar.menuButton.performClick();
        KtvRoomModerationTest.find(admin.operationView.getContentView(), "举报").performClick();
        assertTrue(admin.closurePopup.isShowing());
        View popup = admin.closurePopup.getContentView();
        RecyclerView[] reports = new RecyclerView[1];
        assertTrue(waitFor(() -> {
            popup.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            popup.layout(0, 0, 720, 1200);
            return (reports[0] = KtvRoomModerationTest.reportList(popup)) != null;
        }));
        KtvRoomModerationTest.find(popup, "举报列表").performClick();
        assertTrue("report listed", waitFor(() -> reports[0].getAdapter().getItemCount() == 1));
        RecyclerView.ViewHolder row = reports[0].getAdapter().createViewHolder(reports[0], reports[0].getAdapter().getItemViewType(0));
        reports[0].getAdapter().bindViewHolder(row, 0);
        List<String> shown = texts(row.itemView, new ArrayList<>());
        assertTrue(String.valueOf(shown), shown.contains("歌房名称：") && shown.contains("娱乐交友") && shown.contains(String.valueOf(ROOM)));
    }

    /** A room entered with id 0 only says 歌房异常 and builds no room; the screen still opens, and back and 离开 close it. */
    @Test
    public void aRoomWithoutAnIdCanStillBeLeft() throws Exception {
        controller = enterRoom(api.getBaseUrl(), 0);
        KtvRoomActivity activity = controller.get();
        assertEquals("歌房异常", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        KtvRoomModerationTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "离开").performClick();
        assertTrue(waitFor(activity::isFinishing));
    }

    /** The view with this id that has a size on the screen, after as many such views as skip (put in seen). */
    private static View shown(View view, int id, List<View> seen, int skip) {
        if (view.getId() == id && view.isShown() && view.getHeight() > 0 && seen.add(view) && seen.size() > skip)
            return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = shown(((ViewGroup) view).getChildAt(i), id, seen, skip);
                if (v != null)
                    return v;
            }
        }
        return null;
    }
}
