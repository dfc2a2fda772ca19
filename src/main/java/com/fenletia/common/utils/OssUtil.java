/*
 * Uploads local files to an OSS bucket through one static client and builds the public address of
 * each uploaded object. init must run first, because every upload method uses the static oss
 * client that only init sets. upload sends one file under a given name and only logs the outcome.
 * uploadImage names the object from the current time and reports through an
 * OssUploadResultListener. uploads sends a list one file at a time, starting each upload from the
 * previous success callback, and reports progress, addresses and the final state on LiveEventBus
 * channels.
 */
package com.fenletia.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OssUtil {
    private static final String TAG = "OssUtil";
    /**
     * Shared by all upload methods and null until init has run. Calling init again replaces it for
     * all later uploads.
     */
    private static OSS oss;

    /**
     * Holds the bucket, the endpoint, the server that hands out temporary credentials, and the
     * object folder. getOssFileUrl reads these to rebuild object addresses.
     */
    public class config {
        public static final String STS_SERVER_URL = "https://api.example/ugc/api/pets/AssumeRole";
        public static final String BUCKET_NAME = "example-bucket";
        public static final String OSS_ENDPOINT = "oss-cn-beijing.aliyuncs.com";
        public static final String https = "https://";
        public static final String folder = "test/";
    }

    public static void init(Context context) {
        // The client gets temporary credentials from STS_SERVER_URL through this provider instead
        // of holding fixed keys.
        OSSCredentialProvider credentialProvider = new OSSAuthCredentialsProvider(config.STS_SERVER_URL);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次

        OSSLog.enableLog();
        oss = new OSSClient(context, "https://" + config.OSS_ENDPOINT, credentialProvider, conf);
    }


    /**
     * objectName is used as given, so a second upload under the same name goes to the same key.
     */
    public static void upload(String objectName, String uploadFilePath) {
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(config.BUCKET_NAME, "test/" + objectName, uploadFilePath);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.i(TAG, "上传成功: " + getOssFileUrl(objectName));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常。
                if (clientException != null) {
                    // 本地异常，如网络异常等。
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }


    /**
     * Uses up the caller's list. Each finished, blank or missing path is removed from the head of
     * the list, so after "finish" the list is empty, and an empty list posts "finish" at once.
     * Example: ["a.jpg", "", "b.png"] uploads a.jpg, skips the blank entry, uploads b.png, then
     * posts "finish".
     */
    public static void uploads(List<String> urls) {
        if (urls.size() <= 0) {
            // 所有图片（视频）上传完成
            LiveEventBus.get("uploadsResult").post("finish");
            return;
        }
        String path = urls.get(0);
        if (TextUtils.isEmpty(path)) {
            urls.remove(0);
            uploads(urls);
            return;
        }
        File img = new File(path);
        if (!img.exists()) {
            urls.remove(0);
            uploads(urls);
            return;
        }
        String suffix = "";
        // The suffix keeps its dot, so "photo.jpg" gives ".jpg" and the object becomes xcs_ plus
        // the milliseconds plus ".jpg". A name with no dot, or a path that is not a regular file,
        // gets no suffix.
        if (img.isFile() && img.getName().lastIndexOf(".") >= 0) {
            suffix = img.getName().substring(img.getName().lastIndexOf("."));
        }
        String objectName = "xcs_" + System.currentTimeMillis() + suffix;
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(config.BUCKET_NAME, "test/" + objectName, path);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                // Each progress tick sends a new map with both byte counts on "uploadProgress".
                // The counts cover only the current file, not the whole list.
                Map<String, Long> map = new HashMap<>();
                map.put("currentSize", currentSize);
                map.put("totalSize", totalSize);
                LiveEventBus.get("uploadProgress").post(map);
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Each success posts that file's address before the next upload starts, so
                // addresses arrive in list order.
                LiveEventBus.get("uploadsGetUrl").post(getOssFileUrl(objectName));
                Log.i(TAG, "上传成功: " + getOssFileUrl(objectName));

                urls.remove(0);
                uploads(urls);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常。
                if (clientException != null) {
                    // 本地异常，如网络异常等。
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                // 上传失败
                LiveEventBus.get("uploadsResult").post("failure");
            }
        });
    }

    /**
     * Unlike uploads, this does not check whether the path is empty or exists. The object goes
     * under config.folder with the same time-based name and suffix rule, and the listener may be
     * null.
     */
    public static void uploadImage(String imgPath, OssUploadResultListener uploadResultListener) {
        File img = new File(imgPath);
        String suffix = "";
        if (img.isFile() && img.getName().lastIndexOf(".") >= 0) {
            suffix = img.getName().substring(img.getName().lastIndexOf("."));
        }
        String objectName = "xcs_" + System.currentTimeMillis() + suffix;

        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(config.BUCKET_NAME, config.folder + objectName, imgPath);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                if (uploadResultListener != null) {
                    uploadResultListener.onProgress(totalSize, currentSize);
                }
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (uploadResultListener != null) {
                    uploadResultListener.onSuccess(getOssFileUrl(objectName));
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常。
                if (clientException != null) {
                    // 本地异常，如网络异常等。
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                if (uploadResultListener != null) {
                    // A service error passes its error code and raw message. A client-side error
                    // passes a null code and the exception message, or null if neither exception
                    // is present.
                    if (serviceException != null) {
                        uploadResultListener.onError(serviceException.getErrorCode(), serviceException.getRawMessage());
                    } else {
                        uploadResultListener.onError(null, clientException != null ? clientException.getMessage() : null);
                    }
                }
            }
        });
    }

    /**
     * 获取oss上传文件的访问地址
     *
     * @param objectName
     * @return
     */
    public static String getOssFileUrl(String objectName) {
        // Joins scheme, bucket, a dot, endpoint, a slash, folder and object name. The result
        // equals the real key only for objects stored under config.folder.
        return new StringBuilder().append(config.https).append(config.BUCKET_NAME).append(".").append(config.OSS_ENDPOINT).append("/").append(config.folder).append(objectName).toString();
    }


    /**
     * Callbacks for uploadImage. onProgress takes the total size before the current size, the
     * reverse of the SDK's order.
     */
    public interface OssUploadResultListener {
        void onSuccess(String path);

        void onError(String errorCode, String errorMessage);

        void onProgress(long total, long current);
    }
}
