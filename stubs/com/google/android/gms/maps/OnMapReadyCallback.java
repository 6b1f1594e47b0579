// Stand-in for Google Play services maps (com.google.android.gms.maps; the real one needs the
// Play services app, which Robolectric lacks): keeps the markers and camera the app sets and draws
// the markers on a plain view. Only the members the app calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
