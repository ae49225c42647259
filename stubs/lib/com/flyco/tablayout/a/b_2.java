// Stand-in for FlycoTabLayout: the short-named (renamed) tab select listener
// com.flyco.tablayout.a.b_2. Not the real library. b(position) is called when a tab is
// selected by a tap, a(position) when the selected tab is tapped again.
package com.flyco.tablayout.a;

public interface b_2 {

    void a(int position);

    void b(int position);
}
