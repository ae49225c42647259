// Makes Glide's annotation processor generate GlideApp, GlideRequests and GlideRequest in this
// package. It changes no Glide setting.
package com.solnovik.heartfelt;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class ImageGlideModule extends AppGlideModule {
}
