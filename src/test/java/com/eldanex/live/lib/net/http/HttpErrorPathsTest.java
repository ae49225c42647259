package com.eldanex.live.lib.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solnovik.heartfelt.bean.FansList;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.SingResultParser;
import com.solnovik.heartfelt.http.rs.RsDatingSearchUser;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import local.api.ApiServer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.event.EventBusHelper;

/**
 * The failures of a SingRequest: DefaultNetwork hands them to RequestManager.handleResponse, which asks the
 * SingResultParser for an error bean, posted on the EventBus as the success bean would be. And the sign of a GET,
 * whose values go URL-encoded, as the local server checks it.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpErrorPathsTest {

    private HttpServer server;
    private volatile int status;
    private volatile String body;
    private final LinkedBlockingQueue<FansList> beans = new LinkedBlockingQueue<>();

    private final LinkedBlockingQueue<RsDatingSearchUser> searches = new LinkedBlockingQueue<>();

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onFansList(FansList bean) {
        beans.add(bean);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onSearch(RsDatingSearchUser bean) {
        searches.add(bean);
    }

    @Before
    public void setUp() throws Exception {
        // a server that answers every request with the status and body a test sets
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty(ApiHost.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        UserManager.setLogin(new RsLogin.LoginInfo());
        EventBusHelper.getInstance().register(this);
    }

    @After
    public void tearDown() {
        EventBusHelper.getInstance().unregister(this);
        System.clearProperty(ApiHost.PROPERTY);
        server.stop(0);
    }

    private FansList answer(int status, String body) throws InterruptedException {
        this.status = status;
        this.body = body;
        new SingRequest().reqFansList(100001, 1);
        FansList bean = beans.poll(10, TimeUnit.SECONDS);
        assertTrue("no FansList arrived on the EventBus", bean != null);
        return bean;
    }

    @Test
    public void refusedConnectionPostsTheNetworkError() throws Exception {
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty(ApiHost.PROPERTY, "http://127.0.0.1:" + closed);
        FansList bean = answer(200, "");
        assertFalse(bean.isSuccess());
        assertEquals(2, bean.getState());
        assertEquals("网络错误", bean.getMessage());
    }

    @Test
    public void http500PostsTheServerError() throws Exception {
        FansList bean = answer(500, "{\"state\":0,\"message\":\"成功\",\"content\":\"{}\"}");
        assertEquals(6, bean.getState());
        assertEquals("服务器错误", bean.getMessage());
    }

    @Test
    public void aBodyThatIsNoJsonPostsTheProcessingError() throws Exception {
        // fastjson's parse error is no org.json JSONException, so it takes the general branch
        FansList bean = answer(200, "<html>502 Bad Gateway</html>");
        assertEquals(4, bean.getState());
        assertEquals("数据处理错误", bean.getMessage());
    }

    @Test
    public void emptyContentIsNotParsedAndAnEmptyBodyPostsNothing() throws Exception {
        // state 0 with no content: the bean comes through the error path, its state and message kept, nothing parsed
        FansList bean = answer(200, "{\"state\":0,\"message\":\"成功\",\"content\":\"\"}");
        assertEquals(0, bean.getState());
        assertEquals("成功", bean.getMessage());
        assertTrue(bean.list.isEmpty());
        assertEquals(0, bean.page.curPage);
        // an empty body parses to no envelope: the parser returns without a bean
        HttpRequester requester = HttpRequester.obtain();
        requester.setCallback(new SingResultParser<>(FansList.class, true));
        HttpResponse<String> response = new HttpResponse<>();
        response.request = requester;
        response.status = 0;
        response.setResult("");
        RequestManager.getInstance().handleResponse(response);
        assertTrue(beans.isEmpty());
    }

    @Test
    public void theSignOfAGetWithEncodedTextPassesTheServersCheck() throws Exception {
        // signed over the raw value, sent URL-encoded: the local server decodes, re-signs and answers 402 on a mismatch
        ApiServer api = ApiServer.start(0);
        try {
            System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
            RsLogin.LoginInfo info = new RsLogin.LoginInfo();
            info.setUid(100001);
            info.setMeck("seed-meck-100001");
            UserManager.setLogin(info);
            new SingRequest().reqDatingSearchUser("斑比");
            RsDatingSearchUser found = searches.poll(10, TimeUnit.SECONDS);
            assertTrue("no RsDatingSearchUser arrived on the EventBus", found != null);
            assertTrue(found.getMessage(), found.isSuccess());
            assertEquals(1, found.list.size());
            assertEquals("小鹿斑比", found.list.get(0).getNickName());
        } finally {
            api.stop();
        }
    }
}
