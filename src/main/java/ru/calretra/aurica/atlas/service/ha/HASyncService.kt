/*
 * Runs an Android service that keeps the selected HA and its pair reconnected and pushes setting
 * changes to them. In onCreate, a scheduled task starts after 60 seconds and repeats every 30.
 * Each run asks the pairing manager to restore a selection, or to reconnect whichever side
 * dropped, unless runningInBackground is set. The write methods queue work on one single-thread
 * executor, so writes run one at a time in submission order. Each write sends the value to the
 * device, then saves the Memory row through memoryDao. Failures go to AppUtils.reportError rather
 * than to callers. An EventBus subscription raises a throttled low-battery notification.
 */
package ru.calretra.aurica.atlas.service.ha

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.location.device.DeviceBatteryEvent
import app.core.device.Memory
import app.core.device.MemoryDao
import app.util.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import ru.calretra.aurica.atlas.Application
import ru.calretra.aurica.atlas.R
import ru.calretra.aurica.atlas.ui.MainActivity

class HASyncService : Service() {
    /**
     * Returned on every bind, so in-process callers can cast it to LocalBinder and call getService
     * to reach this instance directly.
     */
    private val binder = LocalBinder()
    private val memoryDao: MemoryDao by inject()
    /**
     * The single worker thread means device writes and memoryDao updates never overlap.
     */
    private val executorService = Executors.newSingleThreadExecutor()
    private val scheduledExecutorService = Executors.newScheduledThreadPool(1)

    /**
     * Not changed in this class. While it is true, the periodic reconnect is skipped and battery
     * notifications are allowed.
     */
    var runningInBackground = false

    inner class LocalBinder : Binder() {
        fun getService(): HASyncService = this@HASyncService
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        // With fixed rate, each run is timed from the previous start, and runs never overlap on
        // the pool's one thread.
        scheduledExecutorService.scheduleAtFixedRate({
            if (!runningInBackground) {
                // A failed run is reported, not thrown: a thrown one would cancel all later runs.
                Application.pairingManager().runCatching {
                    // selectedHa is read once, so every check below sees the same object.
                    val selected = selectedHa
                    if (selected == null) {
                        // With no device selected, the manager is asked to restore one.
                        Application.pairingManager().restore()
                    } else {
                        // Each side is reconnected on its own; the second argument is true for the
                        // selected device and false for its pair.
                        if (!selected.isConnected) Application.pairingManager.restoreConnection(selected, true)
                        if (selected.pair != null && !selected.pair!!.isConnected) Application.pairingManager.restoreConnection(selected.pair!!, false)
                    }
                }.onFailure { AppUtils.reportError(it) }

            }

        }, 60, 30, TimeUnit.SECONDS)
        // Registration lets onHABatteryChanged receive DeviceBatteryEvent until onDestroy
        // unregisters it.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both the selected device and its pair are disconnected before the executors stop.
        Application.pairingManager().run {
            selectedHa?.disconnect(true)
            selectedHa?.pair?.disconnect(true)
        }
        stopSelf()
        // shutdownNow cancels the pending reconnect runs, while shutdown lets queued writes finish
        // but rejects new submissions.
        scheduledExecutorService.shutdownNow()
        executorService.shutdown()
        EventBus.getDefault().unregister(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service after killing it; the intent is not
        // used.
        return START_STICKY
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHABatteryChanged(event: DeviceBatteryEvent) {
        // There are three gates: the notify-battery preference (default true),
        // runningInBackground, and a level below 50. For example, level 49 in the background goes
        // on, while level 50 stops here.
        if (Application.properties.sharedPreferences.getBoolean("notify-battery", true) && runningInBackground && event.batteryLevel < 50) {
            try {
                val lastNotificationTime = Application.properties.sharedPreferences.getLong("last-notification-battery", 0)
                // This throttles on the time since the stored last-notification-battery timestamp;
                // a missing key reads as 0, so the elapsed value is the whole current time.
                if (AppUtils.hours(System.currentTimeMillis() - lastNotificationTime) > 2) {
                    val intent = Intent(this, MainActivity::class.java).apply {
                        putExtra("2312", true)
                    }
                    // With FLAG_UPDATE_CURRENT, an existing PendingIntent with request code 0 gets
                    // its extras replaced.
                    val pending = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

                    val notification = NotificationCompat.Builder(this, CHANNEL_ID)
                            .setContentTitle(resources.getString(R.string.notification_battery_level, event.batteryLevel))
                            .setContentText(resources.getString(R.string.app_name))
                            .setSmallIcon(R.drawable.ic_notification)
                            .setContentIntent(pending)
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                            .setAutoCancel(true)
                            .build()
                    // Channels exist only from Android O, and creating one again with the same ID
                    // does not fail, so it is done before every notification.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val name = resources.getString(R.string.notification_channel_name)
                        val description = resources.getString(R.string.notification_channel_description)
                        val importance = NotificationManager.IMPORTANCE_DEFAULT
                        val channel = NotificationChannel(CHANNEL_ID, name, importance)
                        channel.description = description

                        val notificationManager = NotificationManagerCompat.from(this)

                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            notificationManager.createNotificationChannel(channel)
                        }
                    }

                    val notificationManager = NotificationManagerCompat.from(this)
                    notificationManager.notify(BATTERY_LEVEL_NOTIFICATION_ID, notification)

                    // The time is saved only after notify returns, so a failure earlier leaves the
                    // throttle open for the next event.
                    Application.properties.putValue("last-notification-battery", System.currentTimeMillis())
                }
            } catch (t: Throwable) {
                // The error is reported, not rethrown, so the main-thread EventBus delivery
                // carries on.
                AppUtils.reportError(t)
            }
        }
    }

    /**
     * Queues a memory switch for ha and its pair, sending each side the volume and mute that
     * AppUtils derives for it from currentMemory, then saving the row.
     */
    fun switchMemory(ha: HA, currentMemory: Memory) {
        executorService.submit {
            try {
                // In demo mode nothing is sent and the row is not saved.
                if (ha.isDemoMode) return@submit
                // Nothing to do unless the device or its pair still needs the switch
                if (!ha.isConnected || ha.currentMemory == currentMemory.number) {
                    // Example: if ha is already on memory 3 and there is no pair, it returns. If
                    // ha is disconnected and its connected pair is on memory 2 with target 3, it
                    // goes on.
                    if (ha.pair == null) return@submit
                    if (!ha.pair!!.isConnected) return@submit
                    if (ha.pair!!.currentMemory == currentMemory.number) return@submit
                }

                // This is reached even when ha itself is disconnected, if the pair still needs the
                // switch; any exception from it goes to the catch.
                ha.switchMemory(
                        currentMemory.number,
                        AppUtils.sideVolume(currentMemory, ha),
                        AppUtils.sideMuted(currentMemory, ha)
                )

                ha.pair?.switchMemory(
                        currentMemory.number,
                        AppUtils.sideVolume(currentMemory, ha.pair!!),
                        AppUtils.sideMuted(currentMemory, ha.pair!!)
                )

                // This is skipped if either switch throws, so the saved row changes only after
                // both writes return.
                memoryDao.update(currentMemory)
            } catch (t: Throwable) {
                // The report carries the Memory's toString, which shows which memory failed.
                AppUtils.reportError(
                        HASyncServiceRuntimeException(
                                currentMemory.toString(),
                                t
                        )
                )
            }
        }
    }

    /**
     * Sends the same bandwidth to ha and its pair, then stores it in tinnitusBandwidth. A null ha
     * still updates and saves the memory.
     */
    fun writeBandwidth(ha: HA?, value: Int, currentMemory: Memory) {
        executorService.submit {
            try {
                ha?.run {
                    writeBandwidth(value)
                    pair?.writeBandwidth(value)
                }
                currentMemory.tinnitusBandwidth = value
                memoryDao.update(currentMemory)
            } catch (t: Throwable) {
                AppUtils.reportError(t)
            }
        }
    }

    /**
     * Follows writeBandwidth's pattern for frequencyHigh, but failures are wrapped with the value.
     */
    fun writeHighFrequency(ha: HA?, value: Int, currentMemory: Memory) {
        executorService.submit {
            try {
                ha?.run {
                    writeHighFrequency(value)
                    pair?.writeHighFrequency(value)
                }
                currentMemory.frequencyHigh = value
                memoryDao.update(currentMemory)
            } catch (t: Throwable) {
                AppUtils.reportError(
                        HASyncServiceRuntimeException(
                                value,
                                t
                        )
                )
            }
        }
    }

    /**
     * Follows the same pattern for frequencyLow.
     */
    fun writeLowFrequency(ha: HA?, value: Int, currentMemory: Memory) {
        executorService.submit {
            try {
                ha?.run {
                    writeLowFrequency(value)
                    pair?.writeLowFrequency(value)
                }
                currentMemory.frequencyLow = value
                memoryDao.update(currentMemory)
            } catch (t: Throwable) {
                AppUtils.reportError(
                        HASyncServiceRuntimeException(
                                value,
                                t
                        )
                )
            }
        }
    }

    /**
     * Follows the same pattern for microphoneAngle.
     */
    fun writeMicrophoneAngle(ha: HA?, value: Int, currentMemory: Memory) {
        executorService.submit {
            try {
                ha?.run {
                    writeMicrophoneAngle(value)
                    pair?.writeMicrophoneAngle(value)
                }
                currentMemory.microphoneAngle = value
                memoryDao.update(currentMemory)
            } catch (t: Throwable) {
                AppUtils.reportError(
                        HASyncServiceRuntimeException(
                                value,
                                t
                        )
                )
            }
        }
    }

    /**
     * Follows the same pattern for frequencyMiddle.
     */
    fun writeMiddleFrequency(ha: HA?, value: Int, currentMemory: Memory) {
        executorService.submit {
            try {
                ha?.run {
                    writeMiddleFrequency(value)
                    pair?.writeMiddleFrequency(value)
                }
                currentMemory.frequencyMiddle = value
                memoryDao.update(currentMemory)
            } catch (t: Throwable) {
                AppUtils.reportError(
                        HASyncServiceRuntimeException(
                                value,
                                t
                        )
                )
            }
        }
    }

    /**
     * The pair is written only when singleMode is true, and no Memory field is set; currentMemory
     * is saved as passed in.
     */
    fun writeMute(ha: HA?, value: Boolean, singleMode: Boolean, currentMemory: Memory) {
        executorService.submit {
            try {
                ha?.run {
                    writeMute(value)
                    if (singleMode) pair?.let {
                        it.writeMute(value)
                    }
                }
                memoryDao.update(currentMemory)
            } catch (t: Throwable) {
                AppUtils.reportError(
                        HASyncServiceRuntimeException(
                                value,
                                t
                        )
                )
            }
        }
    }

    /**
     * currentMemory defaults to null, and then the device is written but nothing is saved.
     */
    fun writeVolume(ha: HA?, value: Int, singleMode: Boolean, currentMemory: Memory? = null) {
        executorService.submit {
            try {
                ha?.run {
                    writeVolume(value)
                    if (singleMode) pair?.let {
                        it.writeVolume(value)
                    }
                }
                currentMemory?.let {
                    memoryDao.update(it)
                }
            } catch (t: Throwable) {
                AppUtils.reportError(
                        HASyncServiceRuntimeException(
                                value,
                                t
                        )
                )
            }
        }
    }

    /**
     * Extends Throwable directly; the message embeds the value, so writeVolume failing with 7
     * reports "Could not write value: 7".
     */
    class HASyncServiceRuntimeException(val value: String, override val cause: Throwable) : Throwable("Could not write value: ${value}", cause) {
        constructor(value: Boolean, cause: Throwable) : this(value.toString(), cause)
        constructor(value: Int, cause: Throwable) : this(value.toString(), cause)
    }

    companion object {
        /**
         * A fixed notify ID makes each battery notification replace the previous one rather than
         * stack.
         */
        const val BATTERY_LEVEL_NOTIFICATION_ID = 2312
        /**
         * Used by both the notification builder and the channel, so changing it leaves a new
         * channel on the device.
         */
        private const val CHANNEL_ID = "ru.calretra.aurica.atlas"
    }
}
