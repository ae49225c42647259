/*
 * Small floating mic button whose click listener, FreeMicPopClickListener, receives this view.
 * recordClick stores the current uid in preferences, and hasRecordedClick reports whether a
 * positive id is stored under that key.
 */
package com.solnovik.heartfelt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.PreferenceUtils;

public class FreeMicPopView extends FrameLayout {

    private ImageView micImage;

    public FreeMicPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FreeMicPopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_free_mic_pop, this);
        micImage = view.findViewById(R.id.iv_mic_status);
        micImage.setOnClickListener(new FreeMicPopClickListener(this));
    }

    final void recordClick() {
        // Stores UserManager.getUid2() under a fixed key, so a later hasRecordedClick returns true
        // if that uid is positive.
        PreferenceUtils.putLong(getContext(), "room_free_mic_pop_click_userid", UserManager.getUid2());
    }

    public void show() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    public boolean hasRecordedClick() {
        // Returns 0 when nothing is stored, which reads as not clicked. The stored id is not
        // compared with the current user.
        long id = PreferenceUtils.getLong2(getContext(), "room_free_mic_pop_click_userid", 0L);
        return id > 0;
    }
}
