/*
 * Centers one pink Send text button in a horizontal layout and handles the button's clicks itself.
 * The selected gift id is pushed in through setSelectedGiftId. A click with no selection shows a
 * toast; otherwise the id is passed to the registered OnClickSendGiftListener.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.utils.ToastUtils;

/**
 * 送礼面板底部的赠送按钮：记着当前选中的礼物 id，点击时交给 OnClickSendGiftListener。
 */
public class GiftSendPanel extends LinearLayout implements View.OnClickListener {

    /**
     * Starts at -1, so a click before any gift is chosen only shows the toast.
     */
    private int selectedGiftId = -1;
    private OnClickSendGiftListener sendGiftListener;

    public GiftSendPanel(Context context) {
        this(context, null);
    }

    public GiftSendPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = DensityUtils.dip2px(context, 10);
        TextView sendButton = new TextView(context);
        sendButton.setText("赠送");
        sendButton.setTextSize(14);
        sendButton.setTextColor(Color.WHITE);
        sendButton.setGravity(Gravity.CENTER);
        sendButton.setBackgroundColor(Color.parseColor("#FF5DF5"));
        sendButton.setPadding(pad * 2, pad / 2, pad * 2, pad / 2);
        sendButton.setOnClickListener(this);
        addView(sendButton);
    }

    /** 选中的礼物 id，-1 为未选 */
    public void setSelectedGiftId(int giftId) {
        this.selectedGiftId = giftId;
    }

    public void setOnClickSendGiftListener(OnClickSendGiftListener listener) {
        this.sendGiftListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Any negative id counts as unselected, not only -1.
        if (selectedGiftId < 0) {
            ToastUtils.showLongToast(getContext(), "请选择礼物");
            return;
        }
        // With no listener set, a click with a valid id does nothing.
        if (sendGiftListener != null) {
            sendGiftListener.onClickSendGift(selectedGiftId);
        }
    }

    public interface OnClickSendGiftListener {
        void onClickSendGift(int id);
    }
}
