// Stand-in for the GlideRequest type Glide's annotation processor would generate for the app.
// Not the real library and not generated code: it wraps a real Glide 4.9.0 RequestBuilder and
// hands every option on to it under Glide's own names.
package com.solnovik.heartfelt;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

public class GlideRequest<T> {

    private RequestBuilder<T> builder;

    GlideRequest(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    public GlideRequest<T> load(Object model) {
        if (model instanceof Integer) {
            builder = builder.load((Integer) model);
        } else if (model instanceof String) {
            builder = builder.load((String) model);
        } else {
            builder = builder.load(model);
        }
        return this;
    }

    public GlideRequest<T> placeholder(int resId) {
        builder = builder.placeholder(resId);
        return this;
    }

    public GlideRequest<T> placeholder(Drawable placeholder) {
        builder = builder.placeholder(placeholder);
        return this;
    }

    public GlideRequest<T> error(int resId) {
        builder = builder.error(resId);
        return this;
    }

    public GlideRequest<T> skipMemoryCache(boolean skip) {
        builder = builder.skipMemoryCache(skip);
        return this;
    }

    public GlideRequest<T> centerCrop() {
        builder = builder.centerCrop();
        return this;
    }

    public GlideRequest<T> circleCrop() {
        builder = builder.circleCrop();
        return this;
    }

    public GlideRequest<T> dontAnimate() {
        builder = builder.dontAnimate();
        return this;
    }

    @SafeVarargs
    public final GlideRequest<T> transforms(Transformation<Bitmap>... transformations) {
        builder = builder.transforms(transformations);
        return this;
    }

    public GlideRequest<T> transform(Transformation<Bitmap> transformation) {
        builder = builder.transform(transformation);
        return this;
    }

    @SafeVarargs
    public final GlideRequest<T> transform(Transformation<Bitmap>... transformations) {
        builder = builder.transform(transformations);
        return this;
    }

    /** Shows the given request's result while this one loads. */
    public GlideRequest<T> thumbnail(RequestBuilder<T> thumbnailRequest) {
        builder = builder.thumbnail(thumbnailRequest);
        return this;
    }

    public ViewTarget<ImageView, T> into(ImageView view) {
        return builder.into(view);
    }

    public <Y extends Target<T>> Y into(Y target) {
        return builder.into(target);
    }

    public FutureTarget<T> submit() {
        return builder.submit();
    }
}
