// Stand-in for Google Play services maps (com.google.android.gms.maps; the real one needs the
// Play services app, which Robolectric lacks): keeps the markers and camera the app sets and draws
// the markers on a plain view. Only the members the app calls.
package com.google.android.gms.maps.model;

/** Where a marker goes and what it shows. */
public final class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
