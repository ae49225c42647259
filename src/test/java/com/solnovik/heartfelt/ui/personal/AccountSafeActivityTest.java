/*
 * Logs user 100001 in through UserManager before each test, then opens AccountSafeActivity through
 * a LoginFlowDriver. It waits until the masked phone loaded from the server appears. Clicking the
 * phone row then starts ChangePhoneActivity, and clicking the real-name row starts
 * AuthInfoEditActivity. Both intents carry the full number, but under different extra keys.
 */
package com.solnovik.heartfelt.ui.personal;

import static com.solnovik.heartfelt.ui.launch.LoginFlowDriver.click;
import static com.solnovik.heartfelt.ui.launch.LoginFlowDriver.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.launch.LoginFlowDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Account safety reads the bound phone from the server; its rows go on to change the phone and to the real-name form. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountSafeActivityTest {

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
    public void theBoundPhoneLeadsToChangingIt() throws Exception {
        AccountSafeActivity safe = flow.open(AccountSafeActivity.class);
        TextView phone = safe.findViewById(R.id.tv_safe_phone);
        // The rows are clicked only after this, so their intents can carry the number loaded from
        // the server.
        waitFor(() -> "138****0001".equals(phone.getText().toString()));

        click(safe.findViewById(R.id.rl_safe_phone));
        Intent change = flow.nextStarted();
        assertEquals(ChangePhoneActivity.class.getName(), change.getComponent().getClassName());
        // The screen shows "138****0001" but passes on the full "13800000001".
        assertEquals("13800000001", change.getStringExtra("phone_num_key"));

        click(safe.findViewById(R.id.rl_safe_real_name));
        Intent realName = flow.nextStarted();
        assertEquals(AuthInfoEditActivity.class.getName(), realName.getComponent().getClassName());
        // The real-name form reads the number under "phoneNum", not the "phone_num_key" used by
        // the phone change screen.
        assertEquals("13800000001", realName.getStringExtra("phoneNum"));
    }
}
