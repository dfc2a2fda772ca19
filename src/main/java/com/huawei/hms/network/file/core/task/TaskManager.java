package com.huawei.hms.network.file.core.task;

import com.huawei.hms.network.file.api.Request;
import com.huawei.hms.network.file.api.Result;
import com.huawei.hms.network.file.core.RequestTaskInfo;

import java.util.List;

/**
 * Manages requests, their tasks and status; P is the scheduler it exposes.
 */
public interface TaskManager<R extends Request, T extends Task, P extends Scheduler> {
    /**
     * create group task
     *
     * @param request request
     * @param task task
     * @return Controller
     */
    Controller createGroup(R request, List<T> task);

    /**
     * update the tasks of a request
     *
     * @param request request
     * @param task task
     * @param requestId requestId
     * @return List of task
     */
    List<T> updateTasks(R request, List<T> task, long requestId);

    /**
     * update status
     * @param taskId task id
     * @param isSuccess is success
     */
    void updateTaskStatus(long taskId, boolean isSuccess);

    /**
     * update status
     * @param request request
     * @param status status
     */
    void updateStatus(R request, TransferTask.TaskStatus status);

    /**
     * async update status
     * @param request request
     * @param status status
     */
    void updateStatusAsync(R request, TransferTask.TaskStatus status);

    /**
     * cancel all task
     * @param request request
     */
    void cancelRequest(R request);

    /**
     * execute request
     * @param request request
     * @return result
     */
    Result executeRequest(R request);

    /**
     * remove task
     * @param requestId request id
     */
    void removeTask(long requestId);

    /**
     * get requests
     * @param filterError filter flag
     * @return list of request
     */
    List<R> getRequests(boolean filterError);

    /**
     * Looks up the stored task info for one request id.
     */
    RequestTaskInfo<R> getTaskInfo(long requestId);

    /**
     * Removes exactly the given tasks, whereas removeTask works by request id.
     */
    void removeTasks(List<T> removedTasks);

    /**
     * Exposes the backing store that the tasks are kept in.
     */
    TaskStore getTaskStore();

    P getTaskScheduler();

    /**
     * Returns the tasks that belong to the given request.
     */
    List<T> getTasksByRequest(R request);

    /**
     * Returns tasks selected by the given time value.
     */
    List<T> getTasksByTime(long getTimeout);
}
