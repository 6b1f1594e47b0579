/*
 * Test fixtures shared by the UI tests. host() switches Bluetooth on and grants location. It
 * creates the sync service and registers its binder so that bindService for that component returns
 * it. demoMain() taps the welcome screen's demo button, waits for the intent it starts and builds
 * MainActivity from that intent. page() selects a bottom menu item and polls until its fragment is
 * resumed with a view. timerOf reaches a private executor of the service, and notifications()
 * lists what the notification manager holds.
 */
package testsupport

import android.Manifest
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.calretra.aurica.atlas.service.ha.HASyncService
import ru.calretra.aurica.atlas.ui.MainActivity
import ru.calretra.aurica.atlas.ui.WelcomeActivity
import testsupport.Aids.waitUntil
import java.util.concurrent.ScheduledThreadPoolExecutor

/** The host's part: Bluetooth on, location granted, the app's service handed to bindService. */
fun host(): HASyncService {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val service = Robolectric.buildService(HASyncService::class.java).create().get()
    // Without this, a bind to HASyncService would get no binder; every such bind now reaches this
    // one service instance.
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, HASyncService::class.java), service.onBind(Intent()))
    return service
}

/**
 * Reads the private field by reflection, so renaming it fails only when a test runs.
 */
fun timerOf(service: HASyncService) = HASyncService::class.java.getDeclaredField("scheduledExecutorService")
    .apply { isAccessible = true }.get(service) as ScheduledThreadPoolExecutor

/** Demo mode chosen on the welcome screen, and the main screen it opens. */
fun demoMain(): ActivityController<MainActivity> {
    val controller = Robolectric.buildActivity(WelcomeActivity::class.java).setup()
    val welcome = controller.get()
    welcome.binding.demoButton.performClick()
    var main: Intent? = null
    // main is set inside the condition; the loop ends once the welcome screen has started its next
    // activity.
    waitUntil("demo set up") { main = shadowOf(welcome).nextStartedActivity; main != null }
    // The welcome screen is torn down before the main screen is built from its intent, extras
    // included.
    controller.pause().stop().destroy()
    return Robolectric.buildActivity(MainActivity::class.java, main).setup()
}

/** The page of the bottom menu item, once shown. */
inline fun <reified T : Fragment> MainActivity.page(item: Int): T {
    binding.bottomNavMenu.selectedItemId = item
    var page: T? = null
    waitUntil("page ${T::class.simpleName}") {
        // The first fragment of type T that is both resumed and has a view; earlier or hidden
        // pages are skipped.
        page = supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isResumed && it.view != null }
        page != null
    }
    // Safe: waitUntil returns only once page is non-null and otherwise fails the test.
    return page!!
}

fun notifications() =
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
