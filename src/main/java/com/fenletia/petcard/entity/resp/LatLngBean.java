package com.fenletia.petcard.entity.resp;

/**
 * A place where a pet's tag was scanned.
 */
public class LatLngBean {

    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
