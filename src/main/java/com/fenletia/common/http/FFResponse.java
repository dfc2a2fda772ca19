package com.fenletia.common.http;

/**
 * The envelope every server reply comes in, read by Gson from
 * {"code":..,"msg":..,"data":..,"hasMore":..,"totalCount":..,"surplusCount":..}.
 * A code of 200 means the call succeeded; any other code carries the reason in msg.
 */
public class FFResponse<T> {

    private int code;
    private String msg;
    private T data;
    /**
     * Paged lists only: whether another page follows, the number of rows in all pages, and the
     * number of rows not loaded yet.
     */
    private boolean hasMore;
    private long totalCount;
    private long surplusCount;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public long getSurplusCount() {
        return surplusCount;
    }
}
