/*
 * Throttles clicks per registered view id. Each id keeps the time of its last accepted click, and
 * a click less than 1000 ms after that time is reported as fast. New ids start at time 0, so their
 * first click passes.
 */
package common.lib.app.base.util;

import android.util.SparseArray;

/**
 * 防重复点击：只过滤登记过的 view id，每个 id 单独计时，1000 ms 内的再次点击算作快速点击。
 */
public class ClickFilter {
    private static final long INTERVAL = 1000;
    /** 登记的 id 与它上次点击的时间 */
    private final SparseArray<Long> lastClickTimes = new SparseArray<>();

    public ClickFilter() {
    }

    /** 重新设置要过滤的 id */
    public void setFilterIds(int... ids) {
        this.lastClickTimes.clear();
        addIds(ids);
    }

    public void addIds(int... ids) {
        if (ids == null) {
            return;
        }
        for (int id : ids) {
            // An id that is already registered keeps its stored time, so registering it again does
            // not reset its window.
            if (this.lastClickTimes.indexOfKey(id) < 0) {
                this.lastClickTimes.put(id, 0L);
            }
        }
    }

    /**
     * @return true：快速点击，拦截；false：继续执行。没登记的 id 总是 false。
     */
    public boolean isFastClick(int viewId) {
        Long last = this.lastClickTimes.get(viewId);
        if (last == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        // A blocked click does not update the stored time, so the window counts from the last
        // accepted click: clicks at t, t+600 and t+1100 ms pass, are blocked and pass.
        boolean fast = now - last < INTERVAL;
        if (!fast) {
            this.lastClickTimes.put(viewId, now);
        }
        return fast;
    }
}
