package com.solnovik.heartfelt.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import android.webkit.WebView;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.ui.common.WebViewActivity;
import com.solnovik.heartfelt.ui.launch.LoginFlowDriver;
import com.solnovik.heartfelt.ui.personal.PersonalWalletActivity;
import com.solnovik.heartfelt.utils.ImageUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import local.api.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** The webcmd:// commands from a page, parsed by WebCmdDispatcher and handed to the page's handler. */
@RunWith(RobolectricTestRunner.class)
public class WebCmdDispatcherTest {

    /** Writes down each call it gets. */
    static class Recorder implements WebCmdHandler {
        /**
         * Calls in the order they arrive.
         */
        final List<String> calls = new ArrayList<>();

        public void openWebPage(String url) { calls.add("openWebPage " + url); }
        public void requestLocationPermission() { calls.add("location"); }
        public void openPhoneBind() { calls.add("phoneBind"); }
        public void openEditUserInfo() { calls.add("editUserInfo"); }
        public void closeWebPage() { calls.add("close"); }
        public void openWallet() { calls.add("wallet"); }
        public void finishWithResult() { calls.add("finishWithResult"); }
        public void showCollectWordDialog() { calls.add("collectWord"); }
        public void backToHome() { calls.add("home"); }
        public void openHomePage(String userId) { calls.add("homePage " + userId); }
        public void finishWithSuccess() { calls.add("finishWithSuccess"); }
        public void enterRoom(String roomId, String roomView) { calls.add("enterRoom " + roomId + " " + roomView); }
        public void updateWebPage(String a, String b, String c, String d) { calls.add("update " + a + " " + b + " " + c + " " + d); }
        public void doNothing() { calls.add("nothing"); }
        /**
         * Only the number of parameters is recorded.
         */
        public void handleParams(SparseArray<String> params) { calls.add("params " + params.size()); }
    }

    @Test
    public void parsesTheCommandAndItsParameters() {
        WebCmdDispatcher dispatcher = new WebCmdDispatcher();
        // Command 8, with parameters 1 → "2", 5 → "100002" and 6 → "pic", kept in a SparseArray
        // keyed by the numeric id.
        WebCmdData data = dispatcher.parseUrl("webcmd://webcmd::8::1:2;5:100002;6:pic");
        assertEquals(8, data.cmdType);
        assertEquals("2", data.params.get(1));
        assertEquals("100002", data.params.get(5));
        assertEquals("pic", data.params.get(6));

        // With no parameter section, params is null, not an empty array.
        WebCmdData bare = dispatcher.parseUrl("webcmd://webcmd::7");
        assertEquals(7, bare.cmdType);
        assertNull(bare.params);

        // parameter 2 is URL-decoded
        WebCmdData open = dispatcher.parseUrl("webcmd://webcmd::3::2:https%3A%2F%2Fweb.example%2Fa.html%3Fx%3D1");
        assertEquals("https://web.example/a.html?x=1", open.params.get(2));

        // The dispatcher must reject another scheme, an empty command, a non-numeric command and a
        // null link alike.
        assertNull(dispatcher.parseUrl("https://web.example/index.html"));
        assertNull(dispatcher.parseUrl("webcmd://webcmd::"));
        assertNull(dispatcher.parseUrl("webcmd://webcmd::abc::1:2"));
        assertNull(dispatcher.parseUrl(null));
    }

    @Test
    public void dispatchesEachCommandToItsHandlerMethod() {
        WebCmdDispatcher dispatcher = new WebCmdDispatcher();
        Recorder recorder = new Recorder();
        dispatcher.setWebCmdHandler(recorder);
        // This value comes back as the second argument of enterRoom.
        dispatcher.setFromWhere("room");

        // The calls map one to one, in order, onto the expected list below; for example, command 1
        // picks its action by parameter 1: 1, 2, 3 and 10 give finishWithSuccess,
        // finishWithResult, editUserInfo and doNothing.
        assertTrue(dispatcher.handleUrl("webcmd://webcmd::1::1:1"));
        assertTrue(dispatcher.handleUrl("webcmd://webcmd::1::1:2"));
        assertTrue(dispatcher.handleUrl("webcmd://webcmd::1::1:3"));
        assertTrue(dispatcher.handleUrl("webcmd://webcmd::1::1:10"));
        assertTrue(dispatcher.handleUrl("webcmd://webcmd::2"));
        assertTrue(dispatcher.handleUrl("webcmd://webcmd::3::2:https%3A%2F%2Fweb.example%2Fb.html"));
        assertTrue(dispatcher.handleUrl("webcmd://webcmd::5::1:1"));
        // Command 5 with parameter 1 of 2 enters the room named by parameter 5, together with the
        // fromWhere value.
        assertTrue(dispatcher.handleUrl("webcmd://webcmd::5::1:2;5:1001"));
        assertTrue(dispatcher.handleUrl("webcmd://webcmd::5::1:3"));
        assertTrue(dispatcher.handleUrl("webcmd://webcmd::6"));
        assertTrue(dispatcher.handleUrl("webcmd://webcmd::7"));
        assertTrue(dispatcher.handleUrl("webcmd://webcmd::8::1:2;5:100002"));
        assertTrue(dispatcher.handleUrl("webcmd://webcmd::8::1:3"));
        // Command 14 passes its raw parameters on; there are two pairs here.
        assertTrue(dispatcher.handleUrl("webcmd://webcmd::14::1:a;2:b"));
        // Links that are not webcmd links return false.
        assertFalse(dispatcher.handleUrl("https://web.example/index.html"));

        List<String> expected = new ArrayList<>();
        expected.add("finishWithSuccess");
        expected.add("finishWithResult");
        expected.add("editUserInfo");
        expected.add("nothing");
        expected.add("close");
        expected.add("openWebPage https://web.example/b.html");
        expected.add("phoneBind");
        expected.add("enterRoom 1001 room");
        expected.add("location");
        expected.add("collectWord");
        expected.add("wallet");
        expected.add("homePage 100002");
        expected.add("home");
        expected.add("params 2");
        assertEquals(expected, recorder.calls);
    }

    @Test
    public void theActivityHandlerOpensTheWalletAndFinishesWithResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebCmdDispatcher dispatcher = new WebCmdDispatcher();
        dispatcher.setWebCmdHandler(new ActivityWebCmdHandler(activity));

        assertTrue(dispatcher.handleUrl("webcmd://webcmd::7"));
        // Command 7 starts PersonalWalletActivity.
        Intent wallet = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalWalletActivity.class.getName(), wallet.getComponent().getClassName());

        assertTrue(dispatcher.handleUrl("webcmd://webcmd::3::2:https%3A%2F%2Fweb.example%2Fb.html"));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The decoded link travels in the "url" extra.
        assertEquals("https://web.example/b.html", web.getStringExtra("url"));

        // Command 1 with parameter 1 of 5 sets result code 200 and finishes the activity.
        assertTrue(dispatcher.handleUrl("webcmd://webcmd::1::1:5"));
        assertEquals(200, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /** A page's open command without its link (3 with no parameter 2): the web screen it starts has no page to load and closes. */
    @Test
    public void anOpenCommandWithoutALinkStartsAWebScreenThatCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebCmdDispatcher dispatcher = new WebCmdDispatcher();
        dispatcher.setWebCmdHandler(new ActivityWebCmdHandler(activity));

        // Command 3 with no parameter 2 still starts the web screen, but without a "url" extra.
        assertTrue(dispatcher.handleUrl("webcmd://webcmd::3::1:0"));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertNull(web.getStringExtra("url"));
        // Only create() is run; the screen must already be finishing by then.
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, web).create().get();
        assertTrue(screen.isFinishing());
    }

    /** RedSing.downLoadImgWithSavePhoto: a picture at an app host is fetched from the one host setting and saved to the album. */
    @Test
    @LooperMode(LooperMode.Mode.PAUSED)
    public void aPagesPictureIsSavedToTheAlbum() throws Exception {
        ApiServer api = ApiServer.start(0);
        // Points the app's host lookup at the local server; the finally block clears the property
        // again.
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "http://web.api.example/index.html");
        org.robolectric.android.controller.ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent);
        try {
            // Storage permissions are granted before the screen is set up.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            Activity page = controller.setup().get();
            WebView web = page.findViewById(R.id.web_view);
            ((WebJsInterface) shadowOf(web).getJavascriptInterface("RedSing")).downLoadImgWithSavePhoto("http://img.api.example/photo/100002-1.png");
            // The download finishes outside this call, so the test polls until a toast appears.
            LoginFlowDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            // Exactly one file must end up in the photo folder.
            assertEquals(1, new File(ImageUtils2.photoDir).listFiles().length);
        } finally {
            // Tears down the screen, clears the property and stops the server, whether or not the
            // checks pass.
            controller.pause().stop().destroy();
            System.clearProperty(ApiHost.PROPERTY);
            api.stop();
        }
    }
}
