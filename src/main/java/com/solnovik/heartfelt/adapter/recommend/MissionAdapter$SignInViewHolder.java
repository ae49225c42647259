/*
 * Holds the single TextView found by tv_get_money, which
 * MissionAdapter$SignInViewHolder_ViewBinding sets on binding and nulls on unbind.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.widget.TextView;

import butterknife.BindView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.adapter.LayoutHelperAdapter;

public class MissionAdapter$SignInViewHolder extends LayoutHelperAdapter.SubViewHolder {
    @BindView(R.id.tv_get_money)
    TextView tvGetMoney;

    protected MissionAdapter$SignInViewHolder() {
        super(null);
    }
}
