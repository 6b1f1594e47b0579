/*
 * Keeps the selected HA and an optional pair on the other side, and opens, closes and restores
 * their links while mirroring them into ApplicationProperties under primary-ha and secondary-ha.
 * Within this class a second device is reachable only through the selected one's pair field, so
 * every lookup and teardown starts from selectedHa. Connection callbacks store the device and post
 * SidePresence events on the default EventBus, which tells listeners which side came or went.
 * restore() does nothing until the initialized flag is stored, which setDemoMode writes. In demo
 * mode it wires the two fixed companion objects instead of reading storage.
 */
package app.core

import app.location.device.SidePresence
import com.ark.WirelessCommunicationAdaptorStateType
import org.greenrobot.eventbus.EventBus
import ru.calretra.aurica.atlas.service.ha.HA
import ru.calretra.aurica.atlas.service.ha.Side

class PairingManager(private val properties: ApplicationProperties) {
    var selectedItem: Int? = null
    var selectedHa: HA? = null

    /**
     * Checks the selected HA first, then its pair, comparing sides with ===. With a selected left
     * device and a right pair, findHa(right) returns the pair and findHa(left) the selected one.
     * It returns null when nothing is selected or neither side matches.
     */
    fun findHa(side: Side): HA? {
        // Copied to a local because a mutable property cannot be smart-cast after the null check.
        val currentHa = selectedHa
        if (currentHa != null) {
            return if (currentHa.side === side) currentHa
            else with (currentHa.pair) { if (this != null && this.side === side) this else null }
        }
        return null
    }

    fun isConnected(): Boolean = selectedHa != null

    /**
     * Only turns isSingleVolume on, never off, and only when demo mode is being left with a
     * selected device that has no pair. The initialized flag is written on every call, whatever
     * the state.
     */
    fun setDemoMode(state: Boolean) {
        properties.putValue("demo-mode", state)
        val ha = selectedHa
        if (ha != null && !state && !properties.isSingleVolume && ha.pair == null) {
            properties.isSingleVolume = true
        }
        properties.putValue("initialized", true)
    }

    fun isDemoMode(): Boolean = properties.sharedPreferences.getBoolean("demo-mode", false)

    fun isInitialized(): Boolean = properties.sharedPreferences.getBoolean("initialized", false)

    /**
     * In demo mode no link is opened: the first device becomes the selected one and is stored as
     * primary, and any later one becomes its pair and is stored as secondary. Otherwise a device
     * on the selected one's side replaces it and keeps the old pair. A device on the other side is
     * attached as the pair only once its onConnected fires.
     */
    fun connect(ha: HA, demoMode: Boolean) {
        if (demoMode) {
            if (isConnected()) {
                selectedHa!!.pair = ha
                persistHa(ha, false)
            } else {
                selectedHa = ha
                properties.setPrimaryHa(ha)
            }
        } else {
            if (isConnected()) {
                val selectedHa = selectedHa
                if (selectedHa!!.side === ha.side) {
                    // The old pair is saved before the disconnect so it can be carried over to the
                    // replacing device.
                    val pair = selectedHa.pair
                    selectedHa.disconnect(true)

                    this.selectedHa = ha
                    // Here onDisconnected only posts the event, while the first-connection branch
                    // below also calls disconnect(side).
                    ha.connect(
                        onConnected = {
                            persistHa(it, true)
                            eventBus.post(SidePresence(it.side, true))
                        },
                        onDisconnected = {
                            eventBus.post(SidePresence(it.side, false))
                        }
                    )
                    // This runs outside the callbacks, so the carried-over pair is set as soon as
                    // connect() returns.
                    this.selectedHa!!.pair = pair
                } else {
                    // Inside onConnected, this refers to the selected HA through apply, so the new
                    // device becomes its pair and is stored as secondary.
                    selectedHa.apply {
                        ha.connect(
                            onConnected = {
                                this.pair = it
                                persistHa(it, false)
                                eventBus.post(SidePresence(it.side, true))
                            },
                            onDisconnected = {
                                eventBus.post(SidePresence(it.side, false))
                            }
                        )
                    }
                }
            } else {
                // The device is selected before its link is up. If it later drops,
                // disconnect(side) promotes its pair or clears the stored primary.
                selectedHa = ha
                selectedHa!!.connect(
                    onConnected = {
                        persistHa(it, true)
                        eventBus.post(SidePresence(it.side, true))
                    },
                    onDisconnected = {
                        disconnect(it.side)
                        eventBus.post(SidePresence(it.side, false))
                    }
                )
            }
        }
    }

    /**
     * Disconnecting the selected side promotes the pair. For example, with left selected and right
     * as its pair, disconnect(left) closes left, makes right the selected device with no pair, and
     * moves the stored secondary into primary. Disconnecting the pair's side drops only the pair
     * and its stored entry, and a side that matches neither does nothing.
     */
    fun disconnect(side: Side) {
        selectedHa?.let { ha ->
            if (ha.side === side) {
                ha.disconnect(true)

                if (ha.pair != null) {
                    selectedHa = ha.pair!!
                    selectedHa!!.pair = null
                    // The secondary value is copied into primary before its key is removed; the
                    // reverse order would lose it.
                    properties.setPrimaryHa(properties.secondaryHa)
                    properties.removeProperties("secondary-ha")
                } else {
                    selectedHa = null
                    properties.removeProperties("primary-ha")
                }
            } else {
                ha.pair?.let { pair ->
                    if (pair.side === side) {
                        pair.disconnect(true)

                        selectedHa!!.pair = null
                        properties.removeProperties("secondary-ha")
                    }
                }
            }
        }
    }

    /**
     * Afterwards isInitialized() returns false and the next restore() returns at once.
     */
    fun reset() {
        selectedItem = null
        // The links are closed first, since nothing can reach them once dropped.
        selectedHa?.pair?.disconnect(true)
        selectedHa?.disconnect(true)
        selectedHa = null
        properties.removeProperties("primary-ha", "secondary-ha", "initialized", "current-memory", "demo-mode")
    }

    /**
     * The primary is written through setPrimaryHa, while the secondary is serialized here to a
     * JSON string with the properties' ObjectMapper.
     */
    private fun persistHa(ha: HA, primary: Boolean) {
        if (primary) properties.setPrimaryHa(ha)
        else properties.putValue("secondary-ha", properties.objectMapper.writeValueAsString(ha))
    }

    /**
     * If primary-ha is missing, nothing is restored. The secondary is restored only after the
     * primary, because restoreConnection(ha, false) writes into selectedHa's pair. The demo branch
     * opens no link and relies on the preset state of the demo objects.
     */
    fun restore() {
        if (!properties.sharedPreferences.getBoolean("initialized", false)) return

        if (isDemoMode()) {
            selectedHa = demoPrimaryHa
            demoPrimaryHa.pair = demoSecondaryHa
        } else {
            properties.sharedPreferences
                .getString("primary-ha", null)
                ?.let { value -> properties.objectMapper.readValue(value, PrimaryHaTypeReference()) }
                ?.let {
                    restoreConnection(it, true)
                    properties.secondaryHa?.let { ha -> restoreConnection(ha, false) }
                }
        }
    }

    // Reconnects a stored hearing aid either as the primary one or as the pair of the primary one.
    fun restoreConnection(ha: HA, primary: Boolean) {
        if (primary) {
            selectedHa = ha
            ha.connect()
        } else {
            selectedHa!!.pair = ha
            selectedHa!!.pair!!.connect()
        }
        // Posted right after connect() returns rather than from a callback.
        eventBus.post(SidePresence(ha.side, true))
    }

    /**
     * Only properties and selectedItem are compared, so managers that differ only in their
     * selected devices are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PairingManager) return false

        if (properties != other.properties) return false
        return selectedItem == other.selectedItem
    }

    override fun hashCode(): Int {
        var result = properties.hashCode()
        // A null selectedItem hashes like 0, which still agrees with equals.
        result = 31 * result + (selectedItem ?: 0)
        return result
    }

    override fun toString(): String {
        return "ApplicationContext(properties=$properties, selectedItem=$selectedItem)"
    }


    companion object {

        /**
         * Shared by all instances; the connect callbacks and restoreConnection post here.
         */
        private val eventBus = EventBus.getDefault()

        /**
         * Fixed objects for demo mode, marked kConnected up front because restore() calls no
         * connect() on them.
         */
        @JvmField val demoPrimaryHa = HA("DEMO-1", Side.left).apply {
            serialNumber = "123456"
            batteryLevel = 80
            connectionState = WirelessCommunicationAdaptorStateType.kConnected
        }

        @JvmField val demoSecondaryHa = HA("DEMO-2", Side.right).apply {
            serialNumber = "123456"
            batteryLevel = 80
            connectionState = WirelessCommunicationAdaptorStateType.kConnected
        }
    }
}
