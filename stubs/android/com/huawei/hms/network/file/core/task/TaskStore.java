// Stand-in for the Huawei file-transfer SDK's TaskStore: only the type that the copied task classes name.
package com.huawei.hms.network.file.core.task;

public interface TaskStore {
}
