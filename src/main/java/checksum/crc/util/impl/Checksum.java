package checksum.crc.util.impl;

import java.util.zip.CRC32C;

/** CRC-32C of a frame, as the BLE framing checks it. */
public final class Checksum {
    private Checksum() {
    }

    public static int compute(byte[] data) {
        CRC32C crc = new CRC32C();
        crc.update(data);
        return (int) crc.getValue();
    }
}
