/*
 * Builds the pull-to-refresh header as a vertical stack: a 40dp SVGA animation view above a small
 * grey status line. The pull-to-refresh library calls pullToRefresh, releaseToRefresh, refreshing
 * and reset, and each one changes what the two views show. The constructor starts decoding both
 * animations, and the drawables are used only once they are non-null, so an early pull shows text
 * alone. setRefreshState lets the caller show a final result that hides the animation, and any
 * unknown code falls back to the idle text.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.LoadingLayoutBase;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.solnovik.heartfelt.utils.DensityUtils;

/**
 * 下拉刷新的头部：下拉时播放居中的 SVGA 动画，刷新中换成铺满的动画，下面一行状态文字。
 * 居中动画解析完成时通知 ParseSVGAComplete。
 */
public class HeaderLayout extends LoadingLayoutBase {

    /**
     * Asset paths, relative to the app's assets folder, decoded in the constructor; the first
     * feeds the pull animation and the second the refreshing one.
     */
    private static final String PULL_SVGA = "svga/refresh_loading.svga";
    private static final String REFRESHING_SVGA = "svga/refresh_loading.svga";

    /** 空闲时的文字，为空则不显示 */
    public String text = "下拉刷新";
    /** 刷新成功后的文字 */
    public String successText = "刷新成功";

    /**
     * No method here assigns these; while a drawable is null, pullToRefresh or refreshing leaves
     * the animation view as it is and only changes the text.
     */
    SVGADrawable centerInsideDrawable;
    SVGADrawable fitCenterDrawable;
    ParseSVGAComplete parseCompleteListener;

    private final LinearLayout container;
    private final SVGAImageView svgaImageView;
    private final TextView textView;

    public HeaderLayout(Context context) {
        super(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = DensityUtils.dip2px(context, 8);
        container.setPadding(0, pad, 0, pad);
        svgaImageView = new SVGAImageView(context);
        int size = DensityUtils.dip2px(context, 40);
        container.addView(svgaImageView, new LinearLayout.LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextSize(12);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setGravity(Gravity.CENTER);
        container.addView(textView);
        // The container spans the header's width and wraps its height, which is the size
        // getContentSize reports.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Decoding errors thrown at this point are swallowed, and the header then works with text
        // only because both drawables stay null.
        try {
            new SVGAParser(context).decodeFromAssets(PULL_SVGA, new SvgaCenterInsideCallback(this));
            new SVGAParser(context).decodeFromAssets(REFRESHING_SVGA, new SvgaFitCenterCallback(this));
        } catch (Exception e) {
            // 动画解析失败只少了动画
        }
        // Starts idle: no animation running and the idle text shown, or hidden when it is empty.
        reset();
    }

    public void setParseSVGAComplete(ParseSVGAComplete listener) {
        this.parseCompleteListener = listener;
    }

    /**
     * 1 成功，2 出错，4 刷新中，16 没有更多；其余回到空闲。
     */
    public void setRefreshState(int refreshState) {
        // The text line is forced visible first; only the default branch can hide it again,
        // through showIdleText, when text is empty.
        textView.setVisibility(VISIBLE);
        // Codes are matched exactly, so a combined value such as 5 is not treated as success plus
        // refreshing and falls to default.
        switch (refreshState) {
            case 1:
                svgaImageView.setVisibility(GONE);
                textView.setText(successText);
                break;
            case 2:
                svgaImageView.setVisibility(GONE);
                textView.setText("刷新失败，请稍后再试");
                break;
            case 4:
                svgaImageView.setVisibility(VISIBLE);
                textView.setText("正在刷新...");
                break;
            case 16:
                svgaImageView.setVisibility(GONE);
                textView.setText("到底了，没有更多内容");
                break;
            default:
                svgaImageView.setVisibility(VISIBLE);
                showIdleText();
                break;
        }
    }

    /**
     * Empty or null text hides the line instead of leaving a blank gap under the animation.
     */
    private void showIdleText() {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    @Override
    public int getContentSize() {
        // Height of the laid-out container in pixels; it is 0 until the first layout pass has run.
        return container.getHeight();
    }

    @Override
    public void onPull(float scaleOfLayout) {
    }

    /** 开始下拉 */
    @Override
    public void pullToRefresh() {
        svgaImageView.setVisibility(VISIBLE);
        showIdleText();
        // A pull that starts before the pull drawable is ready shows only the idle text.
        if (centerInsideDrawable != null) {
            svgaImageView.setImageDrawable(centerInsideDrawable);
            svgaImageView.startAnimation();
        }
    }

    /** 刷新中 */
    @Override
    public void refreshing() {
        textView.setVisibility(VISIBLE);
        textView.setText("正在刷新...");
        // The animation view's visibility is not changed here; it keeps whatever the previous
        // state set.
        if (fitCenterDrawable != null) {
            svgaImageView.setImageDrawable(fitCenterDrawable);
            svgaImageView.startAnimation();
        }
    }

    /** 松手即可刷新 */
    @Override
    public void releaseToRefresh() {
        textView.setVisibility(VISIBLE);
        textView.setText("松开刷新");
    }

    /** 回到静止 */
    @Override
    public void reset() {
        // Stops whichever animation is running; the last drawable stays set on the view.
        svgaImageView.stopAnimation();
        showIdleText();
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
    }

    public interface ParseSVGAComplete {
        void onComplete();
    }
}
