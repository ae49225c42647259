/*
 * Handles a tap on a search result room: it reports the action, then enters that room.
 */
package com.solnovik.heartfelt.ui.hall;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.ktv.adapter.SearchKTVResultAdapter;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.bean.RsSearchKTV;
import com.solnovik.ktv.room.RoomNavigator;
import com.solnovik.ktv.room.RoomReportManager;

public class SearchRoomItemClickListener implements SearchKTVResultAdapter.OnItemClickListener {
    final SearchRoomImagineFragment fragment;

    SearchRoomItemClickListener(SearchRoomImagineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, RsSearchKTV.DataBean bean) {
        // Rapid repeat taps are dropped before anything is reported or entered.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        // Room type 2 is labelled "自建" in the report and every other type "官方"; the online user
        // count is sent as text.
        RoomReportManager.getInstance().reportAction(new ReportActionBean(
                UserManager.getUserName(),
                "Search_KTVRoom",
                bean.getRoom_type() == 2 ? "自建" : "官方",
                bean.getRoom_name(),
                "" + bean.getOnline_user_count(),
                "",
                ""
        ));
        // The port string goes through Integer.parseInt, so a non-numeric port throws
        // NumberFormatException after the report has already been sent.
        RoomNavigator.enterRoom(fragment.getContext(), bean.getRoom_id(), bean.getNetcom_ip(), Integer.parseInt(bean.getPort()), bean.getRoom_rule(), bean.getRoom_type(), bean.getBackground_url());
    }
}
