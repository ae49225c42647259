/*
 * Walks through changing the bound phone with a LoginFlowDriver, with uid 100004 logged in. The
 * change screen gets the old number as phone_num_key and sends a code to it; a correct code opens
 * the bind screen with bingType 1 and finishes the change screen. On the bind screen, the new
 * number's code completes the change through /user/changeBindPhone. Each code is read from the
 * local server's last SMS for that number, so the test never has to guess one.
 */
package com.solnovik.heartfelt.ui.personal;

import static com.solnovik.heartfelt.ui.launch.LoginFlowDriver.click;
import static com.solnovik.heartfelt.ui.launch.LoginFlowDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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

/** Changing the bound phone: the old number's code first, then the new number's code. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChangePhoneActivityTest {

    /**
     * A new driver for each test, closed after it, so requests from one test never reach another
     * test's log.
     */
    private LoginFlowDriver flow;

    @Before
    public void startServer() {
        flow = new LoginFlowDriver();
        RsLogin.LoginInfo login = new RsLogin.LoginInfo();
        login.setUid(100004);
        login.setMeck("seed-meck-100004");
        login.setLoginType("1");
        UserManager.setLogin(login);
    }

    @After
    public void stopServer() {
        flow.close();
    }

    @Test
    public void theOldNumberIsCheckedThenTheNewOneIsBound() throws Exception {
        String oldPhone = "13800000004", newPhone = "13922223333";
        Intent intent = new Intent(flow.app(), ChangePhoneActivity.class).putExtra("phone_num_key", oldPhone);
        Activity change = flow.open(ChangePhoneActivity.class, intent);
        // The old number is shown masked. Of 13800000004 the first three and last four digits stay
        // and the middle four become stars, which gives 138****0004.
        assertEquals("138****0004", ((TextView) change.findViewById(R.id.tv_send_verifyCode_text)).getText().toString());
        click(change.findViewById(R.id.btn_req_verify_code));
        // The code is sent asynchronously, so the test polls until the server has recorded one for
        // the old number.
        waitFor(() -> flow.api.lastSmsCode(oldPhone) != null);
        ((EditText) change.findViewById(R.id.et_verfi_code_phone_req)).setText(flow.api.lastSmsCode(oldPhone));
        click(change.findViewById(R.id.btn_login));
        Intent toBind = flow.nextStarted();
        assertEquals(PhoneBindActivity.class.getName(), toBind.getComponent().getClassName());
        // The bind screen must receive bingType 1. Because getIntExtra defaults to 0 here, a
        // missing extra fails this assert.
        assertEquals(1, toBind.getIntExtra("bingType", 0));
        assertTrue(change.isFinishing());

        // openNext starts the bind screen from the exact intent that the change screen sent.
        Activity bind = flow.openNext(toBind);
        ((EditText) bind.findViewById(R.id.et_username)).setText(newPhone);
        click(bind.findViewById(R.id.btn_req_verfi_code_phone));
        waitFor(() -> flow.api.lastSmsCode(newPhone) != null);
        ((EditText) bind.findViewById(R.id.et_verfi_code_phone_req)).setText(flow.api.lastSmsCode(newPhone));
        click(bind.findViewById(R.id.btn_login));
        // The bind screen finishing marks the end of the flow. The request log then has to show
        // that the change call answered with STATE_OK.
        waitFor(bind::isFinishing);
        assertTrue(flow.called("/user/changeBindPhone", ApiServer.STATE_OK));
    }
}
