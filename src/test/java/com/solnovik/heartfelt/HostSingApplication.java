package com.solnovik.heartfelt;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

/**
 * SingApplication as Robolectric (the program's host here) runs it. The host has no folder of native
 * libraries, which Fresco's SoLoader reads at start: SoLoader is put in its test mode first, then the
 * app starts as it is. Fresco then keeps the fetched images in Java memory (its BUFFER_MEMORY chunks)
 * instead of native memory, so that SimpleDraweeViews show their images here.
 */
public class HostSingApplication extends SingApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
    }
}
