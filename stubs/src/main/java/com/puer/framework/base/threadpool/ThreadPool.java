/* Stand-in for the framework's thread pool: runs each task asynchronously on an ExecutorService. */
package com.puer.framework.base.threadpool;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPool {
    private static final Logger LOGGER = LoggerFactory.getLogger(ThreadPool.class);

    private static final ThreadPool INSTANCE = new ThreadPool();

    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "framework-task");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadPool() {
    }

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Task task) {
        executor.execute(() -> {
            try {
                task.doTask();
            } catch (RuntimeException e) {
                LOGGER.error("task {} failed", task.getTaskName(), e);
            }
        });
    }
}
