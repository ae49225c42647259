// Stand-in for Banner 1.4.x: the short-named (renamed) banner click listener
// com.youth.banner.a.b_2. Not the real library. a(position) gets the index of the clicked item
// in the list given to the banner.
package com.youth.banner.a;

public interface b_2 {

    void a(int position);
}
