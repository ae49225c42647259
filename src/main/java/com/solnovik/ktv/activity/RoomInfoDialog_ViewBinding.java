/*
 * Binds RoomInfoDialog's views to its fields and attaches click listeners to the back button and
 * the all-user mic button, both described as calling onClickView. The two listener views are also
 * stored here so unbind can detach them after clearing every bound field. unbind nulls the target
 * first, so a second call throws.
 */
package com.solnovik.ktv.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class RoomInfoDialog_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private RoomInfoDialog target;

    /**
     * Kept only so unbind can remove the listeners set in the constructor.
     */
    private View backButtonView;
    private View allUserMicView;

    public RoomInfoDialog_ViewBinding(final RoomInfoDialog target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails at bind time when the id is absent or the view has another
        // type.
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RelativeLayout.class);
        // Each clickable view is found once as a plain View, cast for the field and reused for its
        // listener.
        view = Utils.findRequiredView(source, R.id.title_button_left, "field 'title_button_left' and method 'onClickView'");
        target.title_button_left = Utils.castView(view, R.id.title_button_left, "field 'title_button_left'", ImageButton.class);
        backButtonView = view;
        view.setOnClickListener(new RoomInfoDialogClickListener(this, target));
        target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
        target.online_count = Utils.findRequiredViewAsType(source, R.id.online_count, "field 'online_count'", TextView.class);
        view = Utils.findRequiredView(source, R.id.allUserMicTv, "field 'allUserMicTv' and method 'onClickView'");
        target.allUserMicTv = Utils.castView(view, R.id.allUserMicTv, "field 'allUserMicTv'", TextView.class);
        allUserMicView = view;
        // Each clickable view gets its own listener class, built from this binding and the dialog.
        view.setOnClickListener(new RoomInfoDialogClickListener2(this, target));
    }

    @Override
    public void unbind() {
        RoomInfoDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view = null;
        target.llTop = null;
        target.title_button_left = null;
        target.title_text = null;
        target.online_count = null;
        target.allUserMicTv = null;

        // Detaching the listeners drops the views' references to this binding and the dialog.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        allUserMicView.setOnClickListener(null);
        allUserMicView = null;
    }
}
