package com.bytedance.message.entity.req;

import java.io.Serializable;

/**
 * Body of NotifyService.officiaNotifyInfo: the official notice to show.
 */
public class REQOfficialNotifyDetailEntity implements Serializable {

    private int id;

    public REQOfficialNotifyDetailEntity(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
