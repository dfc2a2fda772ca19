/*
 * Plain holder for one system notice, filled through setters when the reply is parsed.
 */
package com.bytedance.message.entity.resp;

import java.io.Serializable;

/**
 * A system notice.
 */
public class RESPSystemNotifyEntity implements Serializable {

    private String title;
    private String notifyContent;
    /**
     * Sent apart from time, and both are kept as ready-made display strings; nothing here derives
     * one from the other.
     */
    private String week;
    private String time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotifyContent() {
        return notifyContent;
    }

    public void setNotifyContent(String notifyContent) {
        this.notifyContent = notifyContent;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
