package com.solnovik.heartfelt.ui.hall;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.solnovik.heartfelt.ui.personal.YouthModelPasswordActivity;

/**
 * The cover shown in youth mode: a tap tells why the content is locked and opens the password
 * screen that turns youth mode off.
 */
public class HodleClickListener implements View.OnClickListener {
    final MainHomeActivity activity;

    HodleClickListener(MainHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, "您处于青少年模式下，需要关闭后才能观看", Toast.LENGTH_LONG).show();
        activity.startActivity(new Intent(activity, YouthModelPasswordActivity.class));
    }
}
