// Stand-in for SmartRefreshLayout 2.x: the short-named (renamed) refresh footer interface
// com.scwang.smart.refresh.layout.a.c_2. Not the real library. a(boolean) tells the footer
// whether all data has been loaded.
package com.scwang.smart.refresh.layout.a;

public interface c_2 extends a_2 {

    boolean a(boolean noMoreData);
}
