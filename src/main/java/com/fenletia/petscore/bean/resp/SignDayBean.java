package com.fenletia.petscore.bean.resp;

/**
 * One day of the 7-day sign-in row: its label ("已签" once signed) and its points.
 */
public class SignDayBean {

    private String day;
    private int integral;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }
}
