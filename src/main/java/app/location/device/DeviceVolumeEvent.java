package app.location.device;

/**
 * Volume level reported for the device at the given address.
 */
public final class DeviceVolumeEvent extends DeviceEvent {

    public final int volume;

    public DeviceVolumeEvent(String address, int volume) {
        super(address);
        this.volume = volume;
    }
}
