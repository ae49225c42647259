/*
 * Drives the settings screen, built directly with Robolectric and with no LooperMode annotation on
 * the class, so each test idles the main looper itself after taps that post work. The tests fill
 * the image cache with a file and clear it through the confirm dialog, open youth mode, and log
 * out through a dialog to the login screen. They also check the pages opened by the about, guide,
 * feedback and score rows, and that a score tolerance set on the score screen is read back after a
 * fresh load. Two recursive searches find dialog buttons by text and the score screen's SeekBar by
 * type.
 */
package com.solnovik.heartfelt.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eldanex.live.lib.widget.app.ActivityStack;
import com.solnovik.heartfelt.R;
import com.eldanex.sing.lib.score.ScoreSettingActivity;
import com.solnovik.heartfelt.constant.PathConstants;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.common.WebViewActivity;
import com.solnovik.heartfelt.ui.hall.FeedbackAndSuggestActivity;
import com.solnovik.heartfelt.ui.launch.LoginActivity;
import com.solnovik.heartfelt.utils.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Settings: the youth-mode entry, clearing the cache, logging out to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * The shared Robolectric application. Every started intent in these tests is read from its
     * shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void login() {
        // activities left by earlier tests belong to an application that is gone; log out finishes all it holds
        ActivityStack.activities.clear();
        RsLogin.LoginInfo info = new RsLogin.LoginInfo();
        info.setUid(100001);
        info.setMeck("seed-meck-100001");
        info.setWebToken("token");
        info.setLoginType("1");
        // The log out test asserts isLoggedIn right after the screen opens, and that relies on
        // this login with uid, meck and web token set.
        UserManager.setLogin(info);
    }

    /**
     * Depth-first search from view for a shown TextView whose text equals text exactly. It clicks
     * the first match and returns performClick's result, or false when there is no match, so the
     * caller's assertTrue fails on a missing button.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void clearsTheCacheAndOpensYouthMode() throws Exception {
        // The file gives the image cache a non-zero size before clearing; 2048 bytes are written
        // into it.
        File image = new File(PathUtils.getAvailableFilePath(app, PathConstants.imageCacheDir, "cached.png"));
        // The cache directory may not exist yet in a fresh test environment, so it is created
        // before the write.
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[2048]);
        }
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        setting.findViewById(R.id.rl_set_clear_cache).performClick();
        // Idling runs what the tap posted, so the latest dialog is the clear-cache confirmation
        // when it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "一键清空"));
        shadowOf(Looper.getMainLooper()).idle();
        // After clearing, the file is gone and the size label reads 0.0B.
        assertFalse(image.exists());
        assertEquals("0.0B", ((TextView) setting.findViewById(R.id.tv_set_cache_size)).getText().toString());

        setting.findViewById(R.id.rl_set_youth_model).performClick();
        Intent youth = shadowOf(app).getNextStartedActivity();
        assertEquals(YouthModelSettingActivity.class.getName(), youth.getComponent().getClassName());
    }

    @Test
    public void logOutClearsTheUserAndOpensTheLoginScreen() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(UserManager.isLoggedIn());

        setting.findViewById(R.id.tv_setting_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), setting.getString(R.string.logout)));
        // The looper's clock is moved forward one second, so posted work due within that time runs
        // too. A plain idle would run only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertFalse(UserManager.isLoggedIn());
        // Log out may start other activities first. The loop drains started intents until it meets
        // LoginActivity or runs out, and a null end fails the assert below.
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertTrue(next != null);
        assertTrue(setting.isFinishing());
    }

    /**
     * Runs what a tap posted, then returns the next started intent, or null when none was started.
     */
    private Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theRowsOpenTheirPagesAndTheScoreToleranceIsKept() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.rl_set_about).performClick();
        assertEquals(AboutActivty.class.getName(), next().getComponent().getClassName());
        setting.findViewById(R.id.rl_set_safety_guidance).performClick();
        // For the guide row only the url extra is checked, not which activity receives it.
        assertEquals("https://guide.example/item/safetyGuide.html", next().getStringExtra("url"));
        setting.findViewById(R.id.rl_set_feedback).performClick();
        assertEquals("http://feedback.example/appPage/app/feedback.html", next().getStringExtra("url"));
        // the feedback page of the personal centre opens the same page (DeviceUtils.openFeedback)
        FeedbackAndSuggestActivity feedback = Robolectric.buildActivity(FeedbackAndSuggestActivity.class).setup().get();
        feedback.findViewById(R.id.layout).performClick();
        Intent web = next();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://feedback.example/appPage/app/feedback.html", web.getStringExtra("url"));

        // The score row opens the score settings screen, which is then built from that exact
        // intent.
        setting.findViewById(R.id.rl_set_score).performClick();
        Intent score = next();
        assertEquals(ScoreSettingActivity.class.getName(), score.getComponent().getClassName());
        ScoreSettingActivity scoring = Robolectric.buildActivity(ScoreSettingActivity.class, score).setup().get();
        // The tolerance bar is found by type, as the first SeekBar under the screen's decor view.
        SeekBar tolerance = findSeekBar(scoring.getWindow().getDecorView());
        // No save button is pressed, so value 3 has to reach the saved settings from this call and
        // the finish below alone.
        tolerance.setProgress(3);
        // read again from the saved settings, as the recorder does before scoring
        scoring.finish();
        ScoreSettingActivity.load(app);
        assertEquals(3, ScoreSettingActivity.getTolerance());
    }

    /**
     * Depth-first search that returns the first SeekBar under view, or null when there is none.
     */
    private static SeekBar findSeekBar(View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SeekBar found = findSeekBar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
