/*
 * Turns each row action of the report list adapter into a confirmation dialog whose confirm button
 * is handled by a listener holding the clicked bean. Before any dialog opens, the row id and
 * position are written onto the owning ClosureListView, so that its later server-event handlers
 * know which row the action was for. The detail action skips the dialog: it asks RoomNavigator for
 * room information and records the room id that the view's search-result handler compares against.
 */
package com.solnovik.ktv.widget;

import android.content.Context;

import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.ktv.adapter.ReportListAdapter;
import com.solnovik.ktv.bean.ReportListBean;
import com.solnovik.ktv.room.RoomNavigator;

public class ClosureActionListener implements ReportListAdapter.ClosureListener {
    final Context context;
    /**
     * Shared with the dialog listeners, which reach context through this object, and written to
     * directly as the pending-action holder.
     */
    final ClosureListView view;

    ClosureActionListener(ClosureListView view, Context context) {
        this.view = view;
        this.context=context;
    }

    @Override
    public void onItemClick(ReportListBean.DataBean bean, int position) {
        // onEventCloseUserBean later removes the row whose id is pendingId, so this must be set
        // before the dialog can be confirmed.
        view.pendingId = bean.id;
        view.pendingPosition = position;
        CommonUtils.buildDialog(context, "", "确定封停此举报人？",
                "确定", "取消", new ReportClickListener(this, bean), null, true);
    }

    @Override
    public void onIgnoreClick(ReportListBean.DataBean bean, int position) {
        view.pendingId = bean.id;
        view.pendingPosition = position;
        CommonUtils.buildDialog(context, "", "确定要删除吗？",
                "确定", "取消", new ReportDeleteClickListener(this, bean), null, true);
    }

    @Override
    public void onBlockClick(ReportListBean.DataBean bean, int position) {
        view.pendingId = bean.id;
        view.pendingPosition = position;
        // reportType 1 is treated as a room report here and in ReportActionListener, which bans
        // the room for that type and acts on the user otherwise.
        String tip = bean.reportType == 1 ? "确定封停此歌房？" : "确定封停此用户？";
        CommonUtils.buildDialog(context, "", tip, "确定", "取消", new ReportActionListener(this, bean), null, true);
    }

    @Override
    public void onDetailClick(ReportListBean.DataBean bean) {
        // Room reports are looked up by roomId with code 22, other reports by reportId with code
        // 21.
        if (bean.reportType == 1)
            RoomNavigator.queryRoomInfo(context, bean.roomId, 22, "封停");
        else
            RoomNavigator.queryRoomInfo(context,bean.reportId,21,"封停");
        // roomId is stored even when the query used reportId; onEventSearchResult only acts on a
        // result whose room id equals this value.
        view.roomId = bean.roomId;
    }
}
