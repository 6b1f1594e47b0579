/*
 * Device event carrying the battery level reported for the device at an address.
 */
package app.location.device;

public final class DeviceBatteryEvent extends DeviceEvent {

    public final int batteryLevel;

    public DeviceBatteryEvent(String address, int batteryLevel) {
        super(address);
        this.batteryLevel = batteryLevel;
    }
}
