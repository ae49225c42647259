/*
 * Hosts a single conversation fragment in the content frame and sends touch, activity-result and
 * back events to it before the activity's default handling runs. initData creates and adds the
 * fragment. Every later override reads the conversationFragment field, so each one depends on
 * initData having run first.
 */
package com.solnovik.heartfelt.ui.hall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.ui.BaseActivity;

public class ImConversationActivity extends BaseActivity {
    @BindView(R.id.content_fl)
    FrameLayout content_fl;
    ImConversationBaseFragment conversationFragment;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_friends_conversation;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The fragment is constructed with argument 0. It is added with commitAllowingStateLoss,
        // so the transaction commits instead of throwing if the activity state was already saved.
        conversationFragment = new ImConversationBaseFragment(0);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.content_fl, conversationFragment, "imConversationFragment");
        ft.commitAllowingStateLoss();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the fragment reports that it consumed the touch, dispatch ends here and no view in
        // the activity receives the event.
        if (conversationFragment.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10001 with non-null data is forwarded to the fragment; the super call
        // still runs for every result.
        if (requestCode == 10001 && data != null) {
            conversationFragment.handleImageResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance at back; the activity's default close runs only when
        // the fragment returns false.
        if (!conversationFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
