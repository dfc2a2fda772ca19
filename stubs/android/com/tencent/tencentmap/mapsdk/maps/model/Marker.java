// Stand-in for the Tencent map SDK's Marker: a marker on a TencentMap; remove() takes it off.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

public class Marker {

    private final MarkerOptions options;
    private final List<Marker> onMap;

    public Marker(MarkerOptions options, List<Marker> onMap) {
        this.options = options;
        this.onMap = onMap;
    }

    public void remove() {
        onMap.remove(this);
    }

    public LatLng getPosition() {
        return options.getPosition();
    }
}
