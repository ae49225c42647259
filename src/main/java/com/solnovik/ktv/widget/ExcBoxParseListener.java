/*
 * Parse callback for an ExcBoxView: once SVGA decoding completes, the decoded entity becomes the
 * video item shown by that view's svga_box image.
 */
package com.solnovik.ktv.widget;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class ExcBoxParseListener implements SVGAParser.ParseCompletion {
    final ExcBoxView excBox;

    ExcBoxParseListener(ExcBoxView excBox) {
        this.excBox = excBox;
    }

    @Override
    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
        excBox.svga_box.setVideoItem(svgaVideoEntity);
    }

    @Override
    public void onError() {

    }
}
