package com.solnovik.heartfelt.start;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.logic.UserManager;

import local.api.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** scratch: ProgramStart with a logged-in seed user, API server on a free port, no socket server (not committed) */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class WalletScratch {
    @Test
    public void start() throws Exception {
        long uid = Long.getLong("start.uid", 100001);
        if (uid > 0) {
            RsLogin.LoginInfo info = new RsLogin.LoginInfo();
            info.setUid(uid);
            info.setMeck("seed-meck-" + uid);
            info.setWebToken("scratch");
            info.setLoginType("1");
            UserManager.setLogin(info);
        }
        ApiServer api = ApiServer.start(0);
        System.setProperty(ApiHost.PROPERTY, api.getBaseUrl());
        try {
            java.lang.reflect.Method run = ProgramStart.class.getDeclaredMethod("run");
            run.setAccessible(true);
            run.invoke(new ProgramStart());
        } finally {
            api.stop();
        }
    }
}
