/*
 * Binds the views of the invitation layout into ExclusiveSuPeiActivity's fields and wires the
 * reject and agree images to listeners built from this binding and the activity. unbind clears
 * those fields and detaches both listeners, and may run only once.
 */
package com.solnovik.ktv.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnovik.ktv.R;

public class ExclusiveSuPeiActivity_ViewBinding implements Unbinder {
	private ExclusiveSuPeiActivity target;

	/**
	 * Reject and agree views, kept only so unbind can remove their click listeners.
	 */
	private View view2131298124;
	private View view2131296378;

	public ExclusiveSuPeiActivity_ViewBinding(final ExclusiveSuPeiActivity target, View source) {
		this.target = target;

		View view;
		target.user_head = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'user_head'", SimpleDraweeView.class);
		target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
		target.age_tv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'age_tv'", TextView.class);
		target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
		target.address_tv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'address_tv'", TextView.class);
		target.master_user_head = Utils.findRequiredViewAsType(source, R.id.master_user_head, "field 'master_user_head'", SimpleDraweeView.class);
		// The lookup throws if reject_iv is missing or is not an ImageView, so the listener is
		// never attached to a wrong view.
		view = Utils.findRequiredView(source, R.id.reject_iv, "field 'reject_iv' and method 'onClickBtnCancel'");
		target.reject_iv = Utils.castView(view, R.id.reject_iv, "field 'reject_iv'", ImageView.class);
		view2131298124 = view;
		view.setOnClickListener(new ExclusiveSuPeiCancelClickListener(this, target));
		view = Utils.findRequiredView(source, R.id.agree_iv, "field 'agree_iv' and method 'onClickBtnOk'");
		target.agree_iv = Utils.castView(view, R.id.agree_iv, "field 'agree_iv'", ImageView.class);
		view2131296378 = view;
		view.setOnClickListener(new ExclusiveSuPeiOkClickListener(this, target));
		// Kept as a plain View because only its visibility is changed.
		target.devider = Utils.findRequiredView(source, R.id.devider, "field 'devider'");
	}

	@Override
	public void unbind() {
		ExclusiveSuPeiActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Nulling target first makes any second call throw.
		this.target = null;

		target.user_head = null;
		target.userName = null;
		target.age_tv = null;
		target.title_tv = null;
		target.address_tv = null;
		target.master_user_head = null;
		target.reject_iv = null;
		target.agree_iv = null;
		target.devider = null;

		// Both views were set by the constructor, so they are detached without null checks.
		view2131298124.setOnClickListener(null);
		view2131298124 = null;
		view2131296378.setOnClickListener(null);
		view2131296378 = null;
	}
}
