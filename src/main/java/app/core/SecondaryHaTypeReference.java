/*
 * Jackson type token for HA; getSecondaryHa passes it to readValue.
 */
package app.core;

import com.fasterxml.jackson.core.type.TypeReference;

import ru.calretra.aurica.atlas.service.ha.HA;

public final class SecondaryHaTypeReference extends TypeReference<HA> {
}
