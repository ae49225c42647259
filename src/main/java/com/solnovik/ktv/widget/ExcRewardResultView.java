/*
 * Result card for an opened box. setData fills in the sender, item name, image, count and status
 * from a VipRoomBoxID, and show and hide fade the card in and out over 200 ms. The hidden flag is
 * set at the start of hide and cleared by show, so repeated hide calls, such as rapid close taps,
 * start only one fade-out. HideAnimationListener and ShowAnimationListener handle the end of each
 * fade.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.Logger;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.ktv.manager.GiftManager;
import com.solnovik.ktv.gift.Gift;

import guagua.RedtoneRoomLogin_pb;
import com.solnovik.ktv.R;

public class ExcRewardResultView extends RelativeLayout implements View.OnClickListener {


    TextView senderText;
    SimpleDraweeView giftImage;
    TextView nameText;
    TextView countText;
    TextView statusText;
    ImageView closeButton;

    boolean hidden;
    RedtoneRoomLogin_pb.VipRoomBoxID boxInfo;

    public ExcRewardResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_exc_reward_view, this, true);
        senderText = findViewById(R.id.sender_text);
        giftImage = findViewById(R.id.gift_image);
        nameText = findViewById(R.id.gift_name_text);
        countText = findViewById(R.id.gift_count_text);
        statusText = findViewById(R.id.result_status_text);
        closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(this);
    }

    public void hide() {
        if (hidden) return;
        hidden = true;
        AlphaAnimation animation = new AlphaAnimation(1.f, 0.f);
        animation.setDuration(200);
        animation.setAnimationListener(new HideAnimationListener(this));
        startAnimation(animation);
    }

    public void show() {
        hidden = false;
        AlphaAnimation animation = new AlphaAnimation(0.f, 1.f);
        animation.setDuration(200);
        animation.setAnimationListener(new ShowAnimationListener(this));
        startAnimation(animation);
        // The view is set VISIBLE here, so a card that was GONE can be seen fading in.
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_button) {
            if (ClickThrottle.isRapidClick(R.id.close_button)) return;
            hide();
        }
    }

    /**
     * info must not be null, since it is used at once.
     */
    public void setData(RedtoneRoomLogin_pb.VipRoomBoxID info) {
        boxInfo = info;
        // The sender falls back to the numeric user id when the nick is empty, so id 123 with an
        // empty nick shows 123.
        senderText.setText(TextUtils.isEmpty(info.getBoxSenderNick()) ? (info.getBoxSenderUserID() + "") : info.getBoxSenderNick());
        countText.setText("x" + info.getGoodsCount());
        // Goods ID 0 leaves the name, image and status from the previous call; only the sender and
        // count change.
        if (info.getGoodsID() != 0) {
            // ID 1 uses a fixed local name, drawable and status instead of a GiftManager lookup.
            if (info.getGoodsID() == 1) {
                nameText.setText("钻石");
                giftImage.setImageResource(R.drawable.vip_box_zuanshi);
                statusText.setText("已存入余额");
            }
            else {
                Gift gift = GiftManager.getInstance().findGiftByIdAnywhere(info.getGoodsID());
                if (null != gift) {
                    nameText.setText(gift.name);
                    giftImage.setImageURI(gift.pngUrl);
                }
                else {
                    // An unknown gift shows -- and is logged; the image keeps whatever it showed
                    // before.
                    nameText.setText("--");
                    Logger.log("qixi", "没有礼物");
                }
                statusText.setText("已送给 " + (TextUtils.isEmpty(info.getBoxRecvNick())? (info.getBoxRecvUserID() + ""): info.getBoxRecvNick()));
            }
        }
    }
}
