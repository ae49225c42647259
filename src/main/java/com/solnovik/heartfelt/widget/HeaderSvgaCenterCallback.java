package com.solnovik.heartfelt.widget;

import android.util.Log;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Loading animation of the refresh header, centred; it is put on the view only when refreshing
 * starts.
 */
public class HeaderSvgaCenterCallback implements SVGAParser.ParseCompletion {
    final ClassicsHeader header;

    HeaderSvgaCenterCallback(ClassicsHeader header) {
        this.header = header;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        header.loadingDrawable = new SVGADrawable(videoItem);
        header.loadingDrawable.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    @Override
    public void onError() {
        Log.e("ClassicsHeader", "refresh_loading.svga load error");
    }
}
