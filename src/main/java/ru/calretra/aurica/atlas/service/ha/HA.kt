/*
 * Models one hearing aid on the Ark SDK. It connects through a wireless adaptor and detects the
 * product. It reads each memory program's parameters into Memory objects and writes volume, mute,
 * memory and single parameters back to the device. Device events arrive on the main thread through
 * EventBus and update cached fields such as connectionState, battery, volume and memory. Product
 * detection runs on an injected executor and sets product before the initialized flag, and every
 * device call checks isConnected first. An instance with a null or blank address is in demo mode:
 * it reports itself connected but never touches the device.
 */
package ru.calretra.aurica.atlas.service.ha

import android.util.Log
import app.core.device.Memory
import app.location.device.DeviceBatteryEvent
import app.location.device.DeviceConnectionStateEvent
import app.location.device.DeviceMemoryEvent
import app.location.device.DeviceVolumeEvent
import app.util.AppUtils
import com.ark.ArkException
import com.ark.CommunicationAdaptor
import com.ark.ParameterMemory
import com.ark.ParameterSpace
import com.ark.Product
import com.ark.WirelessCommunicationAdaptorStateType
import com.ark.WirelessControl
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize
import java.util.concurrent.ExecutorService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.java.KoinJavaComponent.inject
import ru.calretra.aurica.atlas.Application
import ru.calretra.aurica.atlas.R

/**
 * Serialization to and from JSON is handled by the custom HA serializer and deserializer classes
 * named in the annotations.
 */
@JsonSerialize(using = HAJsonSerializer::class)
@JsonDeserialize(using = HAJsonDeserializer::class)
class HA(
    var name: String,
    var side: Side = Side.left,
    val address: String? = null,
    var libraryId: Int = 0
) {

    /**
     * Zero-based memory slot, kept as the ParameterSpace ordinal minus 4, so the first program
     * slot is 0.
     */
    var currentMemory = 0
    var connectionState = WirelessCommunicationAdaptorStateType.kDisconnected
    /**
     * A null value is accepted, because null?.side is null and never equals side; only a partner
     * on the same side throws.
     */
    var pair: HA? = null
        set(value) {
            if (value?.side == side) {
                throw IllegalStateException("Can not add same-side HA")
            }
            field = value
        }
    var serialNumber = ""
    var volume = 100
    /**
     * Stays -1 until the first successful connect reads the level from wirelessControl or a
     * battery event arrives.
     */
    var batteryLevel = -1
    /**
     * A blank but non-null address still builds an adaptor in init, yet every device method is
     * skipped because of this flag.
     */
    var isDemoMode = address == null || address.isBlank()
    // Set on the executor after product; volatile, so a thread that sees it also sees product.
    @Volatile
    private var initialized = false
    /**
     * Set by disconnect(true) and read when kDisconnected arrives, to close the device and
     * unregister from EventBus.
     */
    private var toRemove = false
    /**
     * Resolved lazily from Koin; it is used only to run product detection away from the main
     * thread.
     */
    private val executorService: ExecutorService by inject<ExecutorService>(ExecutorService::class.java)
    private lateinit var product: Product

    lateinit var communicationAdaptor: CommunicationAdaptor

    private lateinit var wirelessControl: WirelessControl
    /**
     * Callbacks stored by connect(). onSuccess runs on the executor thread after detection, and
     * onFailure runs on failure or on kDisconnected.
     */
    private var onSuccess: ((HA) -> Unit)? = null
    private var onFailure: ((HA) -> Unit)? = null
    private var isMuted = false

    /**
     * Instances without an address skip this setup, so communicationAdaptor and wirelessControl
     * stay uninitialised and the instance never receives events.
     */
    init {
        if (address != null) {
            communicationAdaptor = Sdk.productManager.createWirelessCommunicationInterface(address)
            communicationAdaptor.setEventHandler(Sdk.productManager.eventHandler)
            wirelessControl = Sdk.productManager.wirelessControl
            wirelessControl.setCommunicationAdaptor(communicationAdaptor)
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Returns true when the auxiliary-input option currently selected reads "Wireless Audio". Any
     * SDK error, such as a missing parameter, keeps the default.
     */
    private fun calculateAudioStream(program: ParameterMemory, default: Boolean): Boolean {
        var result = default
        try {
            val stream = program.parameters.getById(PARAM_AUX)
            result = stream.textListValues.getItem(stream.value) == "Wireless Audio"
        } catch (_: Throwable) {
        }
        return result
    }

    /**
     * Returns value, min and max of the named parameter, or the default triple if reading it
     * throws.
     */
    private fun calculateFrequency(
        program: ParameterMemory,
        parameterName: String,
        default: Triple<Int, Int, Int>
    ): Triple<Int, Int, Int> {
        var result = default
        try {
            val frequency = program.parameters.getById(parameterName)
            result = Triple(frequency.value, frequency.min, frequency.max)
        } catch (_: Throwable) {
        }
        return result
    }

    private fun calculateMicrophoneAngle(
        program: ParameterMemory,
        default: Triple<Int, Int, Int>
    ): Triple<Int, Int, Int> {
        var result = default
        try {
            val angle = program.parameters.getById(PARAM_MIC_ANGLE)
            result = Triple(angle.value, angle.min, angle.max)
        } catch (_: Throwable) {
        }
        return result
    }

    /**
     * Tinnitus counts as enabled unless the selected option text is "Disabled". The raw bandwidth
     * is mapped back to its key; for example, a raw 24 gives key 3.
     */
    private fun calculateTinnitus(
        program: ParameterMemory,
        default: Boolean
    ): Pair<Boolean, Int?> {
        return try {
            val tinnitus = program.parameters.getById(PARAM_SG)
            val enabled = tinnitus.textListValues.getItem(tinnitus.value) != "Disabled"

            // A raw bandwidth with no entry in bandwidthMapping makes !! throw, so the whole
            // result falls back to Pair(default, null).
            Pair(
                enabled,
                bandwidthMapping.entries.find { it.value == program.parameters.getById(PARAM_SG_BANDWIDTH).value }!!.key
            )
        } catch (_: Throwable) {
            Pair(default, null)
        }
    }

    /**
     * The stable key for this aid: the name in demo mode, otherwise the address, which is non-null
     * there.
     */
    val id: String
        get() = if (isDemoMode) name else address!!

    /**
     * Reads the active memory, sets one parameter on the program at currentMemory, then writes the
     * active memory back, waiting for each operation in turn. It does nothing while disconnected
     * or in demo mode.
     */
    private fun writeParameter(parameterName: String, value: Int) {
        if (isConnected && !isDemoMode) {
            Log.d("ru.calretra.aurica.atlas", "$this writes param: $parameterName=$value")
            val parameterMemory = ParameterSpace.kActiveMemory
            val readOp = product.beginReadParameters(parameterMemory)
            Sdk.waitForResult(readOp)
            var memoryObject = product.memories.getItem(currentMemory)
            memoryObject.parameters.getById(parameterName).value = value
            val writeOp = product.beginWriteParameters(parameterMemory)
            Sdk.waitForResult(writeOp)
        }
    }

    /**
     * Only the first call while disconnected starts a connection; a repeat during kConnecting just
     * replaces the stored callbacks. The outcome arrives later through onHAConnectionChanged.
     */
    fun connect(
        onConnected: ((HA) -> Unit)? = null,
        onDisconnected: ((HA) -> Unit)? = null
    ) {
        if (!isDemoMode) {
            this.onSuccess = onConnected
            this.onFailure = onDisconnected
            try {
                // Skipping when already connected or still connecting avoids issuing a second
                // connect on the same adaptor.
                if (!isConnected && connectionState != WirelessCommunicationAdaptorStateType.kConnecting) {
                    communicationAdaptor.connect()
                }
            } catch (e: Throwable) {
                AppUtils.reportError(e)
            }
        }
    }

    /**
     * The actual cleanup happens when the kDisconnected event comes back, not here.
     */
    fun disconnect(toRemove: Boolean) {
        if (!isDemoMode) {
            this.toRemove = toRemove
            try {
                if (isConnected) {
                    communicationAdaptor.disconnect()
                }
            } catch (e: Throwable) {
                AppUtils.reportError(e)
            }
        }
    }

    /**
     * Rebuilt on each read from the device, so every access does blocking SDK reads; the list is
     * empty when disconnected or in demo mode.
     */
    val memoriesList: List<Memory>
        get() {
            val result = mutableListOf<Memory>()
            if (isConnected && !isDemoMode) {
                val memoriesCount = product.memories.count
                if (memoriesCount > 0) {
                    // Program i lives in ParameterSpace entry i + 4, the same offset used by
                    // switchMemory and the connect handler.
                    repeat(memoriesCount) { i ->
                        product.readParameters(ParameterSpace.values()[i + 4])
                        val program = product.memories.getItem(i)
                        // The defaults treat program index 1 as tinnitus and the last program as
                        // streaming when the parameter cannot be read.
                        val tinnitus = calculateTinnitus(program, i == 1)
                        val stream =
                            calculateAudioStream(program, i == this.product.memories.count - 1)
                        val microphoneAngle =
                            calculateMicrophoneAngle(program, Triple(90, 0, 180))
                        val frequencyLow = calculateFrequency(
                            program,
                            PARAM_FREQUENCY_LOW,
                            Triple(10, 0, 100)
                        )
                        val frequencyMiddle = calculateFrequency(
                            program,
                            PARAM_FREQUENCY_MIDDLE,
                            Triple(10, 0, 100)
                        )
                        val frequencyHigh = calculateFrequency(
                            program,
                            PARAM_FREQUENCY_HIGH,
                            Triple(10, 0, 100)
                        )

                        // The label and icon pick tinnitus first, then stream, then a numbered
                        // label shown as i + 1, so program 0 appears as number 1.
                        val memory = Memory(
                            index = i,
                            haId = id,
                            label = if (tinnitus.first) Application.instance.resources.getString(
                                R.string.common_memory_tinnitus
                            ) else if (stream) Application.instance.resources.getString(R.string.common_memory_stream) else Application.instance.resources.getString(
                                R.string.common_memory,
                                i + 1
                            ),
                            icon = if (tinnitus.first) "tinnitus" else if (stream) "stream" else "universal",
                            volumeL = volume,
                            volumeR = volume,
                            microphoneAngle = microphoneAngle.first,
                            microphoneAngleMin = microphoneAngle.second,
                            microphoneAngleMax = microphoneAngle.third,
                            mutedL = isMuted,
                            mutedR = isMuted,
                            tinnitus = tinnitus.first,
                            tinnitusBandwidth = if (tinnitus.first) tinnitus.second ?: 0 else 0,
                            stream = stream,
                            frequencyLow = frequencyLow.first,
                            frequencyLowMin = frequencyLow.second,
                            frequencyLowMax = frequencyLow.third,
                            frequencyMiddle = frequencyMiddle.first,
                            frequencyMiddleMin = frequencyMiddle.second,
                            frequencyMiddleMax = frequencyMiddle.third,
                            frequencyHigh = frequencyHigh.first,
                            frequencyHighMin = frequencyHigh.second,
                            frequencyHighMax = frequencyHigh.third
                        )
                        // Items are inserted at index i in loop order, so the list order matches
                        // the program indices.
                        result.add(
                            i,
                            memory
                        )
                    }
                }
            }
            return result
        }

    /**
     * Demo mode always counts as connected. A real aid counts only after detection has set
     * initialized and the last event was kConnected.
     */
    val isConnected: Boolean
        get() = isDemoMode || (initialized && connectionState == WirelessCommunicationAdaptorStateType.kConnected)

    val isLeft: Boolean
        get() = side == Side.left

    /**
     * The handler sees events for every aid, filters by address and acts only when the state
     * actually changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHAConnectionChanged(event: DeviceConnectionStateEvent) {
        if (event.address == address && event.connectionState != connectionState) {
            connectionState = event.connectionState
            when (event.connectionState) {
                WirelessCommunicationAdaptorStateType.kConnected -> {
                    try {
                        // Detection blocks on SDK results, so it runs on the executor, and the
                        // callbacks below are invoked on that thread.
                        executorService.submit(Runnable {
                            try {
                            val detectedProduct = Sdk.detectProduct(libraryId) {
                                val detect = Sdk.waitForResult(communicationAdaptor.beginDetectDevice())
                                communicationAdaptor.endDetectDevice(detect)
                            } ?: throw RuntimeException("HA is not supported: unknown firmware")
                            // A result pair whose second element is null means the firmware was
                            // found but has no supported product.
                            if (detectedProduct.second == null) {
                                throw RuntimeException("HA is not supported: ${detectedProduct.first.firmwareId}")
                            }
                            product = detectedProduct.second!!
                            product.initializeDevice(communicationAdaptor)
                            initialized = true
                            serialNumber = detectedProduct.first.serialId.toString()
                            libraryId = detectedProduct.first.libraryId
                            batteryLevel = wirelessControl.batteryLevel
                            // Memory slots follow the first four ParameterSpace entries
                            currentMemory = wirelessControl.currentMemory.ordinal - 4
                            volume = wirelessControl.volume
                            isMuted = product.isMuted
                            // Clearing onFailure after success means a later kDisconnected calls
                            // nothing unless connect() is called again.
                            onSuccess?.invoke(this)
                            onFailure = null
                            Log.d("ru.calretra.aurica.atlas", "$this successfully connected")
                            } catch (e: Throwable) {
                                // A device that is not supported ends the connect in onFailure.
                                onFailure?.invoke(this)
                                AppUtils.reportError(e)
                            }
                        })
                    } catch (e: Throwable) {
                        onFailure?.invoke(this)
                        AppUtils.reportError(e)
                    }
                }

                // The adaptor is closed and the instance unregistered only when disconnect(true)
                // asked for removal; otherwise the aid can reconnect.
                WirelessCommunicationAdaptorStateType.kDisconnected -> {
                    if (toRemove) {
                        try {
                            communicationAdaptor.closeDevice()
                        } catch (e: ArkException) {
                            AppUtils.reportError(e)
                        }
                        EventBus.getDefault().unregister(this)
                    }
                    onFailure?.invoke(this)
                }

                else -> {}
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHABatteryChanged(event: DeviceBatteryEvent) {
        if (event.address == address && event.batteryLevel != batteryLevel) {
            Log.d("ru.calretra.aurica.atlas", "$this got an HABatteryChanged, battery: ${event.batteryLevel}")
            batteryLevel = event.batteryLevel
        }
    }

    /**
     * Volume events are ignored while muted, so the cached volume keeps the level from before
     * muting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHAVolumeChanged(event: DeviceVolumeEvent) {
        if (event.address == address && event.volume != volume && !isMuted) {
            Log.d("ru.calretra.aurica.atlas", "$this got an HAVolumeChanged, volume: ${event.volume}")
            volume = event.volume
        }
    }

    // The aid switched its memory itself (a button on the aid).
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHAMemoryChanged(event: DeviceMemoryEvent) {
        if (event.address == address) {
            currentMemory = event.number
        }
    }

    /**
     * Exactly one of three actions follows the memory switch. With mute true the aid is muted.
     * With mute false while muted it is only unmuted, and the given volume is ignored; for
     * example, switchMemory(1, 50, false) while muted leaves volume unchanged. Otherwise the
     * volume is set.
     */
    @Synchronized
    fun switchMemory(memory: Int, volume: Int, mute: Boolean) {
        if (isConnected && !isDemoMode) {
            wirelessControl.currentMemory = ParameterSpace.values()[memory + 4]
            currentMemory = memory
            Log.d("ru.calretra.aurica.atlas", "$this switches the memory: memory=$memory")
            if (mute) {
                val op = product.beginMuteDevice(mute)
                Sdk.waitForResult(op)
                isMuted = true
                Log.d("ru.calretra.aurica.atlas", "$this x: mute=$mute")
            } else if (isMuted) {
                val op = product.beginMuteDevice(mute)
                Sdk.waitForResult(op)
                isMuted = false
                Log.d("ru.calretra.aurica.atlas", "$this switches the memory: mute=$mute")
            } else {
                wirelessControl.volume = volume
                this.volume = volume
                Log.d("ru.calretra.aurica.atlas", "$this switches the memory: volume=$volume")
            }
        }
    }

    override fun toString(): String {
        return "$name (side: $side, address: $address)${pair?.let { ", pair: $pair" } ?: ""}"
    }

    /**
     * Takes a key from 1 to 5 and writes its raw value; for example, 3 writes 24, and 6 throws
     * before anything is written.
     */
    @Synchronized
    fun writeBandwidth(value: Int) {
        writeParameter(PARAM_SG_BANDWIDTH, bandwidthMapping[value] ?: throw IllegalStateException("Bandwidth is not supported: $value"))
    }

    @Synchronized
    fun writeHighFrequency(value: Int) {
        writeParameter(PARAM_FREQUENCY_HIGH, value)
    }

    @Synchronized
    fun writeLowFrequency(value: Int) {
        writeParameter(PARAM_FREQUENCY_LOW, value)
    }

    @Synchronized
    fun writeMicrophoneAngle(value: Int) {
        writeParameter(PARAM_MIC_ANGLE, value)
    }

    @Synchronized
    fun writeMiddleFrequency(value: Int) {
        writeParameter(PARAM_FREQUENCY_MIDDLE, value)
    }

    /**
     * isMuted is read back from the product rather than copied from the argument, so it reflects
     * what the device reports.
     */
    @Synchronized
    fun writeMute(mute: Boolean) {
        if (isConnected && !isDemoMode) {
            Log.d("ru.calretra.aurica.atlas", "${this} mutes: $mute, volume: $volume")
            product.muteDevice(mute)
            isMuted = product.isMuted
        }
    }

    @Synchronized
    fun writeVolume(value: Int) {
        if (isConnected && !isDemoMode) {
            Log.d("ru.calretra.aurica.atlas", "${this} writes volume: $value")
            // A volume of 0 leaves the mute state alone, and any positive value first unmutes a
            // muted aid.
            if (value > 0 && isMuted) {
                product.muteDevice(false)
                isMuted = product.isMuted
            }
            wirelessControl.volume = value
            volume = value
        }
    }

    companion object {
        private const val PARAM_FREQUENCY_HIGH = "X_EQ_ChannelGain_dB[12]"
        private const val PARAM_FREQUENCY_LOW = "X_EQ_ChannelGain_dB[1]"
        private const val PARAM_FREQUENCY_MIDDLE = "X_EQ_ChannelGain_dB[4]"
        private const val PARAM_AUX = "X_AuxiliaryInput"
        private const val PARAM_MIC_ANGLE = "X_FE_NullAngle"

        private const val PARAM_SG = "X_SG_EnableMode"
        private const val PARAM_SG_BANDWIDTH = "X_SG_Bandwidth"

        /**
         * Maps the bandwidth step shown in the app, 1 to 5, to the raw X_SG_Bandwidth value.
         * calculateTinnitus uses it in reverse, looking up a key by its value.
         */
        val bandwidthMapping = mapOf(
            1 to 0,
            2 to 12,
            3 to 24,
            4 to 36,
            5 to 47
        )
    }
}
