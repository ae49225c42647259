/*
 * Popup that shows the rewards from a lucky box. setData sets the title from the box type and
 * binds up to three RewardResuleItemView rows, looking up gifts in GiftManager. show and hide fade
 * the view in and out over 200 ms through RewardAnimationListener and RewardAnimationListener2.
 * Both the close button and the dismiss area call hide, and the showing flag stops a second hide
 * from starting while one is already underway.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.ktv.manager.GiftManager;
import com.solnovik.ktv.gift.Gift;
import com.opensource.svgaplayer.SVGAImageView;

import guagua.RedtoneRoomLogin_pb;

import app.util.Logger;

public class RewardResultView extends RelativeLayout implements View.OnClickListener{
    TextView titleView;
    ImageView closeButton;
    RelativeLayout dismissArea;
    SVGAImageView rightEffect;
    SVGAImageView leftEffect;

    RewardResuleItemView firstItem;
    RewardResuleItemView secondItem;
    RewardResuleItemView thirdItem;

    /**
     * This is set true when hide() begins and reset to false by show(). While it is true, hide()
     * returns at once, so repeated taps during the fade start only one fade-out.
     */
    boolean showing = false;

    /**
     * Holds the last option passed to setData.
     */
    RedtoneRoomLogin_pb.LuckyOptID luckyOption;

    public RewardResultView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.initViews();
    }

    private void initViews(){
        LayoutInflater.from(getContext()).inflate(2131493447, this, true);
        this.titleView = findViewById(R.id.lucky_title);
        this.closeButton = findViewById(R.id.close_buttton);
        this.firstItem = findViewById(R.id.first_gift);
        this.secondItem = findViewById(R.id.second_gift);
        this.thirdItem = findViewById(R.id.third_gift);
        this.leftEffect = findViewById(R.id.svga_left);
        this.rightEffect = findViewById(R.id.svga_right);
        this.dismissArea = findViewById(R.id.dismiss_area);

        this.closeButton.setOnClickListener(this);
        this.dismissArea.setOnClickListener(this);
    }

    /**
     * Fades the view from opaque to transparent over 200 ms. The end-of-fade handling belongs to
     * RewardAnimationListener2.
     */
    public void hide() {
        if(showing){
            return;
        }
        this.showing = true;
        AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        localAlphaAnimation.setDuration(200L);
        localAlphaAnimation.setAnimationListener(new RewardAnimationListener2(this));
        this.startAnimation(localAlphaAnimation);
    }

    /**
     * Clears the flag first so that a later hide() is allowed. It then starts a 200 ms fade-in and
     * makes the view visible.
     */
    public void show(){
        this.showing = false;
        AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        localAlphaAnimation.setDuration(200L);
        localAlphaAnimation.setAnimationListener(new RewardAnimationListener(this));
        this.startAnimation(localAlphaAnimation);
        this.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.dismiss_area:
                if(ClickThrottle.isRapidClick(R.id.dismiss_area)){
                    return;
                }
                this.hide();
                break;
            case R.id.close_buttton:
                if(ClickThrottle.isRapidClick(R.id.close_buttton)){
                    return;
                }
                this.hide();
                break;
        }
    }

    /**
     * Box types 1, 2 and 3 each set a fixed title. Any other type keeps the title from the
     * previous call.
     */
    public void setData(RedtoneRoomLogin_pb.LuckyOptID option) {
        this.luckyOption = option;
        if(option.getLuckBoxType() == 1){
            this.titleView.setText("一见钟情");

        }else if(option.getLuckBoxType() == 2){
            this.titleView.setText("两情相悦");
        }else if(option.getLuckBoxType() == 3){
            this.titleView.setText("三生三世");
        }

        // All three rows are hidden first, so rows from an earlier result do not stay on screen
        // when the new result has fewer goods.
        this.firstItem.setVisibility(View.GONE);
        this.secondItem.setVisibility(View.GONE);
        this.thirdItem.setVisibility(View.GONE);
        // A goods id of 0 marks an empty slot. Id 1 is shown as diamonds with the local icon, and
        // any other id is looked up as a gift. If the gift is not found, the row stays visible
        // with its earlier binding and only a log line is written.
        if(option.getGoodsID1() != 0){
            this.firstItem.setVisibility(View.VISIBLE);
            if(option.getGoodsID1() == 1){
                this.firstItem.bind("", "钻石", option.getGoodsID1Count(), true);
            }else{
                Gift g = GiftManager.getInstance().findGiftByIdAnywhere(option.getGoodsID1());
                if(g != null){
                    this.firstItem.bind(g.pngUrl, g.name, option.getGoodsID1Count(), false);
                }else{
                    Logger.log("lucky", "没有礼物");
                }
            }
        }

        if(option.getGoodsID2() != 0){
            secondItem.setVisibility(View.VISIBLE);
            if(option.getGoodsID2() == 1){
                this.secondItem.bind("", "钻石", option.getGoodsID2Count(), true);
            }else{
                Gift g = GiftManager.getInstance().findGiftByIdAnywhere(option.getGoodsID2());
                if(g != null){
                    this.secondItem.bind(g.pngUrl, g.name, option.getGoodsID2Count(), false);
                }else{
                    Logger.log("lucky", "没有礼物");
                }
            }

            // This check sits inside the second-slot block, so the third row appears only when
            // GoodsID2 is also nonzero. For example, ids 5, 0 and 7 show only the first row.
            if(option.getGoodsID3() != 0){
                thirdItem.setVisibility(View.VISIBLE);
                if(option.getGoodsID3() == 1){
                    this.thirdItem.bind("", "钻石", option.getGoodsID3Count(), true);
                }else{
                    Gift g = GiftManager.getInstance().findGiftByIdAnywhere(option.getGoodsID3());
                    if(g != null){
                        this.thirdItem.bind(g.pngUrl, g.name, option.getGoodsID3Count(), false);
                    }else{
                        Logger.log("lucky", "没有礼物");
                    }
                }
            }
        }
    }
}
