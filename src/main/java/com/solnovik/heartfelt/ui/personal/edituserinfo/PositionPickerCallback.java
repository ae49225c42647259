/*
 * Updates the position field of the friend conditions from a province pick and records that
 * province's zipcode when the displayed name changes.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.app.Dialog;

import com.solnovik.heartfelt.model.ProvinceModel;
import com.solnovik.heartfelt.widget.wheel.WheelPicker;

public class PositionPickerCallback implements WheelPicker.ChangeDataCallback {
    final EditUserInfoAdapter.FriendConditionHolder holder;

    PositionPickerCallback(EditUserInfoAdapter.FriendConditionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDataChanged(Object data1, Object data2, Object data3) {
        // The callback is raw, so data1 arrives as Object; anything that is not a ProvinceModel,
        // including null, is ignored, and data2 and data3 are never read.
        if(data1!=null && data1 instanceof ProvinceModel){
            ProvinceModel model = (ProvinceModel) data1;
            // The comparison uses the name, but the zipcode is what gets stored, so two provinces
            // with the same name would not be told apart.
            if (!holder.positionText.getText().toString().equals(model.getName())){
                FriendFactorSettings.getInstance().setProvinceChanged(true);
                FriendFactorSettings.getInstance().setChangePosition(model.getZipcode());
            }
            holder.positionText.setText(model.getName());

        }
    }

    @Override
    public void onDialogDismissed(Dialog dialog) {

    }
}
