/*
 * Exercises SuPeiManager end to end against the local API server and socket server. A test either
 * starts the main screen through MainHomeActivityTest or logs in and schedules the manager by
 * hand, then nextScreen advances the main looper past the invitation delay and polls for a
 * SuPeiDialog start. The captured intent is used to build the dialog, whose OK button is expected
 * to start XQRoomActivity with the offered room. setUp points ApiHost at the server through a
 * system property, and tearDown destroys the manager singleton, closes activities, clears the
 * property and stops both servers.
 */
package com.solnovik.heartfelt.logic;

import static com.solnovik.heartfelt.ui.hall.MainHomeActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.http.rs.RsSpeedDating;
import com.solnovik.heartfelt.ui.hall.MainHomeActivityTest;
import com.solnovik.heartfelt.ui.hall.SuPeiDialog;
import com.solnovik.ktv.RoomParams;
import com.solnovik.ktv.activity.XQRoomActivity;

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

import java.time.Duration;

import app.util.SharedPrefsHelper;

/**
 * 速配: after home_dialog_delay the main screen's SuPeiManager asks speedDating/getSpeedDating; the server matches
 * the caller with a 相亲 room whose seat of the caller's sex is free, the invitation opens SuPeiDialog, OK enters it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class SuPeiManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        MainHomeActivityTest.startSocketServer();
        api = ApiServer.start(0);
        // The HTTP client reads the base URL from this property, which tearDown clears.
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
    }

    @After
    public void tearDown() {
        // The singleton is destroyed first so no scheduled call reaches a server that is stopping.
        SuPeiManager.getInstance().destroy();
        MainHomeActivityTest.closeActivities();
        System.clearProperty(ApiHost.PROPERTY);
        api.stop();
        SocketServer.stop();
    }

    /** Runs the main looper past the invitation delay, then waits for the server's answer to start a screen. */
    private Intent nextScreen(int delaySeconds) throws InterruptedException {
        // Drops activities started earlier, so only those started after the time jump are looked
        // at.
        shadowOf(app).clearNextStartedActivities();
        // idleFor moves the looper clock forward, running delayed tasks that fall due within
        // delaySeconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(delaySeconds));
        // Up to 100 settle rounds; started screens other than SuPeiDialog are skipped, and null
        // means no invitation came.
        for (int i = 0; i < 100; i++) {
            settle(50);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(SuPeiDialog.class.getName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void invitationOpensTheDialogAndOkEntersTheRoom() throws Exception {
        // 100001, 男: 配到麦上有女嘉宾的相亲房. 新人引导结束时主页开始速配的调度
        MainHomeActivityTest.startMain().disconnectAllServices();
        Intent invite = nextScreen(30); // seed clientArgs: home_dialog_delay 30
        assertNotNull(invite);
        RsSpeedDating.Data data = ((RsSpeedDating) invite.getSerializableExtra("speedDating")).getData();
        // 5001 is the room the server matches this user to.
        assertEquals(5001, data.getRoomId());

        // Robolectric records startActivity without launching, so the dialog is built here from
        // the captured intent.
        ActivityController<SuPeiDialog> shown = Robolectric.buildActivity(SuPeiDialog.class, invite).setup();
        SuPeiDialog dialog = shown.get();
        assertEquals("红娘邀请你相亲", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("红娘阿芳", ((TextView) dialog.findViewById(R.id.tv_owner_name)).getText().toString());
        assertEquals("小鹿斑比", ((TextView) dialog.findViewById(R.id.tv_guest_name)).getText().toString());

        // Granted before the click; the test then expects the room screen as the very next started
        // activity.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.findViewById(R.id.btn_ok).performClick();
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals(XQRoomActivity.class.getName(), room.getComponent().getClassName());
        RoomParams params = (RoomParams) room.getSerializableExtra("room_params");
        assertEquals(5001L, params.roomId);
        assertEquals(data.getCasPort(), params.casport);
        assertEquals(4, params.type);
        assertTrue(dialog.isFinishing());
        // Runs the dialog through the rest of its lifecycle so it is not left alive.
        shown.pause().stop().destroy();
    }

    /** Once 我的 has been opened (its page sets an interceptor), the invitation still comes on the 推荐 tab. */
    @Test
    public void invitationComesAfterTheMinePageWasOpened() throws Exception {
        com.solnovik.heartfelt.ui.hall.MainHomeActivity main = MainHomeActivityTest.startMain();
        main.disconnectAllServices();
        // Tab 3 is the one whose fragment is tagged mine_fragment, as the next assertion checks.
        main.tabLayout.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("mine_fragment").isVisible());
        main.tabLayout.getTabAt(0).select();
        assertNotNull(nextScreen(30));
    }

    @Test
    public void noFreeSeatNoInvitation() throws Exception {
        RsLogin.LoginInfo info = new RsLogin.LoginInfo();
        info.setUid(100005); // 女: 普通相亲房的女嘉宾位都有人
        info.setMeck("seed-meck-100005");
        info.setWebToken("test");
        // Logs in directly instead of through the main screen, so the manager is initialised and
        // scheduled by hand below.
        UserManager.setLogin(info);
        Robolectric.buildActivity(Activity.class).setup(); // 应用在前台
        // A 1-second delay, matching nextScreen(1).
        SharedPrefsHelper.putInt2(app, "jufan", "home_dialog_delay", 1);
        SuPeiManager.getInstance().init(app);
        SuPeiManager.getInstance().scheduleFirstIn();
        assertNull(nextScreen(1));
        // The request was made and answered with state 0, so a missing dialog comes from the
        // server's answer and not from a call that never ran.
        assertTrue(String.valueOf(api.getLog()), api.getLog().toString().contains("/speedDating/getSpeedDating -> state 0"));
    }
}
