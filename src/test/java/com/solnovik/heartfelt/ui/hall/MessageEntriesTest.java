/*
 * Checks the 消息 tab's entries against the local API and socket servers. Each test reaches the main
 * screen through startMain (saved login of user 100001, splash, then main), clicks an entry and
 * builds the screen the click asked for from its recorded intent. Robolectric only records started
 * intents, so openEntry first drains the queue and next then takes the one the click added and
 * runs it through setup. After each test every activity startMain recorded is closed and the login
 * is cleared.
 */
package com.solnovik.heartfelt.ui.hall;

import static com.solnovik.heartfelt.ui.hall.MainHomeActivityTest.settle;
import static com.solnovik.heartfelt.ui.hall.MainHomeActivityTest.startMain;
import static com.solnovik.heartfelt.ui.hall.MainHomeActivityTest.textsShowing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.message.MessageManager;
import com.solnovik.heartfelt.ui.hall.im.ImLikeMeActivity;
import com.solnovik.heartfelt.ui.hall.im.ImLikesActivity;

import local.api.ApiServer;
import local.socket.SocketServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The 消息 tab's entries: each opens its list screen, which shows what the local server holds for user 100001. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class MessageEntriesTest {

    /**
     * The API server of the current test, started by ApiServer.start(0) and stopped in the After
     * method; the app's ApiHost property points at its base URL.
     */
    private ApiServer api;

    @Before
    public void startServers() throws Exception {
        // The socket server must be up before startMain, since the main screen logs in to the hall
        // and single-login servers; startSocketServer retries while another run holds its fixed
        // ports.
        MainHomeActivityTest.startSocketServer();
        api = ApiServer.start(0);
        // The app takes its API base URL from this system property, so the screens' HTTP requests
        // go to the local server until the After method clears it.
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
    }

    @After
    public void stopServers() {
        // Activities are destroyed and the login is cleared before the servers stop, so the next
        // test starts from a clean static state.
        MainHomeActivityTest.closeActivities();
        System.clearProperty(ApiHost.PROPERTY);
        api.stop();
        SocketServer.stop();
    }

    /** The main screen on its 消息 tab. */
    private static Fragment messageTab() throws Exception {
        // startMain already settles 1.5 s; selecting tab 2 and settling 500 ms more lets the
        // fragment load before it is looked up by tag.
        MainHomeActivity main = startMain();
        main.tabLayout.getTabAt(2).select();
        settle(500);
        return main.getSupportFragmentManager().findFragmentByTag("message_fragment");
    }

    /** Clicks an entry of the 消息 tab and starts the screen it asks for. */
    private static Activity openEntry(Fragment message, int entryId, Class<? extends Activity> expected) throws Exception {
        // Empties the queue of recorded intents (the splash's start of the main screen and
        // whatever the main screen started), so next reads the click's intent and not an earlier
        // one; the loop stops at the first null.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the main screen started before the click
        }
        message.getView().findViewById(entryId).performClick();
        return next(expected);
    }

    private static Activity next(Class<? extends Activity> expected) throws Exception {
        // Takes the oldest recorded intent; openEntry has just emptied the queue, so it is the one
        // the click produced. A null or another class fails here.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup runs the lifecycle up to resumed and visible, so the screen's views exist and its
        // requests go out before the text is polled.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void friendsListTheServersFriendsAndTheBlacklistItsEntries() throws Exception {
        Fragment message = messageTab();
        // Blocks 100004 through the app's own request before the friends screen opens; the
        // blacklist opened later is expected to list that user as 阳光大男孩.
        new SingRequest().reqAddToBlackList("100004"); // as the profile page's 拉黑 does
        Activity friends = openEntry(message, R.id.ll_message_friends, ImFriendsActivity.class);
        // textsShowing polls up to 10 s until every word is in the visible text; the assert
        // repeats the check so a timeout fails with the whole text as its message.
        String shown = textsShowing(friends.getWindow().getDecorView(), "好友", "小鹿斑比");
        assertTrue(shown, shown.contains("好友") && shown.contains("小鹿斑比"));
        // the title's 黑名单 button opens the blacklist, which lists the user just blocked
        friends.findViewById(R.id.tv_title_right).performClick();
        // The blacklist's intent is the only one queued after the title click, so next is used
        // without draining.
        Activity black = next(BlackListActivity.class);
        shown = textsShowing(black.getWindow().getDecorView(), "黑名单", "阳光大男孩");
        assertTrue(shown, shown.contains("黑名单") && shown.contains("阳光大男孩"));
    }

    @Test
    public void aPrivateChatIsListed() throws Exception {
        MainHomeActivity main = startMain();
        // The message is sent before the 消息 tab is selected; the conversation list is then
        // expected to show its text.
        MessageManager.getInstance().sendTextMessage("100002", "周末一起唱歌吗", null, false); // as the chat's 发送 does
        settle(500);
        main.tabLayout.getTabAt(2).select();
        // Searches the whole main window, since the chat row sits in the tab's list inside it.
        String shown = textsShowing(main.getWindow().getDecorView(), "周末一起唱歌吗");
        assertTrue(shown, shown.contains("周末一起唱歌吗"));
    }

    @Test
    public void intimateListsTheServersIntimacy() throws Exception {
        Activity intimate = openEntry(messageTab(), R.id.ll_message_intimate, ImIntimateActivity.class);
        String shown = textsShowing(intimate.getWindow().getDecorView(), "亲密好友", "小鹿斑比");
        assertTrue(shown, shown.contains("亲密好友") && shown.contains("小鹿斑比"));
        // The view with id id_7f090784 is the title's back view here and on the likes screen;
        // clicking it finishes the screen at once.
        intimate.findViewById(R.id.id_7f090784).performClick(); // 返回
        assertTrue(intimate.isFinishing());
    }

    @Test
    public void likesListBothDirectionsOfTheServersLikes() throws Exception {
        // 100001 likes 100005, and 100005 likes 100001
        Fragment message = messageTab();
        Activity likes = openEntry(message, R.id.ll_message_my_likes, ImLikesActivity.class);
        String shown = textsShowing(likes.getWindow().getDecorView(), "我喜欢的人", "月半弯");
        assertTrue(shown, shown.contains("我喜欢的人") && shown.contains("月半弯"));
        likes.findViewById(R.id.id_7f090784).performClick(); // the title's 返回 closes the screen
        assertTrue(likes.isFinishing());
        // The same fragment is reused after the likes screen finished; openEntry drains again, so
        // only the like-me intent is read.
        Activity likeMe = openEntry(message, R.id.ll_message_like_me, ImLikeMeActivity.class);
        shown = textsShowing(likeMe.getWindow().getDecorView(), "喜欢我的人", "月半弯");
        assertTrue(shown, shown.contains("喜欢我的人") && shown.contains("月半弯"));
    }
}
