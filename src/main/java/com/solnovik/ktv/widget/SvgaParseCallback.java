/*
 * Parse completion handler that gives the parsed SVGA entity to the owner's svgaImage and only
 * logs on failure.
 */
package com.solnovik.ktv.widget;

import android.util.Log;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class SvgaParseCallback implements SVGAParser.ParseCompletion {
  final LoveBagItemView owner;

  SvgaParseCallback(LoveBagItemView owner) {
    this.owner = owner;
  }

  @Override
  public void onComplete(SVGAVideoEntity videoItem) {
    // Playback isn't started here; the view only receives the entity.
    owner.svgaImage.setVideoItem(videoItem);
  }

  @Override
  public void onError() {
    Log.e("djb","error");
  }
}
