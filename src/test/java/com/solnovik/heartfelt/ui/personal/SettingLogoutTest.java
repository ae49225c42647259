/*
 * Logs out uid 100005 from the settings screen through a LoginFlowDriver in paused looper mode and
 * confirms with the dialog's right button. It then checks that LoginActivity starts, that settings
 * is finishing, and that the saved login's uid has fallen back to 0.
 */
package com.solnovik.heartfelt.ui.personal;

import static com.solnovik.heartfelt.ui.launch.LoginFlowDriver.click;
import static com.solnovik.heartfelt.ui.launch.LoginFlowDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.eldanex.live.lib.widget.ui.DialogDismissCallBacks;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.launch.LoginActivity;
import com.solnovik.heartfelt.ui.launch.LoginFlowDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** Log out from the settings forgets the saved login and goes back to the login hub. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingLogoutTest {

    /**
     * Created before and closed after each test. Here the login is set inside the test itself, not
     * in startServer.
     */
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
    public void logOutForgetsTheLoginAndOpensTheLoginHub() throws Exception {
        RsLogin.LoginInfo login = new RsLogin.LoginInfo();
        login.setUid(100005);
        login.setMeck("seed-meck-100005");
        login.setLoginType("1");
        UserManager.setLogin(login);

        Activity settings = flow.open(SettingActivity.class);
        click(settings.findViewById(R.id.tv_setting_logout));
        // The latest dialog is cast to DialogDismissCallBacks so that its right button, the one
        // that confirms log out here, can be clicked.
        DialogDismissCallBacks confirm = (DialogDismissCallBacks) ShadowDialog.getLatestDialog();
        click(confirm.getRightButton());
        Intent next = flow.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // getLoginInfo still returns an object after log out, but its uid is 0.
        assertEquals(0, UserManager.getLoginInfo().getUid());
    }
}
