/*
 * Opens HomePageActivity for user 100002 while logged in as 100001, against a local ApiServer. It
 * checks the profile texts, the photos and photo browser, the photo strip and banner, the top and
 * bottom buttons, and sealing by an administrator. Each activity is opened through open, which
 * records its controller so tearDown can pause, stop and destroy it before logging out and
 * stopping the server. Server replies arrive off the main thread, so the tests poll, idling the
 * main looper every 50 ms for up to ten seconds until the data shows.
 */
package com.solnovik.heartfelt.ui.personal.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.live.lib.net.http.ApiHost;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.personal.FragmentAlbumItem;
import com.solnovik.heartfelt.ui.personal.NewPhotoBrowerActivity;

import java.util.ArrayList;

import local.api.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A user's profile page (opened as HomePageActivity.start does) shows that user's data from user/user/getUserInfos. */
@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    private ApiServer api;
    /**
     * Holds the controller of each activity opened through open, in order; tearDown takes each
     * through pause, stop and destroy.
     */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        // ApiHost.PROPERTY sends the page's requests to this server until tearDown clears it.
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
        shadowOf(Looper.getMainLooper()).idle(); // the screen's debounced clicks take taps again (ButterKnife re-enables them on the looper)
        for (org.robolectric.android.controller.ActivityController<?> c : started) {
            c.pause().stop().destroy(); // its presenter stops listening for user infos
        }
        UserManager.clearUser(); // 退出登录, 后面的测试从未登录开始
        System.clearProperty(ApiHost.PROPERTY);
        api.stop();
    }

    @Test
    public void showsTheServersDataOfTheUser() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class);
        // The user id goes in as the string extra user_id.
        intent.putExtra("user_id", "100002");
        HomePageActivity activity = open(intent);
        View root = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 10000;
        // The page's visible texts are gathered again each round until the nickname from the
        // server appears.
        while (System.currentTimeMillis() < end && !texts(root).contains("小鹿斑比")) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Each check passes the whole gathered text as its message, so a failure shows what was on
        // screen.
        String shown = texts(root);
        assertTrue(shown, shown.contains("小鹿斑比"));
        assertTrue(shown, shown.contains("100002"));
        assertTrue(shown, shown.contains("想找一个会唱歌的人"));
        assertTrue(shown, shown.contains("163cm"));
        // 学历 and 月收入 from the seed's codes; the age from the birthday, as the lists count it
        assertEquals("本科", activity.qualification.getText().toString());
        // The text is trimmed so spaces around the shown range don't matter.
        assertEquals("8000-10000", activity.income.getText().toString().trim());
        // Period.between counts whole years, so a birthday not yet reached this year gives one
        // year less; the expected value is computed from today's date.
        assertEquals(String.valueOf(java.time.Period.between(java.time.LocalDate.of(1995, 9, 3), java.time.LocalDate.now()).getYears()),
                activity.sex.getText().toString());
    }

    @Test
    public void theUsersPhotosOpenInThePhotoBrowser() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class);
        intent.putExtra("user_id", "100002");
        HomePageActivity page = open(intent);
        long end = System.currentTimeMillis() + 10000;
        // photos is filled from the server reply, and the loop waits until it holds three entries.
        while (System.currentTimeMillis() < end && page.photos.size() < 3) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // the big avatar, then the two photos the server keeps for 100002
        assertEquals(page.photos.toString(), 3, page.photos.size());
        assertTrue(page.photos.get(2), page.photos.get(2).endsWith("/photo/100002-2.png"));
        // opened as the photo cards do: the list and the tapped index
        Intent browse = new Intent(page, NewPhotoBrowerActivity.class);
        // A copy of photos and index 1 are passed directly, instead of tapping a card.
        browse.putStringArrayListExtra("list", new ArrayList<>(page.photos));
        browse.putExtra("index", 1);
        // The idle after setup lets the pager add its fragments.
        NewPhotoBrowerActivity browser = Robolectric.buildActivity(NewPhotoBrowerActivity.class, browse).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = browser.findViewById(R.id.photo_brower_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // the shown page and its neighbours each load their photo
        java.util.Set<String> urls = new java.util.HashSet<>();
        // With three pages and index 1 shown, its neighbours are pages 0 and 2, so the fragments
        // cover every photo. Each fragment's url argument is collected, and the set must equal the
        // page's photos.
        for (android.support.v4.app.Fragment f : browser.getSupportFragmentManager().getFragments()) {
            urls.add(((FragmentAlbumItem) f).getArguments().getString("url"));
        }
        assertEquals(new java.util.HashSet<>(page.photos), urls);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // Fresco 的图在原生绘图下才放进 SimpleDraweeView
    @Config(qualifiers = "w360dp-h720dp") // 照片条在第一屏之内
    public void thePhotoStripShowsEachPhotoAndATapShowsItInTheBanner() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class);
        intent.putExtra("user_id", "100002");
        HomePageActivity page = open(intent);
        RecyclerView strip = page.findViewById(R.id.photo_recycler_view);
        long end = System.currentTimeMillis() + 10000;
        // The loop waits until the strip has three children and each of them passes photoShown.
        while (System.currentTimeMillis() < end && !(strip.getChildCount() == 3 && photoShown(strip, 0) && photoShown(strip, 1) && photoShown(strip, 2))) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        for (int i = 0; i < 3; i++) {
            assertTrue("photo " + i, photoShown(strip, i));
        }
        // 点第二张照片的中间: 大图从第一张翻到这张 (翻页器的页 = 照片序号 + 1)
        ViewPager banner = page.imgBanner.findViewById(R.id.banner_viewpager);
        assertEquals(1, banner.getCurrentItem());
        // The tap goes to the photo view of the strip's second child, which is photo index 1.
        com.solnovik.ktv.activity.XQRoomActivityTest.tap(strip.getChildAt(1).findViewById(R.id.avatar_view_3));
        assertEquals(2, banner.getCurrentItem());
    }

    /** The strip's item shows its photo over the whole cover box, and Fresco has put the image in. */
    private static boolean photoShown(RecyclerView strip, int index) {
        View item = strip.getChildAt(index);
        SimpleDraweeView photo = item == null ? null : item.findViewById(R.id.avatar_view_3);
        // hasImage becomes true only once an image is set in the drawee's hierarchy. The width
        // check keeps a photo narrower than its song_top_box from counting.
        return photo != null && photo.isShown() && photo.getWidth() == item.findViewById(R.id.song_top_box).getWidth()
                && photo.getHierarchy().hasImage();
    }

    @Test
    public void backMoreAndChatButtonsAct() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class);
        intent.putExtra("user_id", "100002");
        // from is set to 1 alongside isLiked.
        intent.putExtra("from", 1);
        intent.putExtra("isLiked", true); // 已喜欢: 底部按钮是私聊
        HomePageActivity page = open(intent);
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.btn_right).performClick(); // 更多: 拉黑/举报的弹窗
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        shadowOf(Looper.getMainLooper()).idle(); // 防连点: 下一次点击等这一帧过去
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the page started before the click
        }
        // The bottom button, which is private chat here, starts an activity whose data string
        // names the target user.
        page.findViewById(R.id.bottom_layout).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // String.valueOf keeps a null intent readable in the failure message.
        assertTrue(String.valueOf(chat), chat != null && chat.getDataString().contains("targetId=100002"));
        shadowOf(Looper.getMainLooper()).idle();
        // The back image closes the page.
        page.findViewById(R.id.back_img).performClick();
        assertTrue(page.isFinishing());
    }

    /** An administrator seals the user from 更多 → 封禁 for 7 days; the toast tells whom and until when. */
    @Test
    public void anAdministratorSealsTheUser() throws Exception {
        // The administrator role is set both on the server and on the local user info of 100001,
        // before the page is opened.
        api.setAdministrator(100001);
        UserManager.getUserInfo().isAdministrators = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class);
        intent.putExtra("user_id", "100002");
        HomePageActivity page = open(intent);
        assertTrue(com.solnovik.ktv.activity.KtvRoomActivityTest.waitFor(() -> texts(page.getWindow().getDecorView()).contains("小鹿斑比")));
        page.findViewById(R.id.btn_right).performClick();
        // In the popup opened from 更多, user_delete opens the seal dialog.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.user_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View seal = page.sealUserDialog.getView();
        // porn, one_week and commit are clicked in that order, and the dialog that follows is
        // accepted through tv_accept.
        seal.findViewById(R.id.porn).performClick();
        seal.findViewById(R.id.one_week).performClick();
        seal.findViewById(R.id.commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_accept).performClick();
        // Seven days, 7 × 86400000 = 604800000 ms, are added to now and formatted yyyy-MM-dd in
        // the default time zone. The toast must start with this date after the nickname.
        String until = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 7 * 86400000L));
        assertTrue(com.solnovik.ktv.activity.KtvRoomActivityTest.waitFor(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
                .startsWith("已查封小鹿斑比, " + until)));
    }

    /**
     * The controller is recorded before setup, so tearDown reaches it.
     */
    private HomePageActivity open(Intent intent) {
        org.robolectric.android.controller.ActivityController<HomePageActivity> c = Robolectric.buildActivity(HomePageActivity.class, intent);
        started.add(c);
        return c.setup().get();
    }

    /**
     * Walks the views depth-first, and each TextView whose own visibility is VISIBLE adds its text
     * and a newline. Unlike isShown, a parent's visibility isn't checked.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
