package com.huawei.hms.network.file.core.task;

import com.huawei.hms.network.file.api.Request;

import java.io.Closeable;

/**
 * Runs one task, reporting to the given context; returns a Closeable.
 */
public interface TaskExecutor<R extends Request, T extends Task> {

    /**
     * execute task
     *
     * @param task task
     * @param listener listener
     * @return {@link Closeable}
     */
    Closeable execute(T task, TaskContext listener);
}
