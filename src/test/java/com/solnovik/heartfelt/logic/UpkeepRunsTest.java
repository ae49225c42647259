/*
 * Runs three background jobs once each against the local server that LoginFlowDriver sets up, with
 * the main looper paused so that main-thread tasks wait until something idles it. Before each test
 * uid 100001 is logged in directly through UserManager. Each test starts one job and waits for a
 * visible result: a started service and the files it writes, a patch state going back to 0, or a
 * logged request together with an event-bus result.
 */
package com.solnovik.heartfelt.logic;

import static com.solnovik.heartfelt.ui.launch.LoginFlowDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solnovik.heartfelt.api.LocationHelper;
import com.solnovik.heartfelt.http.LocationBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.service.SensitiveUpdateService;
import com.solnovik.heartfelt.ui.launch.LoginFlowDriver;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.hotpatch.PatchRepairState;
import com.solnovik.ktv.room.RoomReportManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;

import app.event.EventBusHelper;

/** The background upkeep, each run once against the local server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UpkeepRunsTest {

    private LoginFlowDriver flow;

    @Before
    public void startServer() {
        flow = new LoginFlowDriver();
        RsLogin.LoginInfo login = new RsLogin.LoginInfo();
        login.setUid(100001);
        login.setMeck("seed-meck-100001");
        login.setLoginType("1");
        UserManager.setLogin(login);
    }

    @After
    public void stopServer() {
        flow.close();
    }

    @Test
    public void theSystemInitStartsTheWordListDownloadWhichTheFilterLoads() throws Exception {
        File words = new File(SensitiveUpdateService.storagePath, "illegal.txt");
        File version = new File(SensitiveUpdateService.storagePath, "illegalVer.txt");
        // The /system/init answer makes the app start SensitiveUpdateService; only the started
        // intent is recorded.
        new SingRequest().reqIsOpenState("");
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(flow.app()).getNextStartedService()) != null);
        assertEquals(SensitiveUpdateService.class.getName(), started[0].getComponent().getClassName());

        // Robolectric does not run started services itself, so the service is built here from the
        // caught intent and created.
        ServiceController<SensitiveUpdateService> service = Robolectric.buildService(SensitiveUpdateService.class, started[0]).create();
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        // The version file holds the version the server sent, and the word list is on disk.
        assertEquals("3", new String(Files.readAllBytes(version.toPath()), StandardCharsets.UTF_8));
        assertTrue(words.exists());
        // The filter loaded the downloaded list: one phrase matches and a harmless one does not.
        assertTrue(SensitivewordFilter.getInstance().containsSensitiveWord("来刷单吗"));
        assertFalse(SensitivewordFilter.getInstance().containsSensitiveWord("来唱歌吗"));

        // the same version again: nothing to download
        new SingRequest().reqIsOpenState("");
        // Waits until the second /system/init is logged, then gives the answer 300 ms and a looper
        // idle before checking that no service started.
        waitFor(() -> flow.api.getLog().stream().filter(e -> e.path.endsWith("/system/init")).count() == 2);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(flow.app()).getNextStartedService());
    }

    @Test
    public void theHotPatchCheckFindsNoPatchAndAppliesNothing() throws Exception {
        PatchRepairState.getInstance().startPatch(flow.app());
        // startPatch sets state 1 at once; state falls back to 0 when the check ends.
        assertEquals(1, PatchRepairState.getInstance().getState());
        waitFor(() -> PatchRepairState.getInstance().getState() == 0);
        assertTrue(flow.called("/dating/hotUpdateVersion", 0));
        // Without a patch, nothing is written under the cache's robust directory.
        assertFalse(new File(flow.app().getCacheDir(), "robust").exists());
    }

    /** Catches the location results as the screens get them. */
    public static class LocationCatcher {
        final List<LocationBean> got = new ArrayList<>();

        @Subscribe
        public void onEventLocation(LocationBean bean) {
            got.add(bean);
        }
    }

    @Test
    public void trackingReachesTheServerAndNoLocationFixReportsNothing() throws Exception {
        RoomReportManager.getInstance().reportAction(new ReportActionBean("清风徐来", "MatchRoom_Share", ""));
        // The path is matched exactly as the server logs it.
        waitFor(() -> flow.called("/eventtrcak/dataReport", 0));

        LocationCatcher catcher = new LocationCatcher();
        EventBusHelper.getInstance().register(catcher);
        try {
            LocationHelper.startLocation();
            waitFor(() -> !catcher.got.isEmpty());
        } finally {
            EventBusHelper.getInstance().unregister(catcher);
        }
        // this host has no location source: the result is no fix, which the screens do not report
        assertFalse(catcher.got.get(0).isSuccess());
        assertFalse(flow.api.getLog().stream().anyMatch(e -> e.path.endsWith("/opusRank/userlocation")));
    }
}
