/*
 * Popup-menu action that reports the conversation target under a fixed politics-related label,
 * then shows a confirmation toast.
 */
package com.solnovik.heartfelt.ui.hall;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.widget.PopupMenuDialog;

public class ReportPoliticsListener implements PopupMenuDialog.GPopupMenuListener {
  final ImConversationBaseFragment fragment;

  ReportPoliticsListener(ImConversationBaseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(PopupMenuDialog.MenuItem item) {
    fragment.singRequest.reqUserTipOffs(fragment.targetId, fragment.targetId, "政治谣言", 0, UserManager.getUserName());
    // The toast follows right away; nothing waits for the report request.
    ToastUtils.showLongToast(fragment.getActivity(), "感谢您的举报，我们会马上处理");
  }
}
