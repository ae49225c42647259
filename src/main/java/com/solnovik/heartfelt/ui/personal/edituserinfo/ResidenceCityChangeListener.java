/*
 * Adds a picked city to the residence-cities row. The label gets the name, the holder's userInfo
 * gets the extended comma-joined zipcode list, and UserInfoSettings stages the same list with its
 * flag for submitUserInfo. Whether the pick appends or starts a fresh list depends on the label
 * text captured when this listener was built.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import java.util.Arrays;

import com.solnovik.heartfelt.model.CityModel;
import com.solnovik.heartfelt.model.ProvinceModel;
import com.solnovik.heartfelt.utils.LogUtils;
import com.solnovik.heartfelt.widget.wheel.WheelPicker;

public class ResidenceCityChangeListener implements WheelPicker.ChangeDataCallback {
    final EditUserInfoAdapter.CitysHolder holder;
    /**
     * Snapshot of the label text; entries are separated by 、 and the placeholder counts as empty.
     */
    final CharSequence sequence;

    ResidenceCityChangeListener(EditUserInfoAdapter.CitysHolder holder, CharSequence sequence) {
        this.holder = holder;
        this.sequence = sequence;
    }


    @Override
    public void onDataChanged(Object bean, Object t1, Object t2) {
        LogUtils.logCaller("bean:" + bean + ", t1:" + t1);
        if (bean != null && bean instanceof ProvinceModel
                && t1 != null && t1 instanceof CityModel) {
            ProvinceModel provinceBean = (ProvinceModel) bean;
            CityModel cityBean = (CityModel) t1;
            if (!TextUtils.isEmpty(provinceBean.getName())) {
                String text;
                String ids;
                // Example: snapshot "X" and a pick of Y give text "X、Y" and ids of the old codes,
                // a comma, then Y's zipcode; with an empty snapshot the result is just Y and its
                // zipcode.
                if (!TextUtils.isEmpty(sequence) && !sequence.equals("可多选")) {
                    // Returns early when the name exactly matches one already listed.
                    if (Arrays.asList(sequence.toString().split("、")).contains(cityBean.getName())) {
                        return;
                    }
                    text = (String) sequence + "、" + cityBean.getName();
                    ids = holder.userInfo.getResidenceCitisCode() + "," + cityBean.getZipcode();
                } else {
                    text = cityBean.getName();
                    ids = cityBean.getZipcode();
                }
                // Compared against the live label, so nothing is staged when the resulting text
                // already matches it.
                if (!text.equals(holder.residence_city_text.getText().toString())) {
                    UserInfoSettings.getInstance().setResidenceCitisChanged(true);
                    UserInfoSettings.getInstance().setResidenceCitisCode(ids);
                    holder.userInfo.setResidenceCitisCode(ids);
                }
                holder.residence_city_text.setText(text);
                // The clear control is shown after every accepted pick.
                holder.clear_residence.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDialogClosed(Dialog dialog) {

    }
}
