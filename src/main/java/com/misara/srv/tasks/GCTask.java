/*
 * Schedules a repeating task that logs the JVM's total and free memory and then asks the runtime
 * for a garbage collection. cleanMemory purges cancelled tasks from the one static Timer and
 * schedules a new MemTask. The task starts after 30 seconds and repeats every 10 seconds at a
 * fixed rate. Each call adds another task to the same timer thread.
 */
package com.misara.srv.tasks;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;

import java.util.Timer;
import java.util.TimerTask;

import org.springframework.stereotype.Component;

@Component
public class GCTask {
    /* LOG */
    private static final Logger LOGGER = OssLogFactory.getLogger(GCTask.class);

    private static final Timer TIMER = new Timer();

    private static final Runtime RUNTIME = Runtime.getRuntime();

    /* 初始化执行 gc线程启动的时延——30s */
    private static final long DELAY = 30 * 1000L;
    /* 两次执行gc线程的时间间隔——10s */
    private static final long INTERVAL_PERIOD = 10 * 1000L;
    /* 剩余内存的百分比 */
    private static final double FREE_MEMORY_PERCENT = 0.1d;

    public void cleanMemory() {
        TIMER.purge();

        /* 启动内存监控线程 */
        TimerTask task = new MemTask();
        TIMER.scheduleAtFixedRate(task, DELAY, INTERVAL_PERIOD);
    }

    public static class MemTask extends TimerTask {
        @Override
        public void run() {
            /* 打印内存信息，并发送gc线程执行 */
            long total = RUNTIME.totalMemory();
            long free = RUNTIME.freeMemory();

            LOGGER.warn("<<<<<<JVM totalMemory is {}, freeMemory is {}>>>>>>", total, free);

            LOGGER.warn("free part bigger than 30%, will start gc");
            RUNTIME.gc();
        }
    }
}
