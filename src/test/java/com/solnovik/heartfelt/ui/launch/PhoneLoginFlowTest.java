/*
 * Runs the phone-number login through LoginFlowDriver and the local API server, reading the SMS
 * code back from the server. The test instance can subscribe to the event bus itself. onSlideImage
 * records each slide-image bean and, while slideImagesHeld is set, blocks the posting thread until
 * released, which lets a test hold an answer back. The first test goes hub, phone login, image
 * check, SMS code, basic info, main screen. The other two exercise the image-check dialog when its
 * answer comes before the window is attached, or after the dialog was cancelled, counting
 * getSlideImage calls in the server log.
 */
package com.solnovik.heartfelt.ui.launch;

import static com.solnovik.heartfelt.ui.launch.LoginFlowDriver.click;
import static com.solnovik.heartfelt.ui.launch.LoginFlowDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.rs.SlipeImgBean;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.hall.MainHomeActivity;
import com.solnovik.heartfelt.ui.personal.BasicInfoActivity;

import app.event.EventBusHelper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** A new phone number logs in with the SMS code of the server, fills in the basic info and reaches the main screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PhoneLoginFlowTest {

    private LoginFlowDriver flow;
    /**
     * The posting thread adds beans here and the test thread polls them with a timeout; the
     * blocking queue carries them between the two.
     */
    private final LinkedBlockingQueue<SlipeImgBean> slideImages = new LinkedBlockingQueue<>();

    /** While set, the image code's answers wait on their way to the dialog (a slow network). */
    private volatile CountDownLatch slideImagesHeld;

    /**
     * POSTING runs this on the thread that posts, so waiting here stalls that thread, and any
     * subscriber the bus calls after this one, for up to 8 s.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onSlideImage(SlipeImgBean bean) throws InterruptedException {
        slideImages.add(bean);
        // The volatile field is read once, so a change during the call does not matter.
        CountDownLatch held = slideImagesHeld;
        if (held != null) {
            held.await(8, TimeUnit.SECONDS);
        }
    }

    @Before
    public void startServer() {
        flow = new LoginFlowDriver();
    }

    @After
    public void stopServer() {
        // The test instance leaves the bus before the driver closes, so it does not outlive this
        // test.
        EventBusHelper.getInstance().unregister(this);
        flow.close();
    }

    @Test
    public void newPhoneLogsInFillsBasicInfoAndReachesMainScreen() throws Exception {
        Activity hub = flow.open(LoginActivity.class);
        click(hub.findViewById(R.id.tv_phone_login));
        Intent toPhone = flow.nextStarted();
        assertEquals(PhoneLoginActivity.class.getName(), toPhone.getComponent().getClassName());

        Activity phoneLogin = flow.openNext(toPhone);
        String phone = "13912345678";
        ((EditText) phoneLogin.findViewById(R.id.et_phone)).setText(phone);
        // This tap opens the image-check dialog. The SMS code only follows after that dialog's
        // code is confirmed.
        click(phoneLogin.findViewById(R.id.tv_get_code));
        Dialog imageCheck = ShadowDialog.getLatestDialog();
        assertTrue(imageCheck instanceof PhoneRegisterVerificationDialog && imageCheck.isShowing());
        ((EditText) imageCheck.findViewById(R.id.et_verification_code)).setText("a7k2");
        click(imageCheck.findViewById(R.id.tv_verification_confirm));
        // lastSmsCode turns non-null once the server has issued a code for this number, which also
        // shows that a7k2 was accepted.
        waitFor(() -> flow.api.lastSmsCode(phone) != null);

        ((EditText) phoneLogin.findViewById(R.id.et_sms_code)).setText(flow.api.lastSmsCode(phone));
        click(phoneLogin.findViewById(R.id.btn_login));
        Intent toBasicInfo = flow.nextStarted();
        assertEquals(BasicInfoActivity.class.getName(), toBasicInfo.getComponent().getClassName());
        assertTrue(phoneLogin.isFinishing() && hub.isFinishing());
        // The new user's uid is kept; it must stay the same after basic info is saved.
        long uid = UserManager.getLoginInfo().getUid();
        assertTrue(uid > 100005);
        assertEquals("1", UserManager.getLoginInfo().getLoginType());

        Activity basic = flow.openNext(toBasicInfo);
        click(basic.findViewById(R.id.rb_boy));
        // The random name arrives asynchronously, hence the wait for non-empty text. The name is
        // then kept to compare with the stored user info.
        click(basic.findViewById(R.id.fl_random_name));
        EditText name = basic.findViewById(R.id.et_input_user_name);
        waitFor(() -> name.getText().length() > 0);
        String nickName = name.getText().toString();
        click(basic.findViewById(R.id.layout_personal_modify_zodiac));
        // The zodiac picker is a dialog, and confirming it keeps its preset choice.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm));
        click(basic.findViewById(R.id.btn_next));
        Intent toMain = flow.nextStarted();
        assertEquals(MainHomeActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals(nickName, UserManager.getUserInfo().getNickName());
        assertEquals(uid, UserManager.getLoginInfo().getUid());
        // called matches by path suffix, so a prefix the app adds before /user/modifyUserInfo
        // still counts.
        assertTrue(flow.called("/user/modifyUserInfo", 0));
    }

    /** The image code's answer may come before the dialog's window is attached; the picture still shows, on every showing, and a tap asks for a new one. */
    @Test
    public void imageCodeAnsweredBeforeTheDialogIsAttachedShowsAndATapAsksAgain() throws Exception {
        // Phone login is opened directly here, without going through the hub.
        Activity phoneLogin = flow.open(PhoneLoginActivity.class);
        ((EditText) phoneLogin.findViewById(R.id.et_phone)).setText("13912345679");
        // Registering after the screen opens but before the first tap lets every slide-image
        // answer be seen.
        EventBusHelper.getInstance().register(this);
        // The second round shows that showing the dialog again still draws a fresh picture.
        for (int showing = 1; showing <= 2; showing++) {
            // the tap shows the dialog; the looper is held, so the answer is posted before the window is attached
            phoneLogin.findViewById(R.id.tv_get_code).performClick();
            // The poll returns on the posting thread's delivery while the main looper has not yet
            // run, so the dialog is still detached.
            assertNotNull(slideImages.poll(8, TimeUnit.SECONDS));
            Dialog imageCheck = ShadowDialog.getLatestDialog();
            assertFalse(imageCheck.getWindow().getDecorView().isAttachedToWindow());
            ImageView picture = imageCheck.findViewById(R.id.imageView_verification_code);
            Drawable old = picture.getDrawable();
            // A new drawable, compared by identity, plus the view being enabled means the picture
            // was set and the view takes taps again.
            waitFor(() -> picture.getDrawable() != old && picture.isEnabled());

            Drawable shown = picture.getDrawable();
            click(picture);
            waitFor(() -> picture.getDrawable() != shown && picture.isEnabled());
            // Each round adds two requests, one on showing and one on the tap: 2 after the first
            // round, 4 after the second.
            assertEquals(2 * showing, flow.api.getLog().stream().filter(e -> e.path.endsWith("/login/getSlideImage")).count());
            // Cancelling closes the dialog so the next round opens it again.
            click(imageCheck.findViewById(R.id.tv_verification_cancel));
        }
    }

    /** Cancelled while its picture is still on the way, the image check shows a picture again at the next tap. */
    @Test
    public void imageCodeCancelledBeforeItsAnswerShowsAPictureAtTheNextTap() throws Exception {
        Activity phoneLogin = flow.open(PhoneLoginActivity.class);
        ((EditText) phoneLogin.findViewById(R.id.et_phone)).setText("13912345679");
        // The latch is set before registering, so the first answer blocks in onSlideImage until
        // countDown.
        slideImagesHeld = new CountDownLatch(1);
        EventBusHelper.getInstance().register(this);
        click(phoneLogin.findViewById(R.id.tv_get_code));
        Dialog imageCheck = ShadowDialog.getLatestDialog();
        // Waiting for attachment makes the cancel below happen on a shown dialog while its answer
        // is still held.
        waitFor(() -> imageCheck.getWindow().getDecorView().isAttachedToWindow());
        click(imageCheck.findViewById(R.id.tv_verification_cancel));
        slideImagesHeld.countDown(); // the answer arrives after the dialog is gone
        // The held answer must be delivered before the next tap.
        assertNotNull(slideImages.poll(8, TimeUnit.SECONDS));

        ImageView picture = imageCheck.findViewById(R.id.imageView_verification_code);
        Drawable old = picture.getDrawable();
        click(phoneLogin.findViewById(R.id.tv_get_code));
        // The same dialog instance shows again, so picture is still the right view to watch.
        assertTrue(imageCheck.isShowing());
        waitFor(() -> picture.getDrawable() != old && picture.isEnabled());
        // Two getSlideImage calls in all: the one that was held and the one from this second tap.
        assertEquals(2, flow.api.getLog().stream().filter(e -> e.path.endsWith("/login/getSlideImage")).count());
    }
}
