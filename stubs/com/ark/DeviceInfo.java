// Stand-in for the vendor hearing-aid SDK (com.ark): what an aid says it is. The aid keeps it in
// its MEMORY_INFO characteristic as ASCII "libraryId;firmwareId;serialId".
package com.ark;

public class DeviceInfo {
    private final int libraryId;
    private final String firmwareId;
    private final String serialId;

    DeviceInfo(String text) throws ArkException {
        String[] fields = text.split(";");
        if (fields.length != 3) throw new ArkException("Unknown device info: " + text);
        try {
            libraryId = Integer.parseInt(fields[0].trim());
        } catch (NumberFormatException e) {
            throw new ArkException("Unknown device info: " + text);
        }
        firmwareId = fields[1];
        serialId = fields[2];
    }

    public int getLibraryId() {
        return libraryId;
    }

    public String getFirmwareId() {
        return firmwareId;
    }

    public String getSerialId() {
        return serialId;
    }
}
