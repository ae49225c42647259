// Stand-in for the short-named (renamed) transformation type com.bumptech.glide.load.j that the
// app's code uses where Glide takes a Transformation. Not the real library: it is only a
// Transformation of the real Glide 4.9.0, so arrays of it go straight to Glide's transforms(..).
package com.bumptech.glide.load;

public interface j<T> extends Transformation<T> {
}
