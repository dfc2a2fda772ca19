// Stand-in for Tencent LBS search's Poi: one place of a reverse geocoder reply.
package com.tencent.lbssearch.httpresponse;

import com.google.gson.annotations.SerializedName;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Poi {

    public String id;
    public String title;
    public String address;
    @SerializedName("location")
    public LatLng latLng;
}
