/*
 * A parse callback that stores the decoded SVGA on HeaderLayout as fitCenterDrawable, scaled
 * FIT_CENTER. Unlike the center-inside callback it notifies no listener, so callers must read the
 * field later. A parse error leaves the field as it was.
 */
package com.solnovik.ktv.widget;

import android.widget.ImageView;

import app.util.Logger;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class SvgaFitCenterCallback implements SVGAParser.ParseCompletion {
  final  HeaderLayout owner;

  SvgaFitCenterCallback(HeaderLayout headerLayout) {
     owner=headerLayout;
  }

  @Override
  public void onComplete(SVGAVideoEntity videoItem) {
    Logger.debug("shell","加载成功svga");
    owner.fitCenterDrawable=new SVGADrawable(videoItem);
    owner.fitCenterDrawable .setScaleType(ImageView.ScaleType.FIT_CENTER);
  }

  @Override
  public void onError() {

  }
}
