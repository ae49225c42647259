/*
 * SVGA parse callback for the loop animation. It stores the frame count in totalFrames, which
 * QiXiSvgaCallback uses for its range, and then assigns the item to loopView. On error it only
 * logs.
 */
package com.solnovik.ktv.widget;

import android.util.Log;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class SvgaParseCallback3 implements SVGAParser.ParseCompletion {

    private final QiXiView qixiView;

    SvgaParseCallback3(QiXiView qixiView) {
        this.qixiView = qixiView;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        qixiView.totalFrames = videoItem.getFrames();
        qixiView.loopView.setVideoItem(videoItem);
    }

    @Override
    public void onError() {
        Log.e("qixi", "error");
    }
}
