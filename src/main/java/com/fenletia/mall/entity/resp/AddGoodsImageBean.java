package com.fenletia.mall.entity.resp;

import java.io.File;

/**
 * One picture slot of the add-goods grids: a url already on the server, or a picked file and the url it got on upload.
 */
public class AddGoodsImageBean {

    private String imgUrl;
    private File file;
    private String uploadResultUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * The server url this slot stands for: the one it got on upload, or else the one it was loaded
     * with when an existing goods item is edited, so an edit keeps the photos it did not change.
     */
    public String getUploadResultUrl() {
        return uploadResultUrl != null ? uploadResultUrl : imgUrl;
    }

    public void setUploadResultUrl(String uploadResultUrl) {
        this.uploadResultUrl = uploadResultUrl;
    }
}
