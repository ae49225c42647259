package com.solnovik.heartfelt.ui.personal.homepage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.RuntimeEnvironment;

/** A user's profile page (opened as HomePageActivity.start does) shows that user's data from user/user/getUserInfos. */
@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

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
        UserManager.clearUser(); // 退出登录, 后面的测试从未登录开始
        System.clearProperty(ApiHost.PROPERTY);
        api.stop();
    }

    @Test
    public void showsTheServersDataOfTheUser() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class);
        intent.putExtra("user_id", "100002");
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !texts(root).contains("小鹿斑比")) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        String shown = texts(root);
        assertTrue(shown, shown.contains("小鹿斑比"));
        assertTrue(shown, shown.contains("100002"));
        assertTrue(shown, shown.contains("想找一个会唱歌的人"));
        assertTrue(shown, shown.contains("163cm"));
    }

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
