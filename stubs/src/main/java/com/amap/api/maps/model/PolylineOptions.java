// Plain stand-in for the AMap SDK's PolylineOptions (a renderer that is not rebuilt).
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects a line's settings for chaining: addAll appends points, and each other setter replaces
 * its stored value.
 */
public class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    float width = 10;
    int color = 0xff000000;
    List<BitmapDescriptor> textures = new ArrayList<>();
    List<Integer> textureIndex = new ArrayList<>();

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions setCustomTextureList(List<BitmapDescriptor> textures) {
        this.textures = textures;
        return this;
    }

    public PolylineOptions setCustomTextureIndex(List<Integer> textureIndex) {
        this.textureIndex = textureIndex;
        return this;
    }
}
