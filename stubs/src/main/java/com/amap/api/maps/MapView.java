// Plain stand-in for the AMap SDK's MapView (a renderer that is not rebuilt): a plain view holding its AMap.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A tap reports the point under the view's centre, i.e. the camera target.
        setOnClickListener(v -> map.click());
    }

    /** Nothing is drawn, so there is no saved map state to restore. */
    public void onCreate(Bundle savedInstanceState) {
    }

    public AMap getMap() {
        return map;
    }

    public void onDestroy() {
        map.clear();
        map.setOnMapClickListener(null);
    }
}
