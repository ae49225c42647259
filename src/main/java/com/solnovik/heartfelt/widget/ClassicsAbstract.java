/*
 * Base for SmartRefreshLayout header and footer components built on SimpleComponent, holding a
 * title TextView, a background color and vertical padding rules. The constructor sets the
 * Translate spinner style. onInitialized stores the RefreshKernel and asks it to draw backColor
 * behind this component, and setBackColor sends later changes through the same kernel once it
 * exists. onMeasure takes padding from the view until a child reports a height, then records the
 * tallest child for later exact-height passes. setPrimaryColors applies theme colors only where no
 * explicit color was set, and the generic T lets setters return the subclass for chaining.
 */
package com.solnovik.heartfelt.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public abstract class ClassicsAbstract<T extends ClassicsAbstract> extends SimpleComponent implements RefreshComponent {

    protected RefreshKernel refreshKernel;
    /**
     * Returned by ClassicsFooter.onFinish as the finish delay while more data is expected.
     */
    protected int finishDelay = 0;//延迟0毫秒
    protected TextView titleView;

    /**
     * True once setTitleTextColor or setBackColor is called directly; setPrimaryColors checks
     * these flags so theme colors never replace an explicit choice.
     */
    protected boolean textColorSet;
    protected boolean backColorSet;
    protected int backColor;
    protected int paddingTop = 20;
    protected int paddingBottom = 20;
    /**
     * 0 means no child has reported a height yet; it gates the padding setup in onMeasure and is
     * filled after super.onMeasure.
     */
    protected int maxChildHeight = 0;

    public ClassicsAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before the subclass constructors run, so they can pass this style's ordinal as the
        // default when reading their spinner-style attribute.
        mSpinnerStyle = com.scwang.smart.refresh.layout.constant.SpinnerStyle.Translate;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
        refreshKernel = kernel;
        // Uses whatever backColor holds now, which is 0 unless setBackColor or setPrimaryColors
        // ran earlier.
        refreshKernel.requestDrawBackgroundFor(this, backColor);
    }

    public T setBackColor(int backColor) {
        this.backColorSet = true;
        this.backColor = backColor;
        // Before onInitialized there is no kernel; the stored color is applied there instead.
        if (refreshKernel != null) {
            refreshKernel.requestDrawBackgroundFor(this, backColor);
        }
        return self();
    }

    @Override
    protected void onDetachedFromWindow() {//视图从屏幕上移除的时候调用
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs on every pass until a child measures taller than 0, so the padding defaults are set
        // once per view in the usual case.
        if (maxChildHeight == 0) {
            paddingTop = getPaddingTop();
            paddingBottom = getPaddingBottom();
            // Only a vertical padding left at 0 is replaced by SmartUtil.dp2px(20.0F); a side with
            // its own padding keeps it.
            if (paddingTop == 0 || paddingBottom == 0) {
                int paddingLeft = getPaddingLeft();
                int paddingRight = getPaddingRight();
                paddingTop = paddingTop == 0 ? SmartUtil.dp2px(20.0F) : paddingTop;
                paddingBottom = paddingBottom == 0 ? SmartUtil.dp2px(20.0F) : paddingBottom;
                setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
            setClipToPadding(false);
        }
        // With an exact height the vertical padding is rebuilt from the tallest child. Spec 200
        // and child 80 gives padding 0. Spec 60 and child 80 gives (60 - 80) / 2 = -10 on both top
        // and bottom. Otherwise the saved paddings are restored.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            int specHeight = MeasureSpec.getSize(heightMeasureSpec);
            if (specHeight < maxChildHeight) {
                int paddingVertical = (specHeight - maxChildHeight) / 2;
                setPadding(getPaddingLeft(), paddingVertical, getPaddingRight(), paddingVertical);
            } else {
                setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
            }
        } else {
            setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), paddingBottom);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Children have measured heights only after super.onMeasure, so the tallest is recorded
        // here.
        if (maxChildHeight == 0) {
            for (int i = 0; i < getChildCount(); i++) {
                int measuredHeight = getChildAt(i).getMeasuredHeight();
                if (maxChildHeight < measuredHeight) {
                    maxChildHeight = measuredHeight;
                }
            }
        }

    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            // A bitmap background or an explicit back color blocks colors[0].
            if (!(getBackground() instanceof BitmapDrawable) && !backColorSet) {
                setBackColor(colors[0]);
                // Reset after setBackColor set it, so the theme color doesn't count as explicit
                // and a later theme can replace it.
                backColorSet = false;
            }
            if (!textColorSet) {
                if (colors.length > 1) {
                    setTitleTextColor(colors[1]);
                }
                // Same reset for the text color; colors[1] is used only when at least two colors
                // are given.
                textColorSet = false;
            }
        }
    }

    public T setTitleTextColor(int color){
        textColorSet = true;
        titleView.setTextColor(color);
        return self();
    }

    protected T self() {
        // Unchecked cast; it holds when T is the subclass itself, as ClassicsFooter and
        // ClassicsHeader declare.
        return (T) this;
    }
}
