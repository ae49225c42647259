/*
 * Handles a three-level province, city and district pick for the home area. It shows the chosen
 * place on the holder's home label and, when that text changes, stages the city and district
 * zipcodes in UserInfoSettings for submitUserInfo to send.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.app.Dialog;
import android.text.TextUtils;

import com.solnovik.heartfelt.model.CityModel;
import com.solnovik.heartfelt.model.DistrictModel;
import com.solnovik.heartfelt.model.ProvinceModel;
import com.solnovik.heartfelt.utils.LogUtils;
import com.solnovik.heartfelt.widget.wheel.WheelPicker;

public class HomeAreaChangeListener implements WheelPicker.ChangeDataCallback {

    final EditUserInfoAdapter.CitysHolder holder;

    HomeAreaChangeListener(EditUserInfoAdapter.CitysHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDataChanged(Object bean, Object t1, Object t2) {
        LogUtils.logCaller("bean:" + bean + ", t1:" + t1);
        // All three levels must be present with the expected types; otherwise the pick is ignored.
        if (bean != null && bean instanceof ProvinceModel
                && t1 != null && t1 instanceof CityModel
                && t2 != null && t2 instanceof DistrictModel) {
            ProvinceModel provinceBean = (ProvinceModel) bean;
            CityModel cityBean = (CityModel) t1;
            DistrictModel areaBean = (DistrictModel) t2;
            if (!TextUtils.isEmpty(provinceBean.getName())) {
                String city;
                String text;
                // A province whose zipcode is "1" is shown by its name alone; any other shows
                // province-city-district, for example "P-C-D".
                boolean isCity = provinceBean.getZipcode().equals("1");
                if (isCity) {
                    text = city = provinceBean.getName();
                } else {
                    city = provinceBean.getName() + "-" + cityBean.getName() + "-" + areaBean.getName();
                    text = city;
                }
                // Staged only when the text differs from the label; the city and district codes
                // are stored even when only the province name is shown.
                if (!city.equals(holder.home_text.getText().toString())) {
                    UserInfoSettings.getInstance().setHomeAreaChanged(true);
                    UserInfoSettings.getInstance().setHomeProvince("" + cityBean.getZipcode());
                    UserInfoSettings.getInstance().setHomeArea("" + areaBean.getZipcode());
                }
                holder.home_text.setText(text);
            }
        }
    }

    @Override
    public void onDialogClosed(Dialog dialog) {

    }
}
