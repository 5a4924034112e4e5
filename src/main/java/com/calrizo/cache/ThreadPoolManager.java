/*
 * Creates and hands out two shared ThreadPoolExecutors. The background pool has 5 core threads, up
 * to 10 threads, and a queue of 32. The CPU pool is sized from the processor count and has a queue
 * of 16. Idle threads above the core count stop after 20 seconds. When a pool is full, the oldest
 * queued task is dropped to admit the new one.
 */
package com.calrizo.cache;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    /**
     * 获取CPU的个数
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * 线程池的核心数
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * 线程池的最大数
     */
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static ThreadPoolManager instance;
    private ThreadPoolExecutor backgroundExecutor;
    private ThreadPoolExecutor cpuExecutor;

    private ThreadPoolManager() {
        if (backgroundExecutor == null) {
            int coreSize = 5;
            // Threads beyond the 5 core threads start only once 32 tasks are queued; with 10
            // threads busy and the queue full, DiscardOldestPolicy silently drops the oldest
            // waiting task.
            backgroundExecutor = new ThreadPoolExecutor(coreSize, 10, 20L,
                    TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(32), new ThreadPoolExecutor.DiscardOldestPolicy());
        }

        if (cpuExecutor == null) {
            // Same growth and discard rules, but the pool grows past its core size after only 16
            // queued tasks.
            cpuExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 20L,
                    TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(16), new ThreadPoolExecutor.DiscardOldestPolicy());
        }

    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }

        return instance;
    }

    /**
     * @return 获取有cpu优化的线程池
     */
    public ThreadPoolExecutor getCpuExecutor() {
        return cpuExecutor;
    }

    /**
     * @return 获取后台线程池
     */
    public ThreadPoolExecutor getBackgroundExecutor() {
        return backgroundExecutor;
    }
}
