/*
 * Immutable pair of a Memory and the duration summed for it, built by observeUsageDurations from
 * one grouped row; memory can be null when every Memory column of that row was NULL.
 */
package app.core.device;

import java.util.Objects;

public final class UsageDuration {

    public final Memory memory;

    public final long duration;

    public UsageDuration(Memory memory, long duration) {
        this.memory = memory;
        this.duration = duration;
    }

    /**
     * Equality compares memory with Memory's own equals and duration by value, and hashCode mixes
     * the same two fields, so the two stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UsageDuration)) {
            return false;
        }
        UsageDuration other = (UsageDuration) o;
        if (!Objects.equals(memory, other.memory)) {
            return false;
        }
        return duration == other.duration;
    }

    @Override
    public int hashCode() {
        int result = Objects.hashCode(memory);
        result = result * 31 + Long.hashCode(duration);
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder("UsageDuration(memory=").append(memory).append(", duration=").append(duration).append(')').toString();
    }

}
