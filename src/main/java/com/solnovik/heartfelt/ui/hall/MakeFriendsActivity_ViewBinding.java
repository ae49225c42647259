/*
 * Binds the screen's list, retry text and empty panel by id, and attaches a
 * RenewloadClickListener, built with this binding and the screen, to the retry view. unbind clears
 * the three fields and removes that click listener, and it can run only once.
 */
package com.solnovik.heartfelt.ui.hall;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.solnovik.heartfelt.R;

public class MakeFriendsActivity_ViewBinding implements Unbinder {
    private MakeFriendsActivity target;

    /**
     * Kept so unbind can remove the click listener after the screen's own field has been set to
     * null.
     */
    private View tvRenewloadView;

    public MakeFriendsActivity_ViewBinding(final MakeFriendsActivity target, View source) {
        this.target = target;

        View view;
        target.ptrRcvMakefriends = Utils.findRequiredViewAsType(source, R.id.ptr_rcv_makefriends, "field 'ptrRcvMakefriends'", PullToRefreshRecyclerView.class);
        // The view is found first and cast separately because the uncast view is also needed to
        // attach the listener.
        view = Utils.findRequiredView(source, R.id.tv_renewload, "field 'tvRenewload' and method 'onViewClicked'");
        target.tvRenewload = Utils.castView(view, R.id.tv_renewload, "field 'tvRenewload'", TextView.class);
        tvRenewloadView = view;
        view.setOnClickListener(new RenewloadClickListener(this, target));
        target.rlayoutNonetworkEmpty = Utils.findRequiredViewAsType(source, R.id.rlayout_nonetwork_empty, "field 'rlayoutNonetworkEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MakeFriendsActivity target = this.target;
        // A second unbind throws here, since the target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ptrRcvMakefriends = null;
        target.tvRenewload = null;
        target.rlayoutNonetworkEmpty = null;

        // Removing the listener drops its reference to this binding and to the screen.
        tvRenewloadView.setOnClickListener(null);
        tvRenewloadView = null;
    }
}
