package com.solnovik.heartfelt.widget;

import android.util.Log;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Keeps the diamond-lover banner background with a fresh dynamic entity (for the avatar), then starts
 * anything queued before it loaded.
 */
public class DiamondSvgaParseCallback implements SVGAParser.ParseCompletion {
    final LoverEnterRoomView view;

    DiamondSvgaParseCallback(LoverEnterRoomView view) {
        this.view = view;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        view.diamondDrawable = new SVGADynamicEntity();
        view.diamondSvga = new SVGADrawable(videoItem, view.diamondDrawable);
        view.showNext();
    }

    @Override
    public void onError() {
        Log.e("LoverEnterRoomView", "diamond_lover_enter_room_bg.svga load error");
    }
}
