// Stand-in for the short-named (renamed) bitmap transformation
// com.bumptech.glide.load.resource.bitmap.u (takes a corner radius in pixels). Not the real
// library: typed as the renamed Transformation j, it hands the work on to the real Glide 4.9.0
// RoundedCorners (which is final, so it is wrapped rather than extended).
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.j;

import java.security.MessageDigest;

public class u implements j<Bitmap> {

    private final RoundedCorners roundedCorners;

    public u(int roundingRadius) {
        this.roundedCorners = new RoundedCorners(roundingRadius);
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        return roundedCorners.transform(context, resource, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        roundedCorners.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof u && roundedCorners.equals(((u) o).roundedCorners);
    }

    @Override
    public int hashCode() {
        return roundedCorners.hashCode();
    }
}
