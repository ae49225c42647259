/*
 * Receives the result of parsing an SVGA animation for a sign-in row. On success it wraps the
 * parsed entity in a drawable, puts it on the holder's svgaImg and starts playback. A parse error
 * leaves the view as it was.
 */
package com.solnovik.heartfelt.adapter;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class SignInSvgaCompletion implements SVGAParser.ParseCompletion {
    final SignInDialogAdapter.SignInViewHolder holder;

    SignInSvgaCompletion(SignInDialogAdapter.SignInViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
        holder.svgaImg.setImageDrawable(drawable);
        holder.svgaImg.startAnimation();
    }

    @Override
    public void onError() {

    }
}
