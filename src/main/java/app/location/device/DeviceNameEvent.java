/*
 * Device event pairing a device address with its reported name.
 */
package app.location.device;

public final class DeviceNameEvent extends DeviceEvent {

    public final String name;

    public DeviceNameEvent(String address, String name) {
        super(address);
        this.name = name;
    }
}
