/*
 * Connects InvestResultActivity to its layout. The constructor finds seven required views and
 * assigns them to the activity's fields. It then sets InvestResultClickListener on the share
 * button and InvestResultAltClickListener on the close button. It keeps both button views so
 * unbind can detach their listeners, then null every reference; a second unbind throws
 * IllegalStateException.
 */
package com.solnovik.heartfelt.ui.personal;

import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovik.heartfelt.R;

public class InvestResultActivity_ViewBinding implements Unbinder {
    private InvestResultActivity target;
    /**
     * Kept only so unbind can remove the listener from the share button later.
     */
    private View shareView;
    private View closeView;

    public InvestResultActivity_ViewBinding(final InvestResultActivity target, View source) {
        this.target = target;

        View view;
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.resultImg = Utils.findRequiredViewAsType(source, R.id.result_img, "field 'resultImg'", ImageView.class);
        target.resultWhat = Utils.findRequiredViewAsType(source, R.id.result_what, "field 'resultWhat'", TextView.class);
        target.resultMsg = Utils.findRequiredViewAsType(source, R.id.result_msg, "field 'resultMsg'", TextView.class);
        target.investMsgGroup = Utils.findRequiredViewAsType(source, R.id.invest_msg_group, "field 'investMsgGroup'", Group.class);
        target.accountDesc = Utils.findRequiredViewAsType(source, R.id.account_desc, "field 'accountDesc'", TextView.class);
        target.diamondNum = Utils.findRequiredViewAsType(source, R.id.diamond_num, "field 'diamondNum'", TextView.class);
        // Found without a type, because only setOnClickListener is needed; the quoted handler name
        // appears in any missing-view error.
        view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
        shareView = view;
        view.setOnClickListener(new InvestResultClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new InvestResultAltClickListener(this, target));
    }

    @Override
    public void unbind() {
        // Reading target into a local variable lets the method mark the binding as cleared first
        // and still null the activity's fields afterwards.
        InvestResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;
        target.resultImg = null;
        target.resultWhat = null;
        target.resultMsg = null;
        target.investMsgGroup = null;
        target.accountDesc = null;
        target.diamondNum = null;

        // Detaching the listeners stops any further clicks on these buttons from reaching the
        // activity through them.
        shareView.setOnClickListener(null);
        shareView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
