/*
 * Plays SVGA animations read from the app's assets one at a time from a queue of VehicleInfo
 * entries. playNext takes the head entry, marks playing and decodes the named asset with
 * VehicleSvgaCallback as its completion. The SVGA view plays each animation once, and its
 * onFinished callback clears the view and plays the next entry while any remain. stop empties the
 * queue, clears accepting and stops the current animation.
 */
package com.solnovik.ktv.gift;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import java.util.ArrayList;
import java.util.List;

public class VehicleSvgaViewer extends FrameLayout implements SVGACallback {

    public VehicleSvgaViewer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    SVGAImageView svgaView;

    public VehicleSvgaViewer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //动画播放
        svgaView = new SVGAImageView(context);
        // One loop per animation, so onFinished follows each single play.
        svgaView.setLoops(1);
        svgaView.setCallback(this);
        svgaView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams p2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addViewInLayout(svgaView, 0, p2);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While disabled, touches are not dispatched to the child and are reported as unhandled.
        if (isEnabled()) {
            return super.dispatchTouchEvent(event);
        }
        return false;
    }

    private SVGAParser svgaParser;


    boolean playing = false;

    boolean accepting = true;

    private List<VehicleInfo> queue = new ArrayList<>();

    @Override
    public void onRepeat() {
    }

    @Override
    public void onFinished() {
        // Dropping the parser makes playNext build a new one for the next entry.
        this.svgaParser = null;
        // 播放下一个
        this.playing = false;
        svgaView.stopAnimation(true);
        svgaView.setImageDrawable(null);
        if (queue.size() > 0) {
            playNext();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStep(int frame, double percentage) {

    }

    static class VehicleInfo {
        /**
         * Only type 0 entries are played; data then holds the asset name as a String.
         */
        public int type;
        public Object data;
    }

    private void playNext() {
        // remove(0) throws IndexOutOfBoundsException on an empty list; onFinished checks the size
        // before calling.
        VehicleInfo info = queue.remove(0);
        int type = info.type;
        Object data = info.data;
        if (type == 0) {
            playing = true;
            String url = (String) data;
            if (svgaParser == null) {
                svgaParser = new SVGAParser(getContext());
            }
            // An empty name returns before decoding, and playing stays true.
            if(TextUtils.isEmpty(url)){
                return;
            }
            svgaParser.decodeFromAssets(url, new VehicleSvgaCallback(this));
        }
    }

    public void stop() {
        this.queue.clear();
        this.accepting = false;
        svgaView.stopAnimation();
        svgaView.setImageDrawable(null);
    }
}
