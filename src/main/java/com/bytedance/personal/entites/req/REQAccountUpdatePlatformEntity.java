package com.bytedance.personal.entites.req;

/**
 * Body of updatePlatform: binds a third-party account (platform, its openId) to the user.
 */
public class REQAccountUpdatePlatformEntity {
    private String openId;
    private String platform;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
