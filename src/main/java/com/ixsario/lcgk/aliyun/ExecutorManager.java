package com.ixsario.lcgk.aliyun;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * desc   : 后台线程。Tasks run one after another on a single background thread; results that touch
 * views must be posted back to the main thread by the task itself.
 */
public class ExecutorManager {

    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    public static void run(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
