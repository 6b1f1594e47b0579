/*
 * Handles the result of a location lookup. A non-null Location goes straight to onSuccess. A null
 * one starts a short burst of high-accuracy updates on the provider's fused client, handled by a
 * LocationUpdateCallback that gets the same onSuccess and provider.
 */
package ru.calretra.aurica.atlas.service;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

import app.location.CurrentLocationProvider;
import app.location.LocationUpdateCallback;

public final class CurrentLocationSuccessListener implements OnSuccessListener<Location> {

    public final CurrentLocationProvider provider;
    /**
     * Raw Function1 that is called with the Location, either here or by the update callback.
     */
    public final Function1 onSuccess;

    public CurrentLocationSuccessListener(CurrentLocationProvider provider, Function1 onSuccess) {
        this.provider = provider;
        this.onSuccess = onSuccess;
    }

    /**
     * If the returned Location is null, requests Location updates by callback.
     */
    public final void onSuccess(Location location) {
        // A null result means no location was known, so fresh fixes are requested.
        if (location == null) {
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.setWaitForAccurateLocation(true);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(1000L);
            locationRequest.setFastestInterval(1000L);
            // Caps the request at five fixes, one second apart, after which updates stop.
            locationRequest.setNumUpdates(5);
            LocationUpdateCallback locationCallback = new LocationUpdateCallback(onSuccess, provider);
            // Updates are delivered on the main looper.
            Looper looper = Looper.getMainLooper();
            provider.fusedClient.requestLocationUpdates(locationRequest, locationCallback, looper);
        } else onSuccess.invoke(location);
    }
}
