/*
 * Lazily creates one shared ThreadPoolExecutor on the first getInstance call and runs submitted
 * tasks on it. Its core size is the processor count and its maximum twice that plus one; for
 * example, 4 processors give 4 and 9.
 */
package com.solnovik.heartfelt.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private static ThreadPoolManager instance;
    private static ThreadPoolExecutor executor;

    // 线程池维护线程的最少数量
    private static int corePoolSize = Runtime.getRuntime().availableProcessors();
    // 线程池维护线程的最大数量
    private static int maximumPoolSize = corePoolSize * 2 + 1;
    // 线程池维护线程所允许的空闲时间
    private static long keepAliveTime = 1;
    // 时间单位
    private static TimeUnit keepAliveUnit = TimeUnit.HOURS;

    //线程池所使用的缓冲队列
    private static BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
    // 线程工厂
    private static ThreadFactory threadFactory = Executors.defaultThreadFactory();
    // 用来对超出maximum的线程进行处理
    private static RejectedExecutionHandler rejectedHandler = new ThreadPoolExecutor.AbortPolicy(); //抛弃当前的任务

    private ThreadPoolManager() {
        executor = new ThreadPoolExecutor(
                corePoolSize,
                maximumPoolSize,
                keepAliveTime,
                keepAliveUnit,
                workQueue,
                threadFactory,
                rejectedHandler);
    }

    public static ThreadPoolManager getInstance() {
        // The lock covers the null check so two threads cannot each build an instance and replace
        // the executor.
        synchronized (ThreadPoolManager.class) {
            if (instance == null) {
                instance = new ThreadPoolManager();
            }
        }

        return instance;
    }

    public void execute(Runnable runnable) {
        if (executor != null) {
            executor.execute(runnable);
        }
    }
}
