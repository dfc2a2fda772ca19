// Stand-in for Tencent LBS search's TencentSearch: calls the LBS web service over OkHttp and parses the reply with Gson.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.tools.net.http.HttpResponseListener;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TencentSearch {

    private static final String HOST = "https://apis.map.qq.com";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context is not used by this stub; the LBS SDK's TencentSearch reads the app's service
     * key from the manifest through it.
     */
    public TencentSearch(Context context) {
    }

    public void geo2address(Geo2AddressParam param, HttpResponseListener<BaseObject> listener) {
        get("/ws/geocoder/v1/", param.toQuery(), Geo2AddressResultObject.class, listener);
    }

    public void search(SearchParam param, HttpResponseListener<BaseObject> listener) {
        get("/ws/place/v1/search", param.toQuery(), SearchResultObject.class, listener);
    }

    /**
     * A reply whose status is not 0 goes to onFailure with that status and the reply's message.
     */
    private void get(String path, Map<String, String> query, final Class<? extends BaseObject> type,
                     final HttpResponseListener<BaseObject> listener) {
        HttpUrl.Builder url = HttpUrl.get(HOST + path).newBuilder();
        for (Map.Entry<String, String> entry : query.entrySet()) {
            url.addQueryParameter(entry.getKey(), entry.getValue());
        }
        CLIENT.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                try {
                    final BaseObject result = new Gson().fromJson(response.body().string(), type);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null && result.status == 0) {
                                listener.onSuccess(code, result);
                            } else {
                                listener.onFailure(result == null ? code : result.status,
                                        result == null ? "empty reply" : result.message, null);
                            }
                        }
                    });
                } catch (final Exception e) {
                    fail(listener, code, e);
                } finally {
                    response.close();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, -1, e);
            }
        });
    }

    private void fail(final HttpResponseListener<BaseObject> listener, final int code, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(code, e.getMessage(), e);
            }
        });
    }
}
