/*
 * Declares a one-shot lookup, a LiveData lookup and a varargs insert for DevicePosition rows, all
 * keyed by device.
 */
package app.core.device;

import androidx.lifecycle.LiveData;

public interface DevicePositionDao {
    DevicePosition findByDevice(String device);

    void insert(DevicePosition... devicePositions);

    LiveData<DevicePosition> observeByDevice(String device);
}
