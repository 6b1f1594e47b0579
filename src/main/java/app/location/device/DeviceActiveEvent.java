package app.location.device;

/**
 * Takes an active flag but keeps no state from it.
 */
public final class DeviceActiveEvent {

    public DeviceActiveEvent(boolean active) {
    }
}
