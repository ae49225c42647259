package com.solnovik.heartfelt;

import com.facebook.soloader.SoLoader;

/**
 * SingApplication as Robolectric (the program's host here) runs it. The host has no folder of native
 * libraries, which Fresco's SoLoader reads at start: SoLoader is put in its test mode first, then the
 * app starts as it is.
 */
public class HostSingApplication extends SingApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
