// Stand-in for the GlideRequests type Glide's annotation processor would generate for the app.
// Not the real library and not generated code: it wraps the real Glide 4.9.0 RequestManager of
// the context and starts real RequestBuilders under Glide's own names.
package com.solnovik.heartfelt;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;

public class GlideRequests {

    private final RequestManager requestManager;

    GlideRequests(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public GlideRequest<Bitmap> asBitmap() {
        return new GlideRequest<>(requestManager.asBitmap());
    }

    public GlideRequest<Drawable> asDrawable() {
        return new GlideRequest<>(requestManager.asDrawable());
    }

    /** Loads into a drawable request, as RequestManager.load does. */
    public GlideRequest<Drawable> load(Object model) {
        return asDrawable().load(model);
    }
}
