// Stand-in for the Huawei file-transfer SDK's Controller: only the type that the copied task classes name.
package com.huawei.hms.network.file.core.task;

public interface Controller {
}
