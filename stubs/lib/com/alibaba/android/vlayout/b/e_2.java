// Stand-in for the short-named (renamed) vlayout grid helper com.alibaba.android.vlayout.b.e_2
// (constructed with a span count). Not the real library: a c_2 whose layout work is done by the
// served vlayout 1.2.40 GridLayoutHelper. Short names as the app calls them: a(boolean) auto
// expand, g(int) vertical gap, i(int) horizontal gap, d(int)/e(int) left/right padding,
// c(int) bottom padding.
package com.alibaba.android.vlayout.b;

import com.alibaba.android.vlayout.c_2;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

public class e_2 extends c_2 {

    private final GridLayoutHelper grid;

    public e_2(int spanCount) {
        this(new GridLayoutHelper(spanCount));
    }

    private e_2(GridLayoutHelper grid) {
        super(grid);
        this.grid = grid;
    }

    public void a(boolean autoExpand) {
        grid.setAutoExpand(autoExpand);
    }

    public void g(int vGap) {
        grid.setVGap(vGap);
    }

    public void i(int hGap) {
        grid.setHGap(hGap);
    }

    public void d(int paddingLeft) {
        grid.setPaddingLeft(paddingLeft);
    }

    public void e(int paddingRight) {
        grid.setPaddingRight(paddingRight);
    }

    public void c(int paddingBottom) {
        grid.setPaddingBottom(paddingBottom);
    }
}
