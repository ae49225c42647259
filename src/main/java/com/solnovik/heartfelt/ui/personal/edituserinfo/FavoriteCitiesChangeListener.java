/*
 * Handles a province and city pick for the favorite-cities row. It adds the chosen city to the
 * label's list, extends the comma-joined zipcode list on the holder's userInfo, and stages the
 * same codes in UserInfoSettings for submitUserInfo. The label text captured at construction
 * decides whether a pick appends or starts a new list.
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

public class FavoriteCitiesChangeListener implements WheelPicker.ChangeDataCallback {
    final EditUserInfoAdapter.CitysHolder holder;
    /**
     * Label text when the listener was made; empty or the placeholder means no city is listed yet.
     */
    final CharSequence sequence;

    FavoriteCitiesChangeListener(EditUserInfoAdapter.CitysHolder holder, CharSequence sequence) {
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
                // Example: sequence "A、B" and a pick of C give text "A、B、C" and ids of the
                // previous codes plus "," and C's zipcode; an empty or placeholder sequence gives
                // just C's name and zipcode.
                if (!TextUtils.isEmpty(sequence) && !sequence.equals("可多选")) {
                    // A city whose name exactly matches one already listed is dropped.
                    if (Arrays.asList(sequence.toString().split("、")).contains(cityBean.getName())) {
                        return;
                    }
                    text = (String) sequence + "、" + cityBean.getName();
                    ids = holder.userInfo.getFavoritCitisCode() + "," + cityBean.getZipcode();
                } else {
                    text = cityBean.getName();
                    ids = cityBean.getZipcode();
                }
                // The change is staged only when the new text differs from the label; the label
                // and clear control are updated either way.
                if (!text.equals(holder.like_city_text.getText().toString())) {
                    UserInfoSettings.getInstance().setFavoritCitisChanged(true);
                    UserInfoSettings.getInstance().setFavoritCitisCode(ids);
                    holder.userInfo.setFavoritCitisCode(ids);
                }
                holder.like_city_text.setText(text);
                holder.clear_like.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Nothing to do on close; all updates happen as each pick arrives.
     */
    @Override
    public void onDialogClosed(Dialog dialog) {

    }
}
