/*
 * Immutable pair of two long values, creationTime and duration, compared, hashed and printed by
 * value.
 */
package app.core.device;

public final class MemoryUsageDuration {
    public final long creationTime;
    public final long duration;

    public MemoryUsageDuration(long creationTime, long duration) {
        this.creationTime = creationTime;
        this.duration = duration;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MemoryUsageDuration)) {
            return false;
        }
        MemoryUsageDuration memoryUsageDuration = (MemoryUsageDuration) o;
        // Both longs must match exactly; there is no tolerance between close values.
        if (this.creationTime != memoryUsageDuration.creationTime) {
            return false;
        }
        if (this.duration != memoryUsageDuration.duration) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Long.hashCode folds the high 32 bits into the low ones. With creationTime 1 and duration
        // 2 the result is 1 × 31 + 2 = 33.
        return Long.hashCode(this.duration) + (Long.hashCode(this.creationTime) * 31);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("MemoryUsageDuration(creationTime=");
        builder.append(this.creationTime);
        builder.append(", duration=");
        builder.append(this.duration);
        builder.append(')');
        return builder.toString();
    }
}
