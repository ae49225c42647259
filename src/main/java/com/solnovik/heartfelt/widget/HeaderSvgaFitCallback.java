package com.solnovik.heartfelt.widget;

import android.util.Log;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Pull animation of the refresh header, fitted into the view and shown at once, so pulling steps
 * through its frames.
 */
public class HeaderSvgaFitCallback implements SVGAParser.ParseCompletion {
    final ClassicsHeader header;

    HeaderSvgaFitCallback(ClassicsHeader header) {
        this.header = header;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        header.pullDrawable = new SVGADrawable(videoItem);
        header.pullDrawable.setScaleType(ImageView.ScaleType.FIT_CENTER);
        header.svgaView.setImageDrawable(header.pullDrawable);
    }

    @Override
    public void onError() {
        Log.e("ClassicsHeader", "refresh_pull.svga load error");
    }
}
