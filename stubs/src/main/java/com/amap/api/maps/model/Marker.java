// Plain stand-in for the AMap SDK's Marker (a renderer that is not rebuilt): a marker kept by its map.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    private final List<Marker> owner;
    private final MarkerOptions options;

    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void remove() {
        owner.remove(this);
    }
}
