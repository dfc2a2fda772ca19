/*
 * Uploads a list of files to an OSS bucket one at a time with STS credentials. Each upload is
 * started from the success callback of the one before it. upload clears the cancel flag and starts
 * the chain at index 0, with one timestamp that every key in the batch shares. uploadNext builds
 * the key and starts the async put, keeping the task so cancelUpload can abort it. finish posts
 * the single outcome to the main thread. The canceled flag is checked before going on and again
 * before calling back, so a cancelled batch stops there and makes no callback.
 */
package com.fenletia.common.upload;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.util.List;

/**
 * Uploads files to an OSS bucket with the temporary STS keys the server handed out. Files go up
 * one after the other under "test/xcs_<time>_<index><suffix>", as OssUtil names them; each
 * uploaded bean gets https://BUCKET.ENDPOINT/KEY as its remote access URL.
 */
public class UploadAliImpl {
    private static final String TAG = "UploadAliImpl";
    private static final String FOLDER = "test/";

    private final OSS oss;
    private final String endpointHost;
    private final String bucket;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The put now in flight. It is replaced at each step, so cancelUpload aborts only the current
     * file.
     */
    private OSSAsyncTask<PutObjectResult> task;
    /**
     * Set by cancelUpload and cleared by upload. It is read inside the OSS callbacks and in the
     * runnable that finish posts.
     */
    private boolean canceled;

    public UploadAliImpl(Context context, String accessKeyId, String accessKeySecret, String securityToken,
                         String endpoint, String bucket) {
        String endpointUrl = endpoint.startsWith("http") ? endpoint : "https://" + endpoint;
        this.endpointHost = Uri.parse(endpointUrl).getHost();
        this.bucket = bucket;
        this.oss = new OSSClient(context, endpointUrl,
                new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken));
    }

    /**
     * Uploads every bean's file in turn and calls back once, on the main thread, with success
     * only if all of them went up. Callers always pass false for sync; the upload always runs in
     * the background.
     */
    public void upload(List<UploadBean> list, boolean sync, UploadCallback callback) {
        // Cleared first, so a cancel from an earlier batch does not stop this one.
        canceled = false;
        // One timestamp serves the whole batch and the index keeps keys apart; for example, time
        // 123 gives xcs_123_0.jpg and xcs_123_1.png.
        uploadNext(list, 0, System.currentTimeMillis(), callback);
    }

    public void cancelUpload() {
        canceled = true;
        if (task != null) {
            task.cancel();
        }
    }

    private void uploadNext(List<UploadBean> list, int index, long time, UploadCallback callback) {
        // Reached only after every earlier put succeeded; an empty list reports success at once.
        if (index >= list.size()) {
            finish(list, true, callback);
            return;
        }
        UploadBean bean = list.get(index);
        File file = bean.getFile();
        String suffix = "";
        // The suffix runs from the last dot, so "a.b.jpg" gives ".jpg". A name with no dot, or a
        // path that is not a regular file, gets no suffix.
        if (file.isFile() && file.getName().lastIndexOf(".") >= 0) {
            suffix = file.getName().substring(file.getName().lastIndexOf("."));
        }
        String objectKey = FOLDER + "xcs_" + time + "_" + index + suffix;
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, file.getAbsolutePath());
        task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Virtual-host style: the bucket becomes a subdomain of the endpoint host.
                bean.setRemoteAccessUrl("https://" + bucket + "." + endpointHost + "/" + objectKey);
                Log.i(TAG, "上传成功: " + bean.getRemoteAccessUrl());
                // After a cancel the chain stops here, and no callback follows.
                if (!canceled) {
                    uploadNext(list, index + 1, time, callback);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (clientException != null) {
                    Log.e(TAG, "上传失败: " + objectKey, clientException);
                }
                if (serviceException != null) {
                    Log.e(TAG, "上传失败: " + serviceException.getErrorCode() + ", " + serviceException.getRawMessage());
                }
                // The first failure ends the batch. Later beans are never tried and get no new
                // URL.
                finish(list, false, callback);
            }
        });
    }

    private void finish(List<UploadBean> list, boolean success, UploadCallback callback) {
        // Posting to the main looper runs the callback on the UI thread, whichever thread the OSS
        // callback arrived on.
        mHandler.post(() -> {
            if (!canceled && callback != null) {
                callback.onFinish(list, success);
            }
        });
    }
}
