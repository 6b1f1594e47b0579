package ru.calretra.aurica.atlas

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.calretra.aurica.atlas.service.ha.HASyncService
import ru.calretra.aurica.atlas.ui.SplashActivity
import java.io.File

/**
 * Starts the app in Robolectric, its host, as the README says: Bluetooth on and location granted (the
 * host's part), the launcher activity started, each activity it starts followed; prints where it lands
 * and saves a screenshot of that screen to target/screen.png.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Robolectric starts no bound service by itself: the host hands the app's service to bindService.
        val service = Robolectric.buildService(HASyncService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, HASyncService::class.java), service.onBind(Intent()))
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(activity).nextStartedActivity ?: break
            println("Started: ${next.component?.className}")
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Landed on ${activity.javaClass.simpleName}; screenshot: ${file.absolutePath}")
    }
}
