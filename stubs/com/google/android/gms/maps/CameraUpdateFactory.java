// Stand-in for Google Play services maps (com.google.android.gms.maps; the real one needs the
// Play services app, which Robolectric lacks): keeps the markers and camera the app sets and draws
// the markers on a plain view. Only the members the app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
