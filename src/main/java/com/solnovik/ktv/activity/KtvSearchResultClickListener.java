/*
 * Handles a tap on a KTV room search result. It saves the search box text to history, reports the
 * action, and enters the chosen room with the result's address, port and room settings.
 */
package com.solnovik.ktv.activity;

import com.solnovik.heartfelt.ui.BaseActivity;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.adapter.SearchKTVResultAdapter;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.bean.RsSearchKTV;
import com.solnovik.ktv.room.RoomNavigator;
import com.solnovik.ktv.room.RoomReportManager;

public class KtvSearchResultClickListener implements SearchKTVResultAdapter.OnItemClickListener {
  final KtvSearchActivity activity;

  KtvSearchResultClickListener(KtvSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(int position, RsSearchKTV.DataBean dataBean) {
    activity.saveSearchHistory(activity.etSearchTitleKeyword.getText().toString());
    // Taps within 1000 ms of the last one are dropped but still reset the timer, so taps at 0, 600
    // and 1200 ms enter the room once. History is saved even for dropped taps.
    if (System.currentTimeMillis() - activity.lastClickTime < 1000) {
      activity.lastClickTime = System.currentTimeMillis();
      return;
    }
    activity.lastClickTime = System.currentTimeMillis();
    // Room type 2 is reported as "自建" and every other type as "官方".
    ReportActionBean bean = new ReportActionBean(UserManager.getUserName(), "Search_KTVRoom", dataBean.getRoom_type() == 2 ? "自建" : "官方", dataBean.getRoom_name(), dataBean.getOnline_user_count() + "", "", "");
    RoomReportManager.getInstance().reportAction(bean);
    // The port string is parsed with Integer.parseInt, so a non-numeric port throws
    // NumberFormatException before the room is entered.
    RoomNavigator.enterRoom(((BaseActivity) activity).context, dataBean.getRoom_id(), dataBean.getNetcom_ip(),
        Integer.parseInt(dataBean.getPort()), dataBean.getRoom_rule(), dataBean.getRoom_type(), dataBean.getBackground_url());
  }
}
