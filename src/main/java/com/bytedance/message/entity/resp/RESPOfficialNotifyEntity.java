/*
 * Plain holder for one official notice, filled through setters when the reply is parsed. The id is
 * the value that REQOfficialNotifyDetailEntity sends back to fetch this notice.
 */
package com.bytedance.message.entity.resp;

import java.io.Serializable;

/**
 * An official notice; notifyContent is HTML.
 */
public class RESPOfficialNotifyEntity implements Serializable {

    private int id;
    private String title;
    private String name;
    /**
     * A preformatted string; nothing here converts it to a date.
     */
    private String time;
    private String notifyContent;
    /**
     * Image URL for the notice. Unlike notifyContent, it is not HTML.
     */
    private String thumbUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNotifyContent() {
        return notifyContent;
    }

    public void setNotifyContent(String notifyContent) {
        this.notifyContent = notifyContent;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
