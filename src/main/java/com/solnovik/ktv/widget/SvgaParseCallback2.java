/*
 * Handles the result of parsing an SVGA animation for an XQBottomBar. On success it shows the
 * bar's giftContainer, plays the parsed animation in the given image view and clears the bar's
 * svgaParser. On error it calls loadGiftSvga again with the same source and view.
 */
package com.solnovik.ktv.widget;

import android.view.View;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class SvgaParseCallback2 implements SVGAParser.ParseCompletion {
  final XQBottomBar bar;
  final SVGAImageView view;
  final String source;
  SvgaParseCallback2(XQBottomBar bar, SVGAImageView view, String source) {
    this.bar = bar;
    this.view = view;
    this.source = source;
  }
  @Override
  public void onComplete(SVGAVideoEntity videoItem) {
    SVGADrawable drawable = new SVGADrawable(videoItem);
    bar.giftContainer.setVisibility(View.VISIBLE);
    view.setImageDrawable(drawable);
    view.startAnimation();
    bar.svgaParser = null;
  }

  @Override
  public void onError() {
    bar.loadGiftSvga(source, view);
  }
}
