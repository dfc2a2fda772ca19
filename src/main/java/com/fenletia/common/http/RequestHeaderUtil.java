package com.fenletia.common.http;

import android.os.Build;

import com.fenletia.common.constants.Constant;
import com.fenletia.common.utils.SignUtil;

import java.util.Locale;
import java.util.TreeMap;

/**
 * The common request headers. Each get() takes a fresh timestamp and signs it with
 * Constant.AppSecret through SignUtil, as the image-text requests do. The device values come from
 * android.os.Build.
 */
public class RequestHeaderUtil {

    public static Header get() {
        return new Header(String.valueOf(System.currentTimeMillis()));
    }

    public static class Header {
        private final String timestamp;
        private final String sign;

        private Header(String timestamp) {
            this.timestamp = timestamp;
            TreeMap<String, String> params = new TreeMap<>();
            params.put("timestamp", timestamp);
            this.sign = SignUtil.sign(Constant.AppSecret, params);
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getLanguage() {
            return Locale.getDefault().getLanguage();
        }

        /**
         * The Android API level, e.g. "29".
         */
        public String getApiVersionCode() {
            return String.valueOf(Build.VERSION.SDK_INT);
        }

        public String getDevicePlatform() {
            return "android";
        }

        public String getDeviceBrand() {
            return Build.BRAND;
        }

        public String getDeviceType() {
            return Build.MODEL;
        }

        public String getDeviceVersion() {
            return Build.VERSION.RELEASE;
        }

        public String getDeviceId() {
            return Build.FINGERPRINT;
        }
    }
}
