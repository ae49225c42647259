package com.solnovik.ktv.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the banner: a tap opens the message (reported as a click), a swipe to the right
 * dismisses it (reported as a close). Either way the queue is cleared and the banner slides out.
 */
public class TipsTouchListener implements View.OnTouchListener {
    final IMTipsView view;

    TipsTouchListener(IMTipsView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.x = event.getRawX();
                view.y = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP: {
                float dx = event.getRawX() - view.x;
                float dy = event.getRawY() - view.y;
                int slop = (int) (10 * v.getResources().getDisplayMetrics().density);
                if (view.currentMessage == null) {
                    return true;
                }
                if (dx > slop * 5) {
                    view.reportMessageAction(false);
                    view.clearMessages();
                } else if (Math.abs(dx) < slop && Math.abs(dy) < slop) {
                    view.reportMessageAction(true);
                    if (view.messageClickListener != null) {
                        view.messageClickListener.onMessageClick(view.currentMessage);
                    }
                    view.clearMessages();
                }
                return true;
            }
            default:
                return true;
        }
    }
}
