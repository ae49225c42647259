/*
 * Supplies the height condition for the guide picker. It builds one entry per centimetre, sets its
 * title text, and sends the chosen value as the stature field of a friend-factor update request.
 */
package com.solnovik.heartfelt.ui.guidepage.picker;

import android.widget.TextView;

import com.solnovik.heartfelt.adapter.PickerAdapter;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.UpdateFriendFactorBean;

import java.util.ArrayList;
import java.util.List;

public class HeightConditionPicker implements ConditionPicker {


    @Override
    public void updateCondition(SingRequest request, String value) {
        UpdateFriendFactorBean updateFriendFactorBean = new UpdateFriendFactorBean();
        updateFriendFactorBean.stature = value;
        request.updateFriendFactor(updateFriendFactorBean);
    }

    @Override
    public List<PickerAdapter.PickerMode> getData() {
        List<PickerAdapter.PickerMode> list = new ArrayList<>();
        // Upper bound is exclusive, so heights from 140 to 200 cm give 61 entries, and each
        // entry's index is the height in cm.
        for (int i = 140; i < 201; i++){
            PickerAdapter.PickerMode pickerMode = new PickerAdapter.PickerMode();
            pickerMode.index = i;
            pickerMode.text = i + "cm";
            // Only 143 cm starts selected; every other entry is explicitly marked unselected.
            if (i == 143){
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
        textView.setText("交友条件-身高");
    }

    /**
     * Returns 4, the key GuideConditionRepository stores this picker under.
     */
    public int getConditionType() {
        return GuideConditionRepository.CONDITION_HEIGHT;
    }

}
