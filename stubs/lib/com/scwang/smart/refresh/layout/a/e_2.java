// Stand-in for SmartRefreshLayout 2.x: the short-named (renamed) refresh kernel interface
// com.scwang.smart.refresh.layout.a.e_2 the layout hands to its components. Not the real
// library. a(component, color) asks the layout to fill the component's revealed area with color.
package com.scwang.smart.refresh.layout.a;

public interface e_2 {

    e_2 a(a_2 component, int backgroundColor);
}
