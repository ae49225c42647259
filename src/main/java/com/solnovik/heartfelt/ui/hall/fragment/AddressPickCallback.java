package com.solnovik.heartfelt.ui.hall.fragment;

import android.view.View;

import com.solnovik.heartfelt.model.DistrictModel;
import com.solnovik.heartfelt.widget.wheel.WheelPickerDialog;

/**
 * "确定" of the hall's location picker: the chosen district's code filters the 相亲 "all" list,
 * its name goes on the address view, and the list reloads from page 1.
 */
public class AddressPickCallback implements WheelPickerDialog.OnClickCallBack {

    final HallFragment fragment;

    AddressPickCallback(HallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onConfirm(View view, Object first, Object second, Object third) {
        if (third instanceof DistrictModel) {
            DistrictModel district = (DistrictModel) third;
            fragment.xqRoomsFragment.setAreaCode(district.getZipcode());
            fragment.address_sel_view.setAddress(district.getName().length() > 8 ? district.getName().substring(0, 8) + "..." : district.getName());
            fragment.xqRoomsFragment.refresh();
        }
        return false;
    }
}
