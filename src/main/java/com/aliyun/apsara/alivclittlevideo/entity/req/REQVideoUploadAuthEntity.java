package com.aliyun.apsara.alivclittlevideo.entity.req;

import java.io.Serializable;

/**
 * Body of the upload-auth request: the name of the file to upload and its kind ("video").
 */
public class REQVideoUploadAuthEntity implements Serializable {

    private String fileName;
    private String type;

    public REQVideoUploadAuthEntity(String fileName, String type) {
        this.fileName = fileName;
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
