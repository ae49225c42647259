// Stand-in for SmartRefreshLayout 2.x: the short-named (renamed) load-more listener
// com.scwang.smart.refresh.layout.c.e_2; b(layout) is called when loading more starts. Not the
// real library.
package com.scwang.smart.refresh.layout.c;

import com.scwang.smart.refresh.layout.a.f_2;

public interface e_2 {

    void b(f_2 refreshLayout);
}
