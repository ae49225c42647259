package com.solnovik.heartfelt.bean;

/**
 * @description 画线对象
 */

public class LineBean {

    /**
     * K线高度，占K线部分底部的百分比
     */
    public int height;

    /**
     * K线基本参照数字
     */
    public int baseNumber;

}
