/*
 * Handles a click on a dialog button for one teacher picked from WantLearnATeacherActivity's
 * search adapter. A positive click records the teacher on the activity and sends an add-teacher
 * request. Any button dismisses the dialog.
 */
package com.solnovik.heartfelt.ui.personal;

import android.content.DialogInterface;

import com.solnovik.heartfelt.bean.TeacherInfoBean;
import com.solnovik.heartfelt.http.SingRequest;

public class AddTeacherClickListener implements DialogInterface.OnClickListener {
	final WantLearnATeacherActivity.SearchAdapter adapter;
	final TeacherInfoBean.TeacherBean teacher;

	AddTeacherClickListener(WantLearnATeacherActivity.SearchAdapter adapter,
	    TeacherInfoBean.TeacherBean teacher) {
		this.adapter = adapter;
		this.teacher = teacher;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only BUTTON_POSITIVE acts; negative and neutral clicks fall through to the dismiss.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// The selection is stored on the activity before the request goes out.
			adapter.activity.selectedTeacher = teacher;
			new SingRequest().reqAddTeacher(teacher.getUserId());
		}
		dialog.dismiss();
	}
}
