/*
 * A tree node for a wheel picker. Each node shows its name and holds its child nodes in list, so
 * nesting gives further levels.
 */
package com.solnovik.heartfelt.bean;

import com.solnovik.heartfelt.widget.wheel.WheelItem2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TwoJsonBean implements WheelItem2, Serializable {

    public String name;

    public int code;

    public List<TwoJsonBean> list = new ArrayList<>();

    @Override
    public String getShowText() {
        return name;
    }
}
