// Stand-in for the Huawei file-transfer SDK's Result: only the type that the copied task classes name.
package com.huawei.hms.network.file.api;

public class Result {
}
