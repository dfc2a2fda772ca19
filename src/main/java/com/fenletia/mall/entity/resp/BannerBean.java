/*
 * Holds the single url of a banner entry; it stays null until set.
 */
package com.fenletia.mall.entity.resp;

public class BannerBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
