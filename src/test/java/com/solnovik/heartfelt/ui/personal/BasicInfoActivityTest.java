/*
 * Drives the first-login basic info screen through a LoginFlowDriver and its local API server,
 * with uid 100005 logged in with login type "1". One test checks that the random-name and next
 * buttons refuse to act until a sex and a nickname are set, and that no random-name request
 * reaches the server. Another checks that replacing a selected full name in the name field leaves
 * only the new text. The third follows a woman through the choice panel that appears in place of
 * the basic info and ends on the main screen.
 */
package com.solnovik.heartfelt.ui.personal;

import static com.solnovik.heartfelt.ui.launch.LoginFlowDriver.click;
import static com.solnovik.heartfelt.ui.launch.LoginFlowDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.hall.MainHomeActivity;
import com.solnovik.heartfelt.ui.launch.LoginFlowDriver;

import local.api.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules of the first-login basic info. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BasicInfoActivityTest {

    /**
     * Created in startServer and closed in stopServer, so each test gets its own driver. It opens
     * activities, keeps the request log read through flow.api, and hands out the next started
     * intent.
     */
    private LoginFlowDriver flow;

    @Before
    public void startServer() {
        flow = new LoginFlowDriver();
        RsLogin.LoginInfo login = new RsLogin.LoginInfo();
        login.setUid(100005);
        login.setMeck("seed-meck-100005");
        login.setLoginType("1");
        // Set before any test opens an activity, so every screen here starts with uid 100005
        // already logged in.
        UserManager.setLogin(login);
    }

    @After
    public void stopServer() {
        flow.close();
    }

    @Test
    public void aRandomNameNeedsTheSexFirst() throws Exception {
        Activity basic = flow.open(BasicInfoActivity.class);
        // With no sex chosen, this tap only shows a toast. The request-log check at the end proves
        // that no random-name call was made.
        click(basic.findViewById(R.id.fl_random_name));
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        // Tapping next with no nickname is refused with its own toast, which is separate from the
        // sex check above.
        click(basic.findViewById(R.id.btn_next));
        assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(flow.api.getLog().stream().anyMatch(e -> e.path.endsWith("/user/getRandNickName")));
    }

    /** A nickname at the full width of 20, selected whole, gives way to the name typed over it. */
    @Test
    public void aNameTypedOverTheWholeFullNameReplacesIt() throws Exception {
        Activity basic = flow.open(BasicInfoActivity.class);
        EditText name = basic.findViewById(R.id.et_input_user_name);
        name.setText("春风十里春风十里春风");
        // selectAll spans the whole text, so the replace below runs from the selection start to
        // the end of the text. Only the two new characters are left.
        name.selectAll();
        name.getText().replace(name.getSelectionStart(), name.getSelectionEnd(), "明月");
        assertEquals("明月", name.getText().toString());
    }

    @Test
    public void aWomanChoosesWhatToDoBeforeTheMainScreen() throws Exception {
        Activity basic = flow.open(BasicInfoActivity.class);
        click(basic.findViewById(R.id.rb_girl));
        ((EditText) basic.findViewById(R.id.et_input_user_name)).setText("春风十里");
        // The zodiac is set through the picker dialog's confirm button before next is tapped.
        click(basic.findViewById(R.id.layout_personal_modify_zodiac));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm));
        click(basic.findViewById(R.id.btn_next));
        // For a woman, next stays on this screen. The choice panel replaces the basic info panel
        // and no activity starts, yet the nickname is already saved in UserManager.
        waitFor(() -> basic.findViewById(R.id.rl_girl_choice).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, basic.findViewById(R.id.rl_basic_info).getVisibility());
        assertNull(shadowOf(flow.app()).getNextStartedActivity());
        assertEquals("春风十里", UserManager.getUserInfo().getNickName());

        click(basic.findViewById(R.id.iv_girl_matchmaker));
        assertEquals(View.VISIBLE, basic.findViewById(R.id.rl_girl_choice_result).getVisibility());
        // Only the start button, after the matchmaker pick, opens the main screen. The screen is
        // checked as finishing only after the /officeChat/sendoffice call has succeeded.
        click(basic.findViewById(R.id.btn_girl_start));
        Intent next = flow.nextStarted();
        assertEquals(MainHomeActivity.class.getName(), next.getComponent().getClassName());
        waitFor(() -> flow.called("/officeChat/sendoffice", ApiServer.STATE_OK));
        assertTrue(basic.isFinishing());
    }
}
