package com.fenletia.mall.entity.resp;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.File;

/**
 * A spec row of the add-goods screen. The JSON keys come from GoodsSpecBean; the picked photo and
 * the url it got on upload stay out of the JSON.
 */
public class AddGoodsSpecBean extends GoodsSpecBean {

    @JSONField(serialize = false)
    private File mFile;
    @JSONField(serialize = false)
    private String mUploadResultUrl;

    @JSONField(serialize = false)
    public File getFile() {
        return mFile;
    }

    public void setFile(File file) {
        mFile = file;
    }

    @JSONField(serialize = false)
    public String getUploadResultUrl() {
        return mUploadResultUrl;
    }

    public void setUploadResultUrl(String uploadResultUrl) {
        mUploadResultUrl = uploadResultUrl;
    }
}
