/*
 * Shows the preset purchase amounts as a grid of cells, each sized to a third of the screen width
 * after a margin. The selected cell is highlighted, and each cell shows the diamond price or, in
 * bean mode, the bean price next to a coin icon. Tapping a cell does not change selection here; it
 * only forwards the item and its position to the registered OnPriceItemClickCallback, which
 * changes selected on the HeadData objects and then refreshes this adapter. The mode is fixed when
 * the adapter is constructed.
 */
package com.solnovik.heartfelt.adapter.personnal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.ktv.recyclerview.BaseRecyclerAdapter;
import com.solnovik.ktv.recyclerview.BaseViewHolder;

/**
 * 充值钻石选项适配器
 */
public class InvestDiamondGridAdapter extends BaseRecyclerAdapter<InvestDiamondAdapter.InvestDiamondData.HeadData
        , InvestDiamondGridAdapter.InvestDiamondGridViewHolder> {
    //网格子项的点击事件
    public InvestDiamondGridAdapter.OnPriceItemClickCallback onPriceItemClickCallback;
    /**
     * Set once in the constructor; the head row builds a new grid adapter on every bind, so a mode
     * change takes effect at that point.
     */
    private boolean diamondMode;
    private Context context;
    public InvestDiamondGridAdapter(boolean diamondMode, Context context) {
        this.diamondMode = diamondMode;
        this.context = context;
    }
    public void setOnPriceItemClickCallback(InvestDiamondGridAdapter.OnPriceItemClickCallback onPriceItemClickCallback) {
        this.onPriceItemClickCallback = onPriceItemClickCallback;
    }

    @Override
    public InvestDiamondGridViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new InvestDiamondGridViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_diamond_grid, parent, false));
    }
    public class InvestDiamondGridViewHolder extends BaseViewHolder<InvestDiamondAdapter.InvestDiamondData.HeadData> {
        @BindView(R.id.tv_diamond)
        TextView diamondText;
        @BindView(R.id.tv_diamond_price)
        TextView diamondPrice;
        @BindView(R.id.tv_diamond_price_tag)
        TextView price_tag;
        @BindView(R.id.ll_diamond_layout)
        LinearLayout diamondLayout;
        private Drawable coinIcon;
        public InvestDiamondGridViewHolder(View itemView) {
            super(itemView);
        }
        @Override
        public void bindData(final InvestDiamondAdapter.InvestDiamondData.HeadData h, final int position) {
            // The icon gets bounds because setCompoundDrawables draws nothing for a drawable that
            // has none.
            coinIcon = context.getDrawable(R.mipmap.ic_bean_small);
            coinIcon.setBounds(0, 0, coinIcon.getMinimumWidth(), coinIcon.getMinimumHeight());

            int maxWidth = diamondLayout.getResources().getDisplayMetrics().widthPixels;
            int minusWidth = DensityUtils.dpToPx(diamondLayout.getContext(), 60.0F);
            // For example, on a screen 1080 px wide at density 3, 60 dp is 180 px, so each cell is
            // (1080 - 180) / 3 = 300 px wide; integer division drops any remainder.
            int childWidth = (maxWidth - minusWidth) / 3;
            int childHeight = DensityUtils.dpToPx(diamondLayout.getContext(), 70.0F);
            // The params type has to match the cell's parent in the item layout.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(childWidth, childHeight);
            lp.topMargin = DensityUtils.dpToPx(diamondLayout.getContext(), 10.0F);
            diamondLayout.setLayoutParams(lp);
            Drawable selectedButton = diamondLayout.getContext().getResources().getDrawable(R.mipmap.dia_button_choice);
            Drawable normalButton = diamondLayout.getContext().getResources().getDrawable(R.mipmap.dia_button_normal);
            int normalColor = diamondLayout.getContext().getResources().getColor(R.color.colorPrimary);
            // Both branches set the background and both text colours, so a recycled cell never
            // keeps the look of its previous item.
            if (h.selected) {
                diamondLayout.setBackground(selectedButton);
                diamondText.setTextColor(Color.WHITE);
                diamondPrice.setTextColor(Color.WHITE);
            } else {
                diamondLayout.setBackground(normalButton);
                diamondText.setTextColor(normalColor);
                diamondPrice.setTextColor(Color.GRAY);
            }
            diamondText.setText(h.label);
            if (diamondMode) {
                diamondPrice.setText(h.diamondPrice);
            } else {
                // Bean mode draws the coin icon to the left of the price text.
                diamondPrice.setCompoundDrawables(coinIcon, null, null, null);
                diamondPrice.setText(h.beanPrice);
            }
            //判断是否标记
            if (TextUtils.isEmpty(h.tag)) {
                price_tag.setVisibility(View.GONE);
            } else {
                price_tag.setText(h.tag);
                price_tag.setVisibility(View.VISIBLE);
            }
            //设置选项的点击事件
            diamondLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is ignored while no callback is set; the position passed on is the
                    // one captured at bind time.
                    if (getOuter().onPriceItemClickCallback != null)
                        getOuter().onPriceItemClickCallback.onPriceItemClick(h, position);
                }
            });
        }

        private InvestDiamondGridAdapter getOuter() {
            return InvestDiamondGridAdapter.this;
        }
    }
    //网格子项的点击事件回调
    public interface OnPriceItemClickCallback {
        /**
         * Receives the tapped HeadData object itself, so a change the receiver makes to selected
         * shows once the grid is refreshed.
         */
        void onPriceItemClick(InvestDiamondAdapter.InvestDiamondData.HeadData data, int position);
    }


}
