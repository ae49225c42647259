/*
 * Connects TransactionDetailListFragment to its layout. The constructor fills seven view fields
 * with typed required lookups. For each of the three radio buttons it then finds the view, casts
 * it into its field, keeps the raw view and installs a checked-change listener class built with
 * this binding and the target. unbind nulls every field, detaches those three listeners and
 * refuses to run twice.
 */
package com.solnovik.heartfelt.ui.personal;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class TransactionDetailListFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind and serves as the already-cleared marker.
     */
    private TransactionDetailListFragment target;

    /**
     * Kept only so unbind can detach the listeners set on these views.
     */
    private View rbAllView;
    private View rbImView;
    private View rbRoomView;

    public TransactionDetailListFragment_ViewBinding(final TransactionDetailListFragment target, View source) {
        this.target = target;

        View view;
        target.ivNoOpus = Utils.findRequiredViewAsType(source, R.id.iv_no_opus, "field 'ivNoOpus'", ImageView.class);
        target.tvTitleDescribe = Utils.findRequiredViewAsType(source, R.id.tv_title_describe, "field 'tvTitleDescribe'", TextView.class);
        target.beQuickSingSong = Utils.findRequiredViewAsType(source, R.id.be_quick_sing_song, "field 'beQuickSingSong'", TextView.class);
        target.rvTransaction = Utils.findRequiredViewAsType(source, R.id.rv_transaction, "field 'rvTransaction'", RecyclerView.class);
        target.srlTransaction = Utils.findRequiredViewAsType(source, R.id.srl_transaction, "field 'srlTransaction'", SwipeRefreshLayout.class);
        target.include_none_container = Utils.findRequiredViewAsType(source, R.id.include_none_container, "field 'include_none_container'", LinearLayout.class);
        target.rg_tab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rg_tab'", RadioGroup.class);
        // The untyped findRequiredView plus castView keeps the plain View for the listener field;
        // the description text names the field and the onRadioCheck method it feeds.
        view = Utils.findRequiredView(source, R.id.rb_all, "field 'rb_all' and method 'onRadioCheck'");
        target.rb_all = Utils.castView(view, R.id.rb_all, "field 'rb_all'", RadioButton.class);
        // Each radio button gets a separately named listener class, and each is given this binding
        // and the target.
        rbAllView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new TransactionListCheckListener(this, target));
        view = Utils.findRequiredView(source, R.id.rb_im, "field 'rb_im' and method 'onRadioCheck'");
        target.rb_im = Utils.castView(view, R.id.rb_im, "field 'rb_im'", RadioButton.class);
        rbImView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new TransactionListRadioListener(this, target));
        view = Utils.findRequiredView(source, R.id.rb_room, "field 'rb_room' and method 'onRadioCheck'");
        target.rb_room = Utils.castView(view, R.id.rb_room, "field 'rb_room'", RadioButton.class);
        rbRoomView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new RadioCheckListener(this, target));
    }

    @Override
    public void unbind() {
        TransactionDetailListFragment target = this.target;
        // A second unbind finds target null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivNoOpus = null;
        target.tvTitleDescribe = null;
        target.beQuickSingSong = null;
        target.rvTransaction = null;
        target.srlTransaction = null;
        target.include_none_container = null;
        target.rg_tab = null;
        target.rb_all = null;
        target.rb_im = null;
        target.rb_room = null;

        ((CompoundButton) rbAllView).setOnCheckedChangeListener(null);
        // Detaching each listener drops the link from the button to the listener that was created
        // with the target.
        rbAllView = null;
        ((CompoundButton) rbImView).setOnCheckedChangeListener(null);
        rbImView = null;
        ((CompoundButton) rbRoomView).setOnCheckedChangeListener(null);
        rbRoomView = null;
    }
}
