/*
 * Popup menu listener that sends a report for the fragment's current conversation target and
 * thanks the user with a toast.
 */
package com.solnovik.heartfelt.ui.hall;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.widget.PopupMenuDialog;

public class ReportMenuItemListener implements PopupMenuDialog.GPopupMenuListener {
  final ImConversationBaseFragment fragment;

  ReportMenuItemListener(ImConversationBaseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(PopupMenuDialog.MenuItem item) {
    // Every menu item sends the same report: targetId in both id positions, a fixed reason text, 0
    // and the current user name. The toast follows the request call directly and does not depend
    // on its result.
    fragment.singRequest.reqUserTipOffs(fragment.targetId,fragment.targetId,"\u5176\u4ed6",0, UserManager.getUserName());
    ToastUtils.showLongToast(fragment.getActivity(), "\u611f\u8c22\u60a8\u7684\u4e3e\u62a5\uff0c\u6211\u4eec\u4f1a\u9a6c\u4e0a\u5904\u7406");
  }
}
