/*
 * Wraps the Umeng social SDK to share local images, web pages, videos, network images and image
 * lists to WeChat, WeChat Moments, Weibo, QQ and QQ Zone. Every share is built on the activity
 * that MyActivityManager reports as current at call time. The enum-based entry points map a
 * ShareMedia code onto a SHARE_MEDIA constant and pass it to a builder method, while the
 * string-based ones accept only "WEIXIN_CIRCLE" or "SINA". Web-page sharing first waits for a
 * tracker code from UMTrackerUtil and then posts the share to mHandler before building it.
 */
package com.fenletia.common.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.huawei.agconnect.apms.instrument.URLConnectionInstrumentation;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.tracker.TrackerResultHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * 友盟分享工具类
 */
public class ShareUtil {
    private static final String TAG = ShareUtil.class.getSimpleName();

    /**
     * Share targets; the numeric platform code is what shareImageFile and shareH5Url switch on,
     * and info holds a display label.
     */
    public enum ShareMedia {
        WEIXIN(1, "微信"),
        WEIXIN_CIRCLE(2, "微信朋友圈"),
        SINA(3, "微博"),
        QQ(4, "QQ好友"),
        QZONE(5, "QQ空间");

        private int platform;
        private String info;

        ShareMedia(int platform, String info) {
            this.platform = platform;
            this.info = info;
        }

        public int getPlatform() {
            return platform;
        }

        public String getInfo() {
            return info;
        }
    }

    /**
     * Created when the class is initialized, so it is bound to the Looper of the thread that first
     * loads ShareUtil; work posted to it runs on that thread.
     */
    private static Handler mHandler = new Handler();

    /**
     * 在应用结束的时候释放
     */
    public static void release() {
        // Looks up the UMShareAPI instance through whichever activity is current at the moment of
        // the call and releases it.
        UMShareAPI.get(MyActivityManager.getInstance().getCurrentActivity()).release();
    }

    /**
     * 分享图片文件到指定平台
     */
    public static void shareImageFile(ShareMedia shareMedia, File imageFile) {
        // Codes 1 to 5 map one-to-one onto SHARE_MEDIA constants; any other code returns without
        // sharing.
        switch (shareMedia.getPlatform()) {
            case 0:
                break;
            case 1:
                doShareImage(SHARE_MEDIA.WEIXIN, imageFile);
                break;
            case 2:
                doShareImage(SHARE_MEDIA.WEIXIN_CIRCLE, imageFile);
                break;
            case 3:
                doShareImage(SHARE_MEDIA.SINA, imageFile);
                break;
            case 4:
                doShareImage(SHARE_MEDIA.QQ, imageFile);
                break;
            case 5:
                doShareImage(SHARE_MEDIA.QZONE, imageFile);
                break;
            default:
                break;
        }
    }

    /**
     * 分享到指定平台
     */
    public static void doShareImage(final SHARE_MEDIA platForm, File file) {
        // Captured as final so the listener below can still show toasts through this activity
        // after share() has returned.
        final Activity activity = MyActivityManager.getInstance().getCurrentActivity();
        UMImage image = new UMImage(activity, file);

        //创建MediaObject
        UMImage localImage = new UMImage(activity, file);
        // Two UMImage objects are built from the same file: one is shared and the other serves as
        // its thumbnail.
        localImage.setThumb(image);

        // share() returns at once and the outcome only reaches the listener, which logs every
        // event, toasts on success or error, and only logs a cancel.
        new ShareAction(activity).setPlatform(platForm)
                .withText("123123")
                .withMedia(localImage)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Log.e(TAG, "分享回调 - onStart: " + share_media);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Log.e(TAG, "分享回调 - onResult: " + share_media);
                        ToastUtils.show(activity.getBaseContext(), "分享成功", 2000);

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Log.e(TAG, "分享回调 - onError: " + throwable.getMessage());
                        ToastUtils.show(activity.getBaseContext(), throwable.getMessage(), 2000);

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Log.e(TAG, "分享回调 - onCancel: " + share_media);
                    }
                })
                .share();
    }

    /**
     * Shares a web page in two stages: it asks UMTrackerUtil for a tracker code for url and
     * userId, and only on success builds the share; on failure it toasts a failure message and
     * nothing is shared.
     */
    public static void shareH5Url(final ShareMedia shareMedia, final String userId, final String url, final String title, final String thumbUrl, final String desc) {
        UMTrackerUtil.requestTrackerCode(url, userId, null, new TrackerResultHandler() {
            @Override
            public void codeGenerateSuccess(String s) {
                // The generated code is only logged; the page shared is still the url passed in.
                Log.e(TAG, "codeGenerateSuccess: " + s);
                if (mHandler != null) {
                    // The share is posted to mHandler rather than built inside the callback, so it
                    // runs on the thread mHandler is bound to.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Same code-to-platform mapping as shareImageFile; codes outside 1 to
                            // 5 drop the share silently.
                            switch (shareMedia.getPlatform()) {
                                case 0:
                                    break;
                                case 1:
                                    createPlatformShare(SHARE_MEDIA.WEIXIN, url, title, thumbUrl, desc);
                                    break;
                                case 2:
                                    createPlatformShare(SHARE_MEDIA.WEIXIN_CIRCLE, url, title, thumbUrl, desc);
                                    break;
                                case 3:
                                    createPlatformShare(SHARE_MEDIA.SINA, url, title, thumbUrl, desc);
                                    break;
                                case 4:
                                    createPlatformShare(SHARE_MEDIA.QQ, url, title, thumbUrl, desc);
                                    break;
                                case 5:
                                    createPlatformShare(SHARE_MEDIA.QZONE, url, title, thumbUrl, desc);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            }

            @Override
            public void codeGenerateFailed(Throwable throwable) {
                Log.e(TAG, "codeGenerateFailed: " + throwable.getMessage());
                ToastUtils.show(MyActivityManager.getInstance().getCurrentActivity(), "分享失败", 3000);
            }
        });
    }

    /**
     * Builds a UMWeb card from url, title, description and a thumbnail taken from thumbUrl, then
     * shares it with the same logging and toast behaviour as doShareImage.
     */
    private static void createPlatformShare(SHARE_MEDIA platform, String url, String title, String thumbUrl, String desc) {
        Log.w(TAG, "createPlatformShare: " + platform.getName());
        final Activity activity = MyActivityManager.getInstance().getCurrentActivity();

        UMWeb web = new UMWeb(url);//url地址
        web.setTitle(title);//标题
        web.setThumb(new UMImage(activity.getBaseContext(), thumbUrl));  //缩略图
        web.setDescription(desc);//描述
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Log.e(TAG, "分享回调 - onStart: " + share_media);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Log.e(TAG, "分享回调 - onResult: " + share_media);
                        ToastUtils.show(activity.getBaseContext(), "分享成功", 2000);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Log.e(TAG, "分享回调 - onError: " + throwable.getMessage());
                        ToastUtils.show(activity.getBaseContext(), throwable.getMessage(), 2000);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Log.e(TAG, "分享回调 - onCancel: " + share_media);
                    }
                })
                .share();
    }

    /**
     * Shares a video link with a cover image; superId becomes the video description and
     * shareContent the accompanying text. No listener is set, so results are neither logged nor
     * toasted.
     */
    public static void shareVideo(String shareType, String shareContent, String title, String coverUrl,
                                  String videoUrl, String superId) {
        Activity activity = MyActivityManager.getInstance().getCurrentActivity();
        UMImage image = new UMImage(activity, coverUrl);

        UMVideo video = new UMVideo(videoUrl);
        video.setTitle(title);  //视频的标题
        video.setThumb(image);   //视频的缩略图
        video.setDescription(superId);//视频的描述

        SHARE_MEDIA share_media = null;
        switch (shareType) {
            case "WEIXIN_CIRCLE":
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case "SINA":
                share_media = SHARE_MEDIA.SINA;
                break;
            default:
                // Any shareType other than the two accepted strings throws here, after the media
                // objects are built but before anything is shared; a null shareType throws
                // NullPointerException from the switch itself.
                throw new IllegalStateException("Unexpected value: " + shareType);
        }
        new ShareAction(activity).setPlatform(share_media)
                .withText(shareContent)
                .withMedia(video)
                .share();
    }

    /**
     * 微信朋友圈，微博分享网络图片
     *
     * @param shareType    WEIXIN_CIRCLE,SINA
     * @param shareContent
     */
    public static void doShareImageOfUrl(String shareType, String shareContent, String url) {
        // Same platform check as shareVideo, but done before any media is built; the network image
        // url is then wrapped in a UMImage and shared with shareContent as text.
        SHARE_MEDIA share_media;
        Activity activity = MyActivityManager.getInstance().getCurrentActivity();
        switch (shareType) {
            case "WEIXIN_CIRCLE":
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case "SINA":
                share_media = SHARE_MEDIA.SINA;
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + shareType);
        }
        //分享图片
        UMImage umImage = new UMImage(activity, url);
        // Results go to a listener matching doShareImage's, which captures the activity read above
        // for its toasts.
        new ShareAction(activity).setPlatform(share_media)
                .withText(shareContent)
                .withMedia(umImage)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Log.e(TAG, "分享回调 - onStart: " + share_media);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Log.e(TAG, "分享回调 - onResult: " + share_media);
                        ToastUtils.show(activity.getBaseContext(), "分享成功", 2000);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Log.e(TAG, "分享回调 - onError: " + throwable.getMessage());
                        ToastUtils.show(activity.getBaseContext(), throwable.getMessage(), 2000);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Log.e(TAG, "分享回调 - onCancel: " + share_media);
                    }
                })
                .share();
    }

    /**
     * 分享多张图片到微博
     *
     * @param content 分享到微博的文字内容
     * @param bmps    分享到微博的图片列表
     */
    public static void shareListImages(String content, List<String> bmps) {
        // Weibo only: each string in bmps becomes one UMImage in list order and all are attached
        // to a single share; an empty list gives a zero-length array.
        Activity context = MyActivityManager.getInstance().getCurrentActivity();
        //先转成UMImage数组
        UMImage[] images = new UMImage[bmps.size()];
        for (int i = 0; i < bmps.size(); i++) {
            images[i] = new UMImage(context, bmps.get(i));
        }
        // This listener only logs; unlike the other shares it shows no toast on success or error.
        new ShareAction(context)
                .withMedias(images)
                .setPlatform(SHARE_MEDIA.SINA)
                .withText(content)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Log.w(TAG, "onStart: " + share_media.getName());
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Log.w(TAG, "onResult: " + share_media.getName());

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Log.e(TAG, "onError: " + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Log.e(TAG, "onCancel: " + share_media.getName());
                    }
                })
                .share();
    }

    /**
     * 从网络获取bitmap
     *
     * @param url
     * @return
     */
    private static Bitmap returnBitmap(String url) {
        // Downloads url and decodes the body into a Bitmap, returning null when decoding fails or
        // an IOException occurs; it does blocking network I/O, so it must not run on the main
        // thread.
        URL fileUrl = null;
        Bitmap bitmap = null;

        try {
            fileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            // The raw connection is passed through URLConnectionInstrumentation.openConnection and
            // the object it returns is what gets cast and read.
            HttpURLConnection conn = (HttpURLConnection) URLConnectionInstrumentation.openConnection(fileUrl.openConnection());
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

}
