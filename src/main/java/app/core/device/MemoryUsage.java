/*
 * Immutable pair of a Usage and a Memory, with equality, hash and text form all built from both
 * fields.
 */
package app.core.device;

public final class MemoryUsage {
    public final Usage usage;
    public final Memory memory;

    public MemoryUsage(Usage usage, Memory memory) {
        this.usage = usage;
        this.memory = memory;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MemoryUsage)) {
            return false;
        }
        MemoryUsage memoryUsage = (MemoryUsage) o;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so two
        // instances match when both fields match.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.usage, memoryUsage.usage)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.memory, memoryUsage.memory)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Computed as 31 times the usage hash plus the memory hash; for hashes 2 and 5 that is 67.
        return this.memory.hashCode() + (this.usage.hashCode() * 31);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("MemoryUsage(usage=");
        builder.append(this.usage);
        builder.append(", memory=");
        builder.append(this.memory);
        builder.append(')');
        return builder.toString();
    }
}
