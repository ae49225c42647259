/*
 * Reacts to the avatar-violation entry of the report menu by sending a tip-off about the viewed
 * user and thanking the reporter with a long toast.
 */
package com.solnovik.heartfelt.ui.personal.homepage;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.widget.PopupMenuDialog;

public class AvatarViolationMenuListener implements PopupMenuDialog.GPopupMenuListener {
    final HomePageActivity activity;

    AvatarViolationMenuListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(PopupMenuDialog.MenuItem menuItem) {
        // The viewed user's id fills both id arguments, and the reporter's own name comes from
        // UserManager.
        activity.singRequest.reqUserTipOffs(activity.userIdText, activity.userIdText,
            "头像违规", 2, UserManager.getUserName());
        ToastUtils.showLongToast(activity, "感谢您的举报，我们会马上处理");
    }
}
