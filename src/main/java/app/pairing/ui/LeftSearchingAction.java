/*
 * Kotlin no-argument function run when a left-side search starts. It marks the given device view
 * as searching, clears the found-device list in the view model, and resets the right device.
 */
package app.pairing.ui;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ru.calretra.aurica.atlas.ui.WelcomeActivity;
import ru.calretra.aurica.deviceview.DeviceView;

public final class LeftSearchingAction extends Lambda implements Function0 {
    public final DeviceView deviceView;
    public final WelcomeActivity activity;

    public LeftSearchingAction(DeviceView deviceView, WelcomeActivity activity) {
        // Arity 0 tells the Kotlin lambda base class that invoke takes no arguments.
        super(0);
        this.deviceView = deviceView;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        this.deviceView.setStatus(DeviceView.Status.searching);
        // Setting an empty list makes observers of devices, such as DeviceListObserver, drop the
        // results of any earlier search.
        activity.getViewModel().devices.setValue(new ArrayList<>());
        // The other device falls back to disconnected unless it is already connected.
        if (this.activity.binding.rightDevice.getStatus() != DeviceView.Status.connected) {
            this.activity.binding.rightDevice.setStatus(DeviceView.Status.disconnected);
        }

        return Unit.INSTANCE;
    }
}
