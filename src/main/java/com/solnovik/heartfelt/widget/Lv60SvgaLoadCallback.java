package com.solnovik.heartfelt.widget;

import android.util.Log;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class Lv60SvgaLoadCallback implements SVGAParser.ParseCompletion {
    final EnterLevelRoomAnimView owner;

    Lv60SvgaLoadCallback(EnterLevelRoomAnimView owner) {
        this.owner = owner;
    }

    /**
     * Builds the level-60 drawable around a fresh dynamic entity, so showUser can inject the head
     * image, then starts anything queued before loading finished.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        owner.level60Item = new SVGADynamicEntity();
        owner.level60Drawable = new SVGADrawable(videoItem, owner.level60Item);
        owner.level60Drawable.setScaleType(ImageView.ScaleType.CENTER_CROP);
        owner.showNext();
    }

    @Override
    public void onError() {
        Log.e("EnterLevelRoomAnimView", "Lv_60_EnterRoom.svga load error");
    }
}
