/*
 * Drives the hall search screen against the local API server with a login set straight in
 * UserManager, without the splash or the socket server. The first test submits a title through the
 * activity's editor-action handler, waits for the empty page and its three recommended rows, then
 * taps 上报 and waits for the 举报成功 toast. The second destroys the screen at once and then runs the
 * paused main looper for a second, so any task the screen posted runs after destroy.
 */
package com.solnovik.heartfelt.ui.hall;

import static com.solnovik.ktv.activity.KtvRoomActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** 大厅搜索: 搜不到的歌名给出提示, 上报按钮和推荐歌曲列表, 上报送到服务器. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchMainActivityTest {

    private ApiServer api;

    @Before
    public void start() {
        // The property is set before the activity is built, so its search and report requests
        // reach this server.
        api = ApiServer.start(0);
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
        // The login is set directly, web token included, since no splash runs in these tests.
        RsLogin.LoginInfo info = new RsLogin.LoginInfo();
        info.setUid(100001);
        info.setMeck("seed-meck-100001");
        info.setWebToken("test");
        UserManager.setLogin(info);
    }

    @After
    public void stop() {
        UserManager.clearUser();
        System.clearProperty(ApiHost.PROPERTY);
        api.stop();
    }

    @Test
    public void aSongNotFoundShowsTheReportButtonAndTheRecommendations() throws Exception {
        SearchMainActivity activity = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        activity.searchBar.setText("没有这首歌");
        // Calls the handler the keyboard's search key reaches, with no KeyEvent.
        activity.onEditorAction(activity.searchBar, EditorInfo.IME_ACTION_SEARCH, null);
        // The upload view is looked up on each poll because it appears only with the empty page.
        assertTrue("no empty page", waitFor(() -> activity.findViewById(R.id.upload) != null));
        RecyclerView recommended = activity.findViewById(R.id.search_result_recycler_view);
        // The result list is expected to hold exactly three rows, the recommendations shown for an
        // empty result.
        assertTrue("recommendations not laid out", waitFor(() -> recommended.getChildCount() == 3));

        TextView upload = activity.findViewById(R.id.upload);
        assertEquals("上报", upload.getText().toString());
        upload.performClick();
        assertTrue("not reported", waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** 进来马上退出: 300 ms 后的取焦点不再跑到已解绑的搜索框上. */
    @Test
    public void leavingAtOnceLeavesNoFocusRequestBehind() {
        org.robolectric.android.controller.ActivityController<SearchMainActivity> controller =
                Robolectric.buildActivity(SearchMainActivity.class).setup();
        controller.pause().stop().destroy();
        // Runs every main-looper task due within the next second, past the 300 ms focus request;
        // the test passes when none of them throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
