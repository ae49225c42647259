/*
 * Lists income records in a RecyclerView, one row per entry. setNewData replaces the list and
 * redraws every row. Each row splits the record's description into a type and an account name,
 * formats the date and a signed amount, and shows a year-month header above the first row of each
 * month.
 */
package com.solnovik.heartfelt.adapter.personnal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.Logger;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.rs.RsMoneyInDetailList;
import com.solnovik.heartfelt.utils.TimeUtils;

import java.util.Date;
import java.util.List;

public class IncomeRecordAdapter extends RecyclerView.Adapter<IncomeRecordAdapter.ViewHolder> {
    /**
     * Null until setNewData is called, so the count is 0 until then.
     */
    public List<RsMoneyInDetailList.MoneyInDetail> details;
    private final Context context;

    public IncomeRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return details != null ? details.size() : 0;
    }

    public void setNewData(List<RsMoneyInDetailList.MoneyInDetail> detailList) {
        this.details = detailList;
        // Redraws every row, because the whole list is replaced.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RsMoneyInDetailList.MoneyInDetail item = details.get(position);
        String desc = item.description;
        if (!TextUtils.isEmpty(desc)) {
            // "Bank:1234" gives type "Bank" and account "1234"; "a:b:c" or "Bank:" (trailing empty
            // parts are dropped) do not give two parts, so the whole text is shown as the type.
            String[] split = desc.split(":");
            Logger.log("shell", "split" + split.length);
            if (split.length == 2) {
                holder.accountNameType.setText(split[0]);
                holder.accountName.setVisibility(View.VISIBLE);
                holder.accountName.setText(split[1]);
            } else {
                holder.accountNameType.setText(desc);
                // INVISIBLE keeps the account view's space, so rows with and without an account
                // line up the same.
                holder.accountName.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.accountNameType.setText(desc);
            holder.accountName.setVisibility(View.INVISIBLE);
        }

        // in_date is passed to Date as milliseconds since the epoch.
        holder.getAmountDate.setText(TimeUtils.formatDate(new Date(item.in_date)));

        // 12.5 shows as "+12.50", -3 as "-3.00" and 0 as "0.00"; String.format uses the default
        // locale, so the decimal separator can differ.
        if (item.in_money > 0) {
            holder.tvAmount.setText("+" + String.format("%.2f", item.in_money) + "");
        } else {
            holder.tvAmount.setText(String.format("%.2f", item.in_money) + "");
        }
        // The first row always gets a header, and a later row gets one only when its year-month
        // differs from the row above. This groups by month only if the list is already ordered by
        // month.
        boolean showDate = false;
        if (position == 0) {
            showDate = true;
        } else if (position > 0) {
            showDate = !item.getYearMonth().equals((details.get(position - 1)).getYearMonth());
        }
        holder.includeDateView.setVisibility(showDate ? View.VISIBLE : View.GONE);
        // The month text is set even when the header is hidden, so a recycled holder never shows a
        // stale month.
        holder.yearsMonth.setText(item.getYearMonth());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.item_account_income_details, parent, false);
        return new ViewHolder(itemView);

    }

    /**
     * The annotated fields are filled by IncomeRecordAdapter$ViewHolder_ViewBinding when
     * ButterKnife.bind runs.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.years_month)
        TextView yearsMonth;
        @BindView(R.id.pay_ways_icon)
        ImageView payWaysIcon;
        @BindView(R.id.account_name)
        TextView accountName;

        @BindView(R.id.account_name_type)
        TextView accountNameType;
        //收入日期
        @BindView(R.id.get_amount_date)
        TextView getAmountDate;
        //金额
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        //ktv容器
        @BindView(R.id.ktv_hall_container)
        LinearLayout ktvHallContainer;

        @BindView(R.id.include_date_view)
        RelativeLayout includeDateView;


        public ViewHolder(View view) {
            super(view);
            // Must run before onBindViewHolder touches any field, because the fields stay null
            // until this call.
            ButterKnife.bind(this, view);

        }
    }
}
