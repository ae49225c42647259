/*
 * Drives the app's SingRequest calls against a local ApiServer that each test starts and stops,
 * then checks the parsed beans that arrive on the app's EventBus and the server's request log.
 * setUp points ApiHost.PROPERTY at the server, registers a Beans collector and gives UserManager
 * an empty login, and tearDown undoes all three. Each test sends its requests one at a time and
 * waits for each answer bean before sending the next. The order matters because later requests use
 * what earlier answers gave: the SMS code the server sent, the returned LoginInfo saved with
 * UserManager.setLogin, or its meck.
 */
package local.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.bean.CheckNickNameBean;
import com.solnovik.heartfelt.bean.HomeUserInfo;
import com.solnovik.heartfelt.bean.RandomNickNameBean;
import com.solnovik.heartfelt.bean.RongToken;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RequestModifyUserInfo;
import com.solnovik.heartfelt.http.rs.RsClientArgs;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.http.rs.RsModifyUserInfo;
import com.solnovik.heartfelt.http.rs.RsVerifyCode;
import com.solnovik.heartfelt.logic.UserManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.event.EventBusHelper;

/**
 * Requests made by SingRequest go through BaseHttpClient, DefaultNetwork (with the app's SingHttpConfig headers and
 * ApiHost pointing the *.example hosts at the local server), reach local.api.ApiServer, and come back as parsed
 * beans on the app's EventBus.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalApiServerTest {

    /**
     * Started afresh in setUp, and its base URL is what ApiHost.PROPERTY holds during the test.
     */
    private ApiServer server;
    private final Beans beans = new Beans();

    /** Collects every bean SingResultParser posts (EventBus delivers subclasses to a BaseBean subscriber). */
    public static class Beans {
        /**
         * Filled by onBean and drained by await. It is unbounded, so beans that no test awaits
         * simply pile up.
         */
        final LinkedBlockingQueue<BaseBean> queue = new LinkedBlockingQueue<>();

        /**
         * POSTING runs onBean on whichever thread posts the bean, so the queue fills without any
         * looper being idled.
         */
        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onBean(BaseBean bean) {
            queue.add(bean);
        }

        <T extends BaseBean> T await(Class<T> type) throws InterruptedException {
            // A 10 s deadline shared by every poll in this call. A missing answer fails the test
            // after that time instead of hanging it.
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                BaseBean bean = queue.poll(200, TimeUnit.MILLISECONDS);
                // The exact-class check skips subclasses of type. A non-matching bean is dropped
                // rather than put back, so a test must await answers in the order they arrive.
                if (bean != null && bean.getClass() == type) {
                    return type.cast(bean);
                }
            }
            // Reached only when no bean of exactly this class came before the deadline.
            throw new AssertionError("no " + type.getSimpleName() + " arrived on the EventBus");
        }
    }

    @Before
    public void setUp() {
        server = ApiServer.start(0);
        // Set before any request, so SingRequest's hosts resolve to this server for the whole
        // test.
        System.setProperty(ApiHost.PROPERTY, server.getBaseUrl());
        // Registered before any request is made, so no answer bean can be posted before the
        // collector listens.
        EventBusHelper.getInstance().register(beans);
        // Gives UserManager a login object, empty here, before the first request. Tests that log
        // in replace it later.
        UserManager.setLogin(new RsLogin.LoginInfo());
    }

    @After
    public void tearDown() {
        // EventBusHelper is a shared singleton, so a collector left registered would keep queueing
        // beans from the next test.
        EventBusHelper.getInstance().unregister(beans);
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    /**
     * True if any logged request matches method, path and state. The tests expect state 0 for a
     * successful mobLogin and 1 for a wrong code.
     */
    private boolean logged(String method, String path, int state) {
        for (ApiServer.LogEntry e : server.getLog()) {
            if (e.method.equals(method) && e.path.equals(path) && e.state == state) {
                return true;
            }
        }
        return false;
    }

    /** Phone + SMS code login of a number the seed does not know: a new account without basic info. */
    private RsLogin.LoginInfo newAccount(SingRequest request, String phone) throws InterruptedException {
        request.getPhoneVerfiCode(phone);
        assertTrue(beans.await(RsVerifyCode.class).isSuccess());
        // lastSmsCode reads the code the server generated for this phone, so the login sends the
        // right code.
        request.sendLoginWithPhone(phone, server.lastSmsCode(phone), "");
        RsLogin.GuaguaRsLogin rs = beans.await(RsLogin.GuaguaRsLogin.class);
        assertTrue(rs.getMessage(), rs.isSuccess());
        // Saved so that later requests in the test act as the new account.
        UserManager.setLogin(rs.getLoginInfo());
        return rs.getLoginInfo();
    }

    @Test
    public void clientArgsArriveAsASpecialParseBean() throws Exception {
        new SingRequest().req_ClientArgs();
        RsClientArgs args = beans.await(RsClientArgs.class);
        assertTrue(args.isSuccess());
        assertTrue(args.hasData());
        // The values 20 and true are what the local server answers for /clientArgs.
        assertEquals(20, args.getData().getIm_limit_count());
        assertTrue(args.getData().getMaking_friends_tab_visble());
        assertTrue(logged("GET", "/clientArgs", 0));
    }

    @Test
    public void smsLoginChecksTheCodeTheServerSent() throws Exception {
        SingRequest request = new SingRequest();
        String phone = "13912345678";
        // a plain fastjson bean: the send-code answer
        request.getPhoneVerfiCode(phone);
        assertTrue(beans.await(RsVerifyCode.class).isSuccess());
        String code = server.lastSmsCode(phone);
        assertNotNull(code);

        // an error state: wrong code, with the error count the bean reads from the error content
        request.sendLoginWithPhone(phone, "000000".equals(code) ? "111111" : "000000", "");
        RsLogin.GuaguaRsLogin wrong = beans.await(RsLogin.GuaguaRsLogin.class);
        assertFalse(wrong.isSuccess());
        // After the first wrong code, both the state and errorSmsNum are 1.
        assertEquals(1, wrong.getState());
        assertEquals(1, wrong.errorSmsNum);

        request.sendLoginWithPhone(phone, code, "");
        RsLogin.GuaguaRsLogin ok = beans.await(RsLogin.GuaguaRsLogin.class);
        assertTrue(ok.isSuccess());
        assertTrue(ok.getLoginInfo().getUid() > 0);
        assertEquals("1", ok.getLoginInfo().getLoginType());
        assertFalse(ok.getLoginInfo().getMeck().isEmpty());
        assertTrue(ok.getLoginInfo().isBindMobile());
        assertFalse(ok.getLoginInfo().isBasicInfoExists());
        // Both tries are logged: the wrong code with state 1 and the right one with state 0.
        assertTrue(logged("POST", "/login/mobLogin", 1));
        assertTrue(logged("POST", "/login/mobLogin", 0));
    }

    @Test
    public void periodMeckChecksTheSavedMeckAndUserInfoFollows() throws Exception {
        SingRequest request = new SingRequest();
        // A seeded phone and password log in to seed user 100001.
        request.reqLoginPhone("13800000001", "2", "123456");
        RsLogin login = beans.await(RsLogin.class);
        assertTrue(login.getMessage(), login.isSuccess());
        RsLogin.LoginInfo info = login.getLoginInfo();
        assertEquals(100001L, info.getUid());
        UserManager.setLogin(info);

        // periodMeck refuses a meck that does not match the saved one.
        request.reqLogin(String.valueOf(info.getUid()), "not-the-meck", "1");
        assertFalse(beans.await(RsLogin.class).isSuccess());

        // The saved meck is accepted, and the answer returns that same meck unchanged.
        request.reqLogin(String.valueOf(info.getUid()), info.getMeck(), "1");
        RsLogin again = beans.await(RsLogin.class);
        assertTrue(again.isSuccess());
        assertEquals(info.getMeck(), again.getLoginInfo().getMeck());
        UserManager.setLogin(again.getLoginInfo());

        request.reqHomeUserInfo(info.getUid(), "all");
        HomeUserInfo user = beans.await(HomeUserInfo.class);
        assertTrue(user.isSuccess());
        assertEquals(100001L, user.userId);
        assertEquals("清风徐来", user.nickName);
        assertEquals(1, user.sex);
        // diamondMoney arrives as a string.
        assertEquals("1200", user.diamondMoney);
        assertTrue(logged("POST", "/user/periodMeck", 0));
        assertTrue(logged("POST", "/user/getUserInfos", 0));
    }

    @Test
    public void aSeedUsersSavedLoginPassesPeriodMeck() throws Exception {
        // A login built by hand, as if saved earlier. getMeck2 then reads the meck back from
        // UserManager, so this checks that the stored value reaches periodMeck.
        RsLogin.LoginInfo saved = new RsLogin.LoginInfo();
        saved.setUid(100002L);
        saved.setMeck("seed-meck-100002");
        saved.setLoginType("1");
        UserManager.setLogin(saved);
        SingRequest request = new SingRequest();
        request.reqLogin("100002", UserManager.getMeck2(), "1");
        RsLogin rs = beans.await(RsLogin.class);
        assertTrue(rs.getMessage(), rs.isSuccess());
        assertEquals(100002L, rs.getLoginInfo().getUid());
        assertFalse(rs.getLoginInfo().getWebToken().isEmpty());
        // A seed user already has basic info, unlike a fresh SMS account.
        assertTrue(rs.getLoginInfo().isBasicInfoExists());
    }

    @Test
    public void basicInfoIsCheckedSavedAndReadBack() throws Exception {
        SingRequest request = new SingRequest();
        // The fresh account starts without basic info, as smsLoginChecksTheCodeTheServerSent
        // asserts.
        RsLogin.LoginInfo info = newAccount(request, "13700000001");

        request.getRandomNickName(2);
        RandomNickNameBean random = beans.await(RandomNickNameBean.class);
        assertTrue(random.isSuccess());
        String nick = random.getRandomName();
        assertFalse(nick.isEmpty());

        // This nickname is already taken, and the server answers state 301 for it.
        request.reqCheckName("小鹿斑比");
        CheckNickNameBean taken = beans.await(CheckNickNameBean.class);
        assertEquals(301, taken.getState());
        // The random name offered by the server is free.
        request.reqCheckName(nick);
        assertTrue(beans.await(CheckNickNameBean.class).isSuccess());

        RequestModifyUserInfo data = new RequestModifyUserInfo();
        data.setNickname(nick);
        data.setSex("2");
        data.setAge("25");
        data.setBirthday("2000-01-01");
        request.reqSaveUserInfo(data, 1);
        assertTrue(beans.await(RsModifyUserInfo.class).isSuccess());

        request.reqHomeUserInfo(info.getUid(), "all");
        HomeUserInfo user = beans.await(HomeUserInfo.class);
        assertEquals(nick, user.nickName);
        assertEquals(2, user.sex);
        assertEquals("20000101", user.birthday); // kept as the profile screens read it (yyyyMMdd)

        // After the save, logging in again with the same meck reports that basic info exists.
        request.reqLogin(String.valueOf(info.getUid()), info.getMeck(), "1");
        assertTrue(beans.await(RsLogin.class).getLoginInfo().isBasicInfoExists());
    }

    @Test
    public void imTokenNamesTheUser() throws Exception {
        SingRequest request = new SingRequest();
        RsLogin.LoginInfo info = newAccount(request, "13700000002");
        request.reqRongToken();
        RongToken token = beans.await(RongToken.class);
        assertTrue(token.isSuccess());
        // The local server builds the token from the user's uid followed by "@local".
        assertEquals(info.getUid() + "@local", token.token);
    }

    @Test
    public void accountLoginDecryptsThePassword() throws Exception {
        SingRequest request = new SingRequest();
        // Seed user 100002's wrong password is refused, and its right password is "123456".
        request.sendLogin("100002", "wrong", "");
        assertFalse(beans.await(RsLogin.GuaguaRsLogin.class).isSuccess());
        request.sendLogin("100002", "123456", "");
        RsLogin.GuaguaRsLogin ok = beans.await(RsLogin.GuaguaRsLogin.class);
        assertTrue(ok.getMessage(), ok.isSuccess());
        assertEquals(100002L, ok.getLoginInfo().getUid());
        // Account login reports loginType "0", while SMS login reports "1".
        assertEquals("0", ok.getLoginInfo().getLoginType());
    }
}
