/*
 * Checks the fans and follows lists of uid 100001 against the follow relations seeded in a local
 * ApiServer. It also checks how a fans page with missing fields is parsed, and that tapping a row
 * opens that user's home page. Unlike the flow-driver tests, setUp starts the server itself with
 * port 0 and points ApiHost at it through a system property. Activities are then built directly
 * with Robolectric, and the tests read the texts that appear on screen.
 */
package com.solnovik.heartfelt.ui.personal;

import static com.solnovik.heartfelt.ui.hall.MainHomeActivityTest.textsShowing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.bean.FansList;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.personal.homepage.HomePageActivity;

import local.api.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 关注我的 / 我关注的 of user 100001: the server's follow relations, each row with its button state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class FansFollowActivityTest {

    /**
     * A new server for each test. ApiHost resolves to its base URL while the property is set.
     */
    private ApiServer api;

    @Before
    public void setUp() {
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
        // Each setUp step is undone, so neither the login nor the host property leaks into other
        // tests in the same JVM.
        UserManager.clearUser();
        System.clearProperty(ApiHost.PROPERTY);
        api.stop();
    }

    /**
     * Opens the screen for uid 100001 and returns the texts showing once all the given words
     * appear, using the main home test's textsShowing. The returned string serves both as the
     * checked value and as the assert message.
     */
    private static String open(Class<? extends Activity> cls, String... words) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("uid", 100001L);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        return textsShowing(activity.getWindow().getDecorView(), words);
    }

    @Test
    public void fansAndFollowsAreTheServersRelations() throws Exception {
        // 100002 and 100005 follow 100001; 100001 follows 100002 back (好友), not 100005 (关注)
        String fans = open(FansActivity.class, "小鹿斑比", "月半弯");
        assertTrue(fans, fans.contains("小鹿斑比") && fans.contains("月半弯"));
        // The check on 已关注 rules out a third button label. Each fan row has to read either 好友 or
        // 关注.
        assertTrue(fans, fans.contains("好友") && fans.contains("关注") && !fans.contains("已关注"));
        String follows = open(FollowActivity.class, "小鹿斑比");
        assertTrue(follows, follows.contains("小鹿斑比") && follows.contains("好友"));
        // The follows list holds only the users that 100001 follows, so the one-way fan 月半弯 must
        // be absent.
        assertFalse(follows, follows.contains("月半弯"));
    }

    /** A fan the server sends without followStatus or guagua_id still lists, and so do the others. */
    @Test
    public void aFanWithoutFollowStatusStillLists() {
        // Parses the JSON directly, with no server. The first entry carries only a nickName and
        // the second carries every field.
        FansList fans = new FansList(100001L);
        fans.specialParse("{\"data\":{\"page\":{\"curPage\":1,\"totalPage\":1,\"totalRecord\":2},\"list\":["
                + "{\"nickName\":\"小鹿斑比\"},{\"nickName\":\"月半弯\",\"followStatus\":0,\"guagua_id\":100005}]}}");
        // Both rows survive. The missing followStatus and guagua_id do not drop the first entry or
        // any entry after it.
        assertEquals(2, fans.list.size());
        assertEquals("月半弯", fans.list.get(1).nickName);
        // guagua_id is read as a long, 100005, from the second entry.
        assertEquals(100005L, fans.list.get(1).guagua_id);
    }

    /** A row tap (fans, follows, search results and likers share it) opens that user's page. */
    @Test
    public void tappingAFanOpensTheirPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FansActivity.class).putExtra("uid", 100001L);
        Activity fans = Robolectric.buildActivity(FansActivity.class, intent).setup().get();
        // Waits until the first fan's name shows, so the list already has rows when findViewById
        // looks for one.
        textsShowing(fans.getWindow().getDecorView(), "小鹿斑比");
        // findViewById returns the first view with this id, the row of 小鹿斑比, as the next assert
        // confirms.
        View row = fans.findViewById(R.id.container);
        assertEquals("小鹿斑比", ((TextView) row.findViewById(R.id.nickname)).getText().toString());
        row.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        // The user id travels as the string extra "100002", not as the long uid the list was
        // opened with.
        assertEquals("100002", next.getStringExtra("user_id"));
    }
}
