/*
 * Binds the location prompt row's single TextView into its view holder by id, and clears that
 * field again on unbind, which can run only once.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class MakeFriendsAdapter$TrunOnLocationViewHolder_ViewBinding implements Unbinder {
    private MakeFriendsAdapter.TrunOnLocationViewHolder target;

    public MakeFriendsAdapter$TrunOnLocationViewHolder_ViewBinding(MakeFriendsAdapter.TrunOnLocationViewHolder target, View source) {
        this.target = target;

        // Fails fast if the row layout lacks this id or the view is not a TextView.
        target.turnOnLocation = Utils.findRequiredViewAsType(source, R.id.turn_on_location, "field 'turnOnLocation'", TextView.class);
    }

    @Override
    public void unbind() {
        MakeFriendsAdapter.TrunOnLocationViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.turnOnLocation = null;
    }
}
