/*
 * Request body for the sign-in reward list call, carrying the single signday count sent as the
 * @Body of getSignList.
 */
package com.fenletia.petscore.bean.req;

public class SignDayEntity {
    private int signday;

    public SignDayEntity(int signday) {
        this.signday = signday;
    }

    public int getSignday() {
        return signday;
    }

    public void setSignday(int signday) {
        this.signday = signday;
    }
}
