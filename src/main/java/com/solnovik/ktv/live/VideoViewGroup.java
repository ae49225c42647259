/*
 * Holds the anchor, male and female video views so that callbacks can look up a view by
 * participant and reach its TextureView.
 */
package com.solnovik.ktv.live;

import android.view.TextureView;

import com.solnovik.ktv.widget.XQVideoView;

public class VideoViewGroup {

    private XQVideoView anchorView;
    private XQVideoView femaleView;
    private XQVideoView maleView;


    /**
     * Argument order is anchor, male, female. This must run before any texture getter, since those
     * getters dereference the view directly.
     */
    public void setViews(XQVideoView anchorView,XQVideoView maleView,XQVideoView femaleView) {
        this.anchorView = anchorView;
        this.maleView = maleView;
        this.femaleView = femaleView;
    }

    public XQVideoView getAnchorView() {
        return anchorView;
    }


    public TextureView getFemaleTexture() {
        return femaleView.getTextureView();
    }

    public XQVideoView getFemaleView() {
        return femaleView;
    }

    public TextureView getMaleTexture() {
        return maleView.getTextureView();
    }

    public XQVideoView getMaleView() {
        return maleView;
    }

    /**
     * Skips views that were never set; the references stay in place after release.
     */
    public void release() {
        if(anchorView != null){
            anchorView.release();
        }
        if(maleView != null){
            maleView.release();
        }
        if(femaleView != null){
            femaleView.release();
        }
    }

    public TextureView getAnchorTexture() {
        return anchorView.getTextureView();
    }


}
