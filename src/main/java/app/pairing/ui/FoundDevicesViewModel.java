package app.pairing.ui;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import ru.calretra.aurica.deviceview.DeviceView;

/**
 * Holds the list of found devices, the scanning flag and the device view state.
 */
public final class FoundDevicesViewModel extends n.n.b0 {

    public final n.n.t<Boolean> scanning = new n.n.t<>();
    public final n.n.t<List<FoundDevice>> devices = new n.n.t<>();
    public final n.n.t<DeviceView.Status> deviceViewState = new n.n.t<>();

    /**
     * Adds a device to the list.
     * <p>
     * Checks if the list already contains a device with this address.
     * If it does - the device is not added.
     * Either way, marks scanning as finished.
     * </p>
     */
    public final void addDevice(FoundDevice value) {
        // If no list has been posted yet, a new one is started. The existing list is changed in
        // place and posted again only when a new device is added.
        List<FoundDevice> devices = this.devices.d();
        if (devices == null) {
            devices = new ArrayList<>();
        }

        boolean distinct = true;
        if (!devices.isEmpty()) {
            for (FoundDevice item : devices) {
                // Duplicates are matched on address only, and the name is ignored.
                // FoundDevice.equals compares both fields.
                if (Intrinsics.areEqual(item.address, value.address)) {
                    distinct = false;
                    break;
                }
            }
        }

        if (distinct) {
            devices.add(value);
            this.devices.j(devices);
        }

        this.scanning.j(false);
    }
}
