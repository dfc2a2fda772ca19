/*
 * Holds one search result as mutable fields, with the coordinates kept in a nested Location object
 * rather than as flat fields.
 */
package com.fenletia.common.entity.resp;

/**
 * A place from the Tencent map search: its id, name (title), address and coordinates.
 */
public class TxLocationPoiBean {

    private String id;
    private String title;
    private String address;
    /**
     * Null until it is set, so callers must check it before reading lat or lng.
     */
    private Location location;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Static nested, so it can be created without an outer instance. lat and lng default to 0.0,
     * which is also a valid point, so an unset Location cannot be told from one at 0,0.
     */
    public static class Location {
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
}
