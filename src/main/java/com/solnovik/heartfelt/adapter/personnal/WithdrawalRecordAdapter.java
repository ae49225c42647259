/*
 * Shows withdrawal records as rows with nickname, formatted date, after-tax amount, a pay-type
 * icon and a status line, with a year-month header above the first record of each month.
 * setNewData replaces the list and redraws every row. onCreateViewHolder inflates a row whose
 * views ButterKnife binds into the holder, and onBindViewHolder fills it from the record at that
 * position.
 */
package com.solnovik.heartfelt.adapter.personnal;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnovik.heartfelt.http.rs.RsWithdrawalsDetailList;
import com.solnovik.heartfelt.utils.TimeUtils;

import java.util.Date;
import java.util.List;

public class WithdrawalRecordAdapter extends RecyclerView.Adapter<WithdrawalRecordAdapter.ViewHolder> {
    /**
     * 上下文对象
     */
    private final Context context;

    /**
     * May be null before setNewData; getItemCount then reports zero.
     */
    public List<RsWithdrawalsDetailList.WithdrawalsDetail> records;

    public WithdrawalRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return null != records ? records.size() : 0;
    }

    @Override
    public void onBindViewHolder(WithdrawalRecordAdapter.ViewHolder holder, int position) {
        RsWithdrawalsDetailList.WithdrawalsDetail withdrawalsDetail = records.get(position);
        holder.accountName.setText(withdrawalsDetail.nickname);
        // Date(long) reads date_time as milliseconds since the epoch.
        String getTime = TimeUtils.formatDate(new Date(withdrawalsDetail.date_time));
        holder.getAmountDate.setText(getTime);
        holder.tvAmount.setText(withdrawalsDetail.afterTaxMoney);
        // withdrawType 0 selects icon 2131231834; any other value selects 2131231833.
        if (withdrawalsDetail.withdrawType == 0) {
            holder.payWaysIcon.setImageResource(2131231834);
        } else {
            holder.payWaysIcon.setImageResource(2131231833);
        }
        boolean isNewMonth;
        // The header shows on the first row and where the month differs from the row above, so
        // records must arrive grouped by month: months A, A, B show headers at rows 0 and 2 only.
        if (position == 0) {
            isNewMonth = true;
        } else {
            if (position > 0) {
                // 与前一项比较
                isNewMonth = !withdrawalsDetail.getYearMonth().equals(records.get(position - 1).getYearMonth());
            } else {
                isNewMonth = false;
            }
        }

        int visibleState;
        if (isNewMonth) {
            visibleState = View.VISIBLE;
        } else {
            visibleState = View.GONE;
        }
        // Set on every bind because a recycled holder keeps its previous visibility.
        holder.includeDateView.setVisibility(visibleState);

        holder.yearsMonth.setText(withdrawalsDetail.getYearMonth());
        // Hidden first so a recycled row that showed a failure reason loses it; only status 2 with
        // a non-empty payResult shows it again.
        holder.failueText.setVisibility(View.GONE);
        // Statuses 0, 1 and 2 each set their own label and hex colour.
        if (withdrawalsDetail.pay_status == 0) {
            holder.cashOutState.setText("审核中...");
            holder.cashOutState.setTextColor(Color.parseColor("#4EBB32"));
        } else if (withdrawalsDetail.pay_status == 1) {
            holder.cashOutState.setText("提现成功");
            holder.cashOutState.setTextColor(Color.parseColor("#9B9B9B"));
        } else if (withdrawalsDetail.pay_status == 2) {
            holder.cashOutState.setText("提现失败");
            holder.cashOutState.setTextColor(Color.parseColor("#FD5245"));

            if (!TextUtils.isEmpty(withdrawalsDetail.payResult)) {
                holder.failueText.setVisibility(View.VISIBLE);
                holder.failueText.setText(withdrawalsDetail.payResult);
                holder.failueText.setTextColor(Color.parseColor("#FD5245"));
            }
        }
    }

    /**
     * Replaces the list reference and redraws all rows; a null list shows nothing.
     */
    public void setNewData(List<RsWithdrawalsDetailList.WithdrawalsDetail> withdrawalsDetails) {
        records = withdrawalsDetails;
        notifyDataSetChanged();
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).inflate(2131493530, parent, false);
        return new ViewHolder(itemView);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(2131297328)
        LinearLayout ktvHallContainer;

        @BindView(2131297166)
        RelativeLayout includeDateView;
        @BindView(2131299088)
        TextView yearsMonth;
        @BindView(2131296969)
        TextView getAmountDate;
        @BindView(2131297722)
        ImageView payWaysIcon;
        @BindView(2131296343)
        TextView accountName;
        @BindView(2131296579)
        TextView cashOutState;
        @BindView(2131298708)
        TextView tvAmount;
        @BindView(2131296847)
        TextView failueText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
