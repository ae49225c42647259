/*
 * Binds the views of RoomBradcastEditActivity's layout to its fields and wires the random-title
 * button, then undoes all of it on unbind. The constructor looks up each required view in source
 * and stores it in the target. The random button is also kept in randomView because it is the only
 * view given a click listener here. unbind clears every bound field, detaches that listener and
 * drops the target, so a second call throws.
 */
package com.solnovik.ktv.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;
import com.solnovik.ktv.widget.NullMenuEditText;

public class RoomBradcastEditActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; unbind uses that to detect repeated calls.
     */
    private RoomBradcastEditActivity target;

    /**
     * Held only so unbind can remove the click listener set in the constructor.
     */
    private View randomView;

    public RoomBradcastEditActivity_ViewBinding(final RoomBradcastEditActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails at bind time when the id is missing from source or the view
        // is not of the given type, so layout and field types must stay in step.
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_broadcast_input, "field 'mEditText'", EditText.class);
        target.focusLayout = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'focusLayout'", LinearLayout.class);
        target.mCountTV = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mCountTV'", TextView.class);
        target.infoEditLayout = Utils.findRequiredViewAsType(source, R.id.text_edit_layout, "field 'infoEditLayout'", RelativeLayout.class);
        target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        target.etPersonalRoomEdit = Utils.findRequiredViewAsType(source, R.id.et_personal_room_edit, "field 'etPersonalRoomEdit'", NullMenuEditText.class);
        // The random button is fetched once as a plain View, then cast for the field and reused
        // for the listener, since it serves both the field and the onViewClicked method named in
        // the description.
        view = Utils.findRequiredView(source, R.id.tv_ktv_room_random, "field 'tvKtvRoomRandom' and method 'onViewClicked'");
        target.tvKtvRoomRandom = Utils.castView(view, R.id.tv_ktv_room_random, "field 'tvKtvRoomRandom'", ImageView.class);
        randomView = view;
        view.setOnClickListener(new RoomBroadcastEditClickListener(this, target));
        target.roomInfoEditLayout = Utils.findRequiredViewAsType(source, R.id.personal_room_info_edit_layout, "field 'roomInfoEditLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        RoomBradcastEditActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditText = null;
        target.focusLayout = null;
        target.mCountTV = null;
        target.infoEditLayout = null;
        target.statusBarView = null;
        target.etPersonalRoomEdit = null;
        target.tvKtvRoomRandom = null;
        target.roomInfoEditLayout = null;

        // Removing the listener breaks the link from the view back to this binding and the
        // activity.
        randomView.setOnClickListener(null);
        randomView = null;
    }
}
