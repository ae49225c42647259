/*
 * Takes the result of GiftAdapter's SVGA parse for one gift card. On success it shows the
 * animation only while the card is still selected, so a card deselected during loading keeps its
 * static icon. On error it calls loadSvgaGift again with the same URL and views, so every parse
 * error starts another attempt.
 */
package com.solnovik.ktv.adapter;

import android.view.View;
import android.widget.ImageView;

import app.util.Logger;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class SvgaLoadCallback implements SVGAParser.ParseCompletion {
    final GiftAdapter owner;
    final View view;
    final SVGAImageView svgaView;
    final ImageView imageView;
    final String url;

    SvgaLoadCallback(GiftAdapter giftAdapter, View view, SVGAImageView svgaImageView, ImageView imageView, String url) {
        this.owner = giftAdapter;
        this.view = view;
        this.svgaView = svgaImageView;
        this.imageView = imageView;
        this.url = url;
    }

    @Override
    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
        if (view.isSelected()){
            Logger.log("shell","加载成功svga");
            svgaView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.INVISIBLE);
            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
            svgaView.setImageDrawable(drawable);
            svgaView.startAnimation();
        }
        // Cleared even when the card is no longer selected, so the next load creates a new parser.
        owner.svgaParser = null;
    }

    @Override
    public void onError() {
        owner.loadSvgaGift(url,svgaView,imageView,view);
    }
}
