/*
 * Checks the rank list screen against a local API server, with a seed user logged in before the
 * test and logged out after it. The test builds the activity, runs the main looper so the web view
 * is given its page address, and checks that address. It then fetches that page directly from the
 * server and checks the title and the order of two entries.
 */
package com.solnovik.ktv.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;

import local.api.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The KTV room's rank list hosts RoomRankingListFragment("room"), whose web page lists the server's works by score. */
@RunWith(RobolectricTestRunner.class)
public class KtvRankListActivityTest {

    private ApiServer api;

    @Before
    public void setUp() {
        // Port 0 lets the server take any free port, and the system property points the app's API
        // host at it.
        api = ApiServer.start(0);
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
        RsLogin.LoginInfo info = new RsLogin.LoginInfo();
        info.setUid(100001);
        info.setMeck("seed-meck-100001");
        info.setWebToken("test");
        UserManager.setLogin(info);
    }

    @After
    public void tearDown() {
        UserManager.clearUser();
        System.clearProperty(ApiHost.PROPERTY);
        api.stop();
    }

    @Test
    public void rankPageListsWorksByScore() throws Exception {
        KtvRankListActivity activity = Robolectric.buildActivity(KtvRankListActivity.class).setup().get();
        // Running the queued main-thread work lets the hosted fragment load its URL before the
        // WebView shadow is read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = activity.findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(api.getBaseUrl() + "/singing_top/index.html?"));
        assertTrue(url, url.contains("type=room"));
        String page;
        // Robolectric's WebView renders nothing, so the page is fetched over HTTP from the same
        // local server.
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("歌房唱歌榜"));
        // Each index must be positive, which means each entry is found and neither sits at the
        // very start of the page; the second must also come after the first.
        int first = page.indexOf("小鹿斑比");
        int second = page.indexOf("清风徐来");
        assertTrue(page, first > 0 && second > first); // 92 分在 88 分前面
    }
}
