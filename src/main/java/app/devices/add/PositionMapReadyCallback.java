/*
 * Stores the ready GoogleMap on the position activity, then posts an ObservePositionRunnable to
 * the main thread with a 500 ms delay. Position observation therefore starts only after the map
 * field is set.
 */
package app.devices.add;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import ru.calretra.aurica.atlas.ui.devices.DevicesPositionActivity;

public final class PositionMapReadyCallback implements OnMapReadyCallback {
    public final DevicesPositionActivity activity;

    public PositionMapReadyCallback(DevicesPositionActivity devicesPositionActivity) {
        this.activity = devicesPositionActivity;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        DevicesPositionActivity devicesPositionActivity = this.activity;
        devicesPositionActivity.map = googleMap;
        new Handler(Looper.getMainLooper()).postDelayed(new ObservePositionRunnable(devicesPositionActivity), 500L);
    }
}
