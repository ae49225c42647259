/*
 * Receives the result of parsing a gift's SVGA animation for GiftListAdapter2. On success it shows
 * and starts the animation in place of the static image, but only if the cell is still selected,
 * and then clears the adapter's svgaParser field. On error it hands the same URL and views back to
 * the adapter's loadSvgaGift.
 */
package com.solnovik.ktv.adapter;

import android.view.View;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import app.util.Logger;

public class GiftSvgaParseCompletion implements SVGAParser.ParseCompletion {
    final GiftListAdapter2 holderAdapter;
    final View itemView;
    final com.opensource.svgaplayer.SVGAImageView svgaView;
    final ImageView imageView;
    final String url;

    GiftSvgaParseCompletion(GiftListAdapter2 adapter, View view, SVGAImageView svga, ImageView image, String url) {
        this.holderAdapter = adapter;
        this.itemView = view;
        this.svgaView = svga;
        this.imageView = image;
        this.url = url;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        // If the cell was unselected while parsing ran, it keeps its static image and the parsed
        // result is not used.
        if (itemView.isSelected()) {
            Logger.log("shell", "加载成功svga");
            svgaView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.INVISIBLE);
            SVGADrawable drawable =
                    new SVGADrawable(videoItem);
            svgaView.setImageDrawable(drawable);
            svgaView.startAnimation();
        }

        // Runs whether or not the animation was shown.
        holderAdapter.svgaParser = null;
    }

    @Override
    public void onError() {
        holderAdapter.loadSvgaGift(url,svgaView,imageView,itemView);
    }
}
