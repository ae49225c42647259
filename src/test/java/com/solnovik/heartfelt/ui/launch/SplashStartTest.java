/*
 * Drives SplashActivity under Robolectric against a local ApiServer. The server's base URL is put
 * into the ApiHost system property so the app's requests and links point at it. The property is
 * cleared and the server stopped after each test. One test accepts the agreement dialog on a fresh
 * start, checks that the choice is saved and that a second start skips the dialog. The other
 * follows the privacy link in the dialog's text into the web page activity and fetches that same
 * URL.
 */
package com.solnovik.heartfelt.ui.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.widget.dialog.TwoButtonDialog;

import local.api.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.util.SharedPrefsHelper;

/** The start: the user agreement on the first start, and the start flow going on once it was accepted. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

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

    @Test
    public void firstStartAsksForTheAgreementAndASecondStartGoesOn() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TwoButtonDialog && dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("《隐私政策》"));
        // While the dialog is open nothing has been started, so the flow waits on the user's
        // answer.
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        dialog.findViewById(R.id.tv_confirm).performClick();
        // Runs the work the confirm click posted to the main thread, including starting the next
        // activity, before the checks read its results.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SharedPrefsHelper.getBoolean4(app, "first_boot", "sp_is_accept_user_agreement"));
        Intent next = shadowOf(app).getNextStartedActivity();
        // No login is stored in this test, so the accepted agreement leads to the login screen.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // Without this reset, getLatestDialog could still return the first start's dialog, and the
        // next check would not be about the second start.
        ShadowDialog.reset();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog again = ShadowDialog.getLatestDialog();
        // The saved flag makes the second start show no agreement dialog and go straight on to the
        // login screen.
        assertFalse(again instanceof TwoButtonDialog && again.isShowing());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAgreementsPrivacyLinkLoadsThePageFromTheLocalServer() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        android.text.Spanned text = (android.text.Spanned) content.getText();
        // The index of the link text's first character is where its ClickableSpan is looked up.
        int at = text.toString().indexOf("《隐私政策》");
        // Calls the span's onClick directly, as a tap would; the [0] needs exactly one clickable
        // span at that character to be meaningful.
        text.getSpans(at, at + 1, android.text.style.ClickableSpan.class)[0].onClick(content);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Builds the web activity from the intent the span started, so its WebView loads whatever
        // URL that intent carries.
        android.app.Activity web = Robolectric.buildActivity(com.solnovik.heartfelt.ui.common.UserPrivacyWebViewActivity.class, page).setup().get();
        String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(api.getBaseUrl() + "/item/privacy.html", url);
        // Opening the URL really reads the page from the local server, so the link leads to actual
        // content and not just a matching string.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("隐私"));
        }
    }
}
