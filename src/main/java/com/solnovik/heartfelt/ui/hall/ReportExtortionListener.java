/*
 * Popup-menu action that reports the current conversation partner under a fixed reason label, then
 * thanks the user with a toast.
 */
package com.solnovik.heartfelt.ui.hall;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.widget.PopupMenuDialog;

public class ReportExtortionListener implements PopupMenuDialog.GPopupMenuListener {
  final ImConversationBaseFragment fragment;

  ReportExtortionListener(ImConversationBaseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(PopupMenuDialog.MenuItem item) {
    fragment.singRequest.reqUserTipOffs(fragment.targetId, fragment.targetId, "敲诈勒索", 0, UserManager.getUserName());
    // The toast is shown right after the call, without looking at the request's result.
    ToastUtils.showLongToast(fragment.getActivity(), "感谢您的举报，我们会马上处理");
  }
}
