/*
 * Drawing listener whose callback does nothing; GiftShowLayout attaches a new one on every
 * setGiftBean.
 */
package com.solnovik.ktv.gift;

/**
 * 礼物数字绘制监听，不做处理
 */
public class GiftNumberListener implements KTVGiftNumber.OnNumberDrawingListener {

    final GiftShowLayout layout;

    GiftNumberListener(GiftShowLayout layout) {
        this.layout = layout;
    }

    @Override
    public void a(int number) {
    }
}
