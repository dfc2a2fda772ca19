// Stand-in for the HMS scan kit's WriterException: thrown when a code bitmap cannot be built.
package com.huawei.hms.hmsscankit;

public class WriterException extends Exception {

    public WriterException(Throwable cause) {
        super(cause);
    }
}
