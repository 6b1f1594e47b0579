/*
 * Wraps a fused location client built on the application instance and fetches the device's last
 * known location, delivering it through a listener created for each request.
 */
package app.location;

import android.annotation.SuppressLint;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.TaskExecutors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.concurrent.Executor;

import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.service.CurrentLocationSuccessListener;

public final class CurrentLocationProvider {

    /**
     * Public so that LocationUpdateCallback can unregister itself from this same client after its
     * first result.
     */
    public final FusedLocationProviderClient fusedClient;

    public CurrentLocationProvider() {
        Application application = Application.getInstance();
        fusedClient = new FusedLocationProviderClient(application);
    }

    // Reads the last known location and passes it to the listener on the main thread.
    @SuppressLint("MissingPermission")
    public final void requestCurrentLocation(Function1<? super Location, Unit> onSuccess) {
        CurrentLocationSuccessListener listener = new CurrentLocationSuccessListener(this, onSuccess);
        Executor executor = TaskExecutors.MAIN_THREAD;
        // MissingPermission is suppressed, so callers must already hold location permission. The
        // listener runs only if the task succeeds, and the last known location can be null.
        fusedClient.getLastLocation().addOnSuccessListener(executor, listener);
    }
}
