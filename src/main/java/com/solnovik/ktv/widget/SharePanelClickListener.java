/*
 * Forwards share clicks from the chat adapter to the panel's shareListener.
 */
package com.solnovik.ktv.widget;

import com.solnovik.ktv.adapter.ChatMessageAdapter2;

public class SharePanelClickListener implements ChatMessageAdapter2.KShareClickListener{
    final KtvMessagePanel panel;
    SharePanelClickListener(KtvMessagePanel inpanel){
        this.panel = inpanel;
    }

    @Override
    public void onShareClick() {
        // The listener is read at click time, so one set later still gets clicks; with none set,
        // the click is ignored.
        if (panel.shareListener != null) {
            panel.shareListener.onShareClick();
        }
    }
}
