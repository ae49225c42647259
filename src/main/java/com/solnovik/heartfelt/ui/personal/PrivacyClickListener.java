/*
 * Passes debounced clicks on the privacy text of WantLearnATeacherActivity to the activity's
 * onViewClicked, which is shared with the clear and search views.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class PrivacyClickListener extends DebouncingOnClickListener {
	final WantLearnATeacherActivity_ViewBinding binding;
	final WantLearnATeacherActivity activity;

	PrivacyClickListener(WantLearnATeacherActivity_ViewBinding binding, WantLearnATeacherActivity activity) {
		this.binding = binding;
		this.activity = activity;
	}

	@Override
	public void doClick(View p0) {
		// The activity picks the privacy action from this view argument.
		activity.onViewClicked(p0);
	}
}
