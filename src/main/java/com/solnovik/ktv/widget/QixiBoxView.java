/*
 * Shows an open-box dialog that fades in and out over 200 ms and handles three clicks. The
 * exchange button needs a balance of at least 77 diamonds; below that it opens a pay dialog
 * through the stored FragmentManager, otherwise it disables itself and sends lucky option 5
 * through XiangQinRoomManager. The close button and the box layout both fade the view out.
 * setDiamond stores the balance that check uses and shows it.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.ClickThrottle;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.ktv.room.XiangQinRoomManager;

/**
 * 七夕开宝箱视图
 */

public class QixiBoxView extends RelativeLayout implements View.OnClickListener {

    ImageView closeButton;
    ImageView rechargeButton;

    TextView diamondText;

    RelativeLayout boxLayout;

    private double diamonds;

    /**
     * Stops a second fade-out from starting while one runs; show clears it.
     */
    boolean hiding;

    FragmentManager fragmentManager;

    public QixiBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_qixi_box, this, true);

        closeButton = findViewById(R.id.qixi_box_close_button);
        rechargeButton = findViewById(R.id.qixi_exchange_imageview);
        diamondText = findViewById(R.id.qixi_box_view_gold_txt);
        boxLayout = findViewById(R.id.qixi_box_baoxiang_layout);

        rechargeButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        boxLayout.setOnClickListener(this);

        setClickable(true);
    }


    /**
     * Does nothing when not visible or already hiding, and does not change visibility itself.
     */
    public void hide() {
        if (getVisibility() != VISIBLE) {
            return;
        }

        if (hiding) {
            return;
        }

        hiding = true;

        AlphaAnimation anim = new AlphaAnimation(1f, 0f);
        anim.setDuration(200);
        anim.setAnimationListener(new QixiBoxAnimationListener(this));

        startAnimation(anim);
    }

    public void show() {
        if (getVisibility() == VISIBLE) {
            return;
        }

        hiding = false;

        // Re-enables the recharge button that a previous exchange click disabled.
        setClickable(true);

        AlphaAnimation anim = new AlphaAnimation(0f, 1f);
        anim.setDuration(200);
        anim.setAnimationListener(new BoxShowAnimListener(this));

        startAnimation(anim);

        setVisibility(VISIBLE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qixi_exchange_imageview:
                if (ClickThrottle.isRapidClick(R.id.qixi_exchange_imageview)) {
                    return;
                }

                // Below 77 the pay dialog gets whatever setFragmentManager stored, which is null
                // if it was never called.
                if (diamonds < 77) {
                    CommonUtils.showPayDialogNoCallback(fragmentManager);
                    return;
                }

                // Keeps the request from being sent again until show re-enables the button.
                setClickable(false);

                XiangQinRoomManager.getInstance().sendLuckyOpt(5);

                break;

            case R.id.qixi_box_close_button:
                if (ClickThrottle.isRapidClick(R.id.qixi_box_close_button)) {
                    return;
                }

                hide();

                break;

            // Not throttled; hide's own guard absorbs repeated taps.
            case R.id.qixi_box_baoxiang_layout:
                hide();
                break;
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        rechargeButton.setClickable(clickable);
    }

    public void setDiamond(double d) {
        this.diamonds = d;

        if (diamondText != null) {
            diamondText.setText("我的余额：" + d + "钻");
        }
    }

    public void setFragmentManager(FragmentManager manager) {
        this.fragmentManager = manager;
    }
}
