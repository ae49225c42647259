/*
 * Takes the decoded guard background, builds the owner's dynamic entity and center-cropped
 * drawable, then calls showNext so guards queued before decoding finished can start.
 */
package com.solnovik.heartfelt.widget;

import android.util.Log;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class XQRoomSvgaLoadCallback implements SVGAParser.ParseCompletion {
    final EnterXQRoomAnimView owner;

    XQRoomSvgaLoadCallback(EnterXQRoomAnimView owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        owner.guardItem = new SVGADynamicEntity();
        owner.guardDrawable = new SVGADrawable(videoItem, owner.guardItem);
        owner.guardDrawable.setScaleType(ImageView.ScaleType.CENTER_CROP);
        owner.showNext();
    }

    @Override
    public void onError() {
        // A failure is only logged. guardDrawable stays null, so showNext keeps returning early
        // and queued guards are not shown.
        Log.e("djb", "error");
    }
}
