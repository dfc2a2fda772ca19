// Stand-in for the Tencent map tools' HttpResponseListener: receives a web service reply on the main thread.
package com.tencent.map.tools.net.http;

public interface HttpResponseListener<T> {

    void onSuccess(int statusCode, T object);

    void onFailure(int statusCode, String errMsg, Throwable throwable);
}
