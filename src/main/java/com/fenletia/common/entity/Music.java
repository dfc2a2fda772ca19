package com.fenletia.common.entity;

/**
 * The background music of a video, as Material.musicInfo.
 */
public class Music {

    private String musicTitle;
    private String musicAvatarName;

    public String getMusicTitle() {
        return musicTitle;
    }

    public String getMusicAvatarName() {
        return musicAvatarName;
    }
}
