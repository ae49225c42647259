/*
 * Handles a tap on a link in a chat message: it reads the URL stored on the tapped view, sends a
 * report action naming that URL, then opens the URL in the app's web view screen. The report
 * always goes out before the navigation starts.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.common.WebViewActivity;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;

public class HongyinLinkClickListener implements View.OnClickListener {

    final CustomMessageItemProvider conversation;

    HongyinLinkClickListener(CustomMessageItemProvider conversation) {
        this.conversation = conversation;
    }

    @Override
    public void onClick(View v) {
        // The URL comes from the view tag under R.id.tag_message. A missing or non-String tag
        // means no report and no navigation.
        Object urlObj = v.getTag(R.id.tag_message);
        if (!(urlObj instanceof String)) {
            return;
        }

        String url = (String)urlObj;

        // The report carries the current user name, a fixed action label and the URL, with the
        // remaining fields left empty.
        RoomReportManager.getInstance().reportAction(
                new ReportActionBean(UserManager.getUserName(), "Msg_Hongyin-jump", url, "", "", "", ""));

        Context context = v.getContext();

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        // Starting an activity from a context that may not be an Activity needs this new-task
        // flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
