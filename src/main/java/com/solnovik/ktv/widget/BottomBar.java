package com.solnovik.ktv.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.ktv.event.RoomLogicEvent;

import app.event.EventBusHelper;
import common.lib.app.base.util.ClickFilter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间底部TabBar
 */
public class BottomBar extends RelativeLayout implements View.OnClickListener {
    private TextView unreadText;
    ImageView volumeIcon;
    private ImageView secondIcon;
    private ImageView fourthIcon;
    private ImageView fifthIcon;
    public boolean open = false;
    boolean volumeShowing = false;
    private ClickFilter clickFilter;
    Runnable hideVolumeRunnable = new BottomBarHideRunnable(this);
    AnimationDrawable volumeAnimation;
    private OnBottomBarListener listener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Registers on the event bus before inflating; the volume subscriber uses the views found
     * below.
     */
    private void initViews() {
        EventBusHelper.getInstance().register(this);
        LayoutInflater.from(getContext()).inflate(R.layout.ktv_view_bottom_tab_bar, this, true);

        unreadText = findViewById(R.id.tv_show_weidu);

        volumeIcon = findViewById(R.id.img_volume);
        // 麦克风状态
        fourthIcon = findViewById(R.id.img_mic);
        // 反馈建议
        fifthIcon = findViewById(R.id.iv_feedback);

        fourthIcon.setOnClickListener(this);
        //意见反馈
        fifthIcon.setOnClickListener(this);
        findViewById(R.id.iv_ktv_more).setOnClickListener(this);
        secondIcon = findViewById(R.id.iv_income);
        secondIcon.setOnClickListener(this);
        // 关闭
        findViewById(R.id.iv_close).setOnClickListener(this);

        clickFilter = new ClickFilter();
        // The click filter debounces each listed id on its own.
        clickFilter.addIds(new int[]{R.id.iv_ktv_more, R.id.iv_income, R.id.iv_close, R.id.img_mic, R.id.iv_feedback});
    }

    /**
     * 房间页面房间麦克风
     */
    public void openWithIcon() {
        // Mic volume events animate the icon only after open is set here.
        volumeIcon.setImageResource(R.drawable.group_live_set_icon_sp);
        setOpen(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onClick(View v) {
        // iv_ktv_more goes to onFirstClick, iv_income to onSecondClick, iv_close to onThirdClick,
        // img_mic to onFourthClick and iv_feedback to onFifthClick. A click is dropped when no
        // listener is set or it comes too fast.
        switch (v.getId()) {
            case R.id.iv_income:
                if (listener != null) {
                    if (!clickFilter.isFastClick(R.id.iv_income)) {
                        listener.onSecondClick();
                    }
                }

                break;

            case R.id.iv_ktv_more:
                if (listener != null) {
                    if (!clickFilter.isFastClick(R.id.iv_ktv_more)) {
                        listener.onFirstClick();
                    }

                }
                break;

            case R.id.iv_close:
                if (listener != null) {
                    if (!clickFilter.isFastClick(R.id.iv_close)) {
                        listener.onThirdClick();
                    }

                }
                break;
            case R.id.img_mic:
                if (listener != null) {
                    if (!clickFilter.isFastClick(R.id.img_mic)) {
                        listener.onFourthClick();
                    }

                }
                break;
            case R.id.iv_feedback:
                if (listener != null) {
                    if (!clickFilter.isFastClick(R.id.iv_feedback)) {
                        listener.onFifthClick();
                    }

                }
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * 收到麦克风音量更新事件，
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMyMicVolume(RoomLogicEvent.MyMicVolume mv) {

        // Events are ignored while closed.
        if (!open) return;

        // While the animation is showing, later events do nothing, so the hide runs 3000 ms after
        // the first event of a burst, not the last.
        if (!volumeShowing) {
            volumeShowing = true;
            volumeIcon.setImageResource(R.drawable.speak_ing_icon);
            // The cast requires speak_ing_icon to be an AnimationDrawable.
            volumeAnimation = (AnimationDrawable) volumeIcon.getDrawable();
            if (volumeAnimation != null && !volumeAnimation.isRunning()) {
                volumeAnimation.start();
            }
            getHandler().removeCallbacks(hideVolumeRunnable);
            getHandler().postDelayed(hideVolumeRunnable, 3000);
        }

    }

    public void setOnBottomBarListener(OnBottomBarListener l) {
        listener = l;
    }

    public void setOpen(boolean b) {
        this.open = b;
    }

    public void setWeiduView(int weidu) {
        // A count of zero or less hides the badge.
        if (weidu <= 0) {
            unreadText.setVisibility(GONE);
        } else {
            unreadText.setText(CommonUtils.formatCount(weidu));
            unreadText.setVisibility(VISIBLE);
        }
    }

    public boolean isOpen() {
        return open;
    }

    public void close() {
        // Cancels a pending hide so it cannot run after close. Clearing volumeShowing lets the
        // next volume event after reopening start the animation again.
        getHandler().removeCallbacks(hideVolumeRunnable);
        volumeIcon.setImageResource(R.drawable.group_live_msg_close_icon);
        setOpen(false);
        volumeShowing = false;
    }

    public interface OnBottomBarListener {
        void onFirstClick();

        void onSecondClick();

        void onThirdClick();

        void onFifthClick();

        void onFourthClick();
    }
}
