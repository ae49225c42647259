/*
 * Opens AboutActivty and checks its version label. It then turns off the active network and clicks
 * the user agreement row and the privacy row in turn. Each row must start WebViewActivity with a
 * remote item URL. The WebViewActivity built from that intent must instead load the page with the
 * same name from the app's webhtml assets. That asset is opened to check its title. No local
 * server is started here.
 */
package com.solnovik.heartfelt.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.ui.common.WebViewActivity;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** About shows the version; without a network its agreement rows show the pages bundled in the app. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivtyTest {

    /**
     * The application provides both the connectivity service and the asset manager used below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void offlineTheAgreementPagesComeFromTheAssets() throws Exception {
        AboutActivty about = Robolectric.buildActivity(AboutActivty.class).setup().get();
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());

        // A null active network makes the device look offline, and that is what sends
        // WebViewActivity to the bundled pages.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Each row pairs a page name with the title its asset must contain. For example, "privacy"
        // picks rl_about_privacy, expects privacy.html in the URL and opens webhtml/privacy.html.
        String[][] rows = {{"service", "用户协议"}, {"privacy", "隐私政策"}};
        for (String[] row : rows) {
            // Any name other than "service" selects the privacy row.
            about.findViewById("service".equals(row[0]) ? R.id.rl_about_service : R.id.rl_about_privacy).performClick();
            Intent web = shadowOf(app).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("https://app.example/item/" + row[0] + ".html", web.getStringExtra("url"));

            // The remote URL is in the intent, but the page loaded must be the local file because
            // there is no network.
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
            String shown = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
            assertEquals("file:///android_asset/webhtml/" + row[0] + ".html", shown);
            try (InputStream in = app.getAssets().open("webhtml/" + row[0] + ".html")) {
                String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                // The html is passed as the failure message so a failed check shows which page was
                // read.
                assertTrue(html, html.contains("<title>" + row[1] + "</title>"));
            }
        }
    }
}
