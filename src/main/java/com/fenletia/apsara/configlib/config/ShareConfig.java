package com.fenletia.apsara.configlib.config;

/**
 * Whether sharing is on for image-text posts (article), profile pages (poster) and videos. All
 * are on until the server's share config arrives (MainActivity overwrites them).
 */
public class ShareConfig {
    private static ShareConfig instance;

    private boolean article = true;
    private boolean poster = true;
    private boolean video = true;

    public static synchronized ShareConfig getInstance() {
        if (instance == null) {
            instance = new ShareConfig();
        }
        return instance;
    }

    public void setArticle(boolean article) {
        this.article = article;
    }

    public boolean isPoster() {
        return poster;
    }

    public void setPoster(boolean poster) {
        this.poster = poster;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
