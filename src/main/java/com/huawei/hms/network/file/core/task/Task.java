/*
 * Abstract base for one transfer task, holding its id, request, progress counters, storage paths,
 * state, cancel flag, controller, URL and future. Subclasses supply the total size and transfer
 * type from TransferTask. The state, cancel flag, controller, URL and finished size are volatile,
 * so a write from one thread is visible to threads that read progress or poll for cancellation.
 */
package com.huawei.hms.network.file.core.task;

import com.huawei.hms.network.file.api.Request;
import com.huawei.hms.network.file.core.util.Utils;

import java8.util.concurrent.CompletableFuture;

/**
 * generic task model
 * @param <R> generic request class
 */
public abstract class Task<R extends Request> implements TransferTask<R> {
    /**
     * task id
     */
    private long taskId;

    /**
     * store path
     */
    private String filePath;

    /**
     * file name
     */
    private String fileName;

    /**
     * resume breakpoint offset amount
     */
    protected long resumeOffset;

    /**
     * finished amount
     */
    protected volatile long finishedSize;

    /**
     * temporary file storage directory
     */
    private String cachePath;

    /**
     * source request information snapshot
     */
    private R request;

    /**
     * Current task execution status
     */
    private volatile int state;

    /**
     * status of whether to cancel the task
     */
    volatile boolean canceled = false;

    /**
     * Controller
     */
    volatile Controller controller;

    /**
     * url
     */
    private volatile String url;

    /**
     * {@link CompletableFuture}
     */
    private CompletableFuture<?> future = null;

    /**
     * Draws a fresh id from Utils.getLongId(), for tasks that have no stored id to reuse.
     */
    public Task(R request, long finishedSize) {
        this(request, finishedSize, Utils.getLongId());
    }

    /**
     * finishedSize seeds progress, so a restored task can continue from bytes already transferred
     * rather than zero.
     */
    public Task(R request, long finishedSize, long taskId) {
        this.request = request;
        this.taskId = taskId;
        this.finishedSize = finishedSize;
    }

    @Override
    public void setRequest(R request) {
        this.request = request;
    }

    /**
     * check whether the task state is terminal
     *
     * @param state the task state
     * @return return true if the task is completed, including successed, failed and canceled
     */
    public static boolean isTerminated(int state) {
        // Relies on TaskStatus declaration order: INIT, ING and PAUSED (ordinals 0 to 2) are live,
        // and CANCELED, SUCCESSED and FAILED (3 to 5) are terminal. For example, PAUSED gives 2 >
        // 2, which is false, and CANCELED gives 3 > 2, which is true. Reordering the enum changes
        // this result.
        return state > TaskStatus.PAUSED.ordinal();
    }

    public void setFinishedSize(long finishedSize) {
        this.finishedSize = finishedSize;
    }

    public void setController(Controller controller) {
        this.controller = controller;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    /**
     * State is a raw int, so callers should store TaskStatus ordinals for isTerminated to read it
     * correctly.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public R getRequest() {
        return request;
    }

    @Override
    public long getId() {
        return taskId;
    }

    @Override
    public CompletableFuture<?> getFuture() {
        return future;
    }

    @Override
    public void setFuture(CompletableFuture<?> future) {
        this.future = future;
    }

    public int getState() {
        return state;
    }

    public String getCachePath() {
        return cachePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public Controller getController() {
        return controller;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void setCanceled(boolean isCanceled) {
        this.canceled = isCanceled;
    }

    @Override
    public void cancel() {
        // Only raises the volatile flag and leaves the future alone, so running work stops only
        // when it next checks isCanceled().
        this.canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public long getResumeOffset() {
        return resumeOffset;
    }

    @Override
    public long getFinishedSize() {
        return finishedSize;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Calls the subclass getTotalSize(), so a subclass whose size is not yet known must still
        // return a value here without failing.
        return "Task{" + "id='" + taskId + '\'' + ", totalSize=" + this.getTotalSize() + ", finishedSize="
                + finishedSize + ", isCanceled=" + canceled + '}';
    }
}
