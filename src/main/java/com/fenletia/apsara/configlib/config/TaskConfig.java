package com.fenletia.apsara.configlib.config;

import com.fenletia.common.entity.resp.RESPIntegralFinishStatus;

/**
 * Today's points tasks of the signed-in user, as the server last reported them; null until
 * MainActivity has loaded them.
 */
public class TaskConfig {
    private static TaskConfig instance;

    private RESPIntegralFinishStatus integralFinishStatus;

    public static synchronized TaskConfig getInstance() {
        if (instance == null) {
            instance = new TaskConfig();
        }
        return instance;
    }

    public RESPIntegralFinishStatus getIntegralFinishStatus() {
        return integralFinishStatus;
    }

    public void setIntegralFinishStatus(RESPIntegralFinishStatus integralFinishStatus) {
        this.integralFinishStatus = integralFinishStatus;
    }
}
