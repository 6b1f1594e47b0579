package app.pairing.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ru.calretra.aurica.deviceview.DeviceView;

/**
 * Holds the list of found devices, the scanning flag and the device view state.
 */
public final class FoundDevicesViewModel extends ViewModel {

    public final MutableLiveData<Boolean> scanning = new MutableLiveData<>();
    public final MutableLiveData<List<FoundDevice>> devices = new MutableLiveData<>();
    public final MutableLiveData<DeviceView.Status> deviceViewState = new MutableLiveData<>();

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
        List<FoundDevice> devices = this.devices.getValue();
        if (devices == null) {
            devices = new ArrayList<>();
        }

        boolean distinct = true;
        if (!devices.isEmpty()) {
            for (FoundDevice item : devices) {
                // Duplicates are matched on address only, and the name is ignored.
                // FoundDevice.equals compares both fields.
                if (Objects.equals(item.address, value.address)) {
                    distinct = false;
                    break;
                }
            }
        }

        if (distinct) {
            devices.add(value);
            this.devices.postValue(devices);
        }

        this.scanning.postValue(false);
    }
}
