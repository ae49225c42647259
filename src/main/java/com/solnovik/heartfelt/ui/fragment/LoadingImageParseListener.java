/*
 * Callback passed to an SVGAParser; it keeps the LoadingHolder whose loadingImg receives the parse
 * result, and only onComplete acts on it.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.widget.ImageView;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

// Shows the parsed animation in the loading view and starts it.
public class LoadingImageParseListener implements SVGAParser.ParseCompletion {
  final HeartBeatListDialogFragment.HeartBeatAdapter.LoadingHolder loadingHolder;

  LoadingImageParseListener(HeartBeatListDialogFragment.HeartBeatAdapter.LoadingHolder loadingHolder) {
    this.loadingHolder = loadingHolder;
  }

  @Override
  public void onComplete(SVGAVideoEntity videoItem) {
    // CENTER_CROP fills the image bounds and crops what overflows, so the animation keeps its
    // aspect ratio.
    SVGADrawable drawable = new SVGADrawable(videoItem);
    drawable.setScaleType(ImageView.ScaleType.CENTER_CROP);
    loadingHolder.loadingImg.setImageDrawable(drawable);
    // Playback starts only after the drawable is set, so it plays this parsed entity.
    loadingHolder.loadingImg.startAnimation();
  }

  @Override
  public void onError() {

  }
}
