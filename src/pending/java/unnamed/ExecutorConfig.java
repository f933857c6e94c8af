package unnamed;

import android.os.Build;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ExecutorConfig {
    public final Executor executor;
    public final TaskExecutorConfig taskExecutor;
    public final int minimumLoggingLevel;
    public final int minJobSchedulerId;
    public final int maxJobSchedulerId;
    public final int maxSchedulerLimit;
    public ExecutorConfig(ExecutorConfig.Builder builder) {
        if (builder.executor == null) {
            int cpuCount = Runtime.getRuntime().availableProcessors();
            // Pool size is cores minus one, capped at 4 with a minimum of 2: 1 or 2 cores give 2,
            // 4 cores give 3, 8 cores give 4.
            int maxPoolSize = Math.min(cpuCount - 1, 4);

            this.executor = Executors.newFixedThreadPool(Math.max(2, maxPoolSize));
        } else {
            this.executor = builder.executor;
        }

        // A null executor or task executor falls back to a default; the other fields are copied as
        // they are.
        if (builder.taskExecutor == null) {
            this.taskExecutor = TaskExecutorConfig.getDefault();
        } else {
            this.taskExecutor = builder.taskExecutor;
        }

        this.minimumLoggingLevel = builder.minimumLoggingLevel;
        this.minJobSchedulerId = builder.minJobSchedulerId;
        this.maxJobSchedulerId = builder.maxJobSchedulerId;
        this.maxSchedulerLimit = builder.maxSchedulerLimit;
    }

    public int getMaxSchedulerLimit() {
        // On API 23 only half the limit applies, so the default 20 becomes 10, and integer
        // division rounds odd values down.
        return Build.VERSION.SDK_INT == 23 ? this.maxSchedulerLimit / 2 : this.maxSchedulerLimit;
    }

    public TaskExecutorConfig getTaskExecutorConfig() {
        return this.taskExecutor;
    }

    public static final class Builder {
        public Executor executor;
        public TaskExecutorConfig taskExecutor;
        /**
         * Defaults: logging level 4, scheduler ids spanning 0 to Integer.MAX_VALUE, and a limit of
         * 20.
         */
        public int minimumLoggingLevel = 4;
        public int minJobSchedulerId = 0;
        public int maxJobSchedulerId = Integer.MAX_VALUE;
        public int maxSchedulerLimit = 20;

        public Builder() {
        }
    }
}
