/*
 * Robolectric tests of the private chat with user 100002, against a local API server and, for
 * gifts and paid pictures, a local single-login socket server. setUp logs in 100001, writes a
 * one-word sensitive-word file and loads the filter, then starts and connects the IM message
 * manager; each test then opens the chat through openChat's view intent. Results are read from the
 * IM client's stored messages (latest, sentPictures), the server's request log, toasts, popup and
 * dialog shadows, and the server's private tip-off store read by reflection. Waiting goes through
 * settle, which alternates main-looper idling with short sleeps so replies from other threads can
 * land.
 */
package com.solnovik.heartfelt.ui.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eldanex.live.lib.net.http.ApiHost;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.SensitivewordFilter;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.message.MessageManager;
import com.solnovik.ktv.activity.KtvRoomActivityTest;
import com.solnovik.ktv.activity.KtvRoomModerationTest;
import com.solnovik.ktv.activity.XQRoomActivityTest;
import com.solnovik.ktv.manager.GiftManager;
import com.solnovik.ktv.socket.SingleLoginConnection;
import com.solnovik.ktv.widget.RoomGiftLayoutView;

import io.rong.imkit.RongContext;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import local.api.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Private chat opened by the IM's conversation intent (as MessageManager.startConversation does): the send button
 * sends the typed text to the peer; a text with a listed sensitive word is refused and not sent; the more icon opens
 * its popup, whose 举报 reports the reason tapped; a saved common word is picked.
 */
@RunWith(RobolectricTestRunner.class)
public class ImConversationActivityTest {

    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        // Port 0 takes any free port; the property then sends the app's requests to it.
        api = ApiServer.start(0);
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
        RsLogin.LoginInfo info = new RsLogin.LoginInfo();
        info.setUid(100001);
        info.setMeck("seed-meck-100001");
        info.setWebToken("test");
        UserManager.setLogin(info);
        // The list file goes in the app's files directory and is written as UTF-8 because the word
        // is Chinese; load() comes after the write so the filter reads this list.
        File list = new File(SingApplication.getAppContext().getFilesDir(), "illegal.txt");
        try (FileOutputStream out = new FileOutputStream(list)) {
            out.write("赌博\n".getBytes("UTF-8"));
        }
        SensitivewordFilter.getInstance().load();
        MessageManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Connects the IM side as 100001 before any chat opens; idle runs whatever the connect
        // posted to the main looper.
        MessageManager.getInstance().connect("100001@local");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        UserManager.clearUser(); // 退出登录, 后面的测试从未登录开始
        System.clearProperty(ApiHost.PROPERTY);
        api.stop();
    }

    /** The chat with 100002, opened as MessageManager.startConversation's intent opens it. */
    private static ActivityController<ImConversationActivity> openChat() throws Exception {
        Uri uri = Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/conversation/private?targetId=100002&title=小鹿斑比");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setClass(RuntimeEnvironment.getApplication(), ImConversationActivity.class);
        ActivityController<ImConversationActivity> controller = Robolectric.buildActivity(ImConversationActivity.class, intent).setup();
        // Gives the chat 1.5 seconds for its startup requests and IM loads before a test touches
        // it.
        settle(1500);
        return controller;
    }

    @Test
    public void sendButtonSendsTheTextAndRefusesASensitiveWord() throws Exception {
        for (int i = 0; i < 9; i++) // 已发过 9 条: 这次第 10 条解锁语音
            new com.solnovik.heartfelt.http.SingRequest().uploadFreeImIntimate("100002");
        // The nine uploads are asynchronous; waiting until the server log holds all nine makes
        // sure the count is in place before the chat opens.
        assertTrue(KtvRoomActivityTest.waitFor(() -> api.getLog().stream().filter(e -> e.path.equals("/intimacy/addImIntimacy")).count() == 9));
        ActivityController<ImConversationActivity> controller = openChat();
        ImConversationActivity activity = controller.get();
        EditText input = activity.findViewById(R.id.edittext);

        input.setText("一起赌博吧");
        // R.id.gift_category is the view whose click sends the input in this chat.
        activity.findViewById(R.id.gift_category).performClick();
        settle(300);
        assertEquals("内容含违禁词汇", ShadowToast.getTextOfLatestToast());
        // Refused means a toast and no message stored for 100002.
        assertEquals(null, latest());

        Thread.sleep(1100); // 连点保护
        input.setText("你好, 周末一起唱歌吗");
        activity.findViewById(R.id.gift_category).performClick();
        long end = System.currentTimeMillis() + 5000;
        // Polls up to 5 seconds until the IM store holds a message for 100002.
        while (System.currentTimeMillis() < end && latest() == null) {
            settle(50);
        }
        Message sent = latest();
        assertNotNull("nothing sent to 100002", sent);
        assertEquals("你好, 周末一起唱歌吗", ((TextMessage) sent.getContent()).getContent());
        assertEquals(Message.MessageDirection.SEND, sent.getMessageDirection());
        TextView tip = activity.findViewById(R.id.tv_unlock_content_tip);
        // After the tenth message the unlock tip shows and reads [语音].
        assertTrue("no unlock tip shown", KtvRoomActivityTest.waitFor(() -> tip.isShown() && "[语音]".equals(tip.getText().toString())));
        // The tip row's left margin is 8 dp, converted to pixels the same way the app converts it.
        assertEquals(com.solnovik.heartfelt.utils.DensityUtils.dip2px(activity, 8),
                ((ViewGroup.MarginLayoutParams) activity.findViewById(R.id.rv_unlock_message_tip).getLayoutParams()).leftMargin);
        controller.pause().stop().destroy();
    }

    @Test
    public void theGiftPanelFetchesAGiftsPictureOnce() throws Exception {
        ActivityController<ImConversationActivity> controller = openChat();
        ImConversationActivity activity = controller.get();
        long end = System.currentTimeMillis() + 5000;
        // Polls up to 5 seconds for the peer's user info in the IM context cache before opening
        // the panel.
        while (System.currentTimeMillis() < end && RongContext.getInstance().getUserInfoFromCache("100002") == null) {
            settle(50); // the gift panel needs the peer's user info
        }
        activity.findViewById(R.id.imgbtn_voice_or_text).performClick();
        // clickableWith stays null until a shown label reads 玫瑰, so the loop ends once the
        // server's gifts are listed.
        for (end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && clickableWith(activity.findViewById(R.id.roomGiftLayoutView), "玫瑰") == null; ) {
            settle(50); // the panel shows the server's gifts
        }
        clickableWith(activity.findViewById(R.id.roomGiftLayoutView), "玫瑰").performClick(); // its animation plays
        settle(2000);
        // Counts requests for the gift picture in the server log; one or two fetches pass, more
        // fail.
        long fetches = api.getLog().stream().filter(e -> e.path.equals("/banner/1.png")).count();
        assertTrue("玫瑰's picture fetched " + fetches + " times", fetches >= 1 && fetches <= 2);
        controller.pause().stop().destroy();
    }

    /** Text selected backwards (from its end to its start) is replaced by the emoji tapped, as text selected forwards is. */
    @Test
    public void anEmojiReplacesTextSelectedBackwards() throws Exception {
        ActivityController<ImConversationActivity> controller = openChat();
        ImConversationActivity activity = controller.get();
        activity.findViewById(R.id.im_face_popup_icon).performClick();
        settle(300);
        EditText input = activity.findViewById(R.id.edittext);
        // The face panel's first child is a RecyclerView; the label of its first item is the emoji
        // tapped.
        View emoji = ((RecyclerView) ((ViewGroup) activity.findViewById(R.id.face)).getChildAt(0)).getChildAt(0).findViewById(R.id.label_tv);
        input.setText("你好");
        input.setSelection(0, 2);
        emoji.performClick();
        String forwards = input.getText().toString();
        assertTrue(forwards, !forwards.isEmpty() && !forwards.contains("你好"));

        input.setText("你好");
        // Anchor at 2 and cursor at 0, so the selection start is greater than its end; the result
        // must still match the forward case.
        input.setSelection(2, 0);
        emoji.performClick();
        assertEquals(forwards, input.getText().toString());
        controller.pause().stop().destroy();
    }

    /** The clickable view around the first shown text that equals text. */
    private static View clickableWith(View v, String text) {
        // A hidden or gone view is skipped along with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            // Climbs from the label to the nearest clickable ancestor, the view a real tap would
            // click.
            while (!v.isClickable()) {
                v = (View) v.getParent();
            }
            return v;
        }
        // Depth-first in child order; the first match wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = clickableWith(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The title bar shows the peer's whole name and avatar; its more icon opens the block/report popup, and a
     * blocked peer gets the black-list tag beside the name. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // Fresco 的图在原生绘图下才放进 SimpleDraweeView
    @Config(qualifiers = "w360dp-h720dp") // 标题栏按手机的宽
    public void moreIconOpensThePopup() throws Exception {
        new com.solnovik.heartfelt.http.SingRequest().reqUserInfo("all"); // 自己是男的: 和女方的会话显示亲密度
        // Waits until the fetched profile says sex 1 before opening the chat.
        assertTrue(KtvRoomActivityTest.waitFor(() -> UserManager.getUserInfo().getSex() == 1));
        ActivityController<ImConversationActivity> controller = openChat();
        View level = controller.get().findViewById(R.id.intimateLevelView);
        TextView title = controller.get().findViewById(R.id.tv_title_view);
        SimpleDraweeView head = controller.get().findViewById(R.id.sdv_head_view);
        // getLineEnd(0) == 4 means the first line holds all four characters of the name, so it is
        // not cut; a non-zero width means the intimacy view was laid out.
        assertTrue("the title shows not the whole name", KtvRoomActivityTest.waitFor(() -> level.getWidth() > 0 && title.getLayout() != null
                && "小鹿斑比".equals(title.getText().toString()) && title.getLayout().getLineEnd(0) == 4));
        // hasImage turns true once Fresco has put an image into the hierarchy.
        assertTrue("no avatar shown", KtvRoomActivityTest.waitFor(() -> head.isShown() && head.getHierarchy().hasImage()));
        View more = controller.get().findViewById(R.id.btn_right);
        assertTrue(more.isShown());
        more.performClick();
        settle(300);
        // The latest popup the app showed, taken from the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_views).performClick(); // 加入黑名单
        settle(300);
        // Confirms the block in the dialog the popup opened.
        KtvRoomModerationTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        View tag = controller.get().findViewById(R.id.tv_user_tag_view);
        assertTrue("no black-list tag shown", KtvRoomActivityTest.waitFor(() -> tag.isShown() && tag.getWidth() > 0));
        controller.pause().stop().destroy();
    }

    /** 举报 in the more popup: every reason and 取消 lie on the 360x720 screen, and a tap on 言语低俗 reports that reason. */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void theReportMenuShowsEveryReasonAndReportsTheTappedOne() throws Exception {
        ActivityController<ImConversationActivity> controller = openChat();
        controller.get().findViewById(R.id.btn_right).performClick();
        settle(300);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_focus).performClick(); // 举报
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Eight rows, each waited on until it lies on the 360x720 screen.
        for (String row : new String[] {"发布广告", "侮辱谩骂", "政治谣言", "敲诈勒索", "言语低俗", "色情骚扰", "其他", "取消"}) {
            View text = KtvRoomModerationTest.find(menu, row);
            assertTrue(row + " is not on the screen", KtvRoomActivityTest.waitFor(() -> XQRoomActivityTest.onScreen(text)));
        }
        // A touch tap rather than performClick, so the row must really take a tap where it is
        // drawn.
        XQRoomActivityTest.tap(KtvRoomModerationTest.find(menu, "言语低俗"));
        assertTrue("nothing reported", KtvRoomActivityTest.waitFor(() -> !tipOffReasons().isEmpty()));
        // Exactly one tip-off, carrying the tapped reason.
        assertEquals(java.util.Collections.singletonList("言语低俗"), tipOffReasons());
        assertEquals("感谢您的举报，我们会马上处理", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }

    /** The reasons of the tip-offs the local server has taken (its store keeps them; no endpoint reads them). */
    private List<String> tipOffReasons() {
        try {
            // store() is private on ApiServer, so it and the tipOffs field are opened by
            // reflection.
            java.lang.reflect.Method store = ApiServer.class.getDeclaredMethod("store");
            store.setAccessible(true);
            Object s = store.invoke(api);
            java.lang.reflect.Field tipOffs = s.getClass().getDeclaredField("tipOffs");
            tipOffs.setAccessible(true);
            List<String> reasons = new java.util.ArrayList<>();
            // Iterates over a copy, a snapshot of the list at this moment; each record is a
            // fastjson object with a reason key.
            for (Object rec : new java.util.ArrayList<>((List<?>) tipOffs.get(s)))
                reasons.add(((com.alibaba.fastjson.JSONObject) rec).getString("reason"));
            return reasons;
        } catch (ReflectiveOperationException e) {
            // Wrapped as unchecked so the lambda in waitFor can call this without a throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** 常用语 opens the saved words; a tap on one puts it into the input. */
    @Test
    public void aCommonWordIsPicked() throws Exception {
        ActivityController<ImConversationActivity> controller = openChat();
        ImConversationActivity activity = controller.get();
        View words = activity.findViewById(R.id.hea_pai_list);
        assertTrue(words.isShown());
        words.performClick();
        RecyclerView list = activity.findViewById(R.id.recyclerview_list_container);
        // Polls up to 10 seconds for the server's saved words to fill the list.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && list.getAdapter().getItemCount() == 0; ) {
            settle(50); // the server's saved words
        }
        assertTrue(list.isShown());
        // A 720x480 exact layout so the list has rows to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 480);
        list.getChildAt(0).findViewById(R.id.top_member).performClick();
        assertEquals("你好呀, 很高兴认识你", ((EditText) activity.findViewById(R.id.edittext)).getText().toString());
        controller.pause().stop().destroy();
    }

    /** 送礼 in the chat: the single-login server charges it (7007 → 7008) and the gift goes to the peer as a message; a
     * backpack gift (7023 → 7024) is taken from the bag the 背包 tab reads and shows. */
    @Test
    public void aGiftIsChargedAndSentToThePeer() throws Exception {
        // The local socket server runs for this test only; the finally block stops it even when an
        // assertion fails.
        MainHomeActivityTest.startSocketServer();
        try {
            // A balance of 500 for 100001 to charge the gifts against.
            local.socket.SocketServer.get().getWallet().setBalance(100001, 500);
            new com.solnovik.heartfelt.http.SingRequest().reqUserInfo("all");
            long end = System.currentTimeMillis() + 10000;
            // Polls until the single-login session has a key, reconnecting whenever user info is
            // loaded but the connection is down.
            while (System.currentTimeMillis() < end && SingleLoginConnection.getInstance().getSessionKey() == 0) {
                if (UserManager.getUserInfo() != null && !SingleLoginConnection.getInstance().isConnected())
                    SingleLoginConnection.getInstance().reconnect();
                settle(100);
            }
            ActivityController<ImConversationActivity> controller = openChat();
            controller.get().findViewById(R.id.imgbtn_voice_or_text).performClick();
            RoomGiftLayoutView panel = controller.get().findViewById(R.id.roomGiftLayoutView);
            for (end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && KtvRoomModerationTest.find(panel, "玫瑰") == null; ) {
                settle(50); // the panel shows the server's gifts
            }
            View rose = KtvRoomModerationTest.find(panel, "玫瑰");
            // Climbs from the label to the first ancestor with a click listener.
            while (!rose.hasOnClickListeners())
                rose = (View) rose.getParent();
            rose.performClick();
            panel.setGiftCount(1);
            end = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < end && latest() == null)
                settle(50);
            // 500 drops to 499 after one rose; the delta allows for the balance being a
            // floating-point value.
            assertEquals(499, local.socket.SocketServer.get().getWallet().getBalance(100001), 0.001);
            assertNotNull("no gift message to 100002", latest());
            assertEquals("送[1]个玫瑰给你", ((TextMessage) latest().getContent()).getContent());
            // 背包的玫瑰 (5 个): 送礼后面板收起了, 再打开送一个, 背包页就剩 4 个
            openBag(controller.get(), panel);
            // The bag lists the rose with 5 left; after one is sent the tab should read 4.
            View bagRose = KtvRoomModerationTest.find(panel, "5个");
            while (!bagRose.hasOnClickListeners())
                bagRose = (View) bagRose.getParent();
            bagRose.performClick();
            panel.setGiftCount(1);
            assertTrue("the 背包 tab does not show 4 left", shownSoon(panel, "4个") && shownSoon(panel, "玫瑰  剩余4个"));
            // Restarting the package thread reloads the bag from the server, so the count checked
            // next is the server's, not the panel's.
            GiftManager.getInstance().restartUserPackageThread();
            settle(1000);
            // The reloaded bag holds 4 of the gift with id 10001.
            assertEquals(4, GiftManager.getInstance().findGiftIn(10001, GiftManager.getInstance().getPackageGiftList()).giftCount);
            // 收起面板再打开: 背包页还是 4 个
            controller.get().onBackPressed();
            settle(500);
            openBag(controller.get(), panel);
            assertTrue("reopened, the 背包 tab does not show 4 left", shownSoon(panel, "4个"));
            controller.pause().stop().destroy();
        } finally {
            local.socket.SocketServer.stop();
        }
    }

    /** 付费私聊 (男方, 非好友, 已发过 3 条, 勾过"不再提示"): 第一张图的扣费回复 (7010) 还没处理就又选了一张, 两张图各发一次. */
    @Test
    public void twoPicturesPickedBeforeTheChargeRepliesAreEachSentOnce() throws Exception {
        for (int i = 0; i < 20; i++) // 已发过 20 条: 发图已解锁
            new com.solnovik.heartfelt.http.SingRequest().uploadFreeImIntimate("100002");
        // Waits until the server has logged all 20 uploads before the chat opens.
        assertTrue(KtvRoomActivityTest.waitFor(() -> api.getLog().stream().filter(e -> e.path.equals("/intimacy/addImIntimacy")).count() == 20));
        MainHomeActivityTest.startSocketServer();
        // Reset to 0 in the finally block so later tests do not start with this count.
        UserManager.counter = 3;
        try {
            local.socket.SocketServer.get().getWallet().setBalance(100001, 500);
            new com.solnovik.heartfelt.http.SingRequest().reqUserInfo("all"); // 自己是男的
            long end = System.currentTimeMillis() + 10000; // 前面的测试留下的连接已关, 等重新登上单点登录
            while (System.currentTimeMillis() < end && (!SingleLoginConnection.getInstance().isConnected() || SingleLoginConnection.getInstance().getSessionKey() == 0)) {
                if (UserManager.getUserInfo() != null && !SingleLoginConnection.getInstance().isConnected())
                    SingleLoginConnection.getInstance().reconnect();
                settle(100);
            }
            // Sets the don't-show flag in the first_boot prefs file, as the javadoc's 不再提示
            // describes.
            app.util.SharedPrefsHelper.putBoolean2(RuntimeEnvironment.getApplication(), "first_boot", "sp_im_send_msg_dont_show", true);
            // Grants read storage so the picture path is not held up by a permission request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            ActivityController<ImConversationActivity> controller = openChat();
            ImConversationActivity activity = controller.get();
            // A hidden lock icon means pictures are unlocked.
            assertTrue("pictures stay locked", KtvRoomActivityTest.waitFor(() -> !activity.findViewById(R.id.iv_image_lock).isShown()));
            for (String name : new String[] {"a.jpg", "b.jpg"}) { // 选图页每次交回一张
                activity.findViewById(R.id.iv_image).performClick();
                // The picker's result is a JSON object mapping the file URI to 1; both results are
                // delivered back to back, before any charge reply is settled.
                Intent picked = new Intent().putExtra("android.intent.extra.RETURN_RESULT", "{\"file:///sdcard/DCIM/" + name + "\":1}");
                shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), android.app.Activity.RESULT_FIRST_USER, picked);
            }
            // Polls up to 5 seconds until two pictures are stored for 100002.
            for (end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end && sentPictures().size() < 2; )
                settle(50);
            // Each picture once, in the order picked.
            assertEquals(java.util.Arrays.asList("file:///sdcard/DCIM/a.jpg", "file:///sdcard/DCIM/b.jpg"), sentPictures());
            controller.pause().stop().destroy();
        } finally {
            UserManager.counter = 0;
            local.socket.SocketServer.stop();
        }
    }

    private static Message latest() {
        // A one-slot array holds the answer, since the anonymous callback cannot assign a local.
        final Message[] out = new Message[1];
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, "100002", 1,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        // Null for an empty or missing result, so callers keep polling.
                        out[0] = messages == null || messages.isEmpty() ? null : messages.get(0);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
        // out[0] is read right after this idle; if the callback has not run by then the result is
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        return out[0];
    }

    /** The pictures sent to 100002, oldest first. */
    private static List<String> sentPictures() {
        final List<String> out = new java.util.ArrayList<>();
        // Reads up to the last 20 messages with 100002.
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, "100002", 20,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        for (Message m : messages)
                            if (m.getContent() instanceof io.rong.message.ImageMessage)
                                out.add(0, String.valueOf(((io.rong.message.ImageMessage) m.getContent()).getLocalUri()));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        return out;
    }

    /** Whether a shown view in the panel reads that text within 5 seconds. */
    private static boolean shownSoon(View panel, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // do-while checks at least once even if 5 seconds have already gone, in 50 ms steps.
        do {
            settle(50);
            TextView t = KtvRoomModerationTest.find(panel, text);
            if (t != null && t.isShown())
                return true;
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** The chat's gift button opens the panel; then its 背包 tab. */
    private static void openBag(ImConversationActivity activity, View panel) throws InterruptedException {
        // The gift button opens the panel; the 背包 tab is looked up only after a settle so the
        // panel has shown.
        activity.findViewById(R.id.imgbtn_voice_or_text).performClick();
        settle(300);
        KtvRoomModerationTest.find(panel, "背包").performClick();
        settle(300);
    }

    /**
     * Runs at least one idle even for 0 ms; each round sleeps 20 ms, so settle(50) makes about
     * three rounds.
     */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }
}
