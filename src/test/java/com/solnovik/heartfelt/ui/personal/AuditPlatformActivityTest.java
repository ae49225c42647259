/*
 * Tests AuditPlatformActivity against a local ApiServer whose URL is put into ApiHost.PROPERTY. It
 * uses no LoginFlowDriver, so the file has its own waitFor and logIn. logIn repeats the start
 * steps by hand. Each test then waits for the tip text that shows the application state has
 * loaded, takes the front ID photo through a faked camera, and waits for the success icon. The
 * second test also finishes a SearchMainActivity opened earlier while the upload runs. tearDown
 * clears the user, so each test must log in itself.
 */
package com.solnovik.heartfelt.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.hall.SearchMainActivity;
import com.solnovik.heartfelt.utils.ImageUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import local.api.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 红娘申请 (平台审核): a user who never applied gets the upload form, and the photo of the ID card taken for it uploads. */
@RunWith(RobolectricTestRunner.class)
public class AuditPlatformActivityTest {

    private ApiServer api;

    @Before
    public void setUp() {
        api = ApiServer.start(0);
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
    }

    @After
    public void tearDown() {
        UserManager.clearUser();
        System.clearProperty(ApiHost.PROPERTY);
        api.stop();
    }

    /**
     * Polls for up to 10000 ms, checking the condition after each wait. It returns false on
     * timeout instead of failing, so callers wrap it in assertTrue. A final check after the
     * deadline still counts a condition that came true during the last sleep.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
            // Idling runs the callbacks that network answers post to the main thread; the 50 ms
            // sleep gives background threads time to respond.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /** The start: the device's OAID, then the saved login (SplashActivity). */
    private static void logIn() throws InterruptedException {
        SingApplication.getInstance().initDeviceId();
        // Called only for its effect; the returned login is not used.
        UserManager.getLoginInfo();
        // The uid is passed as a string, with the seed meck and login type "1".
        new SingRequest().reqLogin("100001", "seed-meck-100001", "1");
        // The login answer arrives asynchronously, so the test waits until UserManager reports a
        // login.
        assertTrue(waitFor(UserManager::isLoggedIn));
    }

    /** 正面, 拍照: the camera takes a photo and hands it back. */
    private static void takeFrontPhoto(AuditPlatformActivity activity) throws Exception {
        // Granting the camera permission lets the click go on to the capture instead of stopping
        // at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.ib_upload_card).performClick(); // 正面
        // Called directly where a user would pick the take-photo option; the next started activity
        // is then the camera intent.
        activity.initLoadingHelper(); // 拍照
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The file is created in ImageUtils2.photoDir under the last path segment of the
        // EXTRA_OUTPUT uri, which is where the camera was asked to write.
        File photo = new File(ImageUtils2.photoDir, ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 64×40 PNG so the activity has a decodable image to read and upload.
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns RESULT_OK with no data, as a camera does that wrote to EXTRA_OUTPUT; the
        // activity has to read the file itself.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
    }

    @Test
    public void notAppliedShowsTheFormAndTheIdPhotoUploads() throws Exception {
        logIn();

        AuditPlatformActivity activity = Robolectric.buildActivity(AuditPlatformActivity.class).setup().get();
        android.widget.TextView tip = activity.findViewById(R.id.tv_tip);
        // The tip text appears only once the application state is loaded, so the form checks that
        // follow see the final layout.
        assertTrue(waitFor(() -> tip.getText().toString().startsWith("每个账号只有3次审核机会")));
        // -2 未申请: the upload form, no rejection notice
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_upload_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_tip_message).getVisibility());

        takeFrontPhoto(activity);
        // 正面上传成功: the button shows the success icon
        android.widget.ImageButton front = activity.findViewById(R.id.ib_upload_card);
        // getCreatedFromResId tells which resource the button's drawable came from, so a match
        // with icon_card_succ shows the success state.
        assertTrue(waitFor(() -> shadowOf(front.getDrawable()).getCreatedFromResId() == R.mipmap.icon_card_succ));
        // The server log is checked as well, so the success icon alone does not pass the test
        // without an OK upload request.
        assertTrue("the photo reached the server", api.getLog().stream()
                .anyMatch(e -> e.path.equals("/plateVerify/uploadIdeImg") && e.state == ApiServer.STATE_OK));
    }

    /** The search screen, opened before, closes while the ID photo uploads: the upload still gets through. */
    @Test
    public void anotherScreenClosingLeavesTheIdPhotoUploading() throws Exception {
        logIn();

        // The search screen is built before the audit activity, so it is still open when the
        // upload starts.
        SearchMainActivity search = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        AuditPlatformActivity activity = Robolectric.buildActivity(AuditPlatformActivity.class).setup().get();
        android.widget.TextView tip = activity.findViewById(R.id.tv_tip);
        assertTrue(waitFor(() -> tip.getText().toString().startsWith("每个账号只有3次审核机会")));
        takeFrontPhoto(activity);
        search.finish(); // 搜索页 closes while the photo uploads
        android.widget.ImageButton front = activity.findViewById(R.id.ib_upload_card);
        assertTrue(waitFor(() -> shadowOf(front.getDrawable()).getCreatedFromResId() == R.mipmap.icon_card_succ));
    }
}
