/*
 * Supplies the age condition for the guide picker. It builds one picker entry per age, sets its
 * title text, and sends the chosen value as the age field of a friend-factor update request.
 */
package com.solnovik.heartfelt.ui.guidepage.picker;

import android.widget.TextView;

import com.solnovik.heartfelt.adapter.PickerAdapter;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.UpdateFriendFactorBean;

import java.util.ArrayList;
import java.util.List;

public class AgeConditionPicker implements ConditionPicker {


    @Override
    public void updateCondition(SingRequest request, String value) {
        UpdateFriendFactorBean updateFriendFactorBean = new UpdateFriendFactorBean();
        updateFriendFactorBean.age = value;
        request.updateFriendFactor(updateFriendFactorBean);
    }

    @Override
    public List<PickerAdapter.PickerMode> getData() {
        List<PickerAdapter.PickerMode> list = new ArrayList<>();
        // Upper bound is exclusive, so ages 18 to 70 give 53 entries, and each entry's index holds
        // the age itself, not its list position.
        for (int i = 18; i < 71; i++){
            PickerAdapter.PickerMode pickerMode = new PickerAdapter.PickerMode();
            pickerMode.index = i;
            pickerMode.text = i + "岁";
            // Only age 21 starts selected; every other entry is explicitly marked unselected.
            if (i == 21){
                pickerMode.selected = true;
            } else {
                pickerMode.selected = false;
            }
            list.add(pickerMode);
        }
        return list;
    }

    @Override
    public void setTitle(TextView textView) {
        textView.setText("交友条件-年龄");
    }

    /**
     * GuideConditionRepository uses this value as the map key for this picker.
     */
    public int getConditionType() {
        return 3;
    }
}
