package com.bytedance.personal.entites.req;

/**
 * Body of updateHeadOther and updateCoverOther: the URL of the uploaded image.
 */
public class REQUserImageEntity {
    private String url;

    public REQUserImageEntity(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
