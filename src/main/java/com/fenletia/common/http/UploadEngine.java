/*
 * Builds the multipart body (the params fields first, then the file part) and the request headers
 * on the calling thread. It then enqueues the call on a client shared by all instances. The
 * callback reads the whole reply as a string and reports it through the base class's notify
 * methods, which post to the main thread and stay silent after cancel().
 */
package com.fenletia.common.http;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Posts one file as multipart form data (part "file") with the given headers; onSuccess gets the
 * reply body as text. Headers with a null value are left out.
 */
public class UploadEngine extends AUpDownloadEngine {
    private static final String TAG = UploadEngine.class.getSimpleName();

    private static final OkHttpClient client = new OkHttpClient();

    public UploadEngine(Context context, EventListener listener) {
        super(context, listener);
    }

    @Override
    public void uploadForPost(String url, Map<String, String> headers, Map<String, String> params, String filePath) {
        // The file is not checked here. A missing file shows up when OkHttp writes the body, and
        // is reported through onFailure.
        File file = new File(filePath);
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // A null params means there are no extra fields.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        // The part takes the file's own name as its filename and is sent as
        // application/octet-stream, whatever the file's real type.
        body.addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));

        Request.Builder request = new Request.Builder().url(url).post(body.build());
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Skipped rather than passed on, because OkHttp's header() rejects a null value.
                if (entry.getValue() != null) {
                    request.header(entry.getKey(), entry.getValue());
                }
            }
        }

        mCall = client.newCall(request.build());
        notifyStart();
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "upload failed: " + url, e);
                notifyException(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody responseBody = response.body()) {
                    // A non-2xx reply is reported with its status code; the try still closes the
                    // body.
                    if (!response.isSuccessful()) {
                        notifyException("上传失败: " + response.code());
                        return;
                    }
                    String text;
                    try {
                        // A missing body hands onSuccess a null result rather than reporting an
                        // error.
                        text = responseBody == null ? null : responseBody.string();
                    } catch (IOException e) {
                        Log.e(TAG, "upload reply read failed: " + url, e);
                        notifyException(e.getMessage());
                        return;
                    }
                    notifySuccess(text);
                }
            }
        });
    }
}
