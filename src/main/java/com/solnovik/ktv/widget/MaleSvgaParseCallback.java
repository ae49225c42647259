package com.solnovik.ktv.widget;

import android.util.Log;

import app.util.Logger;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class MaleSvgaParseCallback implements SVGAParser.ParseCompletion {

    private final QiXiView qixiView;

    MaleSvgaParseCallback(QiXiView qixiView) {
        this.qixiView = qixiView;
    }
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        Logger.debug("svga", "----male---" + videoItem.getFrames());
        // Stores getFrames() as maleMaxFrame before assigning the item to the view. On a
        // parse error nothing is set and the error is only logged.
        qixiView.maleMaxFrame = videoItem.getFrames();
        qixiView.maleView.setVideoItem(videoItem);
    }

    @Override
    public void onError() {
        Log.e("qixi", "error");
    }
}
