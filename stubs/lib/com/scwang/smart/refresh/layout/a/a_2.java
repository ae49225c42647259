// Stand-in for SmartRefreshLayout 2.x: the short-named (renamed) refresh component interface
// com.scwang.smart.refresh.layout.a.a_2 (what headers and footers share). Not the real library.
// The stand-in layout calls: a(e_2, int, int) once the component is measured, a(boolean, float,
// int, int, int) while it moves, b(f_2, int, int) when released, a(f_2, int, int) when the
// refresh or load starts, a(f_2, boolean) when it ends (returns a delay in ms), and
// a(f_2, RefreshState, RefreshState) on each state change.
package com.scwang.smart.refresh.layout.a;

import android.view.View;

import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface a_2 {

    View getView();

    void a(e_2 kernel, int height, int maxDragHeight);

    void a(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void b(f_2 layout, int height, int maxDragHeight);

    void a(f_2 layout, int height, int maxDragHeight);

    int a(f_2 layout, boolean success);

    void a(f_2 layout, RefreshState oldState, RefreshState newState);

    void setPrimaryColors(int... colors);
}
