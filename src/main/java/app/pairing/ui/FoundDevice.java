package app.pairing.ui;

import kotlin.jvm.internal.Intrinsics;

/**
 * Equality and hash depend on both name and address.
 */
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

        if (!Intrinsics.areEqual(name, foundDevice.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(address, foundDevice.address)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // A null name or address throws NullPointerException here, while equals accepts nulls. The
        // hash is name.hashCode() * 31 + address.hashCode().
        int result = name.hashCode();
        result = result * 31 + address.hashCode();
        return result;
    }

    @Override
    public String toString() {
        StringBuilder append = new StringBuilder("FoundDevice(name=").append(name);
        append.append(", address=");
        append.append(address);
        append.append(')');
        return append.toString();
    }
}
