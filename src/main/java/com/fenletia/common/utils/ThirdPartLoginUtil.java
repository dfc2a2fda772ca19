/*
 * Starts a third-party sign-in through the Umeng SDK's getPlatformInfo for WeChat, Weibo or QQ and
 * hands the returned user data to a caller-supplied callback. The pending callback lives in a
 * static field, so all instances share it: login stores it and the single static listener takes it
 * on completion. Each outcome clears the field, so a stored callback fires at most once, and a
 * second login before the first finishes replaces the first caller's callback.
 */
package com.fenletia.common.utils;

import android.app.Activity;
import android.util.Log;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class ThirdPartLoginUtil {

    private static final String TAG = ThirdPartLoginUtil.class.getSimpleName();
    /**
     * Pending login callback; written by login and cleared by every listener outcome.
     */
    private static SuccessCallBack mCallBack;

    public enum LoginPlatform {
        WEIXIN(1, "微信"),
        SINA(2, "新浪"),
        QQ(3, "QQ");

        private int platform;
        private String info;

        LoginPlatform(int platform, String info) {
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

    public interface SuccessCallBack {
        void onComplete(SHARE_MEDIA share_media, Map<String, String> map);
    }

    public ThirdPartLoginUtil() {

    }

    /**
     * Uses the current activity for both the API instance and the authorization; codes 1 to 3 map
     * onto WEIXIN, SINA and QQ, and any other code stores the callback but starts nothing.
     */
    public void login(LoginPlatform loginPlatform, SuccessCallBack callBack) {
        Activity activity = MyActivityManager.getInstance().getCurrentActivity();
        mCallBack = callBack;
        switch (loginPlatform.getPlatform()) {
            case 0:
                break;
            case 1:
                UMShareAPI.get(activity)
                        .getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, listener);
                break;
            case 2:
                UMShareAPI.get(activity)
                        .getPlatformInfo(activity, SHARE_MEDIA.SINA, listener);
                break;
            case 3:
                UMShareAPI.get(activity)
                        .getPlatformInfo(activity, SHARE_MEDIA.QQ, listener);
                break;
            default:
                break;
        }
    }

    /**
     * Static, so one listener serves every login request regardless of which instance started it.
     */
    private static UMAuthListener listener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.e(TAG, "登录授权 - onStart: " + platform.toSnsPlatform());
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.e(TAG, "登录授权 - onComplete: " + platform);
            Log.e(TAG, "登录授权 - onComplete: " + action);
            Log.e(TAG, "登录授权 - onComplete: " + (data != null ? data.size() : 0));
            // The callback is read and cleared before it is invoked, so a new login started from
            // inside the callback keeps its own callback instead of having it wiped afterwards.
            SuccessCallBack callBack = mCallBack;
            mCallBack = null;
            if (callBack != null) {
                callBack.onComplete(platform, data);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.e(TAG, "登录授权 - onError: " + platform);
            Log.e(TAG, "登录授权 - onError: " + t.getMessage());
            // Errors and cancellation never reach the caller's callback; they only clear it and
            // show a toast on the current activity.
            mCallBack = null;
            ToastUtils.show(MyActivityManager.getInstance().getCurrentActivity(), t.getMessage(), 3000);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.e(TAG, "登录授权 - onCancel: " + platform.toSnsPlatform());
            Log.e(TAG, "登录授权 - onCancel: " + action);
            mCallBack = null;
            ToastUtils.show(MyActivityManager.getInstance().getCurrentActivity(), "授权取消", 2000);

        }
    };

}
