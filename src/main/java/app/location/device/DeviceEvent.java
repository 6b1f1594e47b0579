/*
 * Base for device events, holding the address that identifies which device an event concerns.
 */
package app.location.device;

public class DeviceEvent {

    public String address;

    public DeviceEvent(String address) {
        this.address = address;
    }
}
