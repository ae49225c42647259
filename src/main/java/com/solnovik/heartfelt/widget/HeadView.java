/*
 * Avatar header that inflates its layout into itself, loads the avatar from a URL string, and
 * switches its decorations by a numeric state. States 2 and 5 show the badge, the label and an
 * animating audio column, each with its own color, badge image, label background and text. State 1
 * shows only the status text. Every other value hides all of these and stops the animation.
 */
package com.solnovik.heartfelt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnovik.heartfelt.R;
import com.solnovik.ktv.widget.AudioColumnView;

public class HeadView extends RelativeLayout implements View.OnClickListener {

    SimpleDraweeView avatar;

    ImageView badge;

    TextView label;

    AudioColumnView audioColumn;

    TextView statusText;

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // attachToRoot true makes this RelativeLayout the parent of the inflated views, so the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.matchmaker_profile_head_view, this, true);
        avatar = (SimpleDraweeView) findViewById(R.id.avatar);
        badge = (ImageView) findViewById(R.id.badge_text);
        label = (TextView) findViewById(R.id.label);
        audioColumn = (AudioColumnView) findViewById(R.id.audio_column);
        statusText = (TextView) findViewById(R.id.status_text);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public void setHead(String url) {
        // The URL string goes straight to the drawee view, which loads and shows the image.
        avatar.setImageURI(url);
    }

    public void setState(int state) {
        // States 2 and 5 differ only in audio color, badge drawable, label background and label
        // text.
        if (state == 2) {
            statusText.setVisibility(View.GONE);
            badge.setVisibility(View.VISIBLE);
            label.setVisibility(View.VISIBLE);
            audioColumn.setVisibility(View.VISIBLE);
            audioColumn.setPaintColor(0xFFFF9076);
            audioColumn.startAnimation();
            badge.setImageResource(R.drawable.guest_avatar_badge);
            label.setBackgroundResource(R.drawable.guest_avatar_label_bg);
            label.setText("相亲中");
        } else if (state == 5) {
            statusText.setVisibility(View.GONE);
            badge.setVisibility(View.VISIBLE);
            label.setVisibility(View.VISIBLE);
            audioColumn.setVisibility(View.VISIBLE);
            audioColumn.setPaintColor(0xFFA585FF);
            audioColumn.startAnimation();
            badge.setImageResource(R.drawable.vip_avatar_badge);
            label.setBackgroundResource(R.drawable.vip_avatar_label_bg);
            label.setText("专属房");
        } else {
            // Only state 1 shows the status text. Any state other than 2 or 5 stops the audio
            // animation, which ends one started by an earlier 2 or 5.
            statusText.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
            badge.setVisibility(View.GONE);
            label.setVisibility(View.GONE);
            audioColumn.setVisibility(View.GONE);
            audioColumn.stopAnimation();
        }
    }
}
