/*
 * Holds fixed credentials and settings for external services, one nested class per service, read
 * as static constants such as ThirdPartyConfig.WeChat.AppKey without creating any instance.
 */
package com.fenletia.common.constants;

public class ThirdPartyConfig {

    /**
     * 友盟
     */
    public class UM {
        /**
         * These are compile-time constants, so callers copy the value in when they are compiled,
         * and editing one means recompiling every class that reads it.
         */
        public static final String AppKey = "YOUR_UM_APP_KEY";

    }

    /**
     * 微信
     */
    public class WeChat {

        public static final String AppKey = "YOUR_WECHAT_APP_ID";
        public static final String AppSecret = "YOUR_WECHAT_APP_SECRET";
    }

    /**
     * QQ
     */
    public class QQ {

        public static final String AppKey = "YOUR_QQ_APP_ID";
        public static final String AppSecret = "YOUR_QQ_APP_SECRET";
    }

    /**
     * 微博
     */
    public class SINA {

        public static final String AppKey = "YOUR_SINA_APP_KEY";
        public static final String AppSecret = "YOUR_SINA_APP_SECRET";
        public static final String CallBackUrl = "http://sns.whalecloud.com";
    }

    /**
     * 腾讯
     */
    public class Tencent {
        public static final int IMSDKAppID = 0;
    }


    public class TPNS {
        /**
         * Boolean switch exposed as a constant, so code that branches on it sees a fixed value and
         * changing it needs a rebuild.
         */
        public final static boolean enableOtherPush = true;
    }

    /**
     * 阿里云
     */
    public class AliYunEMAS {
        public static final String AppKey = "YOUR_ALIYUN_EMAS_APP_KEY";
        public static final String AppSecret = "YOUR_ALIYUN_EMAS_APP_SECRET";
        public static final String RSA = "YOUR_ALIYUN_EMAS_RSA_PRIVATE_KEY";
    }
}
