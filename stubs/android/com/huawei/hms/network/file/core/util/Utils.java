// Stand-in for the Huawei file-transfer SDK's Utils: the task ids that the copied Task draws.
package com.huawei.hms.network.file.core.util;

import java.util.concurrent.atomic.AtomicLong;

public class Utils {

    private static final AtomicLong ID = new AtomicLong(System.currentTimeMillis());

    public static long getLongId() {
        return ID.incrementAndGet();
    }
}
