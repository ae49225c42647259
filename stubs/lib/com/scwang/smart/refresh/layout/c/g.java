// Stand-in for SmartRefreshLayout 2.x: the short-named (renamed) refresh listener
// com.scwang.smart.refresh.layout.c.g; a(layout) is called when a refresh starts. Not the real
// library.
package com.scwang.smart.refresh.layout.c;

import com.scwang.smart.refresh.layout.a.f_2;

public interface g {

    void a(f_2 refreshLayout);
}
