/*
 * Registers each instance with ActivityStack when created and removes it when destroyed, the same
 * tracking BaseActivity does, for plain Activity subclasses.
 */
package com.solnovik.heartfelt.ui;

import android.app.Activity;
import android.os.Bundle;

import com.eldanex.live.lib.widget.app.ActivityStack;

public class BaseDialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
    }
}
