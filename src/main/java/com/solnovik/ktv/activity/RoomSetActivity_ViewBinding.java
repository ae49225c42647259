/*
 * Binds RoomSetActivity's four views to its fields and attaches a click listener to each of the
 * three clickable ones, all described as calling onClickView. Those three views are stored so
 * unbind can detach their listeners after clearing every field; room_bg is bound without a
 * listener. unbind nulls the target first, so a second call throws.
 */
package com.solnovik.ktv.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class RoomSetActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private RoomSetActivity target;

    /**
     * Held only for detaching the listeners in unbind.
     */
    private View roomStatusView;
    private View roomNameView;
    private View layout4View;

    public RoomSetActivity_ViewBinding(RoomSetActivity target, View source) {
        this.target = target;

        View view;
        // Each clickable view is looked up once as a View, cast for the field and reused for its
        // listener; a missing id or wrong type fails here at bind time.
        view = Utils.findRequiredView(source, R.id.rg_room_status, "field 'rg_room_status' and method 'onClickView'");
        target.rg_room_status = Utils.castView(view, R.id.rg_room_status, "field 'rg_room_status'", TextView.class);
        roomStatusView = view;
        // Each view has a separate listener class, built from this binding and the activity.
        view.setOnClickListener(new RoomSetClickListener1(this, target));
        view = Utils.findRequiredView(source, R.id.roomname_edit_text, "field 'roomname_edit_text' and method 'onClickView'");
        target.roomname_edit_text = Utils.castView(view, R.id.roomname_edit_text, "field 'roomname_edit_text'", EditText.class);
        roomNameView = view;
        view.setOnClickListener(new RoomSetClickListener2(this, target));
        view = Utils.findRequiredView(source, R.id.relative_layout4, "field 'relative_layout4' and method 'onClickView'");
        target.relative_layout4 = Utils.castView(view, R.id.relative_layout4, "field 'relative_layout4'", RelativeLayout.class);
        layout4View = view;
        view.setOnClickListener(new RoomSetClickListener3(this, target));
        // The background image is bound as a field only.
        target.room_bg = Utils.findRequiredViewAsType(source, R.id.room_bg, "field 'room_bg'", ImageView.class);
    }

    @Override
    public void unbind() {
        RoomSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rg_room_status = null;
        target.roomname_edit_text = null;
        target.relative_layout4 = null;
        target.room_bg = null;

        // Removing each listener drops the view's reference to this binding and the activity.
        roomStatusView.setOnClickListener(null);
        roomStatusView = null;
        roomNameView.setOnClickListener(null);
        roomNameView = null;
        layout4View.setOnClickListener(null);
        layout4View = null;
    }
}
