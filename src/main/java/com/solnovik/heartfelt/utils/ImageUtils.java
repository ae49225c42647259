/*
 * Thin wrappers over GlideApp that load a resource or URL into an ImageView with a placeholder and
 * an error drawable, and apply a shape: plain, circle-cropped, rounded-corner, center-cropped with
 * rounded corners, or circular with a colored ring. The ring comes from GlideCircleTransform. It
 * crops the source to a centered square, paints the image inside a circle inset by the border
 * width, and then strokes the border over the outer band. Rounded-corner radii are given in dp and
 * converted to pixels before use.
 */
package com.solnovik.heartfelt.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solnovik.heartfelt.GlideApp;
import com.solnovik.heartfelt.R;

import java.security.MessageDigest;

public class ImageUtils {
    /**
     * Loads a drawable resource id rather than a URL and crops it to a circle.
     */
    public static void loadImageResource(Context mContext, int resId, ImageView imageView) {
        GlideApp.with(mContext)
                .asDrawable()
                .load(resId)
                .placeholder(R.drawable.icon_default_bg_circle)
                .error(R.drawable.icon_default_bg_circle)
                .circleCrop()
                .into(imageView);
    }

    public static void loadImage(Context mContext, String url, ImageView imageView) {
        GlideApp.with(mContext)
                .asDrawable()
                .load(url)
                .placeholder(2131231673)
                .error(2131231673)
                .into(imageView);
    }

    /**
     * An empty URL returns at once, leaving whatever the view already shows; no placeholder is
     * applied.
     */
    public static void loadCircleImage(Context mContext, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        GlideApp.with(mContext)
                .asDrawable()
                .load(url)
                .placeholder(R.drawable.icon_default_bg_circle)
                .error(R.drawable.icon_default_bg_circle)
                .circleCrop()
                .into(imageView);
    }

    /**
     * The radius is in dp and converted with DensityUtils.dp2px. No crop is applied, so the
     * corners round whatever bitmap Glide produces for the view.
     */
    public static void loadRoundedImage(Context mContext, String url, ImageView imageView, int radius) {
        GlideApp.with(mContext)
                .asDrawable()
                .load(url)
                .placeholder(R.drawable.icon_default_bg)
                .error(R.drawable.icon_default_bg)
                .transform(new RoundedCorners(DensityUtils.dp2px(mContext, radius)))
                .into(imageView);
    }

    /**
     * Using the view's current drawable as placeholder, together with dontAnimate, keeps the
     * previous image visible until the new one appears, without a crossfade. The ring is 4 dp in
     * the red color resource.
     */
    public static void loadCircleImageWithBorder(Context mContext, String url, ImageView imageView) {
        GlideApp.with(mContext)
                .load(url)
                .skipMemoryCache(false)
                .placeholder(imageView.getDrawable())
                .error(R.drawable.icon_default_bg_circle)
                .transform(new GlideCircleTransform(4, mContext.getResources().getColor(R.color.red)))
                .dontAnimate()
                .into(imageView);
    }

    /**
     * CenterCrop runs before RoundedCorners, so the corners are rounded on the bitmap already
     * cropped to fill the view.
     */
    public static void loadTransformedImage(Context mContext, String url, ImageView imageView, int radius) {
        GlideApp.with(mContext)
                .asDrawable()
                .load(url)
                .placeholder(R.drawable.icon_default_bg)
                .error(R.drawable.icon_default_bg)
                .transform(new CenterCrop(),
                        new RoundedCorners(DensityUtils.dp2px(mContext, radius)))
                .into(imageView);
    }

    /**
     * A defaultResId of -1 selects the shared circle drawable for both placeholder and error. An
     * empty URL returns without loading.
     */
    public static void loadImageOrDefault(Context mContext, String url, ImageView imageView,
                                          int defaultResId) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        GlideApp.with(mContext)
                .asDrawable()
                .load(url)
                .placeholder(defaultResId != -1 ? defaultResId : R.drawable.icon_default_bg_circle)
                .error(defaultResId != -1 ? defaultResId : R.drawable.icon_default_bg_circle)
                .circleCrop()
                .into(imageView);
    }

    /**
     * Options that bypass both the memory and disk caches and show icon_default_bg while loading
     * and on error.
     */
    static RequestOptions defaultOptions = new RequestOptions()
            .placeholder(R.drawable.icon_default_bg)
            .error(R.drawable.icon_default_bg)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE);

    static class GlideCircleTransform extends BitmapTransformation {

        private Paint paint;
        private float borderWidth;
        private int borderColor;

        public GlideCircleTransform(int borderWidth, int borderColor) {
            // The border width is given in dp and scaled by the system display density, e.g. 4 dp
            // at density 3.0 becomes 12 px.
            this.borderWidth = borderWidth * Resources.getSystem().getDisplayMetrics().density;
            this.borderColor = borderColor;
            paint = new Paint();
            paint.setDither(true);
            paint.setAntiAlias(true);
            paint.setColor(borderColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(this.borderWidth);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // outWidth and outHeight are ignored; the output is a square the size of the source's
            // shorter side.
            return circleCrop(pool, toTransform);
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {

        }

        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {

            // Centered square crop: a 400×300 source gives size 300, x=50 and y=0.
            int size = Math.min(source.getWidth(), source.getHeight());

            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            // A pooled bitmap of the right size and config is reused when available; otherwise a
            // new one is allocated.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            // The image circle has radius r - borderWidth, and the stroke is centered at r -
            // borderWidth/2, so a stroke of width borderWidth spans exactly to the edge. For size
            // 300 and border 12: r=150, image radius 138, ring from 138 to 150.
            canvas.drawCircle(r, r, r - borderWidth, paint);
            canvas.drawCircle(r, r, r - borderWidth / 2, this.paint);
            return result;
        }
    }
}
