package com.fenletia.petcard.entity.resp;

/**
 * One scan of a pet's tag: a picture and the name of the place, and when.
 */
public class PetScanBean {

    private String scanThumbUrl;
    private String scanName;
    private String time;

    public String getScanThumbUrl() {
        return scanThumbUrl;
    }

    public void setScanThumbUrl(String scanThumbUrl) {
        this.scanThumbUrl = scanThumbUrl;
    }

    public String getScanName() {
        return scanName;
    }

    public void setScanName(String scanName) {
        this.scanName = scanName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
