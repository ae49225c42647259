package com.solnovik.heartfelt.ui.hall;

import static com.solnovik.ktv.activity.KtvRoomActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.launch.SplashActivity;
import com.solnovik.ktv.socket.HallServer;
import com.solnovik.ktv.socket.SingleLoginConnection;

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

import app.util.SharedPrefsHelper;

/** The main screen: a saved login goes from the splash to it, each tab shows the local server's data, the new user's guides follow one another, the guide card's room shows its guest and the dating list's exclusive room opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class MainHomeActivityTest {

    private ApiServer api;

    @Before
    public void startServers() throws Exception {
        startSocketServer();
        api = ApiServer.start(0);
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
    }

    @After
    public void stopServers() {
        closeActivities();
        System.clearProperty(ApiHost.PROPERTY);
        if (api != null) {
            api.stop();
        }
        SocketServer.stop();
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> started = new java.util.ArrayList<>();

    /** The app keeps its activities and login in static state: each test ends its own so the next starts clean. */
    public static void closeActivities() {
        for (org.robolectric.android.controller.ActivityController<?> c : started) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        started.clear();
        com.eldanex.live.lib.widget.app.ActivityStack.activities.clear();
        // log out as the settings page does, so no saved login is left for the next test
        UserManager.clearUser();
    }

    /** The socket server's ports are fixed; waits while another run on this machine holds them. */
    public static void startSocketServer() throws Exception {
        for (int i = 0; ; i++) {
            try {
                SocketServer.start();
                return;
            } catch (java.net.BindException e) {
                if (i >= 300) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    /** As the phone login leaves it: seed user 100001 with its saved meck, login type "1" (phone). */
    public static void saveLogin() {
        saveLogin(100001);
    }

    public static void saveLogin(long uid) {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefsHelper.putBoolean2(app, "first_boot", "sp_is_accept_user_agreement", true);
        RsLogin.LoginInfo info = new RsLogin.LoginInfo();
        info.setUid(uid);
        info.setMeck("seed-meck-" + uid);
        info.setLoginType(RsLogin.LOGIN_TYPE_PHONE);
        UserManager.setLogin(info);
    }

    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view's texts once they show each of the words (or after 10 s). */
    public static String textsShowing(View view, String... words) throws InterruptedException {
        waitFor(() -> java.util.Arrays.stream(words).allMatch(texts(view)::contains));
        return texts(view);
    }

    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    @Test
    public void savedLoginGoesToTheMainScreen() throws Exception {
        MainHomeActivity main = startMain();
        assertEquals(4, main.tabLayout.getTabCount());
        assertEquals(0, main.tabLayout.getSelectedTabPosition());
        Fragment recommend = main.getSupportFragmentManager().findFragmentByTag("recommend_fragment");
        assertTrue(recommend.isVisible());
        // the 推荐 list loads by itself once its pull-to-refresh header is ready
        String texts = textsShowing(recommend.getView(), "红娘阿芳");
        assertTrue(texts, texts.contains("红娘阿芳"));
        // the main screen logged in to the hall and single-login servers with the saved user
        assertTrue(HallServer.getInstance().getSessionKey() != 0);
        assertTrue(SingleLoginConnection.getInstance().getSessionKey() != 0);
        assertEquals(100001, UserManager.getUid2());
    }

    /** As the splash leaves it: a saved login, then the main screen with the intent the splash starts. */
    public static MainHomeActivity startMain() throws Exception {
        return startMain(100001);
    }

    public static MainHomeActivity startMain(long uid) throws Exception {
        saveLogin(uid);
        Application app = RuntimeEnvironment.getApplication();
        started.add(Robolectric.buildActivity(SplashActivity.class).setup());
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            settle(50);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainHomeActivity.class.getName(), next.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<MainHomeActivity> controller =
                Robolectric.buildActivity(MainHomeActivity.class, next).setup();
        started.add(controller);
        MainHomeActivity main = controller.get();
        settle(1500);
        return main;
    }

    /** A sealed user's single login fails (7002 result 2): the app logs out to the login screen with 查封提示, reason and unlock time, and closes the main screen. */
    @Test
    public void aSealedUserSeesTheSealNoticeAtLogin() throws Exception {
        long until = System.currentTimeMillis() + 3 * 86400000L;
        SocketServer.get().seal(100001, "", "", 0, "管理员", "发布广告", until);
        MainHomeActivity main = startMain();
        Application app = RuntimeEnvironment.getApplication();
        Intent next = null;
        for (int i = 0; i < 100 && (next == null || !next.hasExtra("seal_info")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the sealed user was not logged out", next);
        started.add(Robolectric.buildActivity(com.solnovik.heartfelt.ui.launch.LoginActivity.class, next).setup());
        settle(300);
        String shown = texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("查封提示") && shown.contains("原因: 发布广告")
                && shown.contains(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(until)) + "解封"));
        // as the other logouts, the login screen is left alone: back leaves the app, and the main screen's reconnect timers go with it
        assertTrue(main.isFinishing());
    }

    private static int iconOf(MainHomeActivity main, int position) {
        android.widget.ImageView icon = main.tabLayout.getTabAt(position).getCustomView().findViewById(io.rong.imkit.R.id.icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void clickingATabViewSwitchesThePageThroughTheActivitysListener() throws Exception {
        MainHomeActivity main = startMain();
        // the TabLayout's own tab view takes the click and calls onTabUnselected / onTabSelected
        View mineTab = (View) main.tabLayout.getTabAt(3).getCustomView().getParent();
        assertTrue(mineTab.performClick());
        settle(300);
        assertEquals(3, main.tabLayout.getSelectedTabPosition());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("mine_fragment").isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("recommend_fragment").isVisible());
        assertEquals(2131231743, iconOf(main, 3));
        assertEquals(2131231734, iconOf(main, 0));
        assertEquals(View.GONE, main.chatRoomEntrance.getVisibility());

        ((View) main.tabLayout.getTabAt(0).getCustomView().getParent()).performClick();
        settle(300);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("recommend_fragment").isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("mine_fragment").isVisible());
        assertEquals(2131231735, iconOf(main, 0));
        assertEquals(2131231740, iconOf(main, 3));
    }

    private static String tab(MainHomeActivity main, int position, String tag, String... words) throws Exception {
        main.tabLayout.getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(fragment.isVisible());
        return textsShowing(fragment.getView(), words);
    }

    @Test
    public void eachTabShowsTheLocalServersData() throws Exception {
        MainHomeActivity main = startMain();
        // 推荐: the users of the other sex in the server's store (reselecting the tab reloads the list)
        String recommend = tab(main, 0, "recommend_fragment", "红娘阿芳", "月半弯", "小鹿斑比");
        assertTrue(recommend, recommend.contains("红娘阿芳") && recommend.contains("月半弯") && recommend.contains("小鹿斑比"));
        assertFalse(recommend, recommend.contains("阳光大男孩"));
        // 相亲: the XQ rooms the server has open
        String hall = tab(main, 1, "hall_fragment", "相亲", "红娘阿芳");
        assertTrue(hall, hall.contains("相亲") && hall.contains("红娘阿芳"));
        // 消息: the server's likes of this user
        String message = tab(main, 2, "message_fragment", "月半弯 喜欢了你");
        assertTrue(message, message.contains("月半弯 喜欢了你"));
        // 我的: this user's own page
        String mine = tab(main, 3, "mine_fragment", "清风徐来", "100001");
        assertTrue(mine, mine.contains("清风徐来") && mine.contains("100001"));
    }

    /** 我的 (a matchmaker's): 我的等级, 守护榜, 师徒关系 and 我的收益 open web screens that load the server's pages; so does a page's RedSing.intentGameWebViewActivity.
     *  Another user's: a link with collect=1 opens the collect-word page, 申请月老 the application page whose button (RedSing.enterAuditPlatformPage) opens the audit. */
    @Test
    public void theWebPagesTheAppOpensLoad() throws Exception {
        MainHomeActivity main = startMain(100003);
        tab(main, 3, "mine_fragment");
        View mine = main.getSupportFragmentManager().findFragmentByTag("mine_fragment").getView();
        String[][] rows = {{"我的等级", "我的等级"}, {"守护榜", "我的守护榜"}, {"师徒关系", "师徒关系"}, {"我的收益", "我的收益"}};
        for (String[] row : rows) {
            mine.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            mine.layout(0, 0, 720, 4000); // every row on the screen
            View tap = com.solnovik.ktv.activity.KtvRoomModerationTest.find(mine, row[0]);
            while (!tap.hasOnClickListeners()) {
                tap = (View) tap.getParent();
            }
            settle(1100); // the rows take one tap a second
            tap.performClick();
            assertLoads(row[1]);
        }
        new com.solnovik.heartfelt.jsbridge.WebJsInterface(main, null).intentGameWebViewActivity();
        assertLoads("农场游戏");

        closeActivities();
        com.solnovik.heartfelt.constant.RuntimeState.selectedIndex = 1; // as SplashActivity leaves a link with collect=1
        main = startMain(100001);
        assertLoads("集字领红包", "webcmd://webcmd::6");
        tab(main, 1, "hall_fragment");
        main.getSupportFragmentManager().findFragmentByTag("hall_fragment").getView().findViewById(R.id.tv_top_right).performClick();
        android.app.Activity apply = assertLoads("申请月老", "RedSing.enterAuditPlatformPage('')");
        ((com.solnovik.heartfelt.jsbridge.WebJsInterface) shadowOf(webView(apply.getWindow().getDecorView())).getJavascriptInterface("RedSing")).enterAuditPlatformPage("");
        assertEquals(com.solnovik.heartfelt.ui.personal.AuditPlatformActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The web screen the app started last: its web view loads a page that the local server serves with that title (and those words). */
    private static android.app.Activity assertLoads(String title, String... words) throws Exception {
        Intent web;
        do {
            web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (web != null && !web.getComponent().getClassName().contains("WebView"));
        assertNotNull(title, web);
        org.robolectric.android.controller.ActivityController<? extends android.app.Activity> screen =
                Robolectric.buildActivity(Class.forName(web.getComponent().getClassName()).asSubclass(android.app.Activity.class), web).setup();
        started.add(screen);
        settle(300);
        String url = shadowOf(webView(screen.get().getWindow().getDecorView())).getLastLoadedUrl();
        assertNotNull(title + ": " + web, url);
        assertServed(url, title, words);
        return screen.get();
    }

    /** The local server answers the page at url with that title and those words. */
    public static void assertServed(String url, String title, String... words) throws Exception {
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        assertEquals(url, 200, page.getResponseCode());
        String html = new String(page.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(html, html.contains("<title>" + title + "</title>"));
        for (String word : words) {
            assertTrue(html, html.contains(word));
        }
    }

    /** The screen's page view (the web screens load their pages in a CustomWebView). */
    private static android.webkit.WebView webView(View view) {
        if (view instanceof com.solnovik.heartfelt.ui.common.CustomWebView) {
            return (android.webkit.WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.webkit.WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The new user's guides, one a start: the full-screen guide, then the guide cards, then the free-mic invitation. */
    @Test
    public void eachStartShowsTheNextGuide() throws Exception {
        MainHomeActivity main = startMain();
        waitFor(() -> main.new_guide_view_frist.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.new_guide_view_frist.getVisibility());
        assertEquals("小鹿斑比", ((TextView) main.new_guide_view_frist.findViewById(R.id.tv_guide_name)).getText().toString());
        main.initLoadingHelper(); // as at the next start
        waitFor(() -> main.newUserGuideView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.newUserGuideView.getVisibility());
        main.initLoadingHelper();
        waitFor(() -> main.freeInvitationView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.freeInvitationView.getVisibility());
        assertEquals("小鹿斑比", main.freeInvitationUser.guestNickName);
    }

    /** The guide cards' age badge carries the guest's sex: 小鹿斑比 (sex 2) gets the female icon on the girl's background. */
    @Test
    public void theGuideCardShowsTheGuestsSex() throws Exception {
        MainHomeActivity main = startMain();
        main.initLoadingHelper(); // as at the next start
        waitFor(() -> main.newUserGuideView.getVisibility() == View.VISIBLE && main.newUserGuideView.findViewById(R.id.tv_age) != null);
        TextView age = main.newUserGuideView.findViewById(R.id.tv_age);
        assertEquals("31", age.getText().toString());
        assertEquals(main.getResources().getDrawable(R.mipmap.icon_female).getConstantState(), age.getCompoundDrawables()[0].getConstantState());
    }

    /** A quick tap on the guide card, pressed and released in place without a move, opens the guest's room. */
    @Test
    public void aQuickTapOnTheGuideCardOpensItsRoom() throws Exception {
        MainHomeActivity main = startMain();
        main.initLoadingHelper(); // as at the next start
        waitFor(() -> main.newUserGuideView.getVisibility() == View.VISIBLE && main.newUserGuideView.findViewById(R.id.tv_age) != null);
        com.solnovik.ktv.activity.XQRoomActivityTest.tap(main.newUserGuideView.findViewById(R.id.card_stack_view));
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            settle(50);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the tap on the card opened no room", next);
        assertEquals(com.solnovik.ktv.activity.XQRoomActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The guide card's 进入房间 opens its room (5001), where the guest it names, 小鹿斑比, is on her seat. */
    @Test
    public void theGuideCardsRoomShowsItsGuest() throws Exception {
        MainHomeActivity main = startMain();
        main.new_guide_view_frist.findViewById(R.id.tv_guide_enter).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            settle(50);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(com.solnovik.ktv.activity.XQRoomActivity.class.getName(), next.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<?> room =
                Robolectric.buildActivity(com.solnovik.ktv.activity.XQRoomActivity.class, next).setup();
        started.add(room);
        com.solnovik.ktv.room.XiangQinRoomManager xq = com.solnovik.ktv.room.XiangQinRoomManager.getInstance();
        for (int i = 0; i < 200 && !(xq.getFemaleGuestUser() != null && texts(room.get().getWindow().getDecorView()).contains("小鹿斑比")); i++) {
            settle(50);
        }
        assertNotNull("nobody on the female seat", xq.getFemaleGuestUser());
        assertEquals(100002L, xq.getFemaleGuestUser().userId);
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("您喜欢的嘉宾刚好下麦了"));
    }

    /** 相亲 tab: its exclusive room (roomType 2, 月半弯) is open on the hall server and asks to be entered. */
    @Test
    public void theDatingListsExclusiveRoomOpens() throws Exception {
        MainHomeActivity main = startMain();
        tab(main, 1, "hall_fragment", "红娘阿芳");
        com.solnovik.ktv.room.ExclusiveRoomManager.getInstance().queryHallRoom(5002, 12, "专属tab", 3); // as its row does
        android.app.Dialog dialog = null;
        for (int i = 0; i < 100 && !(dialog instanceof com.solnovik.heartfelt.widget.dialog.ExclusiveRoomEnterDialog); i++) {
            settle(50);
            dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        }
        assertTrue(String.valueOf(dialog), dialog instanceof com.solnovik.heartfelt.widget.dialog.ExclusiveRoomEnterDialog);
    }
}
