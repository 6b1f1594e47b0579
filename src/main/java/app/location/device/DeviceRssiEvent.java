package app.location.device;

/**
 * Signal strength reading for the device at the given address.
 */
public final class DeviceRssiEvent extends DeviceEvent {

    public final int rssi;

    public DeviceRssiEvent(String addr, int rssi) {
        super(addr);
        this.rssi = rssi;
    }
}
