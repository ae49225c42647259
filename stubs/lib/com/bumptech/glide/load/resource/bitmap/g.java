// Stand-in for the short-named (renamed) bitmap transformation
// com.bumptech.glide.load.resource.bitmap.g (no-argument; used first in chains, before the
// corner rounding). Not the real library: it is the real Glide 4.9.0 CenterCrop, also typed as
// the renamed Transformation j.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.j;

public class g extends CenterCrop implements j<Bitmap> {
}
