package com.solnovik.ktv.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.solnovik.heartfelt.bean.XQRoomSideBean;

import app.util.Logger;

/**
 * A tap on a side drawer item marks its room for the query and closes the drawer; the drawer's
 * close callback then sends the 5021 room query for queryRoomId.
 */
public class SideItemClickListener implements View.OnClickListener {

    final XQRoomActivity.SideAdapter adapter;
    final XQRoomSideBean.SideBean sideBean;

    SideItemClickListener(XQRoomActivity.SideAdapter adapter, XQRoomSideBean.SideBean sideBean) {
        this.adapter = adapter;
        this.sideBean = sideBean;
    }

    @Override
    public void onClick(View v) {
        // The adapter is an inner class of the activity; its item views carry the activity as
        // context, possibly wrapped.
        Context context = v.getContext();
        while (!(context instanceof XQRoomActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof XQRoomActivity)) {
            return;
        }
        XQRoomActivity activity = (XQRoomActivity) context;
        try {
            activity.queryRoomId = Long.parseLong(sideBean.roomId);
        } catch (NumberFormatException e) {
            Logger.log("XQRoomActivity", "side room id " + sideBean.roomId);
            return;
        }
        activity.pendingRefresh = true;
        activity.closeDrawer();
    }
}
