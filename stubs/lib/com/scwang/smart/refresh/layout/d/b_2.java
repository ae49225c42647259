// Stand-in for SmartRefreshLayout 2.x: the short-named (renamed) base class of simple refresh
// components com.scwang.smart.refresh.layout.d.b_2 (the app's ClassicsHeader/Footer extend it).
// Not the real library. A RelativeLayout whose component callbacks do nothing by default; the
// protected field b is the spinner style.
package com.scwang.smart.refresh.layout.d;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.scwang.smart.refresh.layout.a.a_2;
import com.scwang.smart.refresh.layout.a.e_2;
import com.scwang.smart.refresh.layout.a.f_2;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public abstract class b_2 extends RelativeLayout implements a_2 {

    /** Time the finished state stays shown before the component slides away. */
    private static final int FINISH_SHOW_MS = 300;

    protected com.scwang.smart.refresh.layout.constant.b_2 b = com.scwang.smart.refresh.layout.constant.b_2.a;

    protected b_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getView() {
        return this;
    }

    /** The spinner style the layout uses to place this component. */
    public com.scwang.smart.refresh.layout.constant.b_2 getSpinnerStyle() {
        return b;
    }

    @Override
    public void a(e_2 kernel, int height, int maxDragHeight) {
    }

    @Override
    public void a(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void b(f_2 layout, int height, int maxDragHeight) {
    }

    @Override
    public void a(f_2 layout, int height, int maxDragHeight) {
    }

    @Override
    public int a(f_2 layout, boolean success) {
        return FINISH_SHOW_MS;
    }

    @Override
    public void a(f_2 layout, RefreshState oldState, RefreshState newState) {
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors != null && colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
    }
}
