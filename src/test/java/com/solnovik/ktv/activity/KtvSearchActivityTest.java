/*
 * Checks KtvSearchActivity against a local API server with a logged-in user. A typed keyword is
 * searched, the result list and the count text are read back, and tapping a result starts
 * KtvRoomActivity. An emptied search box then shows the history, which the clear button wipes
 * after a confirmation dialog. Setup logs the user in before the test builds the activity, and
 * teardown clears the user and stops the server.
 */
package com.solnovik.ktv.activity;

import static com.solnovik.ktv.activity.KtvRoomActivityTest.texts;
import static com.solnovik.ktv.activity.KtvRoomActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;

import local.api.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The room search finds the server's room by name or by id; an opened result enters the room with its cover and its keyword goes to the history, 清空 clears it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class KtvSearchActivityTest {

    private ApiServer api;

    @Before
    public void start() {
        api = ApiServer.start(0);
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
        // A user must be logged in before the activity is built, so setup fills a login info with
        // uid, meck and web token.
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

    /**
     * The view is measured and laid out at exactly 720 by 1200 before its texts are read, so a
     * RecyclerView creates its rows. The method is package-visible and static, so
     * RoomSetActivityTest reuses it.
     */
    static List<String> shown(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        return texts(list, new ArrayList<>());
    }

    /**
     * The same depth-first search by exact text as KtvRoomModerationTest.find, but typed as View.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View t = find(((ViewGroup) view).getChildAt(i), text);
                if (t != null)
                    return t;
            }
        }
        return null;
    }

    @Test
    public void searchingByNameOrIdListsTheRoomAndKeepsTheHistory() throws Exception {
        KtvSearchActivity activity = Robolectric.buildActivity(KtvSearchActivity.class).setup().get();
        View result = activity.rvKtvSearchResult;
        // With no search done yet, the history stays hidden.
        assertEquals(View.GONE, activity.rlSearchHistoryContainer.getVisibility());

        activity.etSearchTitleKeyword.setText("周末");
        // The hint repeats the keyword as typed, and clicking it runs the search.
        assertEquals("搜索：周末", activity.tvKtvSearchingHint.getText().toString());
        activity.tvKtvSearchingHint.performClick();
        assertTrue("by name", waitFor(() -> result.getVisibility() == View.VISIBLE && shown(result).contains("周末K歌房")));
        assertTrue(shown(result).contains("房间号：5003"));
        assertEquals("共找到1个相关房间", activity.tv_ktv_search_number.getText().toString());
        ((ViewGroup) result).getChildAt(0).performClick(); // 点结果: 关键字进历史, 进 KTV 房间 (带歌房图片)
        // Takes the intent started by tapping the first result row.
        android.content.Intent room = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(KtvRoomActivity.class.getName(), room.getComponent().getClassName());
        // The room parameters carry the room's cover URL, which ends in the path of room 5003's
        // picture.
        assertTrue(((com.solnovik.ktv.RoomParams) room.getSerializableExtra("room_params")).anchor_url.endsWith("/room/5003.png"));

        activity.etSearchTitleKeyword.setText("没有这个房间");
        // A keyword that matches nothing: the "none" view appears and the result list is hidden.
        activity.btnSearchTitleSearch.performClick();
        assertTrue("none", waitFor(() -> activity.tvKtvSearchNone.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, result.getVisibility());

        activity.etSearchTitleKeyword.setText("5003");
        // Searching by the id "5003" finds the same room as the name search did.
        activity.btnSearchTitleSearch.performClick();
        assertTrue("by id", waitFor(() -> result.getVisibility() == View.VISIBLE && shown(result).contains("周末K歌房")));

        activity.etSearchTitleKeyword.setText(""); // 空输入: 搜索历史
        assertEquals(View.VISIBLE, activity.rlSearchHistoryContainer.getVisibility());
        // Only "周末" is in the history. The result of that search was opened; the later searches
        // "没有这个房间" and "5003" opened none, and neither is listed.
        assertEquals(List.of("周末"), shown(activity.rvKtvSearchHistory));

        activity.tvSearchClear.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clearing needs the confirmation: "确定" in the dialog hides the history and empties its
        // adapter.
        find(dialog.getWindow().getDecorView(), "确定").performClick();
        assertEquals(View.GONE, activity.rlSearchHistoryContainer.getVisibility());
        assertEquals(0, activity.rvKtvSearchHistory.getAdapter().getItemCount());
    }
}
