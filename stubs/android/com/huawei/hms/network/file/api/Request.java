// Stand-in for the Huawei file-transfer SDK's Request: only the type that the copied task classes are written against.
package com.huawei.hms.network.file.api;

public abstract class Request {
}
