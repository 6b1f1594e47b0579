/*
 * Runnable that stores a Location as a DevicePosition row for the given HA, using its latitude and
 * longitude, through the activity's position DAO. LocationReportAction queues it on the activity's
 * executor.
 */
package app.pairing.ui;

import android.location.Location;

import app.core.device.DevicePosition;

import ru.calretra.aurica.atlas.service.ha.HA;
import ru.calretra.aurica.atlas.ui.WelcomeActivity;

public final class ReportLocationRunnable implements Runnable {

    public final WelcomeActivity activity;
    public final HA ha;
    public final Location location;

    public ReportLocationRunnable(WelcomeActivity activity, HA ha, Location location) {
        this.activity = activity;
        this.ha = ha;
        this.location = location;
    }

    @Override
    public final void run() {
        activity.positionDao.getValue().insert(
                new DevicePosition(ha.getId(), location.getLatitude(), location.getLongitude(), location.getLatitude(), location.getLongitude()));
    }
}
