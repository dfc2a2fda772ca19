package com.fenletia.common.upload;

import java.io.File;

/**
 * One file for UploadAliImpl. The tag is the caller's own, to find the result again; the remote
 * access URL is filled in once the file is uploaded.
 */
public class UploadBean {

    private File file;
    /**
     * 0 = image, 1 = video
     */
    private int type;
    private Object tag;
    private String remoteAccessUrl;

    public UploadBean(File file, int type) {
        this.file = file;
        this.type = type;
    }

    public File getFile() {
        return file;
    }

    public int getType() {
        return type;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getRemoteAccessUrl() {
        return remoteAccessUrl;
    }

    public void setRemoteAccessUrl(String remoteAccessUrl) {
        this.remoteAccessUrl = remoteAccessUrl;
    }
}
