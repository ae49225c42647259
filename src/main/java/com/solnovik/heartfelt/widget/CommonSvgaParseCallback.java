package com.solnovik.heartfelt.widget;

import android.util.Log;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Keeps the common-lover banner background with a fresh dynamic entity (for the avatar), then starts
 * anything queued before it loaded.
 */
public class CommonSvgaParseCallback implements SVGAParser.ParseCompletion {
    final LoverEnterRoomView view;

    CommonSvgaParseCallback(LoverEnterRoomView view) {
        this.view = view;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        view.commonDrawable = new SVGADynamicEntity();
        view.commonSvga = new SVGADrawable(videoItem, view.commonDrawable);
        view.showNext();
    }

    @Override
    public void onError() {
        Log.e("LoverEnterRoomView", "common_lover_enter_room_bg.svga load error");
    }
}
