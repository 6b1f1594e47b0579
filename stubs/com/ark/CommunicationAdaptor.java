// Stand-in for the vendor hearing-aid SDK (com.ark): the link to one aid, over the app's BLE layer
// (ca.soldator.androidble). State changes and the aid's notifications become SDK events.
package com.ark;

import ca.soldator.androidble.BleCommunicationAdaptorDelegate;
import ca.soldator.androidble.BleCommunicationAdaptorImpl;
import ca.soldator.androidble.BleCommunicationAdaptorState;
import ca.soldator.androidble.BleResult;

import java.nio.charset.StandardCharsets;

public class CommunicationAdaptor implements BleCommunicationAdaptorDelegate {
    static final String COBLE = "4f85a001-8262-11e5-84a0-0002a5d5c51b";
    static final String VOLUME = "4f85a002-8262-11e5-84a0-0002a5d5c51b";
    static final String MEMORY = "4f85a003-8262-11e5-84a0-0002a5d5c51b";
    static final String MEMORY_INFO = "4f85a005-8262-11e5-84a0-0002a5d5c51b";
    static final String MICATT = "4f85a009-8262-11e5-84a0-0002a5d5c51b";
    static final String BATTERY = "0000180f-0000-1000-8000-00805f9b34fb";
    static final String BATTERY_LEVEL = "00002a19-0000-1000-8000-00805f9b34fb";

    private final BleCommunicationAdaptorImpl ble;
    private volatile EventHandler eventHandler;

    CommunicationAdaptor(BleCommunicationAdaptorImpl ble) {
        this.ble = ble;
        ble.RegisterDelegate(this);
    }

    public void setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void connect() {
        ble.Connect();
    }

    public void disconnect() {
        ble.Disconnect();
    }

    public void closeDevice() throws ArkException {
        ble.Delete();
    }

    public AsyncResult beginDetectDevice() {
        return AsyncResult.start(() -> new DeviceInfo(new String(read(MEMORY_INFO), StandardCharsets.US_ASCII)));
    }

    public DeviceInfo endDetectDevice(AsyncResult detect) throws ArkException {
        return (DeviceInfo) detect.getResult();
    }

    int activeMemory() throws ArkException {
        return read(MEMORY)[0];
    }

    byte[] read(String characteristic) throws ArkException {
        BleResult result = ble.Read(characteristic.equals(BATTERY_LEVEL) ? BATTERY : COBLE, characteristic);
        if (result.result != BleResult.BleResultEnum.BLE_RESULT_READ_DONE || result.data == null || result.data.length == 0) {
            throw new ArkException("Read " + characteristic + ": " + result);
        }
        return result.data;
    }

    void write(String characteristic, byte[] value) throws ArkException {
        check(ble.Write(COBLE, characteristic, value), characteristic);
    }

    void send(byte command, byte[] data) throws ArkException {
        check(ble.Send(command, data), "send");
    }

    private static void check(BleResult result, String what) throws ArkException {
        if (result.result != BleResult.BleResultEnum.BLE_RESULT_WRITE_DONE) throw new ArkException(what + ": " + result);
    }

    @Override
    public void didUpdateState(long adaptor, BleCommunicationAdaptorState state, String errorDescription) {
        post(EventType.kConnectionEvent, "ConnectionState", state.ordinal(), "ErrorDesc", errorDescription == null ? "" : errorDescription);
    }

    @Override
    public void didUpdateValueFor(long adaptor, String service, String characteristic, byte[] value) {
        if (value == null || value.length == 0) return;
        int level = value[0] & 0xff;
        switch (characteristic.toLowerCase()) {
            case BATTERY_LEVEL:
                post(EventType.kBatteryEvent, "BatteryLevel", level);
                break;
            case VOLUME:
                post(EventType.kVolumeEvent, "VolumeLevel", level);
                break;
            case MEMORY:
                post(EventType.kMemoryEvent, "CurrentMemory", level);
                break;
        }
    }

    private void post(EventType type, String key1, Object value1, Object... more) {
        EventHandler handler = eventHandler;
        if (handler == null) return;
        Object[] keysAndValues = new Object[4 + more.length];
        keysAndValues[0] = "DeviceID";
        keysAndValues[1] = ble.Identity();
        keysAndValues[2] = key1;
        keysAndValues[3] = value1;
        System.arraycopy(more, 0, keysAndValues, 4, more.length);
        handler.post(type, keysAndValues);
    }
}
