/*
 * Runs SvgaCache.cacheSvgaFiles once on a separate thread; SvgaCache's constructor creates and
 * starts it.
 */
package com.solnovik.ktv.manager;

public class SvgaCacheThread extends Thread {
    final SvgaCache cache;

    SvgaCacheThread(SvgaCache cache) {
        this.cache = cache;
    }

    public void run() {
        cache.cacheSvgaFiles();
    }
}
