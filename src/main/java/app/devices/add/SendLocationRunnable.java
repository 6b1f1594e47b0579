/*
 * Saves one location fix for an HA. run builds a DevicePosition from the HA id and the location's
 * coordinates, then inserts it through the DAO taken from the fragment's positionDao holder.
 */
package app.devices.add;

import android.location.Location;

import app.core.device.DevicePosition;
import app.core.device.DevicePositionDao;

import kotlin.jvm.internal.Intrinsics;

import ru.calretra.aurica.atlas.service.ha.HA;
import ru.calretra.aurica.atlas.ui.devices.DevicesFragment;

public final class SendLocationRunnable implements Runnable {
    public final DevicesFragment fragment;
    public final HA ha;
    public final Location location;

    public SendLocationRunnable(DevicesFragment devicesFragment, HA ha, Location location) {
        this.fragment = devicesFragment;
        this.ha = ha;
        this.location = location;
    }

    @Override
    public final void run() {
        DevicePositionDao devicePositionDao;
        HA ha = this.ha;
        Location location = this.location;

        // This throws before any database work if ha is null.
        Intrinsics.checkNotNullParameter(ha, "$ha");
        devicePositionDao = this.fragment.positionDao.getValue();
        // Latitude and longitude are each passed twice. As a result, both coordinate pairs of the
        // stored DevicePosition start out equal, for example 55.7, 37.6, 55.7, 37.6.
        devicePositionDao.insert(new DevicePosition(ha.getId(), location.getLatitude(), location.getLongitude(), location.getLatitude(), location.getLongitude()));
    }
}
