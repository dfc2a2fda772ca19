package com.huawei.hms.network.file.core.task;

import com.huawei.hms.network.file.api.Request;

import java8.util.concurrent.CompletableFuture;

/**
 * one piece of task
 */
public interface TransferTask<R extends Request> {
    /**
     * get the task id
     *
     * @return the task id
     */
    long getId();

    /**
     * cancel the task
     */
    void cancel();

    /**
     * get the total size
     *
     * @return the total size
     */
    long getTotalSize();

    /**
     * get finished amount
     *
     * @return get the finished amount
     */
    long getFinishedSize();

    /**
     * get {@link CompletableFuture}
     *
     * @return {@link CompletableFuture}
     */
    CompletableFuture<?> getFuture();

    /**
     * set {@link CompletableFuture}
     *
     * @param future {@link CompletableFuture}
     */
    void setFuture(CompletableFuture<?> future);

    /**
     * set cancellation status
     *
     * @param isCanceled cancellation status
     */
    void setCanceled(boolean isCanceled);

    /**
     * get {@link Request}
     *
     * @return {@link Request}
     */
    R getRequest();

    /**
     * set {@link Request} to the task
     *
     * @param request {@link Request}
     */
    void setRequest(R request);

    /**
     * get {@link TransferType}
     *
     * @return {@link TransferType}
     */
    TransferType getType();

    /**
     * set the url
     *
     * @param url the url
     */
    void setUrl(String url);

    /**
     * the task is to download or upload
     */
    enum TransferType {
        /**
         * download task
         */
        DOWNLOAD,

        /**
         * upload task
         */
        UPLOAD
    }

    /**
     * the task state
     */
    enum TaskStatus {
        /**
         * init task
         */
        INIT,

        /**
         * task is executed
         */
        ING,

        /**
         * task is paused
         */
        PAUSED,

        /**
         * task is canceled
         */
        CANCELED,

        /**
         * task is successed
         */
        SUCCESSED,

        /**
         * task is failed
         */
        FAILED
    }
}
