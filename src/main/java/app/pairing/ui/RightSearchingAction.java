package app.pairing.ui;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ru.calretra.aurica.atlas.ui.WelcomeActivity;
import ru.calretra.aurica.deviceview.DeviceView;

/**
 * Mirror of LeftSearchingAction: marks the given device as searching, empties the device list,
 * and resets the left device unless connected.
 */
public final class RightSearchingAction extends Lambda implements Function0 {

    public final DeviceView deviceView;
    public final WelcomeActivity activity;

    public RightSearchingAction(DeviceView deviceView, WelcomeActivity activity) {
        super(0);
        this.deviceView = deviceView;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        this.deviceView.setStatus(DeviceView.Status.searching);
        activity.getViewModel().devices.setValue(new ArrayList<>());
        // The other device falls back to disconnected unless it is already connected.
        if (this.activity.binding.leftDevice.getStatus() != DeviceView.Status.connected) {
            this.activity.binding.leftDevice.setStatus(DeviceView.Status.disconnected);
        }

        return Unit.INSTANCE;
    }
}
