/*
 * Turns a province-and-city pick from a wheel picker into an addition to the holder's list of
 * tourist cities. City names are joined with "、" in the holder's text view, and zip codes are
 * joined with commas in the holder's user info and in the UserInfoSettings singleton, so the two
 * strings grow side by side. The change flag and the stored codes move only when the resulting
 * text differs from what is on screen.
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

public class CityPickCallback implements WheelPicker.ChangeDataCallback {
    final EditUserInfoAdapter.CitysHolder holder;
    /**
     * Snapshot of the chosen cities taken when the picker opened. It is final and is the base for
     * every append, so a second pick through this same callback builds on the snapshot rather than
     * on the updated view text.
     */
    final CharSequence selectedCities;

    CityPickCallback(EditUserInfoAdapter.CitysHolder holder, CharSequence selectedCities) {
        this.holder = holder;
        this.selectedCities = selectedCities;
    }

    @Override
    public void onDataChanged(Object bean, Object t1, Object t2) {
        LogUtils.logCaller("bean:" + bean + ", t1:" + t1);
        // Both slots must hold the expected model types. A null or mismatched value drops the pick
        // without touching the view or the settings.
        if (bean == null || !(bean instanceof ProvinceModel) || t1 == null
                || !(t1 instanceof CityModel)) {
            return;
        }
        String provinceName = ((ProvinceModel) bean).getName();
        if (TextUtils.isEmpty(provinceName)) {
            return;
        }
        String cityName = ((CityModel) t1).getName();
        String targetCities, targetCityCodes;
        // Empty text or the placeholder "可多选" means nothing has been chosen yet, so the pick
        // replaces instead of appending. For example, placeholder plus city A gives "A" with A's
        // zip code alone.
        if (TextUtils.isEmpty(selectedCities) || selectedCities.equals("可多选")) {
            targetCities = cityName;
            targetCityCodes = ((CityModel) t1).getZipcode();
        } else {
            // A name that exactly matches one already chosen counts as present and the pick is
            // ignored.
            if(Arrays.asList(selectedCities.toString().split("、")).contains(cityName)){
                return;
            }
            // Example: "A" plus a pick of B gives "A、B" and codes "codeA,codeB". The existing
            // codes are read from the holder's user info, not derived from selectedCities.
            targetCities = (String) selectedCities + "、" + cityName;
            targetCityCodes = holder.userInfo.getTouristCitisCode()+","+((CityModel) t1).getZipcode();
        }
        // The comparison is against the text currently shown, so a pick that produces the same
        // text leaves the change flag and the codes as they were.
        if (!targetCities.equals(holder.tourist_city_text.getText()
                .toString())) {
            UserInfoSettings.getInstance().setTouristCitisChanged(true);
            UserInfoSettings.getInstance().setTouristCitisCode(targetCityCodes);
            holder.userInfo.setTouristCitisCode(targetCityCodes);
        }
        holder.tourist_city_text
                .setText(targetCities);
        holder.clear_tourist.setVisibility(View.VISIBLE);
    }
    @Override
    public void onPickerCancel(Dialog dialog) {

    }
}
