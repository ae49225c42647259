/*
 * SVGA parse callback that loads the parsed animation into QiXiView's boxView. On error it only
 * logs, and the view gets no item.
 */
package com.solnovik.ktv.widget;

import android.util.Log;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class DefaultSvgaParseCallback implements SVGAParser.ParseCompletion {

    private final QiXiView qixiView;

    DefaultSvgaParseCallback(QiXiView qixiView) {
        this.qixiView = qixiView;
    }
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        qixiView.boxView.setVideoItem(videoItem);
    }

    @Override
    public void onError() {
        Log.e("qixi", "error");
    }
}
