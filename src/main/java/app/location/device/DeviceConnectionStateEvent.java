/*
 * Device event recording the wireless adaptor connection state reported for the device at an
 * address.
 */
package app.location.device;

import com.ark.WirelessCommunicationAdaptorStateType;

public final class DeviceConnectionStateEvent extends DeviceEvent {

    public final WirelessCommunicationAdaptorStateType connectionState;

    public DeviceConnectionStateEvent(String address, WirelessCommunicationAdaptorStateType connectionState, String errorDescription) {
        super(address);
        this.connectionState = connectionState;
    }
}
