/*
 * Checks a start of SplashActivity when a login is already stored. Each test marks the user
 * agreement as accepted, stores a LoginInfo through UserManager, opens the splash with a
 * LoginFlowDriver and reads the first activity it starts. A meck the local server accepts is
 * renewed through /user/periodMeck, the user info is loaded and the splash goes to
 * MainHomeActivity. Any other meck sends the splash to LoginActivity. A new driver is built before
 * each test and closed after it.
 */
package com.solnovik.heartfelt.ui.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.hall.MainHomeActivity;

import local.api.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.util.SharedPrefsHelper;

/** A start with a saved login (uid + meck) renews it with the server and goes straight to the main screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SavedLoginStartTest {

    private LoginFlowDriver flow;

    @Before
    public void startServer() {
        flow = new LoginFlowDriver();
    }

    @After
    public void stopServer() {
        flow.close();
    }

    @Test
    public void savedLoginGoesStraightToTheMainScreen() throws Exception {
        Application app = flow.app();
        // The flag is set first so the splash skips the agreement dialog that a first start shows,
        // and goes straight to the login check.
        SharedPrefsHelper.putBoolean2(app, "first_boot", "sp_is_accept_user_agreement", true);
        RsLogin.LoginInfo saved = new RsLogin.LoginInfo();
        saved.setUid(100002);
        // Uses the seed-meck-<uid> form that the other tests use for a login the local server
        // accepts.
        saved.setMeck("seed-meck-100002");
        saved.setLoginType("1");
        UserManager.setLogin(saved);

        flow.open(SplashActivity.class);
        Intent next = flow.nextStarted();
        assertEquals(MainHomeActivity.class.getName(), next.getComponent().getClassName());
        // The nickname can only come from the user info fetched after the renewal, so this shows
        // the renewal's answer was applied.
        assertEquals("小鹿斑比", UserManager.getUserInfo().getNickName());
        assertTrue(flow.called("/user/periodMeck", ApiServer.STATE_OK));
    }

    @Test
    public void anExpiredSavedLoginGoesToTheLoginHub() throws Exception {
        Application app = flow.app();
        SharedPrefsHelper.putBoolean2(app, "first_boot", "sp_is_accept_user_agreement", true);
        RsLogin.LoginInfo saved = new RsLogin.LoginInfo();
        saved.setUid(100002);
        // This meck is not in the seed form, so the server refuses the renewal and the splash
        // falls back to the login screen.
        saved.setMeck("an-old-meck");
        saved.setLoginType("1");
        UserManager.setLogin(saved);

        flow.open(SplashActivity.class);
        Intent next = flow.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
