/*
 * Completion callback for SVGA parsing. On success it wraps the parsed entity in an SVGADrawable
 * and stores it in the owning layout's svgaDrawable field; onError does nothing and leaves that
 * field unchanged.
 */
package com.solnovik.ktv.widget;

import app.util.Logger;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class SvgaLoadCallback implements SVGAParser.ParseCompletion {
    final RefreshLoadingLayout owner;

    SvgaLoadCallback(RefreshLoadingLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        Logger.info("shell", "加载成功svga");
        this.owner.svgaDrawable = new SVGADrawable(videoItem);
    }

    @Override
    public void onError() {
    }
}
