/*
 * Assigns CRUserListDialogFragment's five annotated view fields from its inflated layout and
 * clears them again in unbind. Each view is looked up by id and checked against the expected type.
 * No click listeners are attached here; row clicks go through the fragment's adapter instead.
 */
package com.solnovik.ktv.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.rong.imlib.R;

public class CRUserListDialogFragment_ViewBinding implements Unbinder {
    private CRUserListDialogFragment target;

    @UiThread
    public CRUserListDialogFragment_ViewBinding(CRUserListDialogFragment target, View source) {
        this.target = target;

        target.userListView = Utils.findRequiredViewAsType(source, R.id.user_list_view, "field 'userListView'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.userCount = Utils.findRequiredViewAsType(source, R.id.user_count, "field 'userCount'", TextView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.userSex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'userSex'", ImageView.class);
    }

    @Override
    public void unbind() {
        CRUserListDialogFragment target = this.target;
        // A second unbind throws, because the first one sets target to null. The fragment's fields
        // are then cleared, so the fragment no longer holds these views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.userListView = null;
        target.title = null;
        target.userCount = null;
        target.userName = null;
        target.userSex = null;
    }
}
