/*
 * Checks that the pickers of EditUserInfoActivity list the asset data: the hometown and career
 * pickers as they open, and the visited-city picker after its province wheel is dragged. Each test
 * logs in user 100001, points the API host at a local ApiServer and opens the screen. It then
 * waits for a row to appear, taps it and reads the latest dialog's wheels; tearDown logs out and
 * stops the server.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.widget.wheel.WheelItemView;
import com.solnovik.heartfelt.widget.wheel.WheelPickerDialog;

import local.api.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Edit profile's pickers read the app's assets: the hometown picker lists new_citys_data.xml, the career picker career.json. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class EditUserInfoPickersTest {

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
        UserManager.clearUser();
        System.clearProperty(ApiHost.PROPERTY);
        api.stop();
    }

    /** The shown texts of the picker's visible wheels, "|" between wheels. */
    private static String wheels(WheelPickerDialog<?, ?, ?> dialog) {
        // Every child of wheel_container is cast to WheelItemView, and hidden wheels are skipped
        // so the string holds only what the user sees. For example, three visible wheels give
        // "广东,浙江,四川|广州,深圳|天河区,越秀区".
        ViewGroup container = dialog.findViewById(R.id.wheel_container);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < container.getChildCount(); i++) {
            WheelItemView wheel = (WheelItemView) container.getChildAt(i);
            if (wheel.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (out.length() > 0) {
                out.append('|');
            }
            for (int k = 0; k < wheel.getItems().length; k++) {
                out.append(k == 0 ? "" : ",").append(wheel.getItems()[k].getShowText());
            }
        }
        return out.toString();
    }

    private static EditUserInfoActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditUserInfoActivity.class);
        intent.putExtra("where", 0);
        return Robolectric.buildActivity(EditUserInfoActivity.class, intent).setup().get();
    }

    /**
     * The form's rows appear only after the profile reply, so the id is polled every 50 ms for up
     * to ten seconds. assertNotNull fails the test if the row never shows.
     */
    private static View find(EditUserInfoActivity activity, int id) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        View view = activity.findViewById(id);
        while (view == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            view = activity.findViewById(id);
        }
        assertNotNull(view);
        return view;
    }

    @Test
    public void hometownAndCareerPickersListTheAssets() throws Exception {
        EditUserInfoActivity activity = open();

        find(activity, R.id.location_tap).performClick();
        WheelPickerDialog<?, ?, ?> dialog = (WheelPickerDialog<?, ?, ?>) ShadowDialog.getLatestDialog();
        // Each later wheel lists the children of the first entry of the wheel before it: 广东's
        // cities, then 广州's districts.
        assertEquals("广东,浙江,四川|广州,深圳|天河区,越秀区", wheels(dialog));
        // Confirming without turning any wheel takes the first entry of each. The screen shows
        // them joined by "-" and stores the codes asserted next.
        dialog.findViewById(R.id.bt_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("广东-广州-天河区", ((TextView) activity.findViewById(R.id.home_text)).getText().toString());
        assertEquals("440100", UserInfoSettings.getInstance().getHomeProvince());
        assertEquals("440106", UserInfoSettings.getInstance().getHomeArea());

        // The career picker has two wheels: the categories, then the jobs of the first category.
        find(activity, R.id.vocation_tap).performClick();
        dialog = (WheelPickerDialog<?, ?, ?>) ShadowDialog.getLatestDialog();
        assertEquals("IT/互联网,教育,商业服务|工程师,设计师,产品经理", wheels(dialog));
    }

    /** 去过的城市: the city offered and taken is one of the province the user turned the first wheel to. */
    @Test
    public void visitedCityComesFromTheProvinceTurnedTo() throws Exception {
        EditUserInfoActivity activity = open();

        find(activity, R.id.visited_tap).performClick();
        WheelPickerDialog<?, ?, ?> dialog = (WheelPickerDialog<?, ?, ?>) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // the user drags the province wheel up to its end (四川) and lets go
        View provinces = ((ViewGroup) dialog.findViewById(R.id.wheel_container)).getChildAt(0);
        // The first child of wheel_container is the province wheel, and the touches make one
        // gesture with a shared down time. It presses at y=400, moves to y=-4000 a second later
        // and lifts a second after that; the 4400 px upward drag is more than the wheel needs to
        // reach its last entry.
        long t = SystemClock.uptimeMillis();
        provinces.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        provinces.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, -4000, 0));
        provinces.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, -4000, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // This picker lists five provinces. With 四川 selected, the second wheel lists its cities,
        // and confirming takes the first one, 成都.
        assertEquals("北京,上海,广东,浙江,四川|成都,绵阳", wheels(dialog));
        dialog.findViewById(R.id.bt_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("成都", ((TextView) activity.findViewById(R.id.cities_visited_text)).getText().toString());
    }
}
