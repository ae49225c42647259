/*
 * Checks the owning picker's scroll offset every 30 ms until the offset stops changing, then snaps
 * the list to the nearest item boundary.
 */
package com.solnovik.heartfelt.widget;

import android.util.Log;

public class PickerRecyclerViewScrollRunnable implements Runnable {
    final PickerRecyclerView owner;

    PickerRecyclerViewScrollRunnable(PickerRecyclerView pickerRecyclerView) {
        owner = pickerRecyclerView;
    }

    @Override
    public void run() {

        Log.e("djb", "touch");
        int scrollY = owner.getScrollYDistance();
        // While the offset is still changing, the runnable stores it and schedules
        // scrollCheckRunnable to check again 30 ms later.
        if (owner.lastScrollY != scrollY) {
            owner.lastScrollY = owner.getScrollYDistance();
            owner.postDelayed(owner.scrollCheckRunnable, 30);
        } else if (owner.itemHeight > 0) {
            // 触摸屏幕后自动修正
            int heightMod = owner.lastScrollY % owner.itemHeight;
            if (heightMod == 0) return;
            // Example with itemHeight 100: offset 260 leaves 60, which is at least 50, so the list
            // scrolls 40 down to 300. Offset 230 leaves 30, so the list scrolls 30 back to 200.
            if (heightMod >= (owner.itemHeight / 2)) {
                owner.smoothScrollBy(0, owner.itemHeight - heightMod);

            } else if (heightMod < (owner.itemHeight / 2)) {
                owner.smoothScrollBy(0, -heightMod);
            }
        }
    }
}
