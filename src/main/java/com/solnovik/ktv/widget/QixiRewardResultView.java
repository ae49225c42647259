/*
 * Shows the outcome of a box opening. setData fills the title, the count and the first reward's
 * name and icon from a LuckyOptID message; show and hide fade the view in and out over 200 ms. The
 * close button is throttled, and hide is guarded against repeats.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.Logger;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.ktv.gift.Gift;
import com.solnovik.ktv.manager.GiftManager;

import guagua.RedtoneRoomLogin_pb;

/**
 * 七夕开宝箱结果视图
 */
public class QixiRewardResultView extends RelativeLayout implements View.OnClickListener {

    ImageView closeButton;

    TextView titleText;

    SimpleDraweeView giftIcon;

    TextView nameText;
    TextView countText;

    /**
     * Holds the last message passed to setData.
     */
    RedtoneRoomLogin_pb.LuckyOptID luckyOpt;

    boolean hiding;

    public QixiRewardResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_qixi_reward_result, this, true);

        titleText = findViewById(R.id.qixi_reward_title);

        giftIcon = findViewById(R.id.qixi_reward_icon);

        nameText = findViewById(R.id.qixi_reward_gift_name);
        countText = findViewById(R.id.qixi_reward_gift_count);

        closeButton = findViewById(R.id.qixi_reward_result_close_button);
        closeButton.setOnClickListener(this);
    }

    public void setData(RedtoneRoomLogin_pb.LuckyOptID luckyOpt, String title) {
        this.luckyOpt = luckyOpt;

        titleText.setText(title);

        // Set whatever the goods ID, including 0.
        countText.setText("x" + luckyOpt.getGoodsID1Count());

        // ID 0 leaves the name and icon from the previous call, ID 1 is diamonds with a local
        // icon, and any other ID is looked up as a gift.
        if (luckyOpt.getGoodsID1() != 0) {
            if (luckyOpt.getGoodsID1() == 1) {
                nameText.setText("钻石");
                giftIcon.setImageResource(R.drawable.huangmadiamond_icon);
            } else {
                //礼物
                Gift gift = GiftManager.getInstance().findGiftByIdAnywhere(luckyOpt.getGoodsID1());
                if (gift != null) {
                    nameText.setText(gift.name);

                    // gift 21 uses a local drawable
                    if (luckyOpt.getGoodsID1() == 21) {
                        // Builds a Fresco res scheme URI from the drawable's resource id so the
                        // drawee view loads the local image.
                        giftIcon.setImageURI(Uri.parse("res://aaa/" + R.drawable.hua_valentines_gift));
                    } else {
                        giftIcon.setImageURI(gift.pngUrl);
                    }
                } else {
                    // An unknown gift shows "--" and keeps the previous icon.
                    nameText.setText("--");
                    Logger.log("qixi", "没有礼物");
                }
            }
        }

    }

    public void show() {
        // Unlike hide, show does not check the current visibility; clearing hiding lets a later
        // hide run.
        hiding = false;

        AlphaAnimation anim = new AlphaAnimation(0f, 1f);
        anim.setDuration(200);
        anim.setAnimationListener(new ResultShowAnimListener(this));

        startAnimation(anim);
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qixi_reward_result_close_button:
                if (ClickThrottle.isRapidClick(R.id.qixi_reward_result_close_button)) {
                    return;
                }
                hide();
                break;
        }
    }

    /**
     * Only fades out; visibility is not changed here.
     */
    public void hide() {
        if (hiding) {
            return;
        }

        hiding = true;

        AlphaAnimation anim = new AlphaAnimation(1f, 0f);
        anim.setDuration(200);
        anim.setAnimationListener(new QixiRewardAnimationListener(this));

        startAnimation(anim);
    }

}
