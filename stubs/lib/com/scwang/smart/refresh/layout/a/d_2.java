// Stand-in for SmartRefreshLayout 2.x: the short-named (renamed) refresh header interface
// com.scwang.smart.refresh.layout.a.d_2. Not the real library.
package com.scwang.smart.refresh.layout.a;

public interface d_2 extends a_2 {
}
