package com.solnovik.heartfelt.widget;

import android.util.Log;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class Lv80SvgaLoadCallback implements SVGAParser.ParseCompletion {
    final EnterLevelRoomAnimView owner;

    Lv80SvgaLoadCallback(EnterLevelRoomAnimView owner) {
        this.owner = owner;
    }

    /**
     * Builds the level-80 drawable around a fresh dynamic entity, so showUser can inject the head
     * image, then starts anything queued before loading finished.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        owner.level80Item = new SVGADynamicEntity();
        owner.level80Drawable = new SVGADrawable(videoItem, owner.level80Item);
        owner.level80Drawable.setScaleType(ImageView.ScaleType.CENTER_CROP);
        owner.showNext();
    }

    @Override
    public void onError() {
        Log.e("EnterLevelRoomAnimView", "Lv_80_EnterRoom.svga load error");
    }
}
