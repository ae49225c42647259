/*
 * Animation that moves one dimension of a view, its height when ImageParameters reports vertical
 * and otherwise its width, from its current size to the target size. Each frame writes the
 * interpolated size into the view's layout params and requests a new layout.
 */
package com.solnovik.heartfelt.ui.camera;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ViewResizeAnimation extends Animation {
    final int startSize;
    final int endSize;
    final View view;
    final boolean vertical;

    /**
     * Constructor
     *
     * @param view             View to animate
     * @param imageParameters  reference for image parameters to set the animation
     */
    public ViewResizeAnimation(View view, ImageParameters imageParameters) {
        vertical = imageParameters.isVertical();
        this.view = view;
        // The start size is read when the animation is built, so the view must already be laid
        // out; before layout getHeight and getWidth return 0.
        startSize = vertical ? this.view.getHeight() : this.view.getWidth();
        endSize = imageParameters.getTargetSize();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // For example, start 400, end 1000 and interpolatedTime 0.5 give 400 + 600*0.5 = 700.
        int newSize = (int) (startSize + ((endSize-startSize) * interpolatedTime));

        if (vertical) {view.getLayoutParams().height = newSize;}
        else {view.getLayoutParams().width = newSize;}

        view.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        // Returning true tells the framework that this animation changes the view's bounds and not
        // only how it is drawn.
        return true;
    }
}
