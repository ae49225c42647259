/*
 * Applies a wheel-picker choice of province, city and district to RecommendFragment. When all
 * three picked values have the expected model types, the district's zipcode becomes recommendType,
 * a shortened district name appears in the address selector, and loading is shown.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.view.View;

import com.solnovik.heartfelt.model.CityModel;
import com.solnovik.heartfelt.model.DistrictModel;
import com.solnovik.heartfelt.model.ProvinceModel;
import com.solnovik.heartfelt.widget.wheel.WheelPickerDialog;

public class AddressPickListener implements WheelPickerDialog.OnClickCallBack {

    final RecommendFragment fragment;

    AddressPickListener(RecommendFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public boolean onConfirm(View view, Object first, Object second, Object third) {
        // Because & binds tighter than &&, every operand must hold, so any null or wrongly typed
        // value skips the whole update.
        if(first != null && first instanceof ProvinceModel & second != null && second instanceof CityModel & third != null && third instanceof DistrictModel){
            ProvinceModel province = (ProvinceModel) first;
            CityModel city = (CityModel) second;
            DistrictModel district = (DistrictModel) third;
            fragment.recommendType = ((DistrictModel) third).getZipcode();
            // Names longer than 8 characters are cut: a 10-character name shows its first 8
            // characters followed by "...".
            fragment.address_sel_view.setAddress(district.getName().length() > 8 ? district.getName().substring(0,8) + "..." : district.getName());
            fragment.showLoading();
        }
        // Returns false whether or not the selection was applied.
        return false;
    }
}
