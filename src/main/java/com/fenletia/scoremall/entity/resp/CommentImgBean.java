/*
 * Describes one media slot of a comment: an image URL, a video URL and a hasVideo flag. The flag
 * is set by the caller, not derived from videoUrl, so the caller must keep the two consistent.
 */
package com.fenletia.scoremall.entity.resp;

public class CommentImgBean {
    private boolean hasVideo;
    private String imgUrl;
    private String videoUrl;

    public CommentImgBean(boolean hasVideo, String imgUrl, String videoUrl) {
        this.hasVideo = hasVideo;
        this.imgUrl = imgUrl;
        this.videoUrl = videoUrl;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
