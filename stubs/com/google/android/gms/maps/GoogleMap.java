// Stand-in for Google Play services maps (com.google.android.gms.maps; the real one needs the
// Play services app, which Robolectric lacks): keeps the markers and camera the app sets and draws
// the markers on a plain view. Only the members the app calls.
package com.google.android.gms.maps;

import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The map of a SupportMapFragment: its markers and camera. It draws each marker's image on the
 * fragment's view in Web Mercator around the camera target, the image's bottom centre on the point.
 */
public final class GoogleMap {
    private final View view;
    private final Map<Marker, MarkerOptions> markers = new LinkedHashMap<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2f;

    GoogleMap(View view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker[] marker = new Marker[1];
        marker[0] = new Marker(options.getPosition(), () -> {
            markers.remove(marker[0]);
            view.invalidate();
        });
        markers.put(marker[0], options);
        view.invalidate();
        return marker[0];
    }

    /** Moves the camera at once; there is no animation to wait for. */
    public void animateCamera(CameraUpdate update) {
        target = update.target;
        zoom = update.zoom;
        view.invalidate();
    }

    void draw(Canvas canvas) {
        final double scale = 256 * Math.pow(2, zoom) * view.getResources().getDisplayMetrics().density;
        for (MarkerOptions options : markers.values()) {
            final Bitmap image = BitmapFactory.decodeResource(view.getResources(), options.getIcon().resourceId);
            final float x = (float) ((x(options.getPosition()) - x(target)) * scale) + view.getWidth() / 2f;
            final float y = (float) ((y(options.getPosition()) - y(target)) * scale) + view.getHeight() / 2f;
            canvas.drawBitmap(image, x - image.getWidth() / 2f, y - image.getHeight(), null);
        }
    }

    private static double x(LatLng point) {
        return (point.longitude + 180) / 360;
    }

    private static double y(LatLng point) {
        final double sin = Math.sin(Math.toRadians(point.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
