/*
 * Robolectric tests of the shared groundwork the screens rely on: EventBusHelper's two accessors,
 * field injection through ViewPresenter and @InjectPresenter, and UserManager's saved login.
 * Received records the String events delivered to it, and Host carries the one field that
 * injection should fill.
 */
package com.solnovik.heartfelt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.personal.homepage.HomePagePresenter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.event.EventBusHelper;
import app.mvp.ActivityHelperInterface;
import app.mvp.ViewPresenter;
import app.mvp.core.inject.InjectPresenter;

/** The foundation the screens rest on: one event bus, presenter injection, the saved login. */
@RunWith(RobolectricTestRunner.class)
public class FoundationRulesTest {

    /**
     * Subscriber that appends each String event it receives.
     */
    public static class Received {
        final List<String> events = new ArrayList<>();

        @Subscribe
        public void onEvent(String event) {
            events.add(event);
        }
    }

    public static class Host implements ActivityHelperInterface {
        @InjectPresenter
        HomePagePresenter presenter;
    }

    @Test
    public void postsReachEverySubscriberOnceWhateverNameTheyUse() {
        Received subscriber = new Received();
        // The same subscriber is registered through both accessors; one post must reach it once,
        // and after one unregister a post through the other accessor must not reach it.
        EventBusHelper.getDefault().register(subscriber);
        EventBusHelper.getInstance().register(subscriber);
        EventBusHelper.getInstance().post("rs");
        assertEquals(1, subscriber.events.size());
        EventBusHelper.getInstance().unregister(subscriber);
        EventBusHelper.getDefault().post("gone");
        assertEquals(1, subscriber.events.size());
    }

    @Test
    public void viewPresenterFillsMarkedFieldsAndTheirRepositories() throws Exception {
        Host host = new Host();
        ViewPresenter.injectInto(host);
        assertNotNull(host.presenter);
        // The private repository field is read by reflection: injection must fill it and register
        // it on the bus, and releaseFrom must unregister it.
        Field repository = HomePagePresenter.class.getDeclaredField("repository");
        repository.setAccessible(true);
        Object injected = repository.get(host.presenter);
        assertNotNull(injected);
        assertTrue(EventBusHelper.getInstance().isRegistered(injected));
        ViewPresenter.releaseFrom(host);
        assertTrue(!EventBusHelper.getInstance().isRegistered(injected));
    }

    @Test
    public void savedLoginIsReadBackFromItsFile() throws Exception {
        RsLogin.LoginInfo info = new RsLogin.LoginInfo();
        info.setUid(100001);
        info.setMeck("seed-meck-100001");
        info.setLoginType("1");
        info.setWebToken("web-token");
        UserManager.setLogin(info);
        // Clearing the static cache field (null target, since it is static) makes getLoginInfo
        // read the login from its file instead of memory.
        Field cache = UserManager.class.getDeclaredField("loginInfo");
        cache.setAccessible(true);
        cache.set(null, null);
        RsLogin.LoginInfo read = UserManager.getLoginInfo();
        assertEquals(100001, read.getUid());
        assertEquals("seed-meck-100001", read.getMeck());
        assertTrue(UserManager.isLoggedIn());
    }
}
