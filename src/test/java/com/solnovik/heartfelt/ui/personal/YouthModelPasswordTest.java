/*
 * Checks youth mode for user 100001. YouthModelSettingActivity turns it on only once its password
 * layout holds four digits, and YouthModelPasswordActivity turns it off only when the digits match
 * the stored password. Both screens share the "jufan" preferences, with the on flag under
 * sp_is_youth_model and the password under YP100001. The second test writes those keys itself
 * before building its screen.
 */
package com.solnovik.heartfelt.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.hall.MainHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util.SharedPrefsHelper;

/** Youth mode is turned on with a password of four or more digits and off with the same password. */
@RunWith(RobolectricTestRunner.class)
public class YouthModelPasswordTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void login() {
        RsLogin.LoginInfo info = new RsLogin.LoginInfo();
        info.setUid(100001);
        info.setMeck("seed-meck-100001");
        info.setWebToken("token");
        info.setLoginType("1");
        UserManager.setLogin(info);
    }

    private boolean youthModelOn() {
        // Reads the youth mode flag as the screens left it; the first test only reads it and never
        // writes it.
        return SharedPrefsHelper.getBoolean4(app, "jufan", "sp_is_youth_model");
    }

    @Test
    public void aShortPasswordIsRefusedAndFourDigitsTurnItOn() {
        YouthModelSettingActivity setting = Robolectric.buildActivity(YouthModelSettingActivity.class).setup().get();

        // Three digits are too few: the toast appears, nothing is stored, no screen is started and
        // the activity stays open.
        setting.password_layout.addPassword("123");
        setting.findViewById(R.id.open_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请设置有效密码", ShadowToast.getTextOfLatestToast());
        assertFalse(youthModelOn());
        assertFalse(setting.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // addPassword appends, so "4" after "123" makes "1234", the value then found under
        // YP100001.
        setting.password_layout.addPassword("4");
        setting.findViewById(R.id.open_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(youthModelOn());
        assertEquals("1234", SharedPrefsHelper.getString3(app, "jufan", "YP100001"));
        // Turning the mode on starts MainHomeActivity with is_youth_model set to true and closes
        // the setting screen.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainHomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("is_youth_model", false));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void onlyTheSamePasswordTurnsItOff() {
        // The password and the on flag are stored before the activity is built, so the screen
        // starts with the mode on and 2580 as the password to match.
        SharedPrefsHelper.putString2(app, "jufan", "YP100001", "2580");
        SharedPrefsHelper.putBoolean2(app, "jufan", "sp_is_youth_model", true);
        YouthModelPasswordActivity password = Robolectric.buildActivity(YouthModelPasswordActivity.class).setup().get();

        password.findViewById(R.id.close_tv).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(youthModelOn());

        password.password_layout.addPassword("1234");
        password.findViewById(R.id.close_tv).performClick();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(youthModelOn());
        assertFalse(password.isFinishing());

        // The wrong "1234" is still in the layout, and four removals empty it; otherwise "2580"
        // would be appended after it.
        for (int i = 0; i < 4; i++) {
            password.password_layout.removePassword();
        }
        password.password_layout.addPassword("2580");
        password.findViewById(R.id.close_tv).performClick();
        assertEquals("青少年模式已关闭", ShadowToast.getTextOfLatestToast());
        assertFalse(youthModelOn());
        assertTrue(password.isFinishing());
    }
}
