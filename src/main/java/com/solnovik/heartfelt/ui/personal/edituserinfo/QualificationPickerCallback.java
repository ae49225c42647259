/*
 * Updates the education field of the friend conditions from the picker and records its code when
 * the displayed name changes.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.app.Dialog;

import com.solnovik.heartfelt.bean.TwoJsonBean;
import com.solnovik.heartfelt.widget.wheel.WheelPicker;

public class QualificationPickerCallback implements WheelPicker.ChangeDataCallback<TwoJsonBean> {
    final EditUserInfoAdapter.FriendConditionHolder holder;

    QualificationPickerCallback(EditUserInfoAdapter.FriendConditionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDataChanged(TwoJsonBean data1, TwoJsonBean data2, TwoJsonBean data3) {
        // String.valueOf makes a null name compare as the text null instead of throwing; the code
        // is saved as a string, and only data1 is used.
        if (!String.valueOf(data1.name).equals(holder.qualification.getText().toString())) {
            FriendFactorSettings.getInstance().setEducationChanged(true);
            FriendFactorSettings.getInstance().setChangeQualification(String.valueOf(data1.code));
        }
        // The field is refreshed on every pick, even when nothing is flagged.
        holder.qualification.setText(data1.name);

    }

    @Override
    public void onDialogDismissed(Dialog dialog) {

    }
}
