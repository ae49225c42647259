/*
 * Pull-to-refresh header driven by two SVGA animations decoded from assets: a pull animation whose
 * frame follows the drag fraction and a loading animation played while refreshing. Both decodes
 * start in the constructor through SVGAParser, with HeaderSvgaFitCallback and
 * HeaderSvgaCenterCallback each handed this header. onMoving shows pullDrawable and steps it to
 * the drag percent. onStartAnimator switches to loadingDrawable and plays it, and onFinish stops
 * playback before returning the base class's delay. State changes are only logged.
 */
package com.solnovik.heartfelt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;

import app.util.Logger;
import com.solnovik.heartfelt.R;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class ClassicsHeader extends ClassicsAbstract<ClassicsHeader> implements RefreshHeader {

    SVGAImageView svgaView;

    SVGADrawable pullDrawable;
    SVGADrawable loadingDrawable;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(context, R.layout.layout_classics_header, this);

        svgaView = (SVGAImageView) findViewById(R.id.refresh_svgaImage);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClassicsHeader);
        // The attribute's integer indexes SpinnerStyle.values, defaulting to the Translate ordinal
        // set by the base constructor.
        mSpinnerStyle = SpinnerStyle.values[ta.getInt(R.styleable.ClassicsHeader_class_srlClassicsSpinnerStyle, this.mSpinnerStyle.ordinal)];
        ta.recycle();

        SVGAParser parser = new SVGAParser(getContext());
        loadPullAnimation(parser);
        loadLoadingAnimation(parser);

        // Any error while reading the fragment manager is printed and does not fail construction.
        try {
            if (context instanceof FragmentActivity) {
                FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                if (fragmentManager != null && fragmentManager.getFragments().size() > 0) {
                    return;
                }
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    private void loadPullAnimation(SVGAParser loader) {
        try {
            // An exception from starting the decode is swallowed, so the header is still built.
            loader.decodeFromAssets("svga/refresh_pull.svga", new HeaderSvgaFitCallback(this));
        } catch (Exception ignored) {
        }
    }

    private void loadLoadingAnimation(SVGAParser loader) {
        try {
            loader.decodeFromAssets("svga/refresh_loading.svga", new HeaderSvgaCenterCallback(this));
        } catch (Exception ignored) {
        }
    }

    /**
     * 开始下拉动画
     *
     **/
    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        // Swaps from the pull drawable to the loading drawable, so the animation that starts is
        // the loading one.
        svgaView.setImageDrawable(loadingDrawable);
        svgaView.startAnimation();
        Logger.log("DOE3","onStartAnimator---");
    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {
        Logger.log("DOE3","onReleased---");
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        Logger.log("DOE3","onFinish---");
        // Stops the loading animation; the base class's return value is passed on as the finish
        // delay.
        svgaView.stopAnimation();
        return super.onFinish(layout, success);
    }

    /**
     * 监听下拉的距离
     *
     **/
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        super.onMoving(isDragging, percent, offset, headerHeight, extendHeight);
        // Percent 0 means the header is closed; putting the pull drawable back here means the next
        // drag scrubs the pull animation instead of the loading one.
        if (percent == 0f) {
            svgaView.setImageDrawable(pullDrawable);
        }
        // stepToPercentage with false shows a frame without playing. 0.5 shows the middle frame;
        // past 1, in overscroll, the frame stays where it last stepped.
        if (percent <= 1f) {
            svgaView.stepToPercentage(percent,false);
        }
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Only logs; each case of the switch below just breaks.
        Logger.log("DOE3","newState---："+newState);
        switch (newState) {
            case None:
            case PullDownToRefresh:
                break;
            case Refreshing:
                break;
            case Loading:
                break;
            case ReleaseToRefresh:
                break;
        }
    }
}
