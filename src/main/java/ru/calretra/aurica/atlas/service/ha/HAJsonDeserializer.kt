/*
 * Rebuilds an HA from the JSON object that HAJsonSerializer writes, reading the tree field by
 * field and setting serialNumber after construction because the constructor does not take it.
 */
package ru.calretra.aurica.atlas.service.ha

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.IntNode

class HAJsonDeserializer : JsonDeserializer<HA>() {
    override fun deserialize(parser: JsonParser, ctxt: DeserializationContext): HA {
        val node: JsonNode = parser.codec.readTree(parser)

        val name = node.get("name").asText()
        // A missing address key or a JSON null both give a null address.
        val address: String? = node.get("address")?.takeUnless { it.isNull }?.asText()
        // side must be a JSON int holding a valid Side ordinal; any other number form fails the
        // cast.
        val side = Side.values()[(node.get("side") as IntNode).numberValue() as Int]
        val libraryId = (node.get("libraryId") as IntNode).numberValue() as Int
        val serialNumber = node.get("serialNumber").asText()

        val ha = HA(name, side, address, libraryId)
        ha.serialNumber = serialNumber

        return ha
    }

}
