/*
 * A no-argument Kotlin function object. When invoked, it makes the add-device activity's buttons
 * clickable again, sets the view model's scanning flag to false and returns Unit.
 */
package app.devices.add;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ru.calretra.aurica.atlas.ui.devices.AddDeviceActivity;

public final class AddDeviceDismissCallback extends Lambda<Unit> implements Function0<Unit> {
    public final AddDeviceActivity activity;

    public AddDeviceDismissCallback(AddDeviceActivity addDeviceActivity) {
        super(0);
        this.activity = addDeviceActivity;
    }

    @Override
    public final Unit invoke() {
        this.activity.setButtonsClickable(true);
        this.activity.getViewModel().scanning.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
