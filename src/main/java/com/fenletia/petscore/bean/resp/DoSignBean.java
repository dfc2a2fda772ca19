/*
 * Response of doSign: the integral amount and the signDay number that the server returns for one
 * sign-in call.
 */
package com.fenletia.petscore.bean.resp;

//签到 第几天
public class DoSignBean {

    private int integral;
    private int signDay;

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }
}
