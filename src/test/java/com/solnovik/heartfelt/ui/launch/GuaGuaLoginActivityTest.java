/*
 * Opens the login hub through LoginFlowDriver, taps its account entry, opens the screen the app
 * started, and logs in as user 100001 against the local API server. A new driver is made before
 * each test and closed after it, which stops the server and clears the login. A wrong password
 * must leave the screen open with the server's toast, start nothing, and log a failed uidLogin
 * call. The right password must start the main screen, finish the login screen, and store the uid
 * and login type.
 */
package com.solnovik.heartfelt.ui.launch;

import static com.solnovik.heartfelt.ui.launch.LoginFlowDriver.click;
import static com.solnovik.heartfelt.ui.launch.LoginFlowDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.hall.MainHomeActivity;

import local.api.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** Account + password login. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GuaGuaLoginActivityTest {

    private LoginFlowDriver flow;

    @Before
    public void startServer() {
        flow = new LoginFlowDriver();
    }

    @After
    public void stopServer() {
        flow.close();
    }

    private Activity openAccountLogin() throws Exception {
        Activity hub = flow.open(LoginActivity.class);
        click(hub.findViewById(R.id.tv_account_login));
        Intent toAccount = flow.nextStarted();
        // The hub must lead to the account screen itself; this is checked by class name before
        // that screen is opened.
        assertEquals(GuaGuaLoginActivity.class.getName(), toAccount.getComponent().getClassName());
        return flow.openNext(toAccount);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() throws Exception {
        Application app = flow.app();
        Activity login = openAccountLogin();
        ((EditText) login.findViewById(R.id.et_username)).setText("100001");
        ((EditText) login.findViewById(R.id.et_passcode)).setText("654321");
        click(login.findViewById(R.id.btn_login));
        // waitFor runs the paused looper for up to 8 s until the toast carries the server's
        // message, because the HTTP reply arrives from another thread.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // No activity start is left queued on the application's shadow.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(flow.called("/login/uidLogin", ApiServer.STATE_FAIL));
    }

    @Test
    public void theRightPasswordContinuesToTheMainScreen() throws Exception {
        Application app = flow.app();
        Activity login = openAccountLogin();
        ((EditText) login.findViewById(R.id.et_username)).setText("100001");
        ((EditText) login.findViewById(R.id.et_passcode)).setText("123456");
        click(login.findViewById(R.id.btn_login));
        Intent next = flow.nextStarted();
        assertEquals(MainHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The stored login info must carry the uid typed in.
        assertEquals(100001, UserManager.getLoginInfo().getUid());
        // 0 is the login type for account login here; the phone flow test expects 1.
        assertEquals("0", UserManager.getLoginInfo().getLoginType());
    }
}
