/*
 * Reports the conversation target when a report-menu item is picked, then thanks the user with a
 * long toast.
 */
package com.solnovik.heartfelt.ui.hall;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.widget.PopupMenuDialog;

public class ReportMenuListener implements PopupMenuDialog.GPopupMenuListener{
    final ImConversationBaseFragment fragment;

    ReportMenuListener(ImConversationBaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(PopupMenuDialog.MenuItem menu) {
        // The picked item is ignored: the reason is always the fixed text for posting ads, and
        // targetId fills both id parameters.
        fragment.singRequest.reqUserTipOffs(fragment.targetId, fragment.targetId, "发布广告", 0, UserManager.getUserName());
        ToastUtils.showLongToast(fragment.getActivity(), "感谢您的举报，我们会马上处理");
    }
}
