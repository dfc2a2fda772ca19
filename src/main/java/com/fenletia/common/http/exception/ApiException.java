package com.fenletia.common.http.exception;

/**
 * A failure reported by the server itself, with the server's code (for example -1 when the
 * user must sign in again) and its message. RetrofitException passes both on unchanged.
 */
public class ApiException extends Throwable {

    public int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
