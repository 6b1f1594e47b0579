/*
 * Holds one scanned device's name and address. Two devices are equal when both fields match, with
 * nulls allowed, and the hash combines the same two fields.
 */
package app.pairing.ui;

import java.util.Objects;

public final class FoundDevice {
    public final String address;
    public final String name;

    public FoundDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof FoundDevice)) {
            return false;
        }

        FoundDevice foundDevice = (FoundDevice) other;

        if (!Objects.equals(name, foundDevice.name)) {
            return false;
        }
        if (!Objects.equals(address, foundDevice.address)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Needs a non-null name and address, since a null throws NullPointerException here. The
        // result is name's hash times 31 plus address's hash.
        int result = name.hashCode();
        result = result * 31 + address.hashCode();
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("FoundDevice(name=").append(name);
        builder.append(", address=");
        builder.append(address);
        builder.append(')');
        return builder.toString();
    }
}
