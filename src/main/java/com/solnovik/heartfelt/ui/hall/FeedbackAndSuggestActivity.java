/*
 * Feedback screen with no title bar. Back finishes it, and tapping the layout view opens feedback
 * through DeviceUtils after a rapid-click check keyed by that view's id. initData only sets the
 * status bar, and only when OSUtil allows it.
 */
package com.solnovik.heartfelt.ui.hall;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.DeviceUtils;
import com.solnovik.heartfelt.utils.OSUtil;
import com.solnovik.heartfelt.utils.StatusBarUtil;

/**
 * Description:意见反馈
 **/
public class FeedbackAndSuggestActivity extends BaseActivity {

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @OnClick({R.id.back, R.id.layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.layout:
                // When ClickThrottle reports a rapid click for this id, the tap is dropped and
                // feedback is not opened again.
                if (ClickThrottle.isRapidClick(R.id.layout)) {
                    return;
                }
                DeviceUtils.openFeedback(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_and_suggest;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (OSUtil.canChangeStatusBar()) {
            StatusBarUtil.setStatusBar(this, true, R.color.dialogView_background);
        }

    }
}
