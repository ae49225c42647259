/*
 * Binds a phone for uid 100003, logged in with login type "0", through a LoginFlowDriver. The
 * screen is opened with isCanExitApp true and asks the local server for an SMS code. A wrong code
 * is refused with a toast. The right code calls /user/bindPhone, starts the basic info screen and
 * finishes the bind screen.
 */
package com.solnovik.heartfelt.ui.personal;

import static com.solnovik.heartfelt.ui.launch.LoginFlowDriver.click;
import static com.solnovik.heartfelt.ui.launch.LoginFlowDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.launch.LoginFlowDriver;

import local.api.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** Binding a phone with the server's SMS code; after an account login (isCanExitApp) it goes on to the basic info. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PhoneBindActivityTest {

    /**
     * A new driver for each test, created before the login is set and closed afterwards.
     */
    private LoginFlowDriver flow;

    @Before
    public void startServer() {
        flow = new LoginFlowDriver();
        RsLogin.LoginInfo login = new RsLogin.LoginInfo();
        login.setUid(100003);
        login.setMeck("seed-meck-100003");
        login.setLoginType("0");
        UserManager.setLogin(login);
    }

    @After
    public void stopServer() {
        flow.close();
    }

    @Test
    public void bindsThePhoneWithTheSmsCodeAndGoesOnToBasicInfo() throws Exception {
        Intent intent = new Intent(flow.app(), PhoneBindActivity.class).putExtra("isCanExitApp", true);
        Activity bind = flow.open(PhoneBindActivity.class, intent);
        String phone = "13911112222";
        ((EditText) bind.findViewById(R.id.et_username)).setText(phone);
        click(bind.findViewById(R.id.btn_req_verfi_code_phone));
        // The code request is asynchronous, so the test waits until the server holds a code for
        // this number.
        waitFor(() -> flow.api.lastSmsCode(phone) != null);

        ((EditText) bind.findViewById(R.id.et_verfi_code_phone_req)).setText("000000".equals(flow.api.lastSmsCode(phone)) ? "111111" : "000000");
        // The code typed just above is sure to differ from the sent one. If the server sent 000000
        // the test types 111111; otherwise it types 000000.
        click(bind.findViewById(R.id.btn_login));
        // The refusal arrives as a toast after the server answers, so it is polled rather than
        // asserted at once.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) bind.findViewById(R.id.et_verfi_code_phone_req)).setText(flow.api.lastSmsCode(phone));
        // The exact code the server sent for this number is now in the field, so this second tap
        // must succeed.
        click(bind.findViewById(R.id.btn_login));
        Intent next = flow.nextStarted();
        assertEquals(BasicInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(bind.isFinishing());
        assertTrue(flow.called("/user/bindPhone", ApiServer.STATE_OK));
    }
}
