// Stand-in for the update manager (ezy.boost.update): a small working replacement that fetches the check URL with OkHttp, reads the JSON reply into UpdateInfo, prompts on the main thread and downloads the package.
package ezy.boost.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateManager {

    private static final String TAG = "ezy.update";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static boolean debuggable;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String url;
    private IUpdatePrompter prompter;

    private UpdateManager(Context context) {
        this.context = context;
    }

    public static void setDebuggable(boolean isDebuggable) {
        debuggable = isDebuggable;
    }

    /**
     * Checks run on any network here, so the setting is not kept.
     */
    public static void setWifiOnly(boolean isWifiOnly) {
    }

    public static UpdateManager create(Context context) {
        return new UpdateManager(context);
    }

    public UpdateManager setUrl(String url) {
        this.url = url;
        return this;
    }

    public UpdateManager setPrompter(IUpdatePrompter prompter) {
        this.prompter = prompter;
        return this;
    }

    /**
     * Fetches the check URL on a background thread. A reply with hasUpdate set reaches the
     * prompter on the main thread; anything else, or a failed fetch, is only logged.
     */
    public void check() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                    String body = response.body().string();
                    if (debuggable) {
                        Log.d(TAG, "check " + url + " -> " + body);
                    }
                    final UpdateInfo info = new Gson().fromJson(body, UpdateInfo.class);
                    if (info != null && info.hasUpdate) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                prompter.prompt(new Agent(info));
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.w(TAG, "check failed: " + url, e);
                }
            }
        }).start();
    }

    private class Agent implements IUpdateAgent {
        private final UpdateInfo info;

        Agent(UpdateInfo info) {
            this.info = info;
        }

        @Override
        public UpdateInfo getInfo() {
            return info;
        }

        /**
         * Downloads the package to the cache folder, then asks the system to install it.
         */
        @Override
        public void update() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final File apk = new File(context.getCacheDir(), "update.apk");
                    try (Response response = CLIENT.newCall(new Request.Builder().url(info.url).build()).execute();
                         InputStream in = response.body().byteStream();
                         OutputStream out = new FileOutputStream(apk)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    } catch (IOException e) {
                        Log.w(TAG, "download failed: " + info.url, e);
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });
                }
            }).start();
        }
    }
}
