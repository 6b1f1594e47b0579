package app.devices.add;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ru.calretra.aurica.atlas.ui.devices.AddDeviceActivity;
import ru.calretra.aurica.deviceview.DeviceView;

/**
 * The three callbacks of a one-side search on the add-device screen, told apart by code: 0 marks
 * the tapped device view as searching (target is that view), 1 runs once the search has started
 * and 2 when it has ended (target is the activity); 1 and 2 hand the scanning flag on.
 */
public final class SideSearchActions extends Lambda<Unit> implements Function0<Unit> {
    public final int code;
    public final Object target;

    public SideSearchActions(int code, Object target) {
        super(0);
        this.code = code;
        this.target = target;
    }

    @Override
    public Unit invoke() {
        if (code == 0) {
            ((DeviceView) target).setStatus(DeviceView.Status.searching);
        } else {
            ((AddDeviceActivity) target).getViewModel().scanning.setValue(code == 1);
        }
        return Unit.INSTANCE;
    }
}
