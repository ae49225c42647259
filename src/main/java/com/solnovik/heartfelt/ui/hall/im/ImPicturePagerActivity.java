/*
 * Picture viewer that, while resumed, adds to the shared SuPeiManager an interceptor that always
 * answers false, and removes it once the activity stops.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.view.View;

import com.solnovik.heartfelt.logic.SuPeiManager;
import com.solnovik.heartfelt.utils.LogUtils;

import io.rong.imkit.activity.PicturePagerActivity;

public class ImPicturePagerActivity extends PicturePagerActivity {
    SuPeiManager.SupeiInteceptor interceptor;

    @Override
    public boolean onLongClick(View v) {
        LogUtils.logCaller();
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        interceptor = () -> false;
        SuPeiManager.getInstance().addInterceptor(interceptor);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (interceptor != null)
            SuPeiManager.getInstance().removeInterceptor(interceptor);
    }
}
