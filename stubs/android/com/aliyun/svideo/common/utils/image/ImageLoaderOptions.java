// Stand-in for the Aliyun short-video demo's ImageLoaderOptions: the load settings that ImageLoaderImpl hands to Glide.
package com.aliyun.svideo.common.utils.image;

public class ImageLoaderOptions {

    boolean asBitmap;
    int placeholder;
    float thumbnail;

    public static class Builder {
        private final ImageLoaderOptions options = new ImageLoaderOptions();

        public Builder asBitmap() {
            options.asBitmap = true;
            return this;
        }

        public Builder placeholder(int resId) {
            options.placeholder = resId;
            return this;
        }

        public Builder thumbnail(float sizeMultiplier) {
            options.thumbnail = sizeMultiplier;
            return this;
        }

        public ImageLoaderOptions build() {
            return options;
        }
    }
}
