package com.nd.hilauncherdev.kitset.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread; callers post their results back through a Handler.
 */
public class ThreadUtils {

    /**
     * Unbounded: a task that finds no idle thread gets a new one, so many long tasks mean many
     * threads.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        POOL.execute(task);
    }
}
