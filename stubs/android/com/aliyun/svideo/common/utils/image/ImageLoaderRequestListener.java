// Stand-in for the Aliyun short-video demo's ImageLoaderRequestListener: told when ImageLoaderImpl's load fails or is ready.
package com.aliyun.svideo.common.utils.image;

public interface ImageLoaderRequestListener<R> {

    boolean onLoadFailed(String exception, boolean isFirstResource);

    boolean onResourceReady(R resource, boolean isFromMemoryCache);
}
