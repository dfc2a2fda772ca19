// Stand-in for Tencent LBS search's Geo2AddressParam: the query of a reverse geocode with nearby places.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.LinkedHashMap;
import java.util.Map;

public class Geo2AddressParam {

    private final LatLng location;
    private boolean getPoi;
    private PoiOptions poiOptions;

    public Geo2AddressParam(LatLng location) {
        this.location = location;
    }

    public Geo2AddressParam getPoi(boolean getPoi) {
        this.getPoi = getPoi;
        return this;
    }

    public Geo2AddressParam setPoiOptions(PoiOptions poiOptions) {
        this.poiOptions = poiOptions;
        return this;
    }

    /**
     * The web service query, for example location=39.9,116.4, get_poi=1,
     * poi_options=radius=1000;page_size=40;page_index=1;policy=5 (values not yet encoded).
     */
    public Map<String, String> toQuery() {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("location", location.latitude + "," + location.longitude);
        query.put("get_poi", getPoi ? "1" : "0");
        if (poiOptions != null) {
            query.put("poi_options", "radius=" + poiOptions.radius + ";page_size=" + poiOptions.pageSize
                    + ";page_index=" + poiOptions.pageIndex + ";policy=" + poiOptions.policy);
        }
        return query;
    }

    public static class PoiOptions {
        private int radius;
        private int pageIndex;
        private int pageSize;
        private int policy;

        public PoiOptions setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public PoiOptions setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
            return this;
        }

        public PoiOptions setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public PoiOptions setPolicy(int policy) {
            this.policy = policy;
            return this;
        }
    }
}
