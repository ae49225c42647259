/*
 * Routes the XQ room bottom bar's actions to the room fragment: text input, gift panel, share
 * popup, message panel and quick gifts. Input and share taps are also reported through
 * RoomReportManager.
 */
package com.solnovik.ktv.activity;
import com.solnovik.ktv.widget.SoftInputDialog;

import android.view.View;

import app.util.SharedPrefsHelper;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.gift.Gift;
import com.solnovik.ktv.widget.XQBottomBar;

public class XQRoomFragmentBottomBarListener implements XQBottomBar.OnBottomBarListener {
  final XQRoomFragment fragment;

  XQRoomFragmentBottomBarListener(XQRoomFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onGiftInClick() {
    // Reports the tap with the user name, the uid and the current time, then shows the input.
    RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "MatchRoom_Text", UserManager.getUid2() + "", System.currentTimeMillis() + ""));
    fragment.bdView.setInputVisible(true);
  }

  @Override
  public void onFirstIconClick() {
    // The gift panel is shown only if it exists, and it first gets the room server and the value
    // 3.
    if (fragment.roomGiftLayoutView != null) {
      fragment.roomGiftLayoutView.setRoomServer(fragment.roomServer, 3);
      fragment.roomGiftLayoutView.show();
    }
  }

  @Override
  public void onSecondIconLayoutClick() {
    // Room info is set before the share popup opens, and the share is reported after it opens.
    fragment.dismissableView.setRoomInfo(fragment.roomParams);
    fragment.showSharePopup();
    RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "MatchRoom_Share",""));
  }

  @Override
  public void onSecondIconClick() {
    // A null message is set so no earlier message carries into the opened panel.
    fragment.imRoomFragment.setMessage(null);
    fragment.toggleMessageFragment(true);
  }

  @Override
  public void onQuickGiftClick(Gift gift) {
    // A quick gift tap while the tip is visible stores a per-user flag, keyed by uid in the
    // first_boot prefs file, then hides the tip.
    if (fragment.tvQuickGiftTip.getVisibility() == View.VISIBLE) {
      SharedPrefsHelper.putBooleanInFile(fragment.getContext(), "first_boot", UserManager.getUid2() + "", "sp_qucik_gift_tip_show", true);
      fragment.tvQuickGiftTip.setVisibility(View.GONE);
      fragment.isQuickGiftTipShown = true;
    }

    // A null gift only dismisses the tip; no gift is sent.
    if (gift != null) {
      fragment.sendQuickGift(gift);
    }
  }
}
