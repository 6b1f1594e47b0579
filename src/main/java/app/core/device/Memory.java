/*
 * Carries one memory record of a device: an id, a number, device, name and icon strings, and
 * integer and flag settings, several with Min and Max companions. The main constructor stores
 * every value as given after null checks on the four strings. The masked constructor substitutes
 * defaults and then delegates to it. equals, hashCode and toString cover all 24 fields in
 * declaration order, so the class compares and prints as a value type.
 */
package app.core.device;

import kotlin.jvm.internal.Intrinsics;

public final class Memory {
    /**
     * Assignable after construction, and equals and hashCode include it, so changing it while the
     * instance sits in a HashSet or serves as a HashMap key strands it under its old hash. The
     * same holds for every non-final field.
     */
    public String id;
    /**
     * The only final field; both constructors take it exactly as passed.
     */
    public final int number;
    /**
     * Checked non-null only by the constructors; assigning null later makes hashCode throw,
     * because it calls device.hashCode(). The same applies to id, name and icon.
     */
    public String device;
    public String name;
    public String icon;
    public int volumeLeft;
    public int volumeRight;
    /**
     * Nothing in this class keeps microphoneAngle within microphoneAngleMin..microphoneAngleMax;
     * values passed in or assigned later are stored unchecked, so callers hold that range.
     */
    public int microphoneAngle;
    public int microphoneAngleMin;
    public int microphoneAngleMax;
    public boolean mutedLeft;
    public boolean mutedRight;
    public boolean tinnitus;
    /**
     * Kept apart from the tinnitus flag; nothing here clears or adjusts the bandwidth when the
     * flag changes.
     */
    public int tinnitusBandwidth;
    public boolean stream;
    /**
     * Each frequency band has its own value with Min and Max bounds; as with the microphone angle,
     * the range is not enforced here.
     */
    public int frequencyLow;
    public int frequencyLowMin;
    public int frequencyLowMax;
    public int frequencyMiddle;
    public int frequencyMiddleMin;
    public int frequencyMiddleMax;
    public int frequencyHigh;
    public int frequencyHighMin;
    public int frequencyHighMax;

    /**
     * Throws on a null id, device, name or icon before any field is assigned; numbers and flags
     * are stored with no range or consistency check. The masked constructor ends up here too.
     */
    public Memory(String id, int number, String device, String name, String icon, int volumeLeft, int volumeRight, int microphoneAngle, int microphoneAngleMin, int microphoneAngleMax, boolean mutedLeft, boolean mutedRight, boolean tinnitus, int tinnitusBandwidth, boolean stream, int frequencyLow, int frequencyLowMin, int frequencyLowMax, int frequencyMiddle, int frequencyMiddleMin, int frequencyMiddleMax, int frequencyHigh, int frequencyHighMin, int frequencyHighMax) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(icon, "icon");
        this.id = id;
        this.number = number;
        this.device = device;
        this.name = name;
        this.icon = icon;
        this.volumeLeft = volumeLeft;
        this.volumeRight = volumeRight;
        this.microphoneAngle = microphoneAngle;
        this.microphoneAngleMin = microphoneAngleMin;
        this.microphoneAngleMax = microphoneAngleMax;
        this.mutedLeft = mutedLeft;
        this.mutedRight = mutedRight;
        this.tinnitus = tinnitus;
        this.tinnitusBandwidth = tinnitusBandwidth;
        this.stream = stream;
        this.frequencyLow = frequencyLow;
        this.frequencyLowMin = frequencyLowMin;
        this.frequencyLowMax = frequencyLowMax;
        this.frequencyMiddle = frequencyMiddle;
        this.frequencyMiddleMin = frequencyMiddleMin;
        this.frequencyMiddleMax = frequencyMiddleMax;
        this.frequencyHigh = frequencyHigh;
        this.frequencyHighMin = frequencyHighMin;
        this.frequencyHighMax = frequencyHighMax;
    }

    // Each set bit of defaultsMask replaces the matching parameter with its default value.
    public Memory(String id, int number, String device, String name, String icon, int volumeLeft, int volumeRight, int microphoneAngle, int microphoneAngleMin, int microphoneAngleMax, boolean mutedLeft, boolean mutedRight, boolean tinnitus, int tinnitusBandwidth, boolean stream, int frequencyLow, int frequencyLowMin, int frequencyLowMax, int frequencyMiddle, int frequencyMiddleMin, int frequencyMiddleMax, int frequencyHigh, int frequencyHighMin, int frequencyHighMax, int defaultsMask) {
        // Bit 1 << k covers the parameter at position k, counting id as 0. Bit 1 takes id from
        // a new monotonic ULID and ignores the id passed in. number, device, name and icon (bits 2 to 16)
        // have no default and are always taken as passed. Example: defaultsMask 96 (32 + 64) sets
        // both volumes to 100, and 8388608 (1 << 23) sets only frequencyHighMax to 100. The
        // defaults put microphoneAngle at 180 within 0..180 and each frequency at 100 within
        // 0..100, with tinnitusBandwidth 0 and the tinnitus, stream and mute flags off.
        this((defaultsMask & 1) != 0 ? com.github.f4b6a3.ulid.UlidCreator.getMonotonicUlid().toString() : id, number, device, name, icon, (defaultsMask & 32) != 0 ? 100 : volumeLeft, (defaultsMask & 64) != 0 ? 100 : volumeRight, (defaultsMask & 128) != 0 ? 180 : microphoneAngle, (defaultsMask & 256) != 0 ? 0 : microphoneAngleMin, (defaultsMask & 512) != 0 ? 180 : microphoneAngleMax, (defaultsMask & 1024) != 0 ? false : mutedLeft, (defaultsMask & 2048) != 0 ? false : mutedRight, (defaultsMask & 4096) != 0 ? false : tinnitus, (defaultsMask & 8192) != 0 ? 0 : tinnitusBandwidth, (defaultsMask & 16384) != 0 ? false : stream, (defaultsMask & 32768) != 0 ? 100 : frequencyLow, (65536 & defaultsMask) != 0 ? 0 : frequencyLowMin, (131072 & defaultsMask) != 0 ? 100 : frequencyLowMax, (262144 & defaultsMask) != 0 ? 100 : frequencyMiddle, (524288 & defaultsMask) != 0 ? 0 : frequencyMiddleMin, (1048576 & defaultsMask) != 0 ? 100 : frequencyMiddleMax, (2097152 & defaultsMask) != 0 ? 100 : frequencyHigh, (4194304 & defaultsMask) != 0 ? 0 : frequencyHighMin, (defaultsMask & 8388608) != 0 ? 100 : frequencyHighMax);
    }

    /**
     * Checks run from id to frequencyHighMax and stop at the first difference. Because id takes
     * part, two memories with identical settings but different ids are unequal, which is the usual
     * result for memories made with bit 1 of the defaults mask.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Memory)) {
            return false;
        }
        Memory memory = (Memory) other;
        if (!Intrinsics.areEqual(this.id, memory.id)) {
            return false;
        }
        if (this.number != memory.number) {
            return false;
        }
        if (!Intrinsics.areEqual(this.device, memory.device)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, memory.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.icon, memory.icon)) {
            return false;
        }
        if (this.volumeLeft != memory.volumeLeft) {
            return false;
        }
        if (this.volumeRight != memory.volumeRight) {
            return false;
        }
        if (this.microphoneAngle != memory.microphoneAngle) {
            return false;
        }
        if (this.microphoneAngleMin != memory.microphoneAngleMin) {
            return false;
        }
        if (this.microphoneAngleMax != memory.microphoneAngleMax) {
            return false;
        }
        if (this.mutedLeft != memory.mutedLeft) {
            return false;
        }
        if (this.mutedRight != memory.mutedRight) {
            return false;
        }
        if (this.tinnitus != memory.tinnitus) {
            return false;
        }
        if (this.tinnitusBandwidth != memory.tinnitusBandwidth) {
            return false;
        }
        if (this.stream != memory.stream) {
            return false;
        }
        if (this.frequencyLow != memory.frequencyLow) {
            return false;
        }
        if (this.frequencyLowMin != memory.frequencyLowMin) {
            return false;
        }
        if (this.frequencyLowMax != memory.frequencyLowMax) {
            return false;
        }
        if (this.frequencyMiddle != memory.frequencyMiddle) {
            return false;
        }
        if (this.frequencyMiddleMin != memory.frequencyMiddleMin) {
            return false;
        }
        if (this.frequencyMiddleMax != memory.frequencyMiddleMax) {
            return false;
        }
        if (this.frequencyHigh != memory.frequencyHigh) {
            return false;
        }
        if (this.frequencyHighMin != memory.frequencyHighMin) {
            return false;
        }
        return this.frequencyHighMax == memory.frequencyHighMax;
    }

    /**
     * Folds fields in declaration order as result = (hash(field) + result) × 31, with the last
     * field added unmultiplied. Integer.hashCode(x) is x itself. Worked start: with id.hashCode()
     * = 2 and number = 3, the result is 2 × 31 = 62, then (3 + 62) × 31 = 2015, and so on; int
     * overflow wraps silently.
     */
    public int hashCode() {
        int result = this.id.hashCode() * 31;
        result = (Integer.hashCode(this.number) + result) * 31;
        result = (this.device.hashCode() + result) * 31;
        result = (this.name.hashCode() + result) * 31;
        result = (this.icon.hashCode() + result) * 31;
        result = (Integer.hashCode(this.volumeLeft) + result) * 31;
        result = (Integer.hashCode(this.volumeRight) + result) * 31;
        result = (Integer.hashCode(this.microphoneAngle) + result) * 31;
        result = (Integer.hashCode(this.microphoneAngleMin) + result) * 31;
        result = (Integer.hashCode(this.microphoneAngleMax) + result) * 31;
        // Each boolean adds 1 for true and 0 for false.
        result = (result + (this.mutedLeft ? 1 : 0)) * 31;
        result = (result + (this.mutedRight ? 1 : 0)) * 31;
        result = (result + (this.tinnitus ? 1 : 0)) * 31;
        result = (Integer.hashCode(this.tinnitusBandwidth) + result) * 31;
        result = (result + (this.stream ? 1 : 0)) * 31;
        result = (Integer.hashCode(this.frequencyLow) + result) * 31;
        result = (Integer.hashCode(this.frequencyLowMin) + result) * 31;
        result = (Integer.hashCode(this.frequencyLowMax) + result) * 31;
        result = (Integer.hashCode(this.frequencyMiddle) + result) * 31;
        result = (Integer.hashCode(this.frequencyMiddleMin) + result) * 31;
        result = (Integer.hashCode(this.frequencyMiddleMax) + result) * 31;
        result = (Integer.hashCode(this.frequencyHigh) + result) * 31;
        result = (Integer.hashCode(this.frequencyHighMin) + result) * 31;
        return Integer.hashCode(this.frequencyHighMax) + result;
    }

    /**
     * Lists all 24 fields as name=value in declaration order inside Memory(...), e.g.
     * Memory(id=..., number=2, device=..., ...).
     */
    public String toString() {
        StringBuilder builder = new StringBuilder("Memory(id=");
        builder.append(this.id);
        builder.append(", number=");
        builder.append(this.number);
        builder.append(", device=");
        builder.append(this.device);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", icon=");
        builder.append(this.icon);
        builder.append(", volumeLeft=");
        builder.append(this.volumeLeft);
        builder.append(", volumeRight=");
        builder.append(this.volumeRight);
        builder.append(", microphoneAngle=");
        builder.append(this.microphoneAngle);
        builder.append(", microphoneAngleMin=");
        builder.append(this.microphoneAngleMin);
        builder.append(", microphoneAngleMax=");
        builder.append(this.microphoneAngleMax);
        builder.append(", mutedLeft=");
        builder.append(this.mutedLeft);
        builder.append(", mutedRight=");
        builder.append(this.mutedRight);
        builder.append(", tinnitus=");
        builder.append(this.tinnitus);
        builder.append(", tinnitusBandwidth=");
        builder.append(this.tinnitusBandwidth);
        builder.append(", stream=");
        builder.append(this.stream);
        builder.append(", frequencyLow=");
        builder.append(this.frequencyLow);
        builder.append(", frequencyLowMin=");
        builder.append(this.frequencyLowMin);
        builder.append(", frequencyLowMax=");
        builder.append(this.frequencyLowMax);
        builder.append(", frequencyMiddle=");
        builder.append(this.frequencyMiddle);
        builder.append(", frequencyMiddleMin=");
        builder.append(this.frequencyMiddleMin);
        builder.append(", frequencyMiddleMax=");
        builder.append(this.frequencyMiddleMax);
        builder.append(", frequencyHigh=");
        builder.append(this.frequencyHigh);
        builder.append(", frequencyHighMin=");
        builder.append(this.frequencyHighMin);
        builder.append(", frequencyHighMax=");
        builder.append(this.frequencyHighMax);
        builder.append(')');
        return builder.toString();
    }
}
