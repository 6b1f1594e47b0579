package ru.calretra.aurica.atlas.service;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.R$string;
import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RegistrationMethods$Builder;
import com.google.android.gms.common.api.internal.zabu;
import com.google.android.gms.common.api.internal.zabv;
import com.google.android.gms.common.api.internal.zaby;
import com.google.android.gms.common.api.internal.zabz;
import com.google.android.gms.common.api.internal.zacb;
import com.google.android.gms.common.api.internal.zae;
import com.google.android.gms.internal.location.zzba;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.zzae;
import com.google.android.gms.location.zzak;
import com.google.android.gms.tasks.TaskCompletionSource;

import d.w.c.l;

import app.location.CurrentLocationProvider;
import app.location.LocationUpdateCallback;

import java.util.Objects;

/**
 * Handles a location lookup result. A non-null Location goes straight to onSuccess. A null one
 * registers for updates, whose callback gets both onSuccess and the provider.
 */
public final class CurrentLocationSuccessListener {

    public final CurrentLocationProvider provider;
    public final l onSuccess;

    public CurrentLocationSuccessListener(CurrentLocationProvider provider, l onSuccess) {
        this.provider = provider;
        this.onSuccess = onSuccess;
    }

    /**
     * If the returned Location is null, requests Location updates by callback.
     */
    public final void onSuccess(Object result) {
        // A non-Location result throws ClassCastException here.
        Location location = (Location) result;
        if (location == null) {
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.zzi = true;
            locationRequest.zza = 100;
            LocationRequest.zza(1000L);
            locationRequest.zzb = 1000L;
            if (!locationRequest.zzd) {
                // (long)(1000 / 6.0) gives 166 ms. Two lines below, zzc is set to 1000 ms and zzd
                // to true whatever this branch did.
                locationRequest.zzc = (long) (1000L / 6.0);
            }
            LocationRequest.zza(1000L);
            locationRequest.zzd = true;
            locationRequest.zzc = 1000L;
            locationRequest.zzf = 5;
            FusedLocationProviderClient client = provider.fusedLocationClient;
            LocationUpdateCallback locationCallback = new LocationUpdateCallback(onSuccess, provider);
            // Updates are delivered on the main looper. The fallback uses the current thread's
            // looper, and checkState fails if that thread has none.
            Looper looper = Looper.getMainLooper();
            Objects.requireNonNull(client);
            zzba internalRequest = new zzba(locationRequest, zzba.zza, null, false, false, false, null, false, false, null,
                    Long.MAX_VALUE);
            if (looper == null) {
                R$string.checkState(Looper.myLooper() != null,
                        "Can't create handler inside thread that has not called Looper.prepare()");
                looper = Looper.myLooper();
            }
            String listenerType = LocationCallback.class.getSimpleName();
            R$string.checkNotNull(locationCallback, "Listener must not be null");
            R$string.checkNotNull(looper, "Looper must not be null");
            R$string.checkNotNull(listenerType, "Listener type must not be null");
            ListenerHolder holder = new ListenerHolder<>(looper, locationCallback, listenerType);
            zzak unregisterCall = new zzak(client, holder);
            zzae registerCall = new zzae(client, unregisterCall, locationCallback, null, internalRequest, holder);
            RegistrationMethods$Builder builder = new RegistrationMethods$Builder<>(null);
            builder.zaa = registerCall;
            builder.zab = unregisterCall;
            builder.zad = holder;
            builder.zag = 2436;
            R$string.checkArgument(true, "Must set register function");
            R$string.checkArgument(builder.zab != null, "Must set unregister function");
            R$string.checkArgument(builder.zad != null, "Must set holder");
            ListenerHolder.ListenerKey listenerKey = builder.zad.zac;
            R$string.checkNotNull(listenerKey, "Key must not be null");
            ListenerHolder registeredHolder;
            int methodKey;
            // registeredHolder and methodKey are assigned inline here and reused below for the
            // release checks and the api manager call.
            zabz registerListenerMethod = new zabz(builder, registeredHolder = builder.zad, null, true, methodKey = builder.zag);
            zacb unregisterListenerMethod = new zacb(builder, listenerKey);
            Runnable runnable = zaby.zaa;
            R$string.checkNotNull(registeredHolder.zac, "Listener has already been released.");
            R$string.checkNotNull(listenerKey, "Listener has already been released.");
            GoogleApiManager apiManager = client.zaj;
            Objects.requireNonNull(apiManager);
            TaskCompletionSource<Void> source = new TaskCompletionSource<>();
            // Registration is posted to the api manager's handler rather than run inline. This
            // method returns before registration completes, and onSuccess only runs later from the
            // callback.
            apiManager.zaa(source, methodKey, client);
            zae registration = new zae(new zabv(registerListenerMethod, unregisterListenerMethod, runnable), source);
            Handler handler = apiManager.zat;
            handler.sendMessage(handler.obtainMessage(8, new zabu(registration, apiManager.zao.get(), client)));
        } else onSuccess.invoke(location);
    }
}
