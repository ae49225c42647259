/*
 * On a click, gives the owning password layout input focus and asks the input method manager to
 * show the soft keyboard for it implicitly.
 */
package com.solnovik.heartfelt.widget;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class PassWordLayoutClickListener implements View.OnClickListener {
    final PassWordLayout owner;

    PassWordLayoutClickListener(PassWordLayout passWordLayout) {
        owner = passWordLayout;
    }

    @Override
    public void onClick(View v) {
        // Both focusable flags are set before requestFocus, because requestFocus does nothing on a
        // view that cannot take focus.
        owner. setFocusable(true);
        owner. setFocusableInTouchMode(true);
        owner. requestFocus();
        InputMethodManager inputManager = (InputMethodManager) owner. getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(owner, InputMethodManager.SHOW_IMPLICIT);
    }
}
