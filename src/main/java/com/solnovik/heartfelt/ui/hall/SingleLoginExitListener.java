package com.solnovik.heartfelt.ui.hall;

import android.content.Intent;

import com.eldanex.live.lib.widget.app.ActivityStack;
import com.eldanex.live.lib.widget.ui.DialogDismissCallBacks;
import com.solnovik.heartfelt.ui.launch.LoginActivity;

/**
 * "退出" of the signed-in-elsewhere notice: the user is already cleared, so this opens the login
 * screen and closes every other activity.
 */
public class SingleLoginExitListener implements DialogDismissCallBacks.OnDialogDismissCallBack {
    final MainHomeActivity activity;

    SingleLoginExitListener(MainHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        // Runs after LoginActivity is started, so every other activity on the stack is closed.
        ActivityStack.finishAll();
    }
}
