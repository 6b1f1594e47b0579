package app.location.device;

/**
 * Index value reported for the device at the given address.
 */
public final class DeviceIndexEvent extends DeviceEvent {

    public final int index;

    public DeviceIndexEvent(String addr, int index) {
        super(addr);
        this.index = index;
    }
}
