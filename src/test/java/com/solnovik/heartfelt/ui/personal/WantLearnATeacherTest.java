/*
 * Drives WantLearnATeacherActivity against a local ApiServer while logged in as user 100001. It
 * waits for the recommended list, searches three ids, then asks the found matchmaker to be the
 * teacher and checks the web page that opens. Network replies arrive off the main thread, so each
 * step is followed by settle or waitFor, which keep running the main looper until the result
 * shows. The server is started and set as the API host before each test, and stopped after it.
 */
package com.solnovik.heartfelt.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.common.WebViewActivity;

import java.util.function.BooleanSupplier;

import local.api.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Find a teacher by user id among the local server's matchmakers, and become the pupil. */
@RunWith(RobolectricTestRunner.class)
public class WantLearnATeacherTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer api;

    @Before
    public void setUp() {
        api = ApiServer.start(0);
        // Putting the server's base URL in ApiHost.PROPERTY sends the app's requests to this local
        // server; tearDown clears the property before stopping the server.
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
        // Logs user 100001 in locally through UserManager, so the screen's requests carry this
        // uid.
        RsLogin.LoginInfo info = new RsLogin.LoginInfo();
        info.setUid(100001);
        info.setMeck("seed-meck-100001");
        info.setWebToken("token");
        info.setLoginType("1");
        UserManager.setLogin(info);
    }

    @After
    public void tearDown() {
        System.clearProperty(ApiHost.PROPERTY);
        api.stop();
    }

    /**
     * Runs the main looper for at least millis, sleeping 20 ms between rounds so results posted
     * from other threads can arrive. The last idle after the deadline picks up anything posted
     * during the final sleep.
     */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 150 rounds of settle(20), about three seconds or more in all, and stops early
     * once the condition holds. The condition is checked once more at the end, so a result that
     * lands in the last round still counts.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            settle(20);
        }
        return condition.getAsBoolean();
    }

    /**
     * Searches depth-first for a shown TextView whose text equals text exactly; buttons count,
     * since they extend TextView. Returns the result of performClick, or false when no view
     * matches.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Types an id and taps search (taps closer than a second apart are ignored by the screen). */
    private static void search(WantLearnATeacherActivity activity, String id) throws InterruptedException {
        // Waiting 1100 ms, just over the one-second gap, keeps back-to-back searches from being
        // dropped.
        settle(1100);
        ((EditText) activity.findViewById(R.id.sb)).setText(id);
        activity.findViewById(R.id.iv_search).performClick();
    }

    @Test
    public void searchesTheTeacherAndBecomesThePupil() throws Exception {
        WantLearnATeacherActivity activity = Robolectric.buildActivity(WantLearnATeacherActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.search_recycler);
        // the recommended teachers: the seed's matchmaker 100003
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));

        // 100002 exists but is not a matchmaker, and 999999 does not exist. Each search is judged
        // only by the toast it leaves, which is polled because the reply comes from the server.
        search(activity, "100002");
        assertTrue(waitFor(() -> "用户不是红娘/月老，请重新搜索".equals(ShadowToast.getTextOfLatestToast())));
        search(activity, "999999");
        assertTrue(waitFor(() -> "用户ID不存在，请重新搜索".equals(ShadowToast.getTextOfLatestToast())));
        // Searching 100003 replaces the list with that one matchmaker; settle(300) lets the reply
        // land before the count is checked.
        search(activity, "100003");
        settle(300);
        assertEquals(1, list.getAdapter().getItemCount());
        // A RecyclerView creates its row views only during layout, which does not happen here on
        // its own. So the list is measured and laid out at 720×1280 by hand before row 0 is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View row = list.getChildAt(0);
        assertEquals("红娘阿芳", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());

        // The request tap is also subject to the one-second gap, so 1100 ms pass first.
        settle(1100);
        row.findViewById(R.id.tv_request_teacher).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm dialog is taken as the latest dialog, and its button is found and clicked by
        // the text "确认".
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        assertTrue(waitFor(activity::isFinishing));
        // Started intents are queued: earlier ones are skipped until the WebViewActivity one is
        // reached, and a null means it was never started.
        Intent page = shadowOf(app).getNextStartedActivity();
        while (page != null && !WebViewActivity.class.getName().equals(page.getComponent().getClassName())) {
            page = shadowOf(app).getNextStartedActivity();
        }
        assertTrue(page != null && page.getStringExtra("url").contains("teachers/relationship.html"));
        // the page is told who asks: the encrypted id goes in its guagua_id parameter
        String url = page.getStringExtra("url");
        // The regex requires guagua_id to carry a non-empty value with no "=" or "&", followed by
        // a did parameter; the url itself is the failure message.
        assertTrue(url, url.matches(".*relationship\\.html\\?guagua_id=[^=&]+&did=.*"));
    }
}
