/*
 * While the dialog's showFace flag is false, shows the soft input through showSoftInput2 and
 * reposts the owner's delayedShowRunnable 50 ms later; otherwise it does nothing.
 */
package com.solnovik.ktv.widget;

import app.util.Logger;

public class SoftInputPoller implements Runnable {
    final SoftInputDialog owner;

    SoftInputPoller(SoftInputDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Logger.debug("soft", "runnable--run---");
        if (!owner.showFace) {
            owner.showSoftInput2();
            owner.handler.postDelayed(owner.delayedShowRunnable,50);

        }
    }
}
