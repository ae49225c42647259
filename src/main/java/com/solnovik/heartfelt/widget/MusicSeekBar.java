/*
 * A seek bar that shows a floating text tip above its thumb. The tip text comes from the
 * OnMusicListener: getProgressText (by default getTimeText), falling back to getHintText, and it
 * may be prefixed by the boy and girl names depending on tipMode. showTip builds a PopupWindow
 * holding a rounded, coloured TextView on first use, measures it and centres it over the thumb
 * above the bar; later calls move it with update instead of reopening it. tipMode remembers which
 * name style was last asked for so refreshProgress can reuse it, and hideTips resets it to -1.
 */
package com.solnovik.heartfelt.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 歌曲/音量进度条：拖动时在滑块上方弹出提示(时间或音量文字，有男女声名时一并显示)，
 * 松手 200ms 后收起。颜色可分别设置。
 */
public class MusicSeekBar extends CustomSeekBar {

    /**
     * 两套方法名都可用：onStartTrackingTouch/onProgressChanged/onStopTrackingTouch 默认转给
     * onSeekStart/onSeekProgress/onSeekStopped；提示文字依次取 getProgressText、getTimeText、getHintText。
     */
    public interface OnMusicListener {
        default void onStartTrackingTouch(MusicSeekBar seekBar) {
            onSeekStart(seekBar);
        }

        default void onProgressChanged(MusicSeekBar seekBar) {
            onSeekProgress(seekBar);
        }

        default void onStopTrackingTouch(MusicSeekBar seekBar) {
            onSeekStopped(seekBar);
        }

        default void onSeekStart(MusicSeekBar seekBar) {
        }

        default void onSeekProgress(MusicSeekBar seekBar) {
        }

        default void onSeekStopped(MusicSeekBar seekBar) {
        }

        default String getProgressText() {
            return getTimeText();
        }

        default String getTimeText() {
            return null;
        }

        default String getHintText() {
            return null;
        }

        default String getLabelText() {
            return null;
        }

        /** 男声部分的名字，非空时提示里显示 */
        default String getBoyName() {
            return null;
        }

        /** 女声部分的名字 */
        default String getGirlName() {
            return null;
        }
    }

    /**
     * Null means tipText returns null, so showTip shows nothing.
     */
    OnMusicListener musicListener;
    /**
     * All of its pending callbacks and messages are dropped in onDetachedFromWindow.
     */
    final Handler handler = new MusicSeekBarHandler(this);

    private PopupWindow tipWindow;
    private TextView tipView;
    /**
     * Semi-transparent red (alpha 200 of 255) used for the tip background until
     * setTimePopupWindowViewColor changes it.
     */
    private int tipColor = Color.argb(200, 252, 62, 75);
    /**
     * -1 means no tip was requested; 0 adds boy and girl names, 1 only the boy name;
     * refreshProgress passes 2 when nothing was requested, which shows plain progress text.
     */
    private int tipMode = -1;

    public MusicSeekBar(Context context) {
        this(context, null);
    }

    public MusicSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnChangeListener(new MusicSeekBarChangeListener(this));
    }

    public void setOnMusicListener(OnMusicListener listener) {
        this.musicListener = listener;
    }

    public void setBackgroundPaintColor(int color) {
        setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setProgressColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }

    public void setSecondProgressColor(int color) {
        setSecondaryProgressTintList(ColorStateList.valueOf(color));
    }

    public void setThumbColor(int color) {
        setThumbTintList(ColorStateList.valueOf(color));
    }

    /**
     * Rebuilds the background if the tip already exists; otherwise the colour is applied when
     * showTip first creates it.
     */
    public void setTimePopupWindowViewColor(int color) {
        tipColor = color;
        if (tipView != null) {
            tipView.setBackground(tipBackground());
        }
    }

    /** 横向、纵向缩放 */
    public void setScale(float scaleX, float scaleY) {
        setScaleX(scaleX);
        setScaleY(scaleY);
    }

    private GradientDrawable tipBackground() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(tipColor);
        // A 4dp corner radius converted to pixels for the current display density.
        bg.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        return bg;
    }

    /**
     * Example in mode 0 with boy "A", girl null and progress text "01:20": names is "A", giving "A
     * 01:20". The result is null only when the listener gives neither text nor names.
     */
    private String tipText() {
        if (musicListener == null) {
            return null;
        }
        String text = musicListener.getProgressText();
        if (text == null) {
            text = musicListener.getHintText();
        }
        if (tipMode == 0) {
            String boy = musicListener.getBoyName();
            String girl = musicListener.getGirlName();
            // Joins both names with a slash, or uses whichever one is present; null when both are
            // null.
            String names = boy == null ? girl : girl == null ? boy : boy + " / " + girl;
            if (names != null) {
                text = text == null ? names : names + "  " + text;
            }
        } else if (tipMode == 1) {
            String name = musicListener.getBoyName();
            if (name != null) {
                text = text == null ? name : name + "  " + text;
            }
        }
        return text;
    }

    private void showTip(int mode) {
        tipMode = mode;
        String text = tipText();
        // There is nothing to show, or the view has no window yet, so the popup could not be
        // anchored.
        if (text == null || getWindowToken() == null) {
            return;
        }
        if (tipWindow == null) {
            tipView = new TextView(getContext());
            tipView.setTextColor(Color.WHITE);
            tipView.setTextSize(12);
            tipView.setGravity(Gravity.CENTER);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
            tipView.setPadding(pad, pad / 2, pad, pad / 2);
            tipView.setBackground(tipBackground());
            tipWindow = new PopupWindow(tipView, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        tipView.setText(text);
        // measure(0, 0) passes UNSPECIFIED specs, giving the tip its natural wrap-content size
        // before it is positioned.
        tipView.measure(0, 0);
        // Centres the tip on the thumb; showAsDropDown offsets from the bar's bottom edge, so
        // minus the bar height and the tip height puts the tip just above the bar. For example, a
        // 40px bar and a 30px tip give y = -70.
        int x = thumbX() - tipView.getMeasuredWidth() / 2;
        int y = -getHeight() - tipView.getMeasuredHeight();
        if (tipWindow.isShowing()) {
            // Width and height of -1 keep the popup's current size while it moves.
            tipWindow.update(this, x, y, -1, -1);
        } else {
            tipWindow.showAsDropDown(this, x, y);
        }
    }

    private int thumbX() {
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        // Progress fraction, guarded against a zero max. For example, progress 30 of 120 on a
        // 400px track puts the thumb 100px past the left padding.
        float f = getMax() == 0 ? 0 : getProgress() / (float) getMax();
        return getPaddingLeft() + (int) (available * f);
    }

    /** 显示男女声名和进度的提示 */
    public void showBoyAndGirlTips() {
        showTip(0);
    }

    /** 只显示男声名和进度的提示 */
    public void showBoyTip() {
        showTip(1);
    }

    public void hideTips() {
        tipMode = -1;
        if (tipWindow != null && tipWindow.isShowing()) {
            tipWindow.dismiss();
        }
    }

    /** 拖动中刷新提示文字和位置 */
    public void refreshProgress() {
        // While isTracking is true, the tip is shown again at the new thumb position in the last
        // mode; otherwise only the text of a tip that is already visible changes.
        if (isTracking()) {
            showTip(tipMode < 0 ? 2 : tipMode);
        } else if (tipWindow != null && tipWindow.isShowing()) {
            tipView.setText(tipText());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops pending handler work and closes the popup so neither outlives the view's window.
        handler.removeCallbacksAndMessages(null);
        hideTips();
        super.onDetachedFromWindow();
    }
}
