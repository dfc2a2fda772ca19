/*
 * List item carrying a fan's name, thumbnail and a sent flag, all mutable after construction; it
 * reports item type 2 so a multi-item adapter can tell it apart from DownloadShareEntity, which
 * reports 1.
 */
package com.aliyun.apsara.alivclittlevideo.entity.download;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DownloadFansEntity implements MultiItemEntity {


    private String avatarName;
    private String avatarThumb;
    private boolean isSend;

    public DownloadFansEntity(String avatarName, String avatarThumb, boolean isSend) {
        this.avatarName = avatarName;
        this.avatarThumb = avatarThumb;
        this.isSend = isSend;
    }

    public String getAvatarName() {
        return avatarName;
    }

    public void setAvatarName(String avatarName) {
        this.avatarName = avatarName;
    }

    public String getAvatarThumb() {
        return avatarThumb;
    }

    public void setAvatarThumb(String avatarThumb) {
        this.avatarThumb = avatarThumb;
    }

    public boolean isSend() {
        return isSend;
    }

    public void setSend(boolean send) {
        isSend = send;
    }

    /**
     * The adapter chooses a layout by this value, so it must stay distinct from other item types
     * in the same list.
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
