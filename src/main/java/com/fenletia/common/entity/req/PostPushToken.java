package com.fenletia.common.entity.req;

import java.io.Serializable;

/**
 * Body of updatePushToken: the device's push token, "" to unbind it on sign-out.
 */
public class PostPushToken implements Serializable {

    private String pushToken;

    public PostPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
