package app.location.device;

/**
 * Current memory number reported for the device at the given address.
 */
public final class DeviceMemoryEvent extends DeviceEvent {

    public final int number;

    public DeviceMemoryEvent(String address, int number) {
        super(address);
        this.number = number;
    }
}
