/*
 * Assigns the FrameLayout with id content_fl from the source view to the conversation activity's
 * content_fl field, and nulls that field on unbind. The target reference is cleared on the first
 * unbind, so a second call throws IllegalStateException.
 */
package com.solnovik.heartfelt.ui.hall;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class ImConversationActivity_ViewBinding implements Unbinder {
    private ImConversationActivity target;

    public ImConversationActivity_ViewBinding(ImConversationActivity target, View source) {
        this.target = target;

        target.content_fl = Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'content_fl'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ImConversationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content_fl = null;
    }
}
