/*
 * Finishes setup. With a selected device, it stores that device's memories, makes the first one
 * current, records a Usage row linking the device to that stored memory and requests the current
 * location. Then it turns demo mode off, which also stores the initialized flag, and starts
 * MainActivity. Errors are reported, and the button is always handed to ButtonDoneRunnable on the
 * main looper.
 */
package app.pairing.ui

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.core.device.Usage
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import app.util.AppUtils
import java.time.Instant
import java.util.Date
import ru.calretra.aurica.atlas.Application
import ru.calretra.aurica.atlas.ui.MainActivity
import ru.calretra.aurica.atlas.ui.WelcomeActivity

class InitializeRunnable(
    private val activity: WelcomeActivity,
    private val button: CircularProgressButton
) : Runnable {

    override fun run() {
        try {
            val selected = Application.pairingManager().selectedHa
            if (selected != null) {
                Log.d("ru.calretra.aurica.atlas", "App initialized with real HA: $selected")

                // fill database with memories from selected devices
                val memories = selected.memoriesList
                // Stored before the lookup below, which reads the memory back from the database.
                activity.memoryDao.insert(*memories.toTypedArray())

                // set up current memory as the first one
                val firstMemory = memories.firstOrNull()
                // With no memories, number 0 is used. Memories listed as 3 then 5 give 3, because
                // list order decides, not the number.
                val memoryNumber = firstMemory?.number ?: 0

                Application.properties().currentMemory = memoryNumber

                // find database memory from downloaded
                val currentMemory = activity.memoryDao
                    .findByDeviceAndNumber(selected.id, memoryNumber)

                // save last device as in use
                activity.usageDao.insert(
                    Usage(
                        selected.id,
                        selected.name,
                        currentMemory.id
                    )
                )

                // Runs only with a selected device; with none, setup goes straight to storing
                // flags and opening MainActivity.
                activity.locationProvider.value
                    .requestCurrentLocation(LocationHandlerAction(activity, selected))
            }

            // Runs with or without a selected device. If a single unpaired device is selected,
            // this also switches isSingleVolume on.
            Application.pairingManager().setDemoMode(false)
            activity.startActivity(Intent(activity, MainActivity::class.java))

        } catch (th: Throwable) {
            AppUtils.reportError(th)
        } finally {
            // Posted to the main looper so the button is updated on the UI thread whatever thread
            // run() is on, and this happens even when setup failed.
            Handler(Looper.getMainLooper())
                .post(ButtonDoneRunnable(button, activity))
        }
    }
}
