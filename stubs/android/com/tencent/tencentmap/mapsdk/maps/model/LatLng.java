// Stand-in for the Tencent map SDK's LatLng: a latitude/longitude pair (read from the LBS web service's "lat"/"lng").
package com.tencent.tencentmap.mapsdk.maps.model;

import com.google.gson.annotations.SerializedName;

public class LatLng {

    @SerializedName("lat")
    public double latitude;
    @SerializedName("lng")
    public double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Equal coordinates are the same point (the app de-duplicates points in a HashSet). */
    @Override
    public boolean equals(Object o) {
        return o instanceof LatLng && ((LatLng) o).latitude == latitude && ((LatLng) o).longitude == longitude;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }
}
