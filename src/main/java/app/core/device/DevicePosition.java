/*
 * Value object pairing a device string with two latitude/longitude pairs, labelled left and right.
 * equals, hashCode and toString cover all five fields.
 */
package app.core.device;

import kotlin.jvm.internal.Intrinsics;

public final class DevicePosition {
    /**
     * Checked non-null at construction and final, so hashCode can call device.hashCode() safely.
     */
    public final String device;
    public final double leftLat;
    public final double leftLong;
    public final double rightLat;
    public final double rightLong;

    public DevicePosition(String device, double leftLat, double leftLong, double rightLat, double rightLong) {
        Intrinsics.checkNotNullParameter(device, "device");
        this.device = device;
        this.leftLat = leftLat;
        this.leftLong = leftLong;
        this.rightLat = rightLat;
        this.rightLong = rightLong;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DevicePosition)) {
            return false;
        }
        DevicePosition devicePosition = (DevicePosition) other;
        if (!Intrinsics.areEqual(this.device, devicePosition.device)) {
            return false;
        }
        // Doubles are compared as boxed Double, so NaN equals NaN and 0.0 differs from -0.0,
        // unlike ==. Double.hashCode in hashCode agrees with this.
        if (!Intrinsics.areEqual((Object) Double.valueOf(this.leftLat), (Object) Double.valueOf(devicePosition.leftLat))) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) Double.valueOf(this.leftLong), (Object) Double.valueOf(devicePosition.leftLong))) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) Double.valueOf(this.rightLat), (Object) Double.valueOf(devicePosition.rightLat))) {
            return false;
        }
        return Intrinsics.areEqual((Object) Double.valueOf(this.rightLong), (Object) Double.valueOf(devicePosition.rightLong));
    }

    /**
     * Each step multiplies the running total by 31 before the next field is added, starting with
     * device and ending with rightLong; int overflow wraps silently.
     */
    public int hashCode() {
        int result = this.device.hashCode() * 31;
        result = (Double.hashCode(this.leftLat) + result) * 31;
        result = (Double.hashCode(this.leftLong) + result) * 31;
        result = (Double.hashCode(this.rightLat) + result) * 31;
        return Double.hashCode(this.rightLong) + result;
    }

    /**
     * Doubles print in Java's default form, e.g. DevicePosition(device=a, leftLat=1.5,
     * leftLong=2.0, rightLat=3.0, rightLong=4.0).
     */
    public String toString() {
        StringBuilder builder = new StringBuilder("DevicePosition(device=");
        builder.append(this.device);
        builder.append(", leftLat=");
        builder.append(this.leftLat);
        builder.append(", leftLong=");
        builder.append(this.leftLong);
        builder.append(", rightLat=");
        builder.append(this.rightLat);
        builder.append(", rightLong=");
        builder.append(this.rightLong);
        builder.append(')');
        return builder.toString();
    }
}
