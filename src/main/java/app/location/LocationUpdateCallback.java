/*
 * One-shot location-update callback: on its first batch of results it unregisters itself from the
 * provider's fused client, then passes the newest location, or null, to a Kotlin function.
 */
package app.location;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import app.util.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class LocationUpdateCallback extends LocationCallback {

    public final CurrentLocationProvider provider;
    public final Function1<Location, Unit> onLocation;

    public LocationUpdateCallback(
            Function1<? super Location, Unit> onLocation,
            CurrentLocationProvider provider) {
        // The unchecked cast narrows the wildcard type so that invoke can be called with a
        // Location.
        this.onLocation = (Function1<Location, Unit>) onLocation;
        this.provider = provider;
    }

    // Stops the updates, then hands over the newest location once.
    @Override
    public void onLocationResult(LocationResult result) {
        try {
            int size = result.getLocations().size();
            Location location;
            if (size == 0) {
                location = null;
            } else {
                List<Location> locations = result.getLocations();
                // Locations come oldest first, so the last index holds the newest; with 3 entries,
                // size becomes 2 and get(2) is taken.
                size--;
                location = locations.get(size);
            }
            this.provider.fusedClient.removeLocationUpdates(this);
            onLocation.invoke(location);
        } catch (Throwable t) {
            // On any failure, including one thrown by the first invoke, the error is reported and
            // the function is called again with null, so the caller still gets an answer.
            AppUtils.reportError(t);
            this.onLocation.invoke(null);
        }
    }
}
