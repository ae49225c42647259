/*
 * Tests AuthInfoEditActivity through a LoginFlowDriver, with user 100004 logged in before each
 * test. open() starts the form with a phone extra and waits for /user/getAuthInfo. Two tests check
 * that a bad ID number is refused. A short one is stopped on the screen before any request is
 * sent. One with a wrong check digit is sent, answered with an error dialog, and the form stays
 * open. Two more tests start MainHomeActivity for user 100005 with MainHomeActivityTest's helpers
 * and follow the fourth tab's dialogs to the form. find locates views by exact text. Each of those
 * two tests stops the activities and the socket server in finally.
 */
package com.solnovik.heartfelt.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.solnovik.heartfelt.ui.launch.LoginFlowDriver.click;
import static com.solnovik.heartfelt.ui.launch.LoginFlowDriver.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.hall.MainHomeActivity;
import com.solnovik.heartfelt.ui.hall.MainHomeActivityTest;
import com.solnovik.heartfelt.ui.launch.LoginFlowDriver;

import local.api.ApiServer;
import local.socket.SocketServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Real-name verification refuses a bad ID number, on the screen and at the server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AuthInfoEditActivityTest {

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

    /**
     * Builds the intent itself because the form needs the phoneNum extra. It returns only after
     * getAuthInfo has answered OK. The masked display shows the extra was used: "13800000004"
     * appears as "138****0004".
     */
    private Activity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthInfoEditActivity.class)
                .putExtra("phoneNum", "13800000004");
        Activity activity = flow.open(AuthInfoEditActivity.class, intent);
        waitFor(() -> flow.called("/user/getAuthInfo", ApiServer.STATE_OK));
        assertEquals("138****0004", ((TextView) activity.findViewById(R.id.phone_number)).getText().toString());
        return activity;
    }

    @Test
    public void aShortIdNumberIsRefusedOnTheScreen() throws Exception {
        Activity activity = open();
        ((EditText) activity.findViewById(R.id.name_edit)).setText("阳光");
        EditText id = activity.findViewById(R.id.ide_card_edit);
        id.requestFocus();
        // Fourteen digits, too short for an ID number, so the screen should refuse it before
        // sending anything.
        id.setText("11010519491231");
        click(activity.findViewById(R.id.push));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tip_ide_number).getVisibility());
        assertEquals("所填信息有误，请重新填写", ShadowToast.getTextOfLatestToast());
        // No autonymAuth entry in the server log proves the refusal was local; endsWith matches
        // the path whatever prefix it has.
        assertFalse(flow.api.getLog().stream().anyMatch(e -> e.path.endsWith("/realNameVerify/autonymAuth")));
    }

    @Test
    public void anIdNumberWithAWrongCheckDigitIsRefusedByTheServer() throws Exception {
        Activity activity = open();
        ((EditText) activity.findViewById(R.id.name_edit)).setText("阳光");
        // 11010519491231002X is well formed; its last digit changed makes the check digit wrong
        ((EditText) activity.findViewById(R.id.ide_card_edit)).setText("110105194912310021");
        click(activity.findViewById(R.id.push));
        // The latest dialog can be null before any dialog shows, so the condition checks that
        // first and then looks for the error text inside the dialog.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && find(d.getWindow().getDecorView(), "姓名或身份证号不正确") != null;
        });
        assertTrue(flow.called("/realNameVerify/autonymAuth", ApiServer.STATE_OK));
        // A refused verification keeps the user on the form.
        assertFalse(activity.isFinishing());
    }

    /** 我的 → 实名认证 → 马上认证: the form has the user's bound phone, and the server takes the request. */
    @Test
    public void realNameFromTheMineTabIsSubmitted() throws Exception {
        // Uses MainHomeActivityTest's helpers; the socket server is started before the main screen
        // and stopped in finally.
        MainHomeActivityTest.startSocketServer();
        try {
            // 100005: bound phone, not yet verified
            MainHomeActivity main = MainHomeActivityTest.startMain(100005);
            // Clicks the parent of the fourth tab's custom view rather than the custom view
            // itself.
            click((View) main.tabLayout.getTabAt(3).getCustomView().getParent());
            waitFor(() -> find(main.getWindow().getDecorView(), "实名认证") != null);
            click(find(main.getWindow().getDecorView(), "实名认证"));
            waitFor(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "马上认证") != null);
            click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "马上认证"));
            // A one-element array lets the lambda keep the intent it found, since a lambda cannot
            // assign a local variable.
            Intent[] next = new Intent[1];
            // getNextStartedActivity removes each intent it returns, so this polling drops any
            // other started activity until the form's intent arrives.
            waitFor(() -> (next[0] = shadowOf(flow.app()).getNextStartedActivity()) != null
                    && next[0].getComponent().getClassName().equals(AuthInfoEditActivity.class.getName()));
            Activity form = flow.openNext(next[0]);
            assertEquals("138****0005", ((TextView) form.findViewById(R.id.phone_number)).getText().toString());
            ((EditText) form.findViewById(R.id.name_edit)).setText("月半弯");
            ((EditText) form.findViewById(R.id.ide_card_edit)).setText("11010519491231002X");
            click(form.findViewById(R.id.push));
            // The form finishes only after a successful submit.
            waitFor(form::isFinishing);
            assertTrue(flow.called("/realNameVerify/autonymAuth", ApiServer.STATE_OK));
        } finally {
            MainHomeActivityTest.closeActivities();
            SocketServer.stop();
        }
    }

    /** 我的 → 真人认证 → 去认证, and 我要拜师 → 确定: each opens the form with the user's bound phone. */
    @Test
    @Config(qualifiers = "w360dp-h720dp") // 我要拜师在第一屏之内
    public void realPersonAndTeacherAskForRealNameFirst() throws Exception {
        MainHomeActivityTest.startSocketServer();
        try {
            // 100005: bound phone, not yet verified
            MainHomeActivity main = MainHomeActivityTest.startMain(100005);
            click((View) main.tabLayout.getTabAt(3).getCustomView().getParent());
            waitFor(() -> find(main.getWindow().getDecorView(), "我要拜师") != null);
            // Each pair is an entry's text and the text of the button to press in the dialog that
            // entry opens.
            String[][] steps = {{"真人认证", "去认证"}, {"我要拜师", "确定"}};
            for (String[] step : steps) {
                View entry = find(main.getWindow().getDecorView(), step[0]);
                // When the text itself does not take clicks, its parent row is clicked instead.
                click(entry.isClickable() ? entry : (View) entry.getParent());
                waitFor(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), step[1]) != null);
                click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), step[1]));
                Intent next = flow.nextStarted();
                // step[0] as the message tells which entry failed.
                assertEquals(step[0], AuthInfoEditActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(step[0], "13800000005", next.getStringExtra("phoneNum"));
            }
        } finally {
            MainHomeActivityTest.closeActivities();
            SocketServer.stop();
        }
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text exactly,
     * or null if there is none. contentEquals compares styled text as plain characters. Buttons
     * are TextViews, so dialog buttons are found too.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
