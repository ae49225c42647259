/*
 * A parse callback that stores the decoded SVGA on HeaderLayout as centerInsideDrawable, scaled
 * CENTER_INSIDE. It then notifies the layout's parseCompleteListener if one is set; on a parse
 * error the field keeps its old value.
 */
package com.solnovik.ktv.widget;

import android.widget.ImageView;

import app.util.Logger;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class SvgaCenterInsideCallback implements SVGAParser.ParseCompletion {
  final  HeaderLayout owner;

  SvgaCenterInsideCallback(HeaderLayout headerLayout) {
    owner=headerLayout;
  }

  @Override
  public void onComplete(SVGAVideoEntity videoItem) {
    Logger.debug("shell","加载成功svga");
    owner.centerInsideDrawable=new SVGADrawable(videoItem);
    owner.centerInsideDrawable .setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    // With no listener set, the drawable is only stored and nothing is told that it is ready.
    if(owner.parseCompleteListener==null){
      return;
    }
    owner.parseCompleteListener.onComplete();
  }

  @Override
  public void onError() {

  }
}
