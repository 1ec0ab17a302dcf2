/*
 * Shares one single-thread scheduled executor across the process, so tasks submitted through get()
 * run one at a time in submission order.
 */
package kd.bos.ais.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class AisThreadPool {

    /**
     * Built with the default thread factory, so its worker thread is not a daemon and keeps the
     * JVM running until shutdown() is called.
     */
    private static final ScheduledExecutorService POOL = Executors.newSingleThreadScheduledExecutor();

    public static ScheduledExecutorService get() {
        return POOL;
    }
}
