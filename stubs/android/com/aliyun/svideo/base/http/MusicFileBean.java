// Stand-in for the Aliyun demo's MusicFileBean: a piece of music chosen for a recording.
package com.aliyun.svideo.base.http;

public class MusicFileBean {

    private String path;
    private String title;
    private String artist;
    private String musicId;

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getMusicId() {
        return musicId;
    }
}
