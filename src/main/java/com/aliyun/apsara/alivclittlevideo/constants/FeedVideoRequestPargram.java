/*
 * Shared feed paging constants: ten items per page, five preloaded.
 */
package com.aliyun.apsara.alivclittlevideo.constants;

public class FeedVideoRequestPargram {

    public static final int pageSize = 10;//默认10条
    public static final int defaultPreloadNumber = 5;//默认加载后面5条视频
}
