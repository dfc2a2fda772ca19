/*
 * Holds two strings, an accept station and an accept time, read and written through plain getters
 * and setters with no parsing or checks.
 */
package com.fenletia.scoremall.entity.resp;

public class TracesDTO {
    private String acceptStation;
    private String acceptTime;

    public String getAcceptStation() {
        return acceptStation;
    }

    public void setAcceptStation(String acceptStation) {
        this.acceptStation = acceptStation;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }
}
