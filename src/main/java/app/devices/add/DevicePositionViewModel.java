/*
 * View model that holds the selected HA as mutable live data and, for that device, a position
 * stream from the DAO.
 */
package app.devices.add;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import app.core.device.DevicePosition;
import app.core.device.DevicePositionDao;

import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.service.ha.HA;

public final class DevicePositionViewModel extends ViewModel {
    public final MutableLiveData<HA> currentHa = new MutableLiveData<>(Application.getPairingManager().getSelectedHa());
    public final LiveData<DevicePosition> devicePosition;

    public DevicePositionViewModel(DevicePositionDao devicePositionDao) {
        super();
        HA ha = Application.getPairingManager().getSelectedHa();
        // The selection is read only once, here. With no HA selected, devicePosition stays null,
        // so observers must check for null, and a later selection does not create the stream.
        this.devicePosition = ha == null ? null : devicePositionDao.observeByDevice(ha.getId());
    }
}
