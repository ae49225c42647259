/*
 * A parse callback that wraps the decoded SVGA in a drawable, puts it on the SettlementLayout's
 * svgaView and starts playing it. A parse error leaves the view unchanged.
 */
package com.solnovik.ktv.widget;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class SettlementSvgaCallback implements SVGAParser.ParseCompletion {
  final  SettlementLayout layout;

  SettlementSvgaCallback(SettlementLayout settlementLayout) {
    layout = settlementLayout;
  }

  @Override
  public void onComplete(SVGAVideoEntity videoItem) {
    SVGADrawable d = new SVGADrawable(videoItem);
    layout.svgaView.setImageDrawable(d);
    layout.svgaView.startAnimation();
  }

  @Override
  public void onError() {

  }
}
