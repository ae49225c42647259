/*
 * Makes the cursor of the owning password layout follow its focus, acting on the child at the
 * owner's currentIndex. When the layout gains focus, that child takes the owner's remind-line
 * setting and starts its blinking cursor. When the layout loses focus, both the remind line and
 * the cursor are hidden.
 */
package com.solnovik.heartfelt.widget;

import android.view.View;

public class PassWordLayoutFocusListener implements View.OnFocusChangeListener {
    final PassWordLayout owner;

    PassWordLayoutFocusListener(PassWordLayout passWordLayout) {
        owner = passWordLayout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            PassWordView item = (PassWordView) owner. getChildAt(owner.currentIndex);
            // getChildAt returns null for an index outside the children, and the focus change then
            // does nothing.
            if (item == null) {
                return;
            }
            item.setmIsShowRemindLine(owner.showRemindLine);
            item.startCursorBlink();
        } else {
            PassWordView item = (PassWordView) owner.getChildAt(owner.currentIndex);
            if (item == null) {
                return;
            }
            item.setmIsShowRemindLine(false);
            item.showCursor(false);
        }
    }
}
