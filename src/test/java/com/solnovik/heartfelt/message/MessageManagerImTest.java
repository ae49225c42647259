/*
 * Drives MessageManager over the RongIM client, with the local API server handing out the IM
 * token. The test instance subscribes itself on the event bus for RongToken, which reqRongToken
 * leads to, and a blocking queue carries the token from the posting thread to the test. After
 * connect, every send and receive is followed by idle, which runs main-looper tasks, before the
 * client's conversation list or unread count is read.
 */
package com.solnovik.heartfelt.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.bean.RongToken;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import local.api.ApiServer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.event.EventBusHelper;

/**
 * Private chat through MessageManager on the IM: the token from push/rong/user/reg connects the logged-in user,
 * a sent text shows up in the conversation list, and a received message reaches the app's receive listener
 * and counts as unread.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageManagerImTest {

    private ApiServer api;
    private final LinkedBlockingQueue<RongToken> tokens = new LinkedBlockingQueue<>();

    /**
     * POSTING delivers on whatever thread posts; the blocking queue hands the token to the test
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onRongToken(RongToken token) {
        tokens.add(token);
    }

    @Before
    public void setUp() {
        api = ApiServer.start(0);
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
        RsLogin.LoginInfo info = new RsLogin.LoginInfo();
        info.setUid(100001);
        info.setMeck("seed-meck-100001");
        info.setWebToken("test");
        UserManager.setLogin(info);
        EventBusHelper.getInstance().register(this);
    }

    @After
    public void tearDown() {
        EventBusHelper.getInstance().unregister(this);
        UserManager.clearUser(); // 退出登录, 后面的测试从未登录开始
        System.clearProperty(ApiHost.PROPERTY);
        api.stop();
    }

    @Test
    public void sendListAndReceive() throws Exception {
        MessageManager manager = MessageManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        new SingRequest().reqRongToken();
        // Waits up to 10 seconds; null fails with the message below.
        RongToken token = tokens.poll(10, TimeUnit.SECONDS);
        assertNotNull("no IM token from push/rong/user/reg", token);
        assertTrue(token.isSuccess());
        manager.connect(token.token);
        idle();
        // The IM connected as the user logged in by setUp.
        assertEquals("100001", RongIMClient.getInstance().getCurrentUserId());

        // send: the conversation with 100002 is listed with the text as its latest message
        manager.sendTextMessage("100002", "你好, 一起唱歌吗", null, false);
        idle();
        Conversation conversation = find(RongIMClient.getInstance().getConversationListSync(Conversation.ConversationType.PRIVATE), "100002");
        assertNotNull("no conversation with 100002", conversation);
        assertEquals("你好, 一起唱歌吗", ((TextMessage) conversation.getLatestMessage()).getContent());

        // a picture as the picker hands it (a file:// uri) goes out with that file as its local uri
        java.io.File picture = java.io.File.createTempFile("pic", ".png");
        manager.sendPictureMessage("100002", "file://" + picture.getPath(), Conversation.ConversationType.PRIVATE);
        idle();
        conversation = find(RongIMClient.getInstance().getConversationListSync(Conversation.ConversationType.PRIVATE), "100002");
        assertEquals(picture.getPath(), ((io.rong.message.ImageMessage) conversation.getLatestMessage()).getLocalUri().getPath());

        // receive: the app's listener gets it (outside the open conversation) and it counts as unread
        final List<Message> received = new ArrayList<>();
        manager.setOnReceiveMessage(received::add);
        manager.setMuted(true);
        manager.setConversingTargetId(null);
        Message incoming = Message.obtain("100002", Conversation.ConversationType.PRIVATE, TextMessage.obtain("好呀"));
        incoming.setSenderUserId("100002");
        // Injects a message from 100002 as if it had come in over the connection.
        RongIMClient.getInstance().receiveMessage(incoming, 0);
        idle();
        assertEquals(1, received.size());
        assertEquals("好呀", ((TextMessage) received.get(0).getContent()).getContent());
        // The one received message is the only unread private message.
        assertEquals(1, RongIMClient.getInstance().getUnreadCountSync(Conversation.ConversationType.PRIVATE));
        conversation = find(RongIMClient.getInstance().getConversationListSync(Conversation.ConversationType.PRIVATE), "100002");
        assertEquals("好呀", ((TextMessage) conversation.getLatestMessage()).getContent());
    }

    /**
     * Returns the first conversation with that target id, or null when none matches.
     */
    private static Conversation find(List<Conversation> list, String targetId) {
        for (Conversation c : list) {
            if (targetId.equals(c.getTargetId())) {
                return c;
            }
        }
        return null;
    }

    /**
     * Runs all main-looper tasks that are due, where the client's callbacks are delivered.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
