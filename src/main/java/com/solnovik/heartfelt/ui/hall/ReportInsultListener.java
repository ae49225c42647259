/*
 * Popup-menu action that reports the chatting partner with a fixed insult-style reason label and
 * then shows a thank-you toast.
 */
package com.solnovik.heartfelt.ui.hall;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.widget.PopupMenuDialog;

public class ReportInsultListener implements PopupMenuDialog.GPopupMenuListener {
  final ImConversationBaseFragment fragment;

  ReportInsultListener(ImConversationBaseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(PopupMenuDialog.MenuItem item) {
    fragment.singRequest.reqUserTipOffs(fragment.targetId, fragment.targetId, "侮辱谩骂", 0, UserManager.getUserName());
    // The toast is long-duration and does not depend on whether the report succeeded.
    ToastUtils.showLongToast(fragment.getActivity(), "感谢您的举报，我们会马上处理");
  }
}
