package com.solnovik.heartfelt.widget;

import com.opensource.svgaplayer.SVGACallback;
import com.solnovik.heartfelt.bean.UserLevelEnterBean;

/**
 * Bound to one entering user: when the level animation has played, the banner slides out.
 */
public class LevelRoomSvgaCallback implements SVGACallback {
    final EnterLevelRoomAnimView view;
    final UserLevelEnterBean bean;

    LevelRoomSvgaCallback(EnterLevelRoomAnimView view, UserLevelEnterBean bean) {
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onFinished() {
        view.playSlideAnimation();
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
