/*
 * Shows one "user entered" banner at a time from a FIFO queue. enqueue adds the user and starts
 * the head entry only when no animation is running. startAnimation slides this view in from beyond
 * the left screen edge, then slides it back out, and attaches EnterRoomAnimEndListener to the
 * outgoing animation. While animating stays true, new arrivals only wait in the queue.
 */
package com.solnovik.ktv.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.ktv.bean.RoomUserInfo;

import app.util.Logger;
import app.util.ScreenUtils;

import java.util.LinkedList;

public class EnterRoomAnimShow extends RelativeLayout {

    /**
     * Set by startAnimation; enqueue only starts the next entry while this is false.
     */
    boolean animating =false;
    private LinkedList<RoomUserInfo> pendingQueue;

    public void startAnimation() {

        Logger.d("dddd", "startAnimator" + nameView.getText().toString());
        animating = true;
        // offsetY is 16 dp in pixels and serves as the resting translationX. offsetX, minus the
        // screen width, puts the view fully off-screen.
        float offsetX,offsetY=ScreenUtils.dpToPx(getContext(), 16);
        offsetX = -ScreenUtils.getScreenWidth();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "translationX",
                offsetX,offsetY);
        objectAnimator.setDuration(1000);
        ObjectAnimator back= ObjectAnimator.ofFloat(this, "translationX",
                offsetY,offsetX);
        back.setDuration(1000);
        // with() starts both animators together, so the 3000 ms delay means: in by 1000 ms, held
        // until 3000 ms, out by 4000 ms.
        back.setStartDelay(3000);
        AnimatorSet set = new AnimatorSet();
        set.play(objectAnimator).with(back);
        set.start();
        setVisibility(VISIBLE);
        back.addListener(new EnterRoomAnimEndListener(this));
    }
    TextView nameView;

    public void setUserInfo(RoomUserInfo ev) {
        Logger.d("dddd", "setUserInfo" + ev.userNikeName + "  quenesize" + pendingQueue.size());
        // An empty nickname falls back to the numeric userId.
        nameView.setText(TextUtils.isEmpty(ev.getUserNikeName()) ? ev.userId + "" : ev.getUserNikeName().trim());
        startAnimation();
    }
    Context context;
    public EnterRoomAnimShow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    private void init(Context context) {
        this.context= context;
        pendingQueue=new LinkedList<>();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_enter_room_anim_show, this);
        nameView = (TextView) findViewById(R.id.name);
    }

    public void enqueue(RoomUserInfo bean){
        if(bean!=null)
            pendingQueue.add(bean);
        if(bean!=null)
            Logger.d("dddd","addUserBean"+bean.userNikeName+"  quenesizeafteradd"+ pendingQueue.size()+"   isShowAnimator"+animating);
        // peek is null when the queue is empty, which also covers a null bean added to an empty
        // queue.
        if (pendingQueue.peek() == null || animating) {
            return;
        }
        setUserInfo(pendingQueue.poll());
    }

    public void clearQueue() {
        try {
            pendingQueue.clear();
        } catch (Exception ignored) {
        }
    }

}
