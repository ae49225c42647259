/*
 * Switch handler for a music settings popup that saves the new enabled flag, tells the popup's
 * person listener about the toggle, and then enables or disables the popup's seek control to match
 * the new state.
 */
package com.solnovik.heartfelt.widget;

import android.widget.CompoundButton;

public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final MusicSettingPopup popup;

    CheckedChangeListener(MusicSettingPopup musicSettingPopup) {
        this.popup = musicSettingPopup;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Without a person listener, a toggle does nothing here and the setting is not saved.
        if (popup.personListener != null) {
            popup.config.setPersonEnabled(isChecked).save();
            popup.personListener.onSwitchToggled(isChecked);
            if (!isChecked) {
                popup.setSeekEnabled(false);
            } else {
                popup.setSeekEnabled(true);
            }
        }
    }
}
