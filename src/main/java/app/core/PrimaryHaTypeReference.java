/*
 * Subclass capturing HA as Jackson's generic target type for deserialization.
 */
package app.core;

import com.fasterxml.jackson.core.type.TypeReference;

import ru.calretra.aurica.atlas.service.ha.HA;

public final class PrimaryHaTypeReference extends TypeReference<HA> {
}
