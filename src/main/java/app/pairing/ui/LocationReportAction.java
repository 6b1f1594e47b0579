/*
 * Kotlin one-argument function used as a location callback. It wraps a non-null Location in a
 * ReportLocationRunnable for the given HA and submits that to the activity's executor.
 */
package app.pairing.ui;

import android.location.Location;

import kotlin.Unit;

import ru.calretra.aurica.atlas.service.ha.HA;
import ru.calretra.aurica.atlas.ui.WelcomeActivity;

public final class LocationReportAction extends kotlin.jvm.internal.Lambda<Unit> implements kotlin.jvm.functions.Function1<Object, Unit> {

    public LocationReportAction(WelcomeActivity activity, HA ha) {
        super(1);
        this.activity = activity;
        this.ha = ha;
    }

    public final WelcomeActivity activity;
    public final HA ha;

    @Override
    public Unit invoke(Object result) {
        Location location = (Location) result;
        // A null location is dropped, so no position row is written.
        if (location != null) {
            var executor = activity.getExecutor();
            executor.submit(new ReportLocationRunnable(activity, ha, location));
        }

        return Unit.INSTANCE;
    }
}
