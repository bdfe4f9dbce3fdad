// Stands in for the ads SDK's shared thread pools: io, computation, single and scheduled executors.
package com.ixtavio.cmn.an.tp;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class ThreadPoolTool {
    private static volatile ThreadPool sIo;
    private static volatile ThreadPool sComputation;
    private static volatile ThreadPool sSingle;
    private static volatile ScheduledExecutorService sSchedule;

    public static ThreadPool io() {
        if (sIo == null) {
            synchronized (ThreadPoolTool.class) {
                if (sIo == null) {
                    sIo = new ThreadPool.Builder().setCoreSize(3).setMaxSize(16).setThreadTag("cmn_io").build();
                }
            }
        }
        return sIo;
    }

    public static ThreadPool computation() {
        if (sComputation == null) {
            synchronized (ThreadPoolTool.class) {
                if (sComputation == null) {
                    int cpu = Math.max(2, Runtime.getRuntime().availableProcessors());
                    sComputation = new ThreadPool.Builder().setCoreSize(cpu).setMaxSize(cpu).setThreadTag("cmn_computation").build();
                }
            }
        }
        return sComputation;
    }

    public static ThreadPool single() {
        if (sSingle == null) {
            synchronized (ThreadPoolTool.class) {
                if (sSingle == null) {
                    sSingle = new ThreadPool.Builder().setCoreSize(1).setMaxSize(1).setThreadTag("cmn_single").build();
                }
            }
        }
        return sSingle;
    }

    public static ScheduledExecutorService schedule() {
        if (sSchedule == null) {
            synchronized (ThreadPoolTool.class) {
                if (sSchedule == null) {
                    sSchedule = Executors.newScheduledThreadPool(1);
                }
            }
        }
        return sSchedule;
    }

    public static void executeIOTask(Runnable runnable) {
        io().execute(runnable);
    }

    public static void executeBizTask(Runnable runnable) {
        computation().execute(runnable);
    }

    public static void executeNetTask(Runnable runnable) {
        io().execute(runnable);
    }

    public static void scheduleTask(Runnable runnable, long delay, TimeUnit unit) {
        schedule().schedule(runnable, delay, unit);
    }
}
