/*
 * Writes an HA as a flat JSON object holding the five fields that HAJsonDeserializer reads back.
 */
package ru.calretra.aurica.atlas.service.ha

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider

class HAJsonSerializer : JsonSerializer<HA>() {

    override fun serialize(value: HA, gen: JsonGenerator, serializers: SerializerProvider) {
        gen.writeStartObject()

        gen.writeStringField("name", value.name)
        gen.writeStringField("address", value.address)
        // This writes the ordinal, not the name, so reordering Side's constants changes how saved
        // values decode.
        gen.writeNumberField("side", value.side.ordinal)
        gen.writeNumberField("libraryId", value.libraryId)
        gen.writeStringField("serialNumber", value.serialNumber)

        gen.writeEndObject()
    }

}
