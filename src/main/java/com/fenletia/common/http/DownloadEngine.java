/*
 * Picks the target folder and a time-based file name on the calling thread, then enqueues an
 * OkHttp call whose callback streams the body to that file on OkHttp's thread. Events go through
 * the base class's notify methods, which post to the main thread and drop them once mCall is
 * cancelled. mCall is set before enqueue, so cancel() can reach the transfer.
 */
package com.fenletia.common.http;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into the app's external files folder for the given type (the internal files
 * folder when there is no external storage), named by the current time and ext. Progress is the
 * percentage of Content-Length; onSuccess gets the saved path.
 */
public class DownloadEngine extends AUpDownloadEngine {
    private static final String TAG = DownloadEngine.class.getSimpleName();

    /**
     * One client shared by every instance, so all downloads share its connection pool and
     * dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public DownloadEngine(Context context, EventListener listener) {
        super(context, listener);
    }

    @Override
    public void download(String url, String ext, String type) {
        File dir = mContext.getExternalFilesDir(type);
        // getExternalFilesDir returns null when external storage is unavailable; the type then
        // becomes a subfolder of the internal files folder.
        if (dir == null) {
            dir = new File(mContext.getFilesDir(), type);
        }
        // The result is ignored. If the folder cannot be made, opening the output stream fails and
        // lands in the IOException branch.
        dir.mkdirs();
        // Millisecond names keep files apart unless two downloads start in the same millisecond;
        // at time 123 with ext "mp4" the name is 123.mp4.
        File file = new File(dir, System.currentTimeMillis() + "." + ext);

        mCall = client.newCall(new Request.Builder().url(url).build());
        // Posted before enqueue, so start reaches the listener ahead of any progress or result
        // posted from the callback.
        notifyStart();
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "download failed: " + url, e);
                notifyException(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early return.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        notifyException("下载失败: " + response.code());
                        return;
                    }
                    // contentLength is -1 when the size is unknown. Then no progress is reported,
                    // but the download still runs on to success.
                    long total = body.contentLength();
                    long done = 0;
                    int lastProgress = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            if (total > 0) {
                                // Multiplies before dividing so that integer division keeps
                                // precision: 4096 of 10000 bytes gives 409600 / 10000 = 40. Long
                                // math keeps large files from overflowing.
                                int progress = (int) (done * 100 / total);
                                // Only changes are posted, so a file posts at most 101 progress
                                // events (0 to 100) instead of one per buffer.
                                if (progress != lastProgress) {
                                    lastProgress = progress;
                                    notifyProgress(progress);
                                }
                            }
                        }
                    }
                    notifySuccess(file.getAbsolutePath());
                } catch (IOException e) {
                    Log.e(TAG, "download failed: " + url, e);
                    // Removes the partial file. A non-success reply returns before the file is
                    // opened, so in that case there is nothing to delete.
                    file.delete();
                    notifyException(e.getMessage());
                }
            }
        });
    }

    /**
     * Supplies the folder name for the type argument; only the movies folder is defined.
     */
    public enum DownloadType {
        VIDEO(Environment.DIRECTORY_MOVIES);

        private final String value;

        DownloadType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
