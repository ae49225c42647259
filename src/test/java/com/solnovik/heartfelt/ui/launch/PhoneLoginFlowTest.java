package com.solnovik.heartfelt.ui.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.hall.MainHomeActivity;
import com.solnovik.heartfelt.ui.personal.BasicInfoActivity;

import java.util.function.BooleanSupplier;

import local.api.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** J05/J06: a new phone number logs in with the SMS code of the server, fills in the basic info and reaches the main screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PhoneLoginFlowTest {

    private ApiServer api;

    @Before
    public void startServer() {
        api = ApiServer.start(0);
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        api.stop();
    }

    /** Runs the main looper until the condition holds (the HTTP replies come back from other threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** A tap: the click, then the frame ends (the debounced click listeners take one tap a frame). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next activity the app starts and returns its intent. */
    static Intent nextStarted(Application app) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void newPhoneLogsInFillsBasicInfoAndReachesMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity hub = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(hub.findViewById(R.id.tv_phone_login));
        Intent toPhone = nextStarted(app);
        assertEquals(PhoneLoginActivity.class.getName(), toPhone.getComponent().getClassName());

        Activity phoneLogin = Robolectric.buildActivity(PhoneLoginActivity.class, toPhone).setup().get();
        String phone = "13912345678";
        ((EditText) phoneLogin.findViewById(R.id.et_phone)).setText(phone);
        click(phoneLogin.findViewById(R.id.tv_get_code));
        Dialog imageCheck = ShadowDialog.getLatestDialog();
        assertTrue(imageCheck instanceof PhoneRegisterVerificationDialog && imageCheck.isShowing());
        ((EditText) imageCheck.findViewById(R.id.et_verification_code)).setText("a7k2");
        click(imageCheck.findViewById(R.id.tv_verification_confirm));
        waitFor(() -> api.lastSmsCode(phone) != null);

        ((EditText) phoneLogin.findViewById(R.id.et_sms_code)).setText(api.lastSmsCode(phone));
        click(phoneLogin.findViewById(R.id.btn_login));
        Intent toBasicInfo = nextStarted(app);
        assertEquals(BasicInfoActivity.class.getName(), toBasicInfo.getComponent().getClassName());
        assertTrue(phoneLogin.isFinishing() && hub.isFinishing());
        long uid = UserManager.getLoginInfo().getUid();
        assertTrue(uid > 0);

        Activity basic = Robolectric.buildActivity(BasicInfoActivity.class, toBasicInfo).setup().get();
        click(basic.findViewById(R.id.rb_boy));
        click(basic.findViewById(R.id.fl_random_name));
        EditText name = basic.findViewById(R.id.et_input_user_name);
        waitFor(() -> name.getText().length() > 0);
        String nickName = name.getText().toString();
        click(basic.findViewById(R.id.layout_personal_modify_zodiac));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm));
        click(basic.findViewById(R.id.btn_next));
        Intent toMain = nextStarted(app);
        assertEquals(MainHomeActivity.class.getName(), toMain.getComponent().getClassName());
        assertNotNull(UserManager.getUserInfo());
        assertEquals(nickName, UserManager.getUserInfo().getNickName());
        assertEquals(uid, UserManager.getLoginInfo().getUid());
    }
}
