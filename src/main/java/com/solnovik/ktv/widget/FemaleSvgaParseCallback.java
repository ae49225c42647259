package com.solnovik.ktv.widget;

import android.util.Log;

import app.util.Logger;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class FemaleSvgaParseCallback implements SVGAParser.ParseCompletion {

    private final QiXiView qixiView;

    FemaleSvgaParseCallback(QiXiView qixiView) {
        this.qixiView = qixiView;
    }
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        Logger.debug("svga", "-female------" + videoItem.getFrames());
        // Stores getFrames() as femaleMaxFrame before assigning the item to the view. On a
        // parse error nothing is set and the error is only logged.
        qixiView.femaleMaxFrame = videoItem.getFrames();
        qixiView.femaleView.setVideoItem(videoItem);
    }

    @Override
    public void onError() {
        Log.e("qixi", "error");
    }
}
