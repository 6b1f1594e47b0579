/*
 * Runs a background thread that takes events from the product manager's event handler, parses each
 * event's JSON data with Jackson according to its type, and posts device events on the default
 * EventBus. Each list type except the active one has its own deserializer that folds every entry
 * of the "Event" array into one object, so a later entry overwrites fields set by an earlier one.
 * Any exception thrown while reading, parsing or posting is passed to AppUtils.reportError and the
 * loop goes on to the next event. Each call to init starts another such thread.
 */
package ru.calretra.aurica.atlas.service.ha

import app.location.device.DeviceBatteryEvent
import app.location.device.DeviceConnectionStateEvent
import app.location.device.DeviceActiveEvent
import app.location.device.DeviceMemoryEvent
import app.location.device.DeviceNameEvent
import app.location.device.DeviceVolumeEvent
import app.util.AppUtils
import com.ark.EventType
import com.ark.ProductManager
import com.ark.WirelessCommunicationAdaptorStateType
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import org.greenrobot.eventbus.EventBus

object HAEventManager {

    fun init(productManager: ProductManager, objectMapper: ObjectMapper) {
        // The handler is fetched once, outside the loop, and then used for every event this thread
        // reads.
        val eventHandlerLoopThread = Thread {
            val eventHandler = productManager.eventHandler
            // Blocks on the next event forever; only the first entry of each event list is posted
            while (true) {
                // The try sits inside the loop so that one bad event is reported and skipped
                // without ending the thread, for example a missing "Event" key, an unset lateinit
                // field or an out-of-range state index.
                try {
                    val eventBus = EventBus.getDefault()
                    val event = eventHandler.event
                    when (event.type) {
                        EventType.kActiveEvent -> {
                            // ActiveEventList has no custom deserializer, so Jackson binds it
                            // through its @JsonProperty constructors, and an empty array posts
                            // nothing.
                            objectMapper.readValue(event.data, object : TypeReference<ActiveEventList>() {})
                                .event.firstOrNull()?.also {
                                    // Only the value 1 counts as active; 0, 2 or any other number
                                    // posts false.
                                    eventBus.post(DeviceActiveEvent(it.isActive == 1))
                                }
                        }
                        EventType.kConnectionEvent -> {
                            // Reading errorDescription, connectionState or deviceId when no entry
                            // supplied it throws UninitializedPropertyAccessException, so the
                            // whole event is reported and dropped.
                            objectMapper.readValue(event.data, object : TypeReference<ConnectEventList>() {})
                                .event.firstOrNull()?.also {
                                    eventBus.post(
                                        DeviceConnectionStateEvent(
                                            it.deviceId,
                                            it.connectionState,
                                            it.errorDescription)
                                    )
                                }
                        }
                        EventType.kBatteryEvent -> {
                            objectMapper.readValue(event.data, object : TypeReference<BatteryEventList>() {})
                                .event.firstOrNull()?.also {
                                    // If no entry held "BatteryLevel", the posted level is the
                                    // default -1.
                                    eventBus.post(DeviceBatteryEvent(it.deviceId, it.level))
                                }
                        }
                        // The "CurrentMemory" value is posted as a DeviceMemoryEvent.
                        EventType.kMemoryEvent -> {
                            objectMapper.readValue(event.data, object : TypeReference<MemoryEventList>() {})
                                .event.firstOrNull()?.also {
                                    // As with battery, the posted number is -1 when no
                                    // "CurrentMemory" field was present.
                                    eventBus.post(DeviceMemoryEvent(it.deviceId, it.number))
                                }
                        }
                        // A volume event's "VolumeLevel" is posted as a DeviceVolumeEvent.
                        EventType.kVolumeEvent -> {
                            objectMapper.readValue(event.data, object : TypeReference<VolumeEventList>() {})
                                .event.firstOrNull()?.also {
                                    eventBus.post(DeviceVolumeEvent(it.deviceId, it.level))
                                }
                        }
                        EventType.kScanEvent -> {
                            objectMapper.readValue(event.data, object : TypeReference<ScanEventList>() {})
                                .event.firstOrNull()?.also {
                                    // Skips the literal placeholder name "<unknown>" and IDs that
                                    // are empty or whitespace only, so {"DeviceID":"
                                    // ","DeviceName":"Cam"} posts nothing.
                                    if (it.deviceName != "<unknown>" && !it.deviceId.isBlank()) {
                                        eventBus.post(DeviceNameEvent(it.deviceId, it.deviceName))
                                    }
                                }
                        }
                        EventType.kExitEvent -> {
                            // Posts a bare integer 0, not a device event, so only subscribers that
                            // accept an Int receive it.
                            eventBus.post(0)
                        }
                        else -> { }
                    }
                } catch (e: Throwable) {
                    AppUtils.reportError(e)
                }
            }
        }
        // A failed start is reported, and init returns normally whether or not the thread is
        // running.
        try {
            eventHandlerLoopThread.start()
        } catch (e: Throwable) {
            AppUtils.reportError(e)
        }
    }

    /**
     * With default binding every entry stays separate, so the loop acts only on the first one.
     */
    data class ActiveEventList(@JsonProperty("Event") val event: List<ActiveEvent>) {
        class ActiveEvent(@JsonProperty("IsActive") val isActive: Int)
    }
    /**
     * The deserializer always returns a list of exactly one event, so firstOrNull in the loop
     * never yields null for this type.
     */
    @JsonDeserialize(using = BatteryEventList.Deserializer::class)
    data class BatteryEventList(@JsonProperty("Event") val event: List<BatteryEvent>) {
        class BatteryEvent {
            lateinit var deviceId: String
            /**
             * -1 marks a level that no entry supplied.
             */
            var level: Int = -1
        }
        // Entries of the array are merged into a single event
        class Deserializer : StdDeserializer<BatteryEventList>(BatteryEventList::class.java) {
            override fun deserialize(parser: JsonParser, ctxt: DeserializationContext): BatteryEventList {
                val event = BatteryEvent()
                // The whole object is read as a tree first. When "Event" is present but is not an
                // array, no field is set and the later read of deviceId in the loop throws.
                parser.codec.readTree<JsonNode>(parser).apply {
                    get("Event").also {
                        if (it.isArray) {
                            // Example: [{"DeviceID":"A","BatteryLevel":40},{"BatteryLevel":55}]
                            // gives deviceId "A" and level 55, because the later entry overwrites
                            // the earlier level.
                            it.forEach { root ->
                                root.get("DeviceID")?.also { node -> event.deviceId = node.asText() }
                                // asInt gives 0 for text that cannot be read as a number, so a
                                // level of 0 can also mean that the value was unreadable.
                                root.get("BatteryLevel")?.also { node -> event.level = node.asInt() }
                            }
                        }
                    }
                }
                return BatteryEventList(listOf(event))
            }
        }
    }
    @JsonDeserialize(using = ConnectEventList.Deserializer::class)
    data class ConnectEventList(@JsonProperty("Event") val event: List<ConnectEvent>) {
        class ConnectEvent {
            lateinit var deviceId: String
            /**
             * Set from an ordinal index and not from a name. It stays uninitialised when no entry
             * has "ConnectionState".
             */
            lateinit var connectionState: WirelessCommunicationAdaptorStateType
            lateinit var errorDescription: String
        }
        // Entries of the array are merged into a single event
        class Deserializer : StdDeserializer<ConnectEventList>(ConnectEventList::class.java) {
            override fun deserialize(parser: JsonParser, ctxt: DeserializationContext): ConnectEventList {
                val event = ConnectEvent()
                parser.codec.readTree<JsonNode>(parser).apply {
                    get("Event").also {
                        if (it.isArray) {
                            it.forEach { root ->
                                root.get("DeviceID")?.also { node -> event.deviceId = node.asText() }
                                root.get("ConnectionState")?.also { node -> event.connectionState =
                                    WirelessCommunicationAdaptorStateType.values()[node.asInt()]
                                }
                                // Read with asText, so a numeric "ErrorDesc" is stored as its
                                // decimal string.
                                root.get("ErrorDesc")?.also { node ->
                                    event.errorDescription = node.asText()
                                }
                            }
                        }
                    }
                }
                return ConnectEventList(listOf(event))
            }
        }
    }
    @JsonDeserialize(using = MemoryEventList.Deserializer::class)
    data class MemoryEventList(@JsonProperty("Event") val event: List<MemoryEvent>) {
        class MemoryEvent {
            lateinit var deviceId: String
            /**
             * Holds "CurrentMemory" and stays -1 when no entry supplies it.
             */
            var number: Int = -1
        }
        // Entries of the array are merged into a single event
        class Deserializer : StdDeserializer<MemoryEventList>(MemoryEventList::class.java) {
            override fun deserialize(parser: JsonParser, ctxt: DeserializationContext): MemoryEventList {
                // Uses the same merge as the other deserializers: each entry can overwrite
                // deviceId and number, and the last value seen wins.
                val event = MemoryEvent()
                parser.codec.readTree<JsonNode>(parser).apply {
                    get("Event").also {
                        if (it.isArray) {
                            it.forEach { root ->
                                root.get("DeviceID")?.also { node -> event.deviceId = node.asText() }
                                root.get("CurrentMemory")?.also { node -> event.number = node.asInt() }
                            }
                        }
                    }
                }
                return MemoryEventList(listOf(event))
            }
        }
    }
    @JsonDeserialize(using = VolumeEventList.Deserializer::class)
    data class VolumeEventList(@JsonProperty("Event") val event: List<VolumeEvent>) {
        class VolumeEvent {
            lateinit var deviceId: String
            /**
             * -1 marks a volume that no entry supplied.
             */
            var level: Int = -1
        }
        // Entries of the array are merged into a single event
        class Deserializer : StdDeserializer<VolumeEventList>(VolumeEventList::class.java) {
            override fun deserialize(parser: JsonParser, ctxt: DeserializationContext): VolumeEventList {
                // Builds one VolumeEvent from all entries, and the loop posts it as a
                // DeviceVolumeEvent.
                val event = VolumeEvent()
                parser.codec.readTree<JsonNode>(parser).apply {
                    get("Event").also {
                        if (it.isArray) {
                            it.forEach { root ->
                                root.get("DeviceID")?.also { node -> event.deviceId = node.asText() }
                                root.get("VolumeLevel")?.also { node -> event.level = node.asInt() }
                            }
                        }
                    }
                }
                return VolumeEventList(listOf(event))
            }
        }
    }
    @JsonDeserialize(using = ScanEventList.Deserializer::class)
    data class ScanEventList(@JsonProperty("Event") val event: List<ScanEvent>) {
        class ScanEvent {
            lateinit var deviceId: String
            lateinit var deviceName: String
            /**
             * Kept as text whatever the JSON type, so an RSSI of -60 is stored as "-60".
             */
            lateinit var rssi: String
            lateinit var manufacturingData: String
        }
        // Entries of the array are merged into a single event
        class Deserializer : StdDeserializer<ScanEventList>(ScanEventList::class.java) {
            override fun deserialize(parser: JsonParser, ctxt: DeserializationContext): ScanEventList {
                // Fields absent from every entry stay uninitialised. The loop reads only deviceId
                // and deviceName, so a missing RSSI or ManufacturingData does not stop the event
                // from being posted.
                val event = ScanEvent()
                parser.codec.readTree<JsonNode>(parser).apply {
                    get("Event").also {
                        if (it.isArray) {
                            it.forEach { root ->
                                root.get("DeviceID")?.also { node -> event.deviceId = node.asText() }
                                root.get("DeviceName")?.also { node -> event.deviceName = node.asText() }
                                root.get("RSSI")?.also { node -> event.rssi = node.asText() }
                                // asText on an object or array node yields an empty string, so
                                // structured manufacturing data is not kept.
                                root.get("ManufacturingData")?.also { node -> event.manufacturingData = node.asText() }
                            }
                        }
                    }
                }
                // Like the other deserializers, this returns a single merged event even when the
                // array holds several scan results, so only the last name and ID seen are posted.
                return ScanEventList(listOf(event))
            }
        }
    }
}
