/*
 * Holds one goods comment for display: author name and thumbnail, text, time, stars, a pics
 * string, a video and its cover, and an mShowAppend flag. It implements MultiItemEntity;
 * getItemType combines that flag with hasImgOrVideo and a separate video check to choose the row
 * layout.
 */
package com.fenletia.scoremall.entity.resp;

import android.text.TextUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A goods comment; its item type is 4 for an appended comment, plus 2 when it has pictures or a video, plus 1 when that includes a video.
 */
public class GoodsCommentBean2 implements MultiItemEntity {
    private String id;
    private String userName;
    private String userThumbUrl;
    private String content;
    private String createTime;
    private int star;
    private String pics;
    private String video;
    private String videoCover;
    /**
     * Defaults to false, which leaves the appended part of the item type off until
     * setmShowAppend(true) is called.
     */
    private boolean mShowAppend;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserThumbUrl() {
        return userThumbUrl;
    }

    public void setUserThumbUrl(String userThumbUrl) {
        this.userThumbUrl = userThumbUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public boolean ismShowAppend() {
        return mShowAppend;
    }

    public void setmShowAppend(boolean mShowAppend) {
        this.mShowAppend = mShowAppend;
    }

    public boolean hasImgOrVideo() {
        // TextUtils.isEmpty treats null and the empty string alike, so a missing pics or video
        // counts as no media.
        return !TextUtils.isEmpty(pics) || !TextUtils.isEmpty(video);
    }

    @Override
    public int getItemType() {
        int type = mShowAppend ? 4 : 0;
        if (hasImgOrVideo()) {
            type += 2;
            // Any non-empty video already makes hasImgOrVideo true, so the type can only be 0, 2,
            // 3, 4, 6 or 7. For example, an appended comment with pictures only gives 4 + 2 = 6.
            if (!TextUtils.isEmpty(video)) {
                type += 1;
            }
        }
        return type;
    }

}
