/*
 * Drives the app's singing screens under Robolectric against a local ApiServer started for each
 * test, with the server's base URL published through the ApiHost system property and a fixed login
 * for uid 100001 installed in UserManager. Each test builds an activity, then polls the paused
 * main looper through waitFor until background network work has posted its result back. It reads
 * views found by id with the recursive views helper, and checks the server's request log, the next
 * started intent or toast text. tearDown drains the looper, nulls the singletons holding this
 * test's application and login by reflection, and stops the current server.
 */
package com.solnovik.heartfelt.ui.sing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.live.lib.net.http.ApiHost;
import com.eldanex.sing.lib.RecordStore;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.entity.AudioActionSender;
import com.solnovik.heartfelt.entity.SongInfo;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.service.AudioPlayerService;
import com.solnovik.heartfelt.ui.hall.HaveBeanSingedActivity;
import com.solnovik.heartfelt.ui.personal.AllSingsOpusActivity;
import com.solnovik.heartfelt.ui.personal.RecordingSongActivity;
import com.solnovik.ktv.room.ChooseSongManager;
import com.zlm.hp.lyrics.LyricsReader;
import com.zlm.hp.lyrics.model.LyricsLineInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import local.api.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The singing jobs against the local API server, seed user 100001 logged in: pick a song from the hot list
 * (its accompaniment and lyrics downloaded, the sing screen recording), save a finished recording (uploaded,
 * then in my works), and play a work (the lyrics line at the playing time).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SingFlowTest {

    /**
     * The server of the running test; aFailedUploadCanBeSavedAgain replaces it with a newly
     * started one, so tearDown always stops whichever instance is current.
     */
    private ApiServer api;
    private Application app;

    @Before
    public void setUp() {
        api = ApiServer.start(0);
        // Published before any activity is built, so the first request the app makes already sees
        // this server's URL; the same property is read back through ApiHost.resolve when the test
        // fetches a download URL itself.
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
        // The meck follows the "seed-meck-" + uid pattern that likeAs also uses for other seed
        // users.
        RsLogin.LoginInfo info = new RsLogin.LoginInfo();
        info.setUid(100001);
        info.setMeck("seed-meck-100001");
        info.setWebToken("web-token");
        info.setLoginType("1");
        UserManager.setLogin(info);
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the recording and storage permission checks made by the screens pass
        // without a dialog.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        // Drops any audio source set on the shadow recorder so it does not carry into the next
        // test.
        ShadowAudioRecord.clearSource();
        // let what background threads still post reach the main looper: an EventBus main-thread post left
        // queued when the looper is reset would hold back the main-thread events of every later test
        long end = System.currentTimeMillis() + 600;
        // About 600 ms of idle passes at 20 ms intervals, roughly 30 drains, whether or not
        // anything is still pending.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // the app's process-wide singletons keep this test's application and login: drop them for the next test
        for (Class<?> c : new Class<?>[]{com.solnovik.heartfelt.logic.DownloadManager2.class,
                com.solnovik.heartfelt.logic.LyricsManager.class, com.solnovik.heartfelt.logic.SongPlaybackManager.class}) {
            // Each class keeps itself in a static field named instance; nulling it means the next
            // test does not reuse an object bound to this test's application.
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Both cached login fields are cleared, so a test that skips setUp's login would not
        // inherit one.
        for (String name : new String[]{"loginInfo", "userInfo"}) {
            java.lang.reflect.Field f = UserManager.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        // The property is cleared before the server stops, leaving no URL that points at a closed
        // port.
        System.clearProperty(ApiHost.PROPERTY);
        api.stop();
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    private static void waitFor(String what, long ms, BooleanSupplier condition) throws InterruptedException {
        // The deadline is fixed once; the condition is checked after every idle pass, so a
        // condition already true returns after one drain with no sleep, and the timeout is only
        // thrown after a failed check, giving the condition one last chance past the deadline.
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /**
     * Depth-first, the root before its children in child-index order, so get(0) is the first match
     * in layout order; passing View.NO_ID collects every view that has no id, which the
     * discard-dialog test relies on to find its buttons.
     */
    private static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    private Intent nextStarted(String what) throws InterruptedException {
        // A one-element array lets the lambda hand the intent out; getNextStartedActivity removes
        // the intent from the shadow's queue, so each call yields the next started activity and
        // none is seen twice.
        Intent[] next = new Intent[1];
        waitFor(what, 10000, () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private boolean uploaded() {
        // Any successful upload request in the log counts, so an earlier failed or refused attempt
        // does not make this false once a retry has succeeded.
        for (ApiServer.LogEntry e : api.getLog()) {
            if (e.path.endsWith("/userUploadOpusV2") && e.state == 0) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aSongChosenInARoomLeadsMyChosenSongs() throws Exception {
        SongInfo song = new SongInfo();
        song.setSongId(3005);
        song.setSongName("小幸运");
        // Adding the song reports it to the server in the background; the wait below holds the
        // list screen back until that report has succeeded, otherwise the list could load without
        // the new song.
        ChooseSongManager.getInstance().addLocalSong(song);
        waitFor("the report", 10000, () -> api.getLog().stream()
                .anyMatch(e -> e.path.endsWith("/updateHotMusicCache") && e.state == 0));

        // setup() runs create, start and resume, so the screen's list request starts here; the
        // rows only exist once its response has been posted to the main looper.
        Activity chosen = Robolectric.buildActivity(HaveBeanSingedActivity.class).setup().get();
        View decor = chosen.getWindow().getDecorView();
        waitFor("my chosen songs", 10000, () -> !views(decor, R.id.text_view_song_name).isEmpty());
        List<String> names = new ArrayList<>();
        for (View v : views(decor, R.id.text_view_song_name)) {
            names.add(((TextView) v).getText().toString());
        }
        // the newest first, then the seeded ones
        assertEquals(Arrays.asList("小幸运", "童话", "后来", "甜蜜蜜"), names);
    }

    @Test
    public void pickingAHotSongDownloadsItAndStartsRecording() throws Exception {
        // The hot list arrives asynchronously; the sing buttons only exist once rows are bound,
        // and the name text at index 0 belongs to the first row.
        Activity picker = Robolectric.buildActivity(RecordingSongActivity.class).setup().get();
        View decor = picker.getWindow().getDecorView();
        waitFor("the hot list", 10000, () -> !views(decor, R.id.button_sing).isEmpty());
        TextView first = (TextView) views(decor, R.id.text_view_song_name).get(0);
        assertEquals("月亮代表我的心", first.getText().toString());

        // The first row's button must start SingActivity carrying that row's song under
        // "song_info", here song 3001.
        views(decor, R.id.button_sing).get(0).performClick();
        Intent intent = nextStarted("the sing screen");
        assertEquals(SingActivity.class.getName(), intent.getComponent().getClassName());
        SongInfo song = intent.getParcelableExtra("song_info");
        assertEquals(3001, song.getSongId());

        // The intent from the picker is passed on so the sing screen receives the same song extra.
        SingActivity sing = Robolectric.buildActivity(SingActivity.class, intent).setup().get();
        try {
            // recording runs (or, where the clock runs fast, already ended and handed the take to the review screen)
            waitFor("the accompaniment download", 30000, () -> sing.recordManager != null
                    || shadowOf(app).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            // On timeout the three readiness flags are read by reflection and appended to the
            // message, showing which of lyrics, accompaniment or pitch data never became ready.
            StringBuilder state = new StringBuilder(e.getMessage());
            for (String name : new String[]{"lyricsReady", "accompReady", "pitchReady"}) {
                java.lang.reflect.Field f = SingActivity.class.getDeclaredField(name);
                f.setAccessible(true);
                state.append(' ').append(name).append('=').append(f.get(sing));
            }
            throw new AssertionError(state.toString());
        }
        // The downloaded accompaniment must be byte-for-byte what the server serves at the song's
        // resolved download URL, fetched here independently of the app.
        File accomp = new File(sing.accompPath);
        assertTrue(accomp.exists());
        byte[] served;
        try (java.io.InputStream in = new java.net.URL(ApiHost.resolve(song.getDownloadUrl())).openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, java.nio.file.Files.readAllBytes(accomp.toPath()));
        assertNotNull(sing.manyLineLyricsView.getLyricsReader());
        // The seeded lyrics of this song have three lines.
        assertEquals(3, sing.manyLineLyricsView.getLyricsReader().getLrcLineInfos().size());
        assertEquals("月亮代表我的心", sing.song_name.getText().toString());
        // 调音: the volume popup opens
        sing.volume_tv.performClick();
        assertTrue(sing.musicSettingPopup.isShowing());
        // The screen is finished so its recording and playback do not keep running into tearDown.
        sing.finish();
    }

    /** The sing screen closes while its volume line draws: the line's drawing thread ends with its surface. */
    @Test
    public void closingTheSingScreenEndsTheVolumeLinesThread() throws Exception {
        SongInfo song = new SongInfo();
        song.setSongId(3002);
        song.setHash("3002");
        song.setSongName("甜蜜蜜");
        Intent intent = new Intent(app, SingActivity.class).putExtra("song_info", song).putExtra("from", "test");
        org.robolectric.android.controller.ActivityController<SingActivity> screen =
                Robolectric.buildActivity(SingActivity.class, intent).setup();
        // the surface the window's renderer gives a shown TextureView
        screen.get().voicLine.setSurfaceTexture(new android.graphics.SurfaceTexture(0));
        screen.get().voicLine.startRendering();
        // renderThread is private to the view, so it is reached by reflection; asserting it alive
        // first proves that the later wait sees it end because of the close, not because it never
        // started.
        java.lang.reflect.Field f = com.solnovik.heartfelt.widget.VoiceVaveSufaceView.class.getDeclaredField("renderThread");
        f.setAccessible(true);
        Thread thread = (Thread) f.get(screen.get().voicLine);
        assertTrue(thread.isAlive());

        screen.get().finish();
        // finish() only marks the activity; the controller must drive pause, stop and destroy for
        // the view's surface to be torn down.
        screen.pause().stop().destroy();
        waitFor("the drawing thread to end", 5000, () -> !thread.isAlive());
    }

    /** 16-bit mono PCM of a tone, as the recorder leaves it. */
    private static void writePcm(File file, int ms, double freq) throws Exception {
        // Samples are SAMPLE_RATE per second, so 2000 ms gives 2 × SAMPLE_RATE samples and twice
        // that many bytes.
        int n = RecordStore.SAMPLE_RATE * ms / 1000;
        byte[] data = new byte[n * 2];
        for (int i = 0; i < n; i++) {
            // An amplitude of 6000 stays well inside the 16-bit range, so the cast to short never
            // wraps.
            short s = (short) (6000 * Math.sin(2 * Math.PI * freq * i / RecordStore.SAMPLE_RATE));
            // Little-endian: the low byte first, then the high byte taken by shifting the
            // sign-extended sample right by 8.
            data[2 * i] = (byte) s;
            data[2 * i + 1] = (byte) (s >> 8);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    @Test
    public void aFinishedRecordingIsUploadedAndAppearsInMyWorks() throws Exception {
        // prepare must run before writing, since the vocal and accompaniment file fields are used
        // right after it; the two tones differ (330 Hz and 110 Hz) so the two tracks are
        // distinguishable.
        RecordStore.prepare(app);
        writePcm(RecordStore.vocalFile, 2000, 330);
        writePcm(RecordStore.accompFile, 2000, 110);
        SongInfo song = new SongInfo();
        song.setSongId(3002);
        song.setHash("3002");
        song.setSongName("甜蜜蜜");
        song.setSingerName("邓丽君");
        // duration goes as a long and score as an int; the review screen shows the score as its
        // fraction text.
        Intent intent = new Intent(app, RecordingCompletedActivity.class)
                .putExtra("song_info", song).putExtra("duration", 2000L).putExtra("score", 77).putExtra("from", "test");
        RecordingCompletedActivity review = Robolectric.buildActivity(RecordingCompletedActivity.class, intent).setup().get();
        waitFor("the review screen", 5000, () -> review.fractionText.getText().length() > 0);
        assertEquals("77", review.fractionText.getText().toString());

        // Saving uploads the take and then opens SaveShareActivity; the review screen finishes
        // itself, and the new work's id arrives as a string under "ops_id".
        review.save_tv.performClick();
        Intent saved = nextStarted("the save screen");
        assertEquals(SaveShareActivity.class.getName(), saved.getComponent().getClassName());
        assertTrue(uploaded());
        assertTrue(review.isFinishing());
        assertEquals(77, ((SongInfo) saved.getParcelableExtra("song_info")).getScore());
        long opusId = Long.parseLong(saved.getStringExtra("ops_id"));
        assertTrue(opusId > 0);

        // After the upload the list holds the work already on the server plus the new one, hence
        // the count of two.
        Activity works = Robolectric.buildActivity(AllSingsOpusActivity.class).setup().get();
        View decor = works.getWindow().getDecorView();
        waitFor("my works", 10000, () -> ((TextView) works.findViewById(R.id.tv_opus_count)).getText().length() > 0);
        assertEquals("共2首作品", ((TextView) works.findViewById(R.id.tv_opus_count)).getText().toString());
        List<String> names = new ArrayList<>();
        List<String> scores = new ArrayList<>();
        // Names and scores are gathered from both id families and every matching view, and only
        // membership is checked, so the new work's position in the list does not matter.
        for (int id : new int[]{R.id.tv_mine_list_song_name_1, R.id.tv_mine_list_song_name_2}) {
            for (View v : views(decor, id)) {
                names.add(((TextView) v).getText().toString());
            }
        }
        for (int id : new int[]{R.id.tv_mine_list_score_1, R.id.tv_mine_list_score_2}) {
            for (View v : views(decor, id)) {
                scores.add(((TextView) v).getText().toString());
            }
        }
        assertTrue(names.toString(), names.contains("甜蜜蜜"));
        assertTrue(scores.toString(), scores.contains("演唱得分:77"));
    }

    /** The review screen of a one-second take of 甜蜜蜜, as the sing screen leaves it. */
    private RecordingCompletedActivity reviewOfASecondsTake() throws Exception {
        // Same setup as the full save test but a one-second take with score 60; it returns without
        // waiting, since the callers only tap 保存.
        RecordStore.prepare(app);
        writePcm(RecordStore.vocalFile, 1000, 330);
        writePcm(RecordStore.accompFile, 1000, 110);
        SongInfo song = new SongInfo();
        song.setSongId(3002);
        song.setHash("3002");
        song.setSongName("甜蜜蜜");
        Intent intent = new Intent(app, RecordingCompletedActivity.class)
                .putExtra("song_info", song).putExtra("duration", 1000L).putExtra("score", 60).putExtra("from", "test");
        RecordingCompletedActivity review = Robolectric.buildActivity(RecordingCompletedActivity.class, intent).setup().get();
        return review;
    }

    /** 保存 without a network says so; once the network is back, 保存 again uploads the take. */
    @Test
    public void aSaveWithoutNetworkCanBeTriedAgain() throws Exception {
        RecordingCompletedActivity review = reviewOfASecondsTake();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back; setting null makes
        // getActiveNetworkInfo report no network.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);

        review.save_tv.performClick();
        // The latest toast is polled because the no-network message may be posted after the click
        // returns.
        waitFor("the no-network toast", 10000, () -> "没有连接网络哦！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        shadowOf(cm).setActiveNetworkInfo(online);
        review.save_tv.performClick();
        Intent saved = nextStarted("the save screen");
        assertEquals(SaveShareActivity.class.getName(), saved.getComponent().getClassName());
        assertTrue(uploaded());
    }

    /** An upload that fails (the server gone) asks to save again; 保存 again uploads the take. */
    @Test
    public void aFailedUploadCanBeSavedAgain() throws Exception {
        RecordingCompletedActivity review = reviewOfASecondsTake();
        // Stopping the server makes the upload request fail; the new server is started and its URL
        // published again before the retry, and the field is reassigned so tearDown stops the new
        // one.
        api.stop();

        review.save_tv.performClick();
        waitFor("the failure toast", 10000, () -> "保存失败，请重新保存".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        api = ApiServer.start(0);
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
        review.save_tv.performClick();
        Intent saved = nextStarted("the save screen");
        assertEquals(SaveShareActivity.class.getName(), saved.getComponent().getClassName());
        assertTrue(uploaded());
    }

    /** The review's confirm dialog: 取消 keeps the take, 放弃 drops it. */
    @Test
    public void theDiscardDialogActsOnItsActionButton() throws Exception {
        RecordStore.prepare(app);
        writePcm(RecordStore.vocalFile, 1000, 330);
        writePcm(RecordStore.accompFile, 1000, 110);
        SongInfo song = new SongInfo();
        song.setSongId(3002);
        Intent intent = new Intent(app, RecordingCompletedActivity.class).putExtra("song_info", song).putExtra("duration", 1000L);
        RecordingCompletedActivity review = Robolectric.buildActivity(RecordingCompletedActivity.class, intent).setup().get();
        // The order matters: 取消 is tried first on a screen that must stay open, then 放弃 on the
        // same screen, which must finish it.
        for (String button : new String[]{"取消", "放弃"}) {
            review.onBackPressed();
            // The dialog's buttons have no ids, so every id-less view is searched and matched by
            // its text.
            for (View v : views(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), View.NO_ID)) {
                if (v instanceof TextView && button.equals(((TextView) v).getText().toString())) {
                    v.performClick();
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The button text is the assertion message; finishing is expected only for 放弃.
            assertEquals(button, "放弃".equals(button), review.isFinishing());
        }
    }

    @Test
    public void playingAWorkShowsItsLyricsLineAtTheTime() throws Exception {
        Activity works = Robolectric.buildActivity(AllSingsOpusActivity.class).setup().get();
        View decor = works.getWindow().getDecorView();
        // The first item must be both present and visible before it is tapped, since the list may
        // bind it hidden before the data arrives.
        waitFor("my works", 10000, () -> !views(decor, R.id.item_1).isEmpty()
                && views(decor, R.id.item_1).get(0).getVisibility() == View.VISIBLE);
        views(decor, R.id.item_1).get(0).performClick();
        Intent intent = nextStarted("the work player");
        assertEquals(WorksPlayActivity.class.getName(), intent.getComponent().getClassName());

        WorksPlayActivity play = Robolectric.buildActivity(WorksPlayActivity.class, intent).setup().get();
        assertEquals("月亮代表我的心", play.title_tv.getText().toString());
        waitFor("the work's lyrics", 10000, () -> play.mManyLineLyricsView.getLyricsReader() != null);

        // the player service reports 5 s into the work
        Bundle data = new Bundle();
        // The progress travels as a long under the data key, wrapped in a bundle under the bundle
        // key, and is posted to the main looper, hence the idle.
        data.putLong("com.eldanex.redsing.audio.action.data.key", 5000L);
        AudioActionSender.send(AudioPlayerService.ACTION_PROGRESS, "com.eldanex.redsing.audio.action.bundle.key", data);
        shadowOf(Looper.getMainLooper()).idle();

        // 5000 ms shows as 00:05, and the seek bar uses milliseconds as its unit.
        assertEquals("00:05", play.songProgress.getText().toString());
        assertEquals(5000, play.mMusicSeekBar.getProgress());
        long shown = play.mManyLineLyricsView.getProgress();
        // the view plays on from 5 s by the host's clock, which a frame drawn meanwhile may move on a little
        assertTrue(String.valueOf(shown), shown >= 5000 && shown < 5100);
        LyricsReader reader = play.mManyLineLyricsView.getLyricsReader();
        LyricsLineInfo line = null;
        // Keeps the last line, in the reader's iteration order, whose start is at or before the
        // shown time, taken as the line being sung.
        for (LyricsLineInfo l : reader.getLrcLineInfos().values()) {
            if (l.getStartTime() <= shown) {
                line = l;
            }
        }
        assertNotNull(line);
        assertEquals("轻声道晚安", line.getLineLyrics());

        // like the work: the count goes up; a second tap opens the likers, the user among them
        play.llayoutLikes.performClick();
        waitFor("the like", 10000, () -> "1".equals(play.tvLikes.getText().toString()));
        play.llayoutLikes.performClick();
        // The likers screen gets the work's id as a string under "opusid", 7001 for this seeded
        // work.
        Intent likers = nextStarted("the likers");
        assertEquals(SongLikeUserListActivity.class.getName(), likers.getComponent().getClassName());
        assertEquals("7001", likers.getStringExtra("opusid"));
        Activity list = Robolectric.buildActivity(SongLikeUserListActivity.class, likers).setup().get();
        waitFor("the likers list", 10000, () -> !views(list.getWindow().getDecorView(), R.id.tv_like_username).isEmpty());
        assertEquals(1, views(list.getWindow().getDecorView(), R.id.tv_like_username).size());

        // 我也要唱: the work's accompaniment comes from the server, then the sing screen takes the song
        play.sing_tv.performClick();
        Intent sing = nextStarted("the sing screen");
        assertEquals(SingActivity.class.getName(), sing.getComponent().getClassName());
        assertTrue(((SongInfo) sing.getParcelableExtra("song_info")).getDownloadUrl().endsWith("/song/3001.m4a"));
        play.finish();
    }

    /** Another user's phone likes a work: a request with that user's saved login. */
    private void likeAs(long uid, long opusId) throws Exception {
        // Sends the like the way the app does: user id and meck as headers, and a JSON body where
        // opusId is a quoted string.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(api.getBaseUrl() + "/click_like/like").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("guagua_id", String.valueOf(uid));
        c.setRequestProperty("meck", "seed-meck-" + uid);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"opusId\":\"" + opusId + "\"}").getBytes("UTF-8"));
        // Reading the response completes the request; the answer must carry state 0 for the like
        // to count.
        String answer = new String(c.getInputStream().readAllBytes(), "UTF-8");
        assertTrue(answer, answer.contains("\"state\":0"));
    }

    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (View v : views(root, id)) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    @Test
    public void pullingTheLikersListDownShowsTheLikesAddedMeanwhile() throws Exception {
        // The first like exists before the list opens, so the first load shows exactly one row.
        likeAs(100002, 7001);
        Intent intent = new Intent(app, SongLikeUserListActivity.class).putExtra("opusid", "7001");
        Activity list = Robolectric.buildActivity(SongLikeUserListActivity.class, intent).setup().get();
        View decor = list.getWindow().getDecorView();
        waitFor("the likers list", 10000, () -> texts(decor, R.id.tv_like_username).size() == 1);
        assertEquals("小鹿斑比", texts(decor, R.id.tv_like_username).get(0));

        // This like comes after the first load, so only a refresh can bring it into the list.
        likeAs(100003, 7001);
        // the finger pulls the list down past its header and lets go
        com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView ptr = list.findViewById(R.id.ptr_rcv_makefriends);
        long t = android.os.SystemClock.uptimeMillis();
        float x = ptr.getWidth() / 2f;
        // The pull starts at y 50, moves in 20-pixel steps from 70 to 650 (30 moves) with event
        // times rising to match, and releases at 650 at t + 700, far enough down to trigger a
        // refresh.
        ptr.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 50, 0));
        for (int y = 70; y <= 650; y += 20) {
            ptr.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        ptr.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 700, android.view.MotionEvent.ACTION_UP, x, 650, 0));
        assertTrue(ptr.isRefreshing());
        // page 1 again: the old rows give way to the server's list, the newest like first
        waitFor("the refreshed list", 10000, () -> texts(decor, R.id.tv_like_username).size() == 2);
        assertEquals(java.util.Arrays.asList("红娘阿芳", "小鹿斑比"), texts(decor, R.id.tv_like_username));
        // the header shows its result, then the refresh ends
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertTrue(!ptr.isRefreshing());
    }

    @Test
    public void myWorksShowInALocaleWithADecimalComma() throws Exception {
        Locale locale = Locale.getDefault();
        // Germany formats decimals with a comma; the count must still read the same there, and
        // finally restores the old default for later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity works = Robolectric.buildActivity(AllSingsOpusActivity.class).setup().get();
            View decor = works.getWindow().getDecorView();
            waitFor("my works", 10000, () -> !views(decor, R.id.item_1).isEmpty()
                    && views(decor, R.id.item_1).get(0).getVisibility() == View.VISIBLE);
            assertEquals("共1首作品", ((TextView) works.findViewById(R.id.tv_opus_count)).getText().toString());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void deletingAWorkRemovesItFromMyWorks() throws Exception {
        Activity works = Robolectric.buildActivity(AllSingsOpusActivity.class).setup().get();
        View decor = works.getWindow().getDecorView();
        waitFor("my works", 10000, () -> !views(decor, R.id.item_1).isEmpty()
                && views(decor, R.id.item_1).get(0).getVisibility() == View.VISIBLE);
        assertEquals("共1首作品", ((TextView) works.findViewById(R.id.tv_opus_count)).getText().toString());
        views(decor, R.id.item_1).get(0).performClick();
        WorksPlayActivity play = Robolectric.buildActivity(WorksPlayActivity.class, nextStarted("the work player")).setup().get();
        // The delete sheet must exist before the listener acting on it is invoked.
        assertNotNull(play.deleteSheet);

        // the sheet's "删除作品" item
        new DeleteOpusListener(play).onClick(0);
        // The player finishes itself once the server has confirmed the delete.
        waitFor("the delete", 10000, play::isFinishing);

        // A new list screen is built so the count comes from a fresh server query, which must now
        // be zero with the empty layout shown.
        Activity again = Robolectric.buildActivity(AllSingsOpusActivity.class).setup().get();
        waitFor("my works again", 10000, () -> ((TextView) again.findViewById(R.id.tv_opus_count)).getText().length() > 0);
        assertEquals("共0首作品", ((TextView) again.findViewById(R.id.tv_opus_count)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.empty_layout).getVisibility());
    }
}
