// Stand-in for the Huawei file-transfer SDK's RequestTaskInfo: only the type that the copied task classes name.
package com.huawei.hms.network.file.core;

import com.huawei.hms.network.file.api.Request;

public class RequestTaskInfo<R extends Request> {
}
