/*
 * One selectable bag tile with a title, a subtitle and an SVGA animation decoded from an asset
 * path. setData stores the path, fills both texts and starts decoding through SvgaParseCallback.
 * playSvga and resetSvga drive the image, whose callback is a LoveBagAnimCallback. Taps on the
 * inner click layout go to the CheckListener, and the checked state shows as that layout's
 * selected state.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

public class LoveBagItemView extends RelativeLayout implements View.OnClickListener {
    RelativeLayout clickLayout;
    SVGAImageView svgaImage;
    private String svgaPath;
    TextView titleText;
    TextView subtitleText;
    /**
     * Null until setCheckListener is called; onClick skips the call while it is null.
     */
    private CheckListener checkListener;
    SVGAListener svgaListener;


    public LoveBagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_bag_item, this, true);
        clickLayout = (RelativeLayout) findViewById(R.id.click_layout);
        svgaImage = (SVGAImageView) findViewById(R.id.svga_image);
        titleText = (TextView) findViewById(R.id.title_text);
        subtitleText = (TextView) findViewById(R.id.subtitle_text);
        clickLayout.setOnClickListener(this);
        svgaImage.setCallback(new LoveBagAnimCallback(this));

    }


    /**
     * Decodes from the app's assets, so svgaPath must be an asset-relative path such as
     * "svga/lucky_bag1.svga". setData sets it just before this call.
     */
    private void loadSvga() {
        SVGAParser parser = new SVGAParser(getContext());
        parser.decodeFromAssets(svgaPath, new SvgaParseCallback(this));
    }


    public void playSvga() {
        svgaImage.startAnimation();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.click_layout) {
            if (checkListener != null) {
                checkListener.onChecked();
            }
        }
    }

    /**
     * Uses the selected state of the click layout, so the checked look comes from that layout's
     * state-based drawables.
     */
    public void setCheck(boolean check) {
        clickLayout.setSelected(check);
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Toggles only the inner click layout, which is the view that receives taps. LoveBagView calls
     * it together with the tile's own setClickable.
     */
    public void setMyClickable(boolean clickable) {
        clickLayout.setClickable(clickable);
    }

    public void setSvgaListener(SVGAListener svgaListener) {
        this.svgaListener = svgaListener;
    }

    /**
     * Moves the animation to frame 0 without playing it.
     */
    public void resetSvga(){
        svgaImage.stepToFrame(0,false);
    }

    public void setData(String title, String subTitle, String svgaUrl) {
        this.svgaPath = svgaUrl;
        titleText.setText(title);
        subtitleText.setText(subTitle);
        loadSvga();
    }

    public interface CheckListener {
        void onChecked();
    }

    public interface SVGAListener {
        void onSvgaFinished();
    }

}
