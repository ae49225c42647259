/*
 * An end-of-room summary panel. The constructor inflates its layout and wires click handling;
 * bindData fills in the host avatar and the live statistics; a click on the cancel view finishes
 * the hosting Activity. The panel registers with the event bus while attached to a window and
 * unregisters when detached.
 */
package com.solnovik.heartfelt.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnovik.heartfelt.R;
import com.solnovik.ktv.RoomParams;

import app.event.EventBusHelper;

import guagua.RedtoneRoomLogin_pb;

public class RoomStatsView extends FrameLayout implements View.OnClickListener {

    private final SimpleDraweeView avatarView;
    private final TextView closeView;
    private final TextView durationView;
    private final TextView totalView;
    private final TextView secondView;
    private final TextView thirdView;
    public Activity activity;

    public RoomStatsView(Context context) {
        super(context);
        // The cast requires an Activity context; any other Context, including a ContextWrapper
        // around an Activity, throws ClassCastException here.
        activity = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.room_end_view, this, true);
        avatarView = this.findViewById(R.id.iv_head_icon);
        durationView = this.findViewById(R.id.tv_time_duration);
        totalView = this.findViewById(R.id.tv_total_income);
        secondView = this.findViewById(R.id.tv_second_song_zai_mai);
        thirdView = this.findViewById(R.id.tv_third_song_zai_mai);
        closeView = this.findViewById(R.id.tv_cancel);

        closeView.setOnClickListener(this);

        // Avatar clicks reach onClick, but onClick acts only on the cancel view, so they have no
        // effect.
        avatarView.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    public void bindData(RoomParams params, String roomName, RedtoneRoomLogin_pb.UserLiveStatisticsRS statistics) {
        // params must be non-null and the avatar is always set; with null statistics the four text
        // views keep their layout defaults.
        avatarView.setImageURI(params.anchor_url);

        if (statistics != null) {
            // The duration gets a " 分钟" (minutes) suffix, and the other counts are shown as bare
            // numbers through string concatenation.
            durationView.setText(statistics.getBenChang() + " 分钟");
            totalView.setText(statistics.getZongZaiMai() + "");
            secondView.setText(statistics.getTwoZaiMai() + "");
            thirdView.setText(statistics.getThreeZaiMai() + "");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow, so the bus holds this view only while it
        // is attached.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            activity.finish();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.getInstance().unregister(this);
    }
}
