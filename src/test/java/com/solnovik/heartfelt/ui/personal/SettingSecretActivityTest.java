/*
 * Turns the address-book authorisation of uid 100003 off and on again on the privacy settings
 * screen, with a LoginFlowDriver in paused looper mode. The first visit waits for the server's
 * 已授权, withdraws it through the row's sheet, and requires /user/userSetting to have answered with
 * state 0. A second visit registers an EventBus subscriber and waits until exactly one settings
 * list has been delivered. It then reads 未授权 and authorises again. findText locates sheet items by
 * their label.
 */
package com.solnovik.heartfelt.ui.personal;

import static com.solnovik.heartfelt.ui.launch.LoginFlowDriver.click;
import static com.solnovik.heartfelt.ui.launch.LoginFlowDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.http.rs.SettingListBean;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.launch.LoginFlowDriver;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import app.event.EventBusHelper;

/** The address-book authorisation is saved on the server and read back by the next visit. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingSecretActivityTest {

    /**
     * A new driver for each test, closed after it.
     */
    private LoginFlowDriver flow;

    @Before
    public void startServer() {
        flow = new LoginFlowDriver();
        RsLogin.LoginInfo login = new RsLogin.LoginInfo();
        login.setUid(100003);
        login.setMeck("seed-meck-100003");
        login.setLoginType("1");
        UserManager.setLogin(login);
    }

    @After
    public void stopServer() {
        flow.close();
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly, whether it is
     * shown or not. Returns null when there is no match.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Counts the settings lists as they reach the screens: after theirs (lower priority), on the main thread. */
    public static class ListCatcher {
        /**
         * Raised by the subscriber and polled by the test's wait. Being volatile, the polling
         * check always reads the latest count.
         */
        volatile int lists;

        @Subscribe(threadMode = ThreadMode.MAIN, priority = -1)
        public void onEventSettingList(SettingListBean list) {
            lists++;
        }
    }

    /** Taps the address-book row, then the sheet's item. */
    private static void choose(SettingSecretActivity screen, String item) {
        click(screen.findViewById(R.id.tv_address_book));
        // The sheet is the latest dialog. Its items are matched by exact text, so 授权 never matches
        // 取消授权.
        View choice = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
        assertTrue(item, choice != null);
        click(choice);
    }

    @Test
    public void theAuthorisationIsSavedAndReadBack() throws Exception {
        SettingSecretActivity first = flow.open(SettingSecretActivity.class);
        TextView state = first.findViewById(R.id.tv_address_book);
        waitFor(() -> "已授权".equals(state.getText().toString()));

        choose(first, "取消授权");
        waitFor(() -> "未授权".equals(state.getText().toString()));
        // The second argument is the state the call must have returned, and 0 is required here.
        assertTrue(flow.called("/user/userSetting", 0));

        // the next visit reads it back: the sheet now offers to authorise (the label reads 未授权 before the answer too)
        ListCatcher catcher = new ListCatcher();
        // Registered before the second screen opens, so that screen's first list is counted.
        // Waiting for exactly one list means the label is read only after the screen has handled
        // it.
        EventBusHelper.getInstance().register(catcher);
        SettingSecretActivity again = flow.open(SettingSecretActivity.class);
        waitFor(() -> catcher.lists == 1);
        // Unregistered as soon as the count is reached, so the catcher stays on the shared bus no
        // longer than needed.
        EventBusHelper.getInstance().unregister(catcher);
        TextView stateAgain = again.findViewById(R.id.tv_address_book);
        assertEquals("未授权", stateAgain.getText().toString());
        // On the second visit the sheet offers 授权, and choosing it brings the label back to 已授权.
        choose(again, "授权");
        waitFor(() -> "已授权".equals(stateAgain.getText().toString()));
    }
}
