/*
 * Wraps WheelView so callers work with WheelItem2 objects: setItems keeps the array and gives the
 * wheel one text per entry at the same index, and getSelectedItem maps the wheel's selected index
 * back into that array.
 */
package com.solnovik.heartfelt.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 显示 WheelItem2 的滚轮：每项显示 getShowText()，选中下标与传入数组的下标一致。
 */
public class WheelItemView extends WheelView {
    private WheelItem2[] wheelItems = new WheelItem2[0];

    public WheelItemView(Context context) {
        super(context);
    }

    public WheelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(WheelItem2[] items) {
        this.wheelItems = items == null ? new WheelItem2[0] : items;
        CharSequence[] texts = new CharSequence[this.wheelItems.length];
        for (int i = 0; i < texts.length; i++) {
            // A null entry becomes an empty row rather than being dropped, so row i still matches
            // array index i.
            texts[i] = this.wheelItems[i] == null ? "" : this.wheelItems[i].getShowText();
        }
        setItems(texts);
    }

    public WheelItem2[] getItems() {
        return wheelItems;
    }

    /**
     * @return 选中项，没有数据时为 null
     */
    public WheelItem2 getSelectedItem() {
        int index = getSelectedIndex();
        return index < 0 || index >= wheelItems.length ? null : wheelItems[index];
    }
}
