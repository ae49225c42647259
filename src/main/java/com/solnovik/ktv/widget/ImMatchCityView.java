/*
 * Card for a two-sided city match: a city name, an avatar, and a left and right side that each
 * show a win or lose tag and a score, with an optional action button. bindCity fills everything in
 * one call, and taps on the button are passed to the OnMyClickListener when one is set.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.ColorUtils;

public class ImMatchCityView extends RelativeLayout implements View.OnClickListener {
    TextView leftTag, rightTag;
    TextView leftScore, rightScore;
    TextView actionButton, cityName;
    SimpleDraweeView avatar;
    RelativeLayout leftBackground, rightBackground;

    /**
     * Set through setOnMyClickListener; while it is null, button taps are ignored.
     */
    private OnMyClickListener clickListener;

    public ImMatchCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_city_view, this, true);
        leftTag = findViewById(R.id.tv_left_tag);
        rightTag = findViewById(R.id.tv_right_tag);
        leftScore = findViewById(R.id.tv_left_score);
        rightScore = findViewById(R.id.tv_right_score);
        avatar = findViewById(R.id.iv_avatar);
        actionButton = findViewById(R.id.tv_action_button);
        leftBackground = findViewById(R.id.layout_left_content);
        rightBackground = findViewById(R.id.layout_right_content);
        cityName = findViewById(R.id.tv_city_name);
        // Only the action button gets a click listener, so onClick sees no other view.
        actionButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_action_button) {
            if (clickListener != null) {
                clickListener.onActionClick();
            }
        }
    }

    public interface OnMyClickListener {
        void onActionClick();
    }

    public void setOnMyClickListener(OnMyClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Each side's look is chosen from its tag alone: exactly 1 selects the win icon, blue text and
     * win background, and any other value selects the defeat set. With leftTag 1 and rightTag 0,
     * the left side shows as winning and the right side as losing.
     */
    public void bindCity(String cityName, String avatar, int leftTag, String leftScore,
                         int rightTag, String rightScore, boolean showButton) {
        this.cityName.setText(cityName);
        // The avatar string goes straight to Fresco's setImageURI, which loads the image
        // asynchronously.
        this.avatar.setImageURI(avatar);
        if (leftTag == 1) {
            this.leftTag.setBackgroundResource(R.mipmap.icon_leading_win_new);
            this.leftTag.setTextColor(ColorUtils.parseColor("#ff6f9ef3"));
            this.leftBackground.setBackgroundResource(R.drawable.shape_city_win_left);
        } else {
            this.leftTag.setBackgroundResource(R.mipmap.icon_leading_defeat_new);
            this.leftTag.setTextColor(ColorUtils.parseColor("#FF71A5"));
            this.leftBackground.setBackgroundResource(R.drawable.shape_city_lose_left);
        }

        if (rightTag == 1) {
            this.rightTag.setBackgroundResource(R.mipmap.icon_leading_win_new);
            this.rightTag.setTextColor(ColorUtils.parseColor("#ff6f9ef3"));
            this.rightBackground.setBackgroundResource(R.drawable.shape_city_win_right);
        } else {
            this.rightTag.setBackgroundResource(R.mipmap.icon_leading_defeat_new);
            this.rightTag.setTextColor(ColorUtils.parseColor("#FF71A5"));
            this.rightBackground.setBackgroundResource(R.drawable.shape_city_lose_right);
        }

        // Scores are shown exactly as passed, with no formatting.
        this.leftScore.setText(leftScore);
        this.rightScore.setText(rightScore);

        // GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
        if (showButton) {
            this.actionButton.setVisibility(View.VISIBLE);
        } else {
            this.actionButton.setVisibility(View.GONE);
        }


    }

}
