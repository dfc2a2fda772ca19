/*
 * Pairs a local image File with a URL string set after upload; whether the entry counts as empty
 * depends only on the file.
 */
package com.fenletia.scoremall.entity.resp;

import java.io.File;

public class AddGoodsCommentImageBean {
    private File mFile;
    private String mUploadResultUrl;

    public File getFile() {
        return mFile;
    }

    public void setFile(File mFile) {
        this.mFile = mFile;
    }

    public String getUploadResultUrl() {
        return mUploadResultUrl;
    }

    public void setUploadResultUrl(String mUploadResultUrl) {
        this.mUploadResultUrl = mUploadResultUrl;
    }

    public boolean isEmpty() {
        return null == mFile || !mFile.exists();
    }

    /**
     * Clears only the file, so isEmpty turns true while any stored upload URL stays.
     */
    public void setEmpty() {
        mFile = null;
    }
}
