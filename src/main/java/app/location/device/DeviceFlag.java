package app.location.device;

/**
 * Takes an enabled flag but keeps no state from it.
 */
public final class DeviceFlag {

    public DeviceFlag(boolean enabled) {
    }
}
