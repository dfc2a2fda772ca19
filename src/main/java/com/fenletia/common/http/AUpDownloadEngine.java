package com.fenletia.common.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import okhttp3.Call;

/**
 * A file transfer over OkHttp. DownloadEngine downloads, UploadEngine uploads; each reports
 * through its EventListener on the main thread. A cancelled transfer reports nothing more.
 */
public abstract class AUpDownloadEngine {

    protected final Context mContext;
    protected final EventListener mListener;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected Call mCall;

    public AUpDownloadEngine(Context context, EventListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * Saves the file at url with the extension ext; type picks the folder (see
     * DownloadEngine.DownloadType), "" for the default one.
     */
    public void download(String url, String ext, String type) {
        notifyException("download is not supported by " + getClass().getSimpleName());
    }

    /**
     * Posts the file at filePath as multipart form data, with the given headers and the optional
     * form fields in params; onSuccess gets the reply body.
     */
    public void uploadForPost(String url, Map<String, String> headers, Map<String, String> params, String filePath) {
        notifyException("upload is not supported by " + getClass().getSimpleName());
    }

    public void cancel() {
        if (mCall != null) {
            mCall.cancel();
        }
    }

    protected boolean isCanceled() {
        return mCall != null && mCall.isCanceled();
    }

    protected void notifyStart() {
        mHandler.post(() -> {
            if (!isCanceled()) {
                mListener.onEngineStart();
            }
        });
    }

    protected void notifyProgress(int progress) {
        mHandler.post(() -> {
            if (!isCanceled()) {
                mListener.onProgress(progress);
            }
        });
    }

    protected void notifyException(String message) {
        mHandler.post(() -> {
            if (!isCanceled()) {
                mListener.onException(message);
            }
        });
    }

    protected void notifySuccess(String result) {
        mHandler.post(() -> {
            if (!isCanceled()) {
                mListener.onSuccess(result);
            }
        });
    }

    public interface EventListener {
        void onEngineStart();

        /**
         * @param progress 0 to 100
         */
        void onProgress(int progress);

        void onException(String errorMessage);

        /**
         * @param result the saved file's path for a download, the reply body for an upload
         */
        void onSuccess(String result);
    }
}
