/*
 * Load-more footer that inflates its own layout, finds a title TextView and an SVGA image view,
 * and reads its spinner style and title size from XML attributes. The footer texts come from
 * string resources. onMoving starts the SVGA animation whenever the footer moves and it isn't
 * already playing. onFinish stops it and returns finishDelay, or 0 in the no-more-data state.
 * setNoMoreData swaps the title between the no-more-data text and the pull-up text only when the
 * flag actually changes, and noMoreData also gates onStateChanged.
 */
package com.solnovik.heartfelt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import app.util.Logger;
import com.solnovik.heartfelt.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class ClassicsFooter extends ClassicsAbstract<ClassicsFooter> implements RefreshFooter {

    protected String pullUpText;
    protected String releaseText;
    protected String refreshingText;
    protected String loadingText;
    protected String finishText;
    protected String failedText;

    protected String noMoreDataText;

    /**
     * Changed only by setNoMoreData. It decides onFinish's return value and whether onStateChanged
     * looks at the new state.
     */
    protected boolean noMoreData = false;

    private SVGAImageView svgaView;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(context, R.layout.layout_classics_footer, this);
        titleView = (TextView) findViewById(R.id.textTitle);

        svgaView = (SVGAImageView) findViewById(R.id.refresh_svgaImage);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClassicsFooter);
        // The attribute's integer indexes SpinnerStyle.values; when it is absent, the ordinal of
        // the current style (Translate, from the base constructor) is used.
        mSpinnerStyle = SpinnerStyle.values[ta.getInt(R.styleable.ClassicsFooter_cf_srlClassicsSpinnerStyle, this.mSpinnerStyle.ordinal)];

        // The size is changed only when the attribute is present, so otherwise the layout's own
        // text size stays; the 16dp value is just the fallback for getDimensionPixelSize.
        if (ta.hasValue(R.styleable.ClassicsFooter_cf_srlTextSizeTitle)) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.ClassicsFooter_cf_srlTextSizeTitle, com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(16.0F)));
        }

        // pullUpText is what setNoMoreData(false) restores when the no-more-data state is cleared.
        this.pullUpText = context.getString(R.string.srl_footer_pulling);
        this.loadingText = context.getString(R.string.srl_footer_loading);
        this.releaseText = context.getString(R.string.srl_footer_release);
        this.finishText = context.getString(R.string.srl_footer_finish);
        this.refreshingText = context.getString(R.string.heartfelt_footer_refreshing);
        this.failedText = context.getString(R.string.heartfelt_footer_failed);
        this.noMoreDataText = context.getString(R.string.srl_footer_nothing);

        // Every styled attribute is read before this point; the strings above come from the
        // context, not from the typed array.
        ta.recycle();

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        Logger.log("DOE3","onFinish---");
        // Stops the animation that onMoving started, before the base class handles the finish.
        svgaView.stopAnimation();
        super.onFinish(layout, success);
        // With more data expected the layout waits finishDelay; in the no-more-data state it gets
        // 0.
        if (!noMoreData) {
            return finishDelay;
        }
        return 0;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Passing the current value again leaves the title untouched; both branches still return
        // true.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            if (noMoreData) {
                titleView.setText(noMoreDataText);
            } else {
                titleView.setText(pullUpText);
            }
        }
        return true;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        super.onStartAnimator(layout, height, maxDragHeight);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        super.onMoving(isDragging, percent, offset, headerHeight, extendHeight);

        // onMoving fires for every offset change during a drag, so this check keeps the animation
        // from being restarted on each call.
        if (!svgaView.isAnimating()) {
            svgaView.startAnimation();
        }


    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

        // In the no-more-data state the switch is skipped; each branch below only breaks.
        if (!noMoreData) {
            switch (newState) {
                case None:
                case PullUpToLoad:
                    break;
                case Loading:
                case LoadReleased:
                    break;
                case ReleaseToLoad:
                    break;
                case Refreshing:

                    break;
                case RefreshFinish:

                    break;
            }
        }
    }
}
