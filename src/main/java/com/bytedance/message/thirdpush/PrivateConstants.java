/*
 * Holds compile-time push settings for each device brand: a long business id, plus app id and key
 * strings, and for OPPO also a secret and a log flag. IMKit reads the OPPO key and secret when
 * registering with HeytapPushManager.
 */
package com.bytedance.message.thirdpush;

/**
 * 厂商推送相关的配置信息
 */
public class PrivateConstants {
    // 小米推送
    public static final long XM_PUSH_BUZID = 0L;
    public static final String XM_PUSH_APPID = "";
    public static final String XM_PUSH_APPKEY = "";

    // 魅族推送
    public static final long MZ_PUSH_BUZID = 0L;
    public static final String MZ_PUSH_APPID = "";
    public static final String MZ_PUSH_APPKEY = "";


    // vivo 推送
    public static final long VIVO_PUSH_BUZID = 0L;
    public static final String VIVO_PUSH_APPID = "";
    public static final String VIVO_PUSH_APPKEY = "";


    // 华为推送
    public static final long HW_PUSH_BUZID = 16169L;
    public static final String HW_PUSH_APPID = "";

    // OPPO 推送
    public static final boolean OPPO_PUSH_LOG = true;
    public static final long OPPO_PUSH_BUZID = 16175L;
    public static final String OPPO_PUSH_APPID = "OPPO_PUSH_APPID_PLACEHOLDER";
    public static final String OPPO_PUSH_APPKEY = "OPPO_PUSH_APPKEY_PLACEHOLDER";
    /**
     * These are static final constants, so the compiler inlines them into the classes that read
     * them, and changing one requires recompiling those readers.
     */
    public static final String OPPO_PUSH_APPSECRET = "OPPO_PUSH_APPSECRET_PLACEHOLDER";

    // google fcm
    public static final long GOOGLE_FCM_PUSH_BUZID = 0L;

    // bugly
    public static final String BUGLY_APPID = "";
}
