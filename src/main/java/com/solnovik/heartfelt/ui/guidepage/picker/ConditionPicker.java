/*
 * Contract for one guide-page condition: list its picker entries, set its title, and send the
 * chosen value through a request.
 */
package com.solnovik.heartfelt.ui.guidepage.picker;

import android.widget.TextView;

import com.solnovik.heartfelt.adapter.PickerAdapter;
import com.solnovik.heartfelt.http.SingRequest;

import java.util.List;

public interface ConditionPicker {

    void updateCondition(SingRequest request, String value);

    List<PickerAdapter.PickerMode> getData();

    void setTitle(TextView textView);
}
