/*
 * Immutable value for one row of the Usage table that UsageDaoImpl writes and reads: an id, the
 * device, its name, the memory id and creationTime in epoch millis.
 */
package app.core.device;

import java.util.Objects;

public final class Usage {

    public final String id;

    public final String device;

    public final String deviceName;

    public final String memoryId;

    public final long creationTime;

    /**
     * Takes every field as given, so rows read back from the database keep their stored id and
     * creationTime; no field is checked for null.
     */
    public Usage(final String id, final String device, final String deviceName, final String memoryId, final long creationTime) {
        this.id = id;
        this.device = device;
        this.deviceName = deviceName;
        this.memoryId = memoryId;
        this.creationTime = creationTime;
    }

    // Generated id, created now
    public Usage(final String device, final String deviceName, final String memoryId) {
        // The id is a monotonic ULID, whose string form sorts in creation order even within one
        // millisecond; UsageDaoImpl orders and compares usages by id string.
        this(com.github.f4b6a3.ulid.UlidCreator.getMonotonicUlid().toString(), device, deviceName, memoryId, System.currentTimeMillis());
    }

    /**
     * Equal only when all five fields match, creationTime included; hashCode mixes the same five
     * fields so equal objects hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Usage)) {
            return false;
        }
        Usage other = (Usage) o;
        if (!Objects.equals(id, other.id)) {
            return false;
        }
        if (!Objects.equals(device, other.device)) {
            return false;
        }
        if (!Objects.equals(deviceName, other.deviceName)) {
            return false;
        }
        if (!Objects.equals(memoryId, other.memoryId)) {
            return false;
        }
        return creationTime == other.creationTime;
    }

    @Override
    public int hashCode() {
        int result = Objects.hashCode(id);
        result = result * 31 + Objects.hashCode(device);
        result = result * 31 + Objects.hashCode(deviceName);
        result = result * 31 + Objects.hashCode(memoryId);
        result = result * 31 + Long.hashCode(creationTime);
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder("Usage(id=").append(id).append(", device=").append(device).append(", deviceName=").append(deviceName)
                .append(", memoryId=").append(memoryId).append(", creationTime=").append(creationTime).append(')').toString();
    }

}
