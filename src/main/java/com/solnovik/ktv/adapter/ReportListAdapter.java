/*
 * Shows a list of reports, each with buttons to review, ignore, block and open details. setData
 * copies the given items into the adapter's own list and refreshes. onBindViewHolder then fills
 * each row: it picks room or user labels from the report type, formats the time, chooses the
 * reason text and attaches four listeners that capture the report and position. The block and
 * detail listeners forward to the ClosureListener stored here, which is read when a click happens,
 * so it may be set after binding.
 */
package com.solnovik.ktv.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnovik.heartfelt.utils.TimeUtils;
import com.solnovik.ktv.bean.ReportListBean;
import com.solnovik.ktv.recyclerview.BaseRecyclerAdapter;
import com.solnovik.ktv.recyclerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报列表列表适配器
 *
 */
public class ReportListAdapter extends BaseRecyclerAdapter<ReportListBean.DataBean, ReportListAdapter.ViewHolder> {
    /**
     * Item count and row binding both read this list.
     */
    private List<ReportListBean.DataBean> items4 = new ArrayList<>();//封装的数组
    /**
     * Package-visible so the click listener classes here can reach it. It may be null, and the
     * block and detail listeners check for null before calling it.
     */
    ClosureListener closureListener;//回调监听器

    public void setClosureListener(ClosureListener closureListener) {
        this.closureListener = closureListener;
    }

    /**
     * Clearing first leaves exactly the new items. Their elements are copied in, so adding to or
     * removing from the caller's list later has no effect until setData is called again.
     */
    public void setData(List<ReportListBean.DataBean> items) {
        items4.clear();
        items4.addAll(items);
        refresh();
    }


    @Override
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131493442, parent, false);
        return new ViewHolder(itemView);
    }


    /**
     * Fills one row from items4 at this position and makes new click listeners on every bind, so
     * each captures the current report and position and a recycled row never keeps an earlier
     * row's report.
     */
    @SuppressLint({"RecyclerView", "SetTextI18n"})
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Position indexes items4 directly, so it must be below items4.size(), which getItemCount
        // reports.
        final ReportListBean.DataBean bean = this.items4.get(position);
        // Report type 1 gets the room wording for both labels and the block button. Any other
        // value, including 0, gets the user wording.
        if (bean.reportType == 1) {//房间举报
            holder.nameLabelText.setText("\u6b4c\u623f\u540d\u79f0\uff1a");
            holder.idLabelText.setText("\u6b4c\u623fID\uff1a");
            holder.blockButton.setText("\u5c01\u505c\u6b4c\u623f");
        } else {
            holder.nameLabelText.setText("\u7528\u6237\u6635\u79f0\uff1a");
            holder.idLabelText.setText("\u7528\u6237ID\uff1a");
            holder.blockButton.setText("\u5c01\u505c\u7528\u6237");
        }
        //格式化时间戳
        holder.reportTimeText.setText(TimeUtils.formatTime(bean.reportTime));//时间戳
        holder.reportNameText.setText(bean.reportName);//被举报人
        // The numeric ids are turned into text by concatenation, since setText with an int would
        // be read as a string resource id.
        holder.reportIdText.setText(bean.reportId + "");//被举报人ID
        holder.reportUserIdText.setText(bean.reportUserId + "");//举报人ID
        // Only a reportDescribe of 1 selects the first reason text. Any other value shows the
        // second.
        if (bean.reportDescribe == 1) {
            holder.reasonText.setText("\u6cd5\u5f8b\u64e6\u8fb9");//举报内容
        } else {
            holder.reasonText.setText("\u8272\u60c5");//举报内容
        }
        //查看,点击事件
        holder.reviewButton.setOnClickListener(new ReportItemClickListener(this, bean, position));
        //忽略点击事件
        holder.ignoreButton.setOnClickListener(new ReportItemActionListener(this, bean, position));
        //封停点击事件
        holder.blockButton.setOnClickListener(new ReportBlockClickListener(this, bean, position));
        //详情查看
        holder.detailButton.setOnClickListener(new ReportDetailClickListener(this, bean));

    }

    /**
     * Same layout as createItemViewHolder, so either creation path yields the same holder.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131493442, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int index) {
        return super.getItemViewType(index);
    }

    @Override
    public int getItemCount() {
        return this.items4.size();
    }

    /**
     * Looks up its eleven views once in the constructor. bindData does nothing, and
     * onBindViewHolder fills the views directly instead.
     */
    public class ViewHolder extends BaseViewHolder<ReportListBean.DataBean> {

        private TextView reportNameText;//被举报人
        private TextView reportIdText;//被举报人ID
        private TextView reportTimeText;//被举报时间
        private TextView reportUserIdText;//举报人ID
        private TextView reasonText;//举报原因
        private TextView ignoreButton;//忽略按钮
        private TextView blockButton;//封停按钮
        private TextView reviewButton;//查看个人资料
        private TextView detailButton;//查看详情

        private TextView nameLabelText;//文本
        private TextView idLabelText;//文本

        public ViewHolder(View itemView) {
            super(itemView);
            reportNameText = itemView.findViewById(2131297659);
            reportIdText = itemView.findViewById(2131298982);
            reportUserIdText = itemView.findViewById(2131298148);
            reasonText = itemView.findViewById(2131298142);
            ignoreButton = itemView.findViewById(2131296661);
            blockButton = itemView.findViewById(2131296665);
            reviewButton = itemView.findViewById(2131296719);
            detailButton = itemView.findViewById(2131297325);
            nameLabelText = itemView.findViewById(2131297654);
            idLabelText = itemView.findViewById(2131298981);
            reportTimeText = itemView.findViewById(2131298145);
        }

        @Override
        public void bindData(ReportListBean.DataBean item, int position) {

        }

    }

    //接口回调事件
    public interface ClosureListener {

        //点击对应行项目的回调
        void onItemClick(ReportListBean.DataBean model, int position);

        //点击忽略的回调
        void onIgnoreClick(ReportListBean.DataBean model, int position);

        //封停用户的回调
        void onBlockClick(ReportListBean.DataBean model, int position);

        //详情查看
        void onDetailClick(ReportListBean.DataBean model);

    }

}
