package com.solnovik.heartfelt;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.MainThreadSupport;

import java.lang.reflect.Field;

/**
 * SingApplication as Robolectric (the program's host here) runs it. The host has no folder of native
 * libraries, which Fresco's SoLoader reads at start: SoLoader is put in its test mode first, then the
 * app starts as it is. Fresco then keeps the fetched images in Java memory (its BUFFER_MEMORY chunks)
 * instead of native memory, so that SimpleDraweeViews show their images here.
 * The host keeps one main looper for the tests of a class and drops its queued messages after each
 * test; the event bus outlives the test, and its main-thread poster, whose message was dropped, would
 * wait for it for good (no @Subscribe(MAIN) event reached later tests). Each test's app gets a new poster.
 */
public class HostSingApplication extends SingApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
        try {
            EventBus bus = EventBus.getDefault();
            Field support = EventBus.class.getDeclaredField("mainThreadSupport");
            Field poster = EventBus.class.getDeclaredField("mainThreadPoster");
            support.setAccessible(true);
            poster.setAccessible(true);
            poster.set(bus, ((MainThreadSupport) support.get(bus)).createPoster(bus));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
