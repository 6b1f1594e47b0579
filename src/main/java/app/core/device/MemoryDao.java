/*
 * Declares queries for Memory rows by device, or by device and number, returning direct results or
 * LiveData, plus varargs insert and update.
 */
package app.core.device;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface MemoryDao {
    List<Memory> findAllByDevice(String device);

    Memory findByDeviceAndNumber(String device, int number);

    LiveData<List<Memory>> observeAllByDevice(String device);

    void insert(Memory... memories);

    LiveData<Memory> observeByDeviceAndNumber(String device, int number);

    LiveData<List<Memory>> observeListByDevice(String device, boolean stream);

    void update(Memory... memories);
}
