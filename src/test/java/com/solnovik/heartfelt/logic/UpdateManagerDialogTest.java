/*
 * Checks UpdateManager's notice dialog and its APK download against the local API server.
 * checkForUpdate sends the real update request and waits on the event bus for the RsUpdateInfo
 * answer; tests feed its fields to setData and call showNoticeDialog2, whose dialog shows after
 * the main looper is idled. The singleton's dialog field is set to null in setUp, in tearDown and
 * before the second notice of the optional test, so each check sees a dialog made by its own call.
 * BaseApplication.deviceId is replaced by the version the test sends and restored in tearDown.
 */
package com.solnovik.heartfelt.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.solnovik.heartfelt.constant.PathConstants;
import com.solnovik.heartfelt.utils.PathUtils;
import app.util.SharedPrefsHelper;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import org.robolectric.shadows.ShadowDownloadManager;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eldanex.live.lib.net.http.ApiHost;
import com.eldanex.live.lib.widget.app.BaseApplication;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RsUpdateInfo;
import com.solnovik.heartfelt.widget.UpdateDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import local.api.ApiServer;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.event.EventBusHelper;

/** The update check; the local server offers a newer version and UpdateManager shows its dialog. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerDialogTest {

    private ApiServer api;
    private Activity activity;
    private String installedVersion;

    @Before
    public void setUp() {
        api = ApiServer.start(0);
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A dialog left on the singleton from an earlier test would belong to another activity.
        UpdateManager.getInstance().dialog = null;
        // the installed version the app sends (header "version"); the server's latest is 1.0.0
        installedVersion = BaseApplication.deviceId;
        BaseApplication.deviceId = "0.9";
    }

    @After
    public void tearDown() {
        // stopQuery runs before the server is stopped.
        UpdateManager.getInstance().stopQuery();
        BaseApplication.deviceId = installedVersion;
        UpdateManager.getInstance().dialog = null;
        System.clearProperty(ApiHost.PROPERTY);
        api.stop();
    }

    /** Catches the answer of the update check as MainHomeActivity gets it. */
    public static class UpdateCatcher {
        /**
         * A count of one: the first answer releases the wait.
         */
        final CountDownLatch latch = new CountDownLatch(1);
        RsUpdateInfo info;

        @Subscribe
        public void onEventUpdateVersion(RsUpdateInfo rs) {
            info = rs;
            latch.countDown();
        }
    }

    /**
     * Polls up to 100 times, each round running main-looper tasks and then waiting up to 50 ms on
     * the latch, about 5 seconds at most before the assertions fail on a null info.
     */
    private static RsUpdateInfo.VersionInfo checkForUpdate() throws InterruptedException {
        UpdateCatcher catcher = new UpdateCatcher();
        EventBusHelper.getInstance().register(catcher);
        try {
            new SingRequest().reqUpdateVersion();
            for (int i = 0; i < 100 && catcher.latch.getCount() > 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                catcher.latch.await(50, TimeUnit.MILLISECONDS);
            }
        } finally {
            // Unsubscribed in finally, so a failed request does not leave the catcher registered.
            EventBusHelper.getInstance().unregister(catcher);
        }
        assertNotNull(catcher.info);
        assertTrue(catcher.info.isSuccess());
        return catcher.info.getData();
    }

    @Test
    public void theServersForcedUpdateShowsADialogThatCannotBeDismissed() throws Exception {
        RsUpdateInfo.VersionInfo vi = checkForUpdate();
        // 2 is the value the server sends for a forced update.
        assertEquals(2, vi.update);

        UpdateManager.getInstance().setData(activity, vi.version, vi.update, vi.url, vi.info);
        UpdateManager.getInstance().showNoticeDialog2();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog && dialog.isShowing());
        // A forced update is neither dismissible through the dialog's own flag nor cancelable.
        assertFalse(((UpdateDialog) dialog).isDismissible());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(vi.info, ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_update).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.cancle_tv).getVisibility());

        // back does not close it: it asks whether to leave the app
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void anOptionalUpdateCanBePutOffAndNoUpdateShowsNothing() {
        // Update 1 with a version above the installed one gives a dialog that can be put off.
        UpdateManager.getInstance().setData(activity, "9.9.9", 1, "http://www.download.example/app.apk", "修复已知问题");
        UpdateManager.getInstance().showNoticeDialog2();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog && dialog.isShowing());
        assertTrue(((UpdateDialog) dialog).isDismissible());
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancle_tv).getVisibility());
        dialog.findViewById(R.id.cancle_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // Clears the recorded dialogs so getLatestDialog below sees only one shown by the next
        // call.
        ShadowDialog.reset();
        UpdateManager.getInstance().dialog = null;
        // With update 0, showNoticeDialog2 must show no dialog at all.
        UpdateManager.getInstance().setData(activity, "1.0", 0, "http://www.download.example/app.apk", "");
        UpdateManager.getInstance().showNoticeDialog2();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void updatingDownloadsIntoTheVersionFolderThenInstalls() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RsUpdateInfo.VersionInfo vi = checkForUpdate();
        UpdateManager.getInstance().setData(activity, vi.version, vi.update, vi.url, vi.info);
        UpdateManager.getInstance().showNoticeDialog2();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Android numbers downloads from 1, this host's download manager from 0: take 0 first
        manager.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/other")));
        dialog.findViewById(R.id.btn_update).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the system download manager is asked for the server's file (through the host setting) into the version folder
        ShadowDownloadManager downloads = shadowOf(manager);
        // The extra request enqueued above plus the one made by the update.
        assertEquals(2, downloads.getRequestCount());
        // The manager saves the id of its request under download_id in preferences; that id looks
        // up the request.
        long id = SharedPrefsHelper.getLong3(activity, "jufan", "download_id");
        DownloadManager.Request request = downloads.getRequest(id);
        // For version 1.0.0 this is RS1.0.0.apk in the version folder.
        File apk = new File(PathUtils.getAvailableFilePath(activity, PathConstants.versionDir, "RS" + vi.version + ".apk"));
        assertEquals(Uri.fromFile(apk), shadowOf(request).getDestination());
        // vi.url goes through ApiHost.resolve, so the download points at the local server.
        assertEquals(ApiHost.resolve(vi.url), shadowOf(request).getUri().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.progress_layout).getVisibility());

        // once the download is there, the installer is opened on it
        apk.getParentFile().mkdirs();
        // The file must exist before the download is reported successful.
        Files.write(apk.toPath(), new byte[]{'P', 'K'});
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Intent install = null;
        // Advances the looper clock in 100 ms steps, up to 10 seconds of looper time, until an
        // activity is started.
        for (int i = 0; i < 100 && install == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            install = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
