package app.location;

import android.annotation.SuppressLint;
import android.location.Location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.zzv;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.zzm;
import com.google.android.gms.tasks.zzq;
import com.google.android.gms.tasks.zzu;

import d.r_2;
import d.w.c.l;

import java.util.concurrent.Executor;

import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.service._$$Lambda$CurrentLocationService$Wl_hcIyAQBhliT14GZVxO4djHAU;

/**
 * Holds one fused location client built from the application instance, not an activity, so keeping
 * it does not tie it to a screen.
 */
public final class CurrentLocationProvider {

    public final FusedLocationProviderClient fusedClient;

    public CurrentLocationProvider() {
        Application application = Application.getInstance();
        Api<Api.ApiOptions.NoOptions> api = LocationServices.API;
        fusedClient = new FusedLocationProviderClient(application);
    }

    // Reads the last known location and passes it to the listener on the main thread.
    @SuppressLint("MissingPermission")
    public final void requestCurrentLocation(l<? super Location, r_2> onSuccess) {
        FusedLocationProviderClient client = this.fusedClient;
        TaskApiCall.Builder builder = new TaskApiCall.Builder<>(null);
        builder.zaa = new zzv(client);
        builder.zad = 2414;
        zzu task = client.zaa(0, builder.build());
        _$$Lambda$CurrentLocationService$Wl_hcIyAQBhliT14GZVxO4djHAU listener = new _$$Lambda$CurrentLocationService$Wl_hcIyAQBhliT14GZVxO4djHAU(this,
                onSuccess);
        // The listener runs on the main thread, so it may touch views but must not block.
        Executor executor = TaskExecutors.MAIN_THREAD;
        zzq listenerQueue = task.zzb;
        int tasksFlag = com.google.android.gms.tasks.zzv.a;
        listenerQueue.zza(new zzm(executor, listener));
        task.zze();
    }
}
