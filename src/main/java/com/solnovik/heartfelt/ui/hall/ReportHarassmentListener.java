/*
 * Popup-menu action that files a report on the conversation's target user with a fixed
 * harassment-style reason label.
 */
package com.solnovik.heartfelt.ui.hall;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.widget.PopupMenuDialog;

public class ReportHarassmentListener implements PopupMenuDialog.GPopupMenuListener {
  final ImConversationBaseFragment fragment;

  ReportHarassmentListener(ImConversationBaseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(PopupMenuDialog.MenuItem item) {
    fragment.singRequest.reqUserTipOffs(fragment.targetId, fragment.targetId, "色情骚扰", 0, UserManager.getUserName());
    // The thank-you toast follows at once, whatever the request's result.
    ToastUtils.showLongToast(fragment.getActivity(), "感谢您的举报，我们会马上处理");
  }
}
