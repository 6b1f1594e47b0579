// Stand-in for the vendor hearing-aid SDK (com.ark): the aid's controls, read and written as its
// characteristics (battery level, VOLUME, MEMORY: one byte each).
package com.ark;

public class WirelessControl {
    private CommunicationAdaptor adaptor;

    public void setCommunicationAdaptor(CommunicationAdaptor adaptor) {
        this.adaptor = adaptor;
    }

    public int getBatteryLevel() throws ArkException {
        return adaptor.read(CommunicationAdaptor.BATTERY_LEVEL)[0] & 0xff;
    }

    public ParameterSpace getCurrentMemory() throws ArkException {
        return ParameterSpace.values()[adaptor.activeMemory() + 4];
    }

    public void setCurrentMemory(ParameterSpace memory) throws ArkException {
        adaptor.write(CommunicationAdaptor.MEMORY, new byte[]{(byte) (memory.ordinal() - 4)});
    }

    public int getVolume() throws ArkException {
        return adaptor.read(CommunicationAdaptor.VOLUME)[0] & 0xff;
    }

    public void setVolume(int volume) throws ArkException {
        adaptor.write(CommunicationAdaptor.VOLUME, new byte[]{(byte) volume});
    }
}
