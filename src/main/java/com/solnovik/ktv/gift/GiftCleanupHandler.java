/*
 * Periodically prunes the container's gift records map: on message 102400 it drops every entry
 * whose giftTime is more than 15 seconds old, then reposts the same message so the pass runs
 * again.
 */
package com.solnovik.ktv.gift;

import android.os.Handler;
import android.os.Message;

import com.solnovik.ktv.bean.GiftShowBean;

import java.util.Iterator;
import java.util.Map;

/**
 * 送礼记录的清理
 */
public class GiftCleanupHandler extends Handler {

    final GiftShowContainer container;

    GiftCleanupHandler(GiftShowContainer container) {
        this.container = container;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        if (what == 102400) {
            if (container.giftRecords != null || (container.giftRecords != null ? container.giftRecords.size() : 0) > 0) {
                // 遍历记录，清除过了15s的记录
                for (Iterator<Map.Entry<String, GiftShowBean>> iterator = container.giftRecords.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry<String, GiftShowBean> entry = iterator.next();
                    GiftShowBean bean = entry.getValue();
                    if (System.currentTimeMillis() - bean.giftTime > 15000) {
                        // Removing through the iterator keeps the entry-set traversal valid, where
                        // removing through the map during the loop would throw
                        // ConcurrentModificationException.
                        iterator.remove();
                    }
                }
                // The next pass is posted 900000 ms (15 minutes) later, and only when the map
                // exists; with a null map nothing reposts and the cycle stops.
                container.handler.sendEmptyMessageDelayed(102400, 900000);
            }
        }
    }
}
