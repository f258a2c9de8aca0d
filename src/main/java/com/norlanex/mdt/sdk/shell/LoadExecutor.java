/*
 * Provides one process-wide ScheduledThreadPoolExecutor with a core size of 3, used for one-off,
 * delayed and repeating background tasks. All static methods pass straight to that executor, so
 * tasks from every caller share the same threads and queue. The executor is created and configured
 * once, when the class is first loaded.
 */
package com.norlanex.mdt.sdk.shell;

import com.pelderix.task.DebugLog;

import java.util.concurrent.Callable;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class LoadExecutor {

    private static final ScheduledThreadPoolExecutor scheduler =
            new ScheduledThreadPoolExecutor(3);

    static {
        scheduler.setKeepAliveTime(60, TimeUnit.SECONDS);
        scheduler.setMaximumPoolSize(30);
        // A rejected task is only logged. No exception reaches the caller, and the task never
        // runs.
        scheduler.setRejectedExecutionHandler(new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                DebugLog.log("execute rejected");
            }
        });
    }

    private LoadExecutor() {
    }

    /**
     * Returns the shared executor itself, so shutting it down through this reference stops
     * scheduling for every other user of this class.
     */
    public static ScheduledExecutorService getPool() {
        return scheduler;
    }

    public static ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
        return scheduler.schedule(command, delay, unit);
    }

    public static <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        return scheduler.schedule(callable, delay, unit);
    }

    public static ScheduledFuture<?> scheduleAtFixedRate(
            Runnable command, long initialDelay, long period, TimeUnit unit) {
        return scheduler.scheduleAtFixedRate(command, initialDelay, period, unit);
    }

    public static ScheduledFuture<?> scheduleWithFixedDelay(
            Runnable command, long initialDelay, long delay, TimeUnit unit) {
        return scheduler.scheduleWithFixedDelay(command, initialDelay, delay, unit);
    }

    public static void execute(Runnable command) {
        scheduler.execute(command);
    }
}
