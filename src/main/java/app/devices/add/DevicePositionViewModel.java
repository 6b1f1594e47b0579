package app.devices.add;

import androidx.lifecycle.LiveData;

import app.core.device.DevicePosition;
import app.core.device.DevicePositionDao;

import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.service.ha.HA;

public final class DevicePositionViewModel extends n.n.b0 {
    public final n.n.t<HA> currentHa = new n.n.t<>(Application.getDeviceManager().currentDevice);
    public final LiveData<DevicePosition> devicePosition;

    public DevicePositionViewModel(DevicePositionDao devicePositionDao) {
        super();
        HA ha = Application.getDeviceManager().currentDevice;
        // The current device is read once. With none selected, devicePosition stays null for the
        // model's lifetime, so readers must check for null.
        this.devicePosition = ha == null ? null : devicePositionDao.observeByDevice(ha.getId());
    }
}
