/*
 * Finishes hiding a LoveBagView when its hide animation ends. It clears the view's hiding flag,
 * removes the view from layout, calls selectBag(1), resets the three bags' SVGA playback, and then
 * notifies any lucky listener through onDismiss.
 */
package com.solnovik.ktv.widget;

import android.view.View;
import android.view.animation.Animation;

public class LoveBagAnimationListener3 implements Animation.AnimationListener{
    final LoveBagView bagView;

    LoveBagAnimationListener3(LoveBagView b)
    {
        bagView = b;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        LoveBagView view = this.bagView;
        // The flag is cleared here, once the animation has ended, and not when the animation
        // starts.
        view.hiding = false;
        view.setVisibility(View.GONE);
        // 重置布局状态
        view.selectBag(1);
        view.bagOne.resetSvga();
        view.bagTwo.resetSvga();
        view.bagThree.resetSvga();
        if(view.luckyListener!=null){
            view.luckyListener.onDismiss();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
