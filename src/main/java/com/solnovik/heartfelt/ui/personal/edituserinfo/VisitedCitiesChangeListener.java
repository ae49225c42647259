/*
 * Adds a picked city to the visited-cities row and keeps three copies of the result in step: the
 * label text, the comma-joined zipcode list on the holder's userInfo, and the staged list plus
 * flag in UserInfoSettings that submitUserInfo sends. Only the province and city arguments are
 * used; the third is ignored.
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

public class VisitedCitiesChangeListener implements WheelPicker.ChangeDataCallback {
    final EditUserInfoAdapter.CitysHolder holder;
    /**
     * Label text at construction; an empty value or the placeholder means the next pick starts a
     * new list.
     */
    final CharSequence sequence;

    VisitedCitiesChangeListener(EditUserInfoAdapter.CitysHolder holder, CharSequence sequence) {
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
                // Example: sequence "P、Q" and city R give "P、Q、R", and ids become userInfo's
                // current visited codes plus "," and R's zipcode.
                if (!TextUtils.isEmpty(sequence) && !sequence.equals("可多选")) {
                    // A name that exactly matches one already listed counts as present and the
                    // pick is skipped.
                    if (Arrays.asList(sequence.toString().split("、")).contains(cityBean.getName())) {
                        return;
                    }
                    text = (String) sequence + "、" + cityBean.getName();
                    ids = holder.userInfo.getVisitedCitiesCode() + "," + cityBean.getZipcode();
                } else {
                    text = cityBean.getName();
                    ids = cityBean.getZipcode();
                }
                // Staging happens only when the text changes; setting the label and showing the
                // clear control happen either way.
                if (!text.equals(holder.cities_visited_text.getText().toString())) {
                    UserInfoSettings.getInstance().setVisitedCitisChanged(true);
                    UserInfoSettings.getInstance().setVisitedCitiesCode(ids);
                    holder.userInfo.setVisitedCitiesCode(ids);
                }
                holder.cities_visited_text.setText(text);
                holder.clear_visited.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Empty because every update is applied in onDataChanged.
     */
    @Override
    public void onDialogClosed(Dialog dialog) {

    }
}
