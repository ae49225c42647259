// Stand-in for SmartRefreshLayout 2.x: the short-named (renamed) refresh layout interface
// com.scwang.smart.refresh.layout.a.f_2 the app's fields are typed with. Not the real library.
// Short names as the app calls them: a(boolean) auto load more, a(d_2) header, a(c_2) footer,
// a(g) refresh listener, a(e_2) load-more listener, a() finish refresh, b() finish load more,
// c() refresh now.
package com.scwang.smart.refresh.layout.a;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.c.g;

public interface f_2 extends RefreshLayout {

    f_2 a(boolean enableAutoLoadMore);

    f_2 a(d_2 header);

    f_2 a(c_2 footer);

    f_2 a(g listener);

    f_2 a(com.scwang.smart.refresh.layout.c.e_2 listener);

    f_2 a();

    f_2 b();

    boolean c();
}
