// Stand-in for the Aliyun demo's VideoPublishCreateEntity: an edited video on its way to publishing (files, text, upload ids).
package com.aliyun.svideo.common.entity;

import java.io.Serializable;

/**
 * A serializable bean whose getters and setters only read and write fields; publishType is stored
 * as given, unchecked against its two documented values.
 */
public class VideoPublishCreateEntity implements Serializable {

    /**
     * 合成后的视频文件
     */
    private String outPutPath;
    /**
     * 封面文件
     */
    private String thumbnailPath;
    private String describe;
    /**
     * 1 = 发布, 0 = 草稿
     */
    private int publishType;
    private String aliYunVideoId;
    private String aliYunImageUrl;

    public String getOutPutPath() {
        return outPutPath;
    }

    public void setOutPutPath(String outPutPath) {
        this.outPutPath = outPutPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getPublishType() {
        return publishType;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public String getAliYunVideoId() {
        return aliYunVideoId;
    }

    public void setAliYunVideoId(String aliYunVideoId) {
        this.aliYunVideoId = aliYunVideoId;
    }

    public String getAliYunImageUrl() {
        return aliYunImageUrl;
    }

    public void setAliYunImageUrl(String aliYunImageUrl) {
        this.aliYunImageUrl = aliYunImageUrl;
    }
}
