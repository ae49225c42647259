/*
 * Drives VideoRecorderActivity with synthetic touch events on its record button. A held press must
 * write a file whose bytes 4 to 7 read "ftyp", the box that an ISO base media file such as MP4
 * begins with. Its upload button must then report success after a call to the local API server. A
 * press that the system cancels must start no recording.
 */
package com.solnovik.ktv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import local.api.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** 红娘申请的视频: holding the record button records a video file, which 上传 sends to plateVerify/uploadVideo. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoRecorderActivityTest {

    /**
     * Started whenever JUnit creates a test instance, so each test method gets its own server;
     * stop shuts it down.
     */
    private final ApiServer api = ApiServer.start(0);

    @After
    public void stop() {
        UserManager.clearUser();
        System.clearProperty(ApiHost.PROPERTY);
        api.stop();
    }

    @Test
    public void aHeldRecordingIsWrittenAndUploaded() throws Exception {
        // Only this test points the app at the server and logs in a user, both before the activity
        // is built.
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
        RsLogin.LoginInfo info = new RsLogin.LoginInfo();
        info.setUid(100001);
        info.setMeck("seed-meck-100001");
        info.setWebToken("seed-meck-100001");
        UserManager.setLogin(info);
        VideoRecorderActivity activity = Robolectric.buildActivity(VideoRecorderActivity.class).setup().get();
        long t = SystemClock.uptimeMillis();
        activity.cameraRecord.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The test sleeps 600 ms of real time, then runs the main looper's tasks that fall due
        // within 3 seconds of its paused clock.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The UP event's time is 3600 ms after the down, which matches the time the button was
        // held.
        activity.cameraRecord.dispatchTouchEvent(MotionEvent.obtain(t, t + 3600, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        byte[] video = Files.readAllBytes(new File(activity.videoPath).toPath());
        // Bytes 4 to 7 must read "ftyp", and more than 1000 bytes are required, so a file holding
        // little beyond its opening box fails.
        assertTrue(new String(video, 4, 4, "US-ASCII").equals("ftyp") && video.length > 1000);

        activity.findViewById(R.id.iv_upload).performClick();
        assertTrue("not uploaded", KtvRoomActivityTest.waitFor(() -> activity.progressDialog.isShowing() && KtvRoomActivityTest
                .texts(activity.progressDialog.getWindow().getDecorView(), new java.util.ArrayList<>()).contains("视频已上传成功")));
        // The API server's log must hold an uploadVideo call whose state is 0.
        assertTrue(api.getLog().stream().anyMatch(e -> e.path.endsWith("/plateVerify/uploadVideo") && e.state == 0));
    }

    /** A press that the system cancels (ACTION_CANCEL instead of ACTION_UP) starts no recording. */
    @Test
    public void aCancelledPressStartsNoRecording() {
        VideoRecorderActivity activity = Robolectric.buildActivity(VideoRecorderActivity.class).setup().get();
        long t = SystemClock.uptimeMillis();
        activity.cameraRecord.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // ACTION_CANCEL comes 100 ms after the down, in place of ACTION_UP.
        activity.cameraRecord.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // ivTip still being visible after 2 seconds of looper time is taken as proof that no
        // recording started.
        assertEquals("a recording started with no finger down", View.VISIBLE, activity.ivTip.getVisibility());
    }
}
