/*
 * Opens each screen under Robolectric against a service from host(), which stopService destroys
 * after each test. On a fresh install the splash screen must route to WelcomeActivity. The demo
 * button then leads to MainActivity, where the test walks each page of the bottom navigation. The
 * remaining activities, including a help article, are then built and checked for their views, and
 * a destroyed screen must have unbound its service connection.
 */
package ru.calretra.aurica.atlas.ui

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.calretra.aurica.atlas.Application
import ru.calretra.aurica.atlas.R
import ru.calretra.aurica.atlas.ui.devices.AddDeviceActivity
import ru.calretra.aurica.atlas.ui.devices.DevicesPositionActivity
import ru.calretra.aurica.atlas.ui.help.HelpArticle
import ru.calretra.aurica.atlas.ui.help.HelpArticleActivity
import ru.calretra.aurica.atlas.ui.settings.SettingsEditMemoriesActivity
import testsupport.Aids.waitUntil
import testsupport.host

/** Every screen opens with its views bound (demo mode where a paired aid is needed). */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private val service = host()

    @After
    fun stopService() = service.onDestroy()

    /**
     * Returns the next intent the activity started, or null, and removes it, so each intent is
     * seen by one call only.
     */
    private fun next(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    @Test
    fun splashRoutesToWelcomeOnAFreshInstall() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(WelcomeActivity::class.java.name, next(splash)!!.component!!.className)
    }

    @Test
    fun everyScreenOpensInDemoMode() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        welcome.binding.demoButton.performClick()
        var main: Intent? = null
        // Demo setup finishes asynchronously, so the test polls until MainActivity's intent
        // appears.
        waitUntil("demo set up") { main = next(welcome); main != null }
        assertEquals(MainActivity::class.java.name, main!!.component!!.className)

        val activity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        val items = listOf(R.id.navigation_control, R.id.navigation_devices, R.id.navigation_reports, R.id.navigation_settings, R.id.navigation_help)
        // Each page index is the item's position in items, and the pager's current item is
        // compared with it.
        for ((page, item) in items.withIndex()) {
            activity.binding.bottomNavMenu.selectedItemId = item
            waitUntil("page $page shown") {
                // A page counts as shown when the pager is on it and a resumed fragment with a
                // view belongs to that page.
                activity.binding.navigationView.currentItem == page &&
                    activity.supportFragmentManager.fragments.any { it.isResumed && it.view != null && pageOf(activity, it) == page }
            }
        }

        for (screen in listOf(BluetoothSettingsActivity::class.java, AddDeviceActivity::class.java, DevicesPositionActivity::class.java,
                SettingsEditMemoriesActivity::class.java)) {
            assertNotNull(screen.simpleName, Robolectric.buildActivity(screen).setup().get().findViewById(android.R.id.content))
        }
        val article = Intent(app, HelpArticleActivity::class.java).putExtra("article", HelpArticle("Title", "<b>Text</b>"))
        val help = Robolectric.buildActivity(HelpArticleActivity::class.java, article).setup().get()
        assertEquals("Title", help.binding.titleText.text.toString())

        // Once closed, a screen lets the service go.
        val closed = Robolectric.buildActivity(HelpArticleActivity::class.java, article).setup().pause().stop().destroy().get()
        // Destroying the activity must unbind its serviceConnection, which the shadow application
        // records.
        assertTrue(shadowOf(app).unboundServiceConnections.contains(closed.serviceConnection))
    }

    /**
     * Finds a fragment's page by creating each page's fragment from the adapter and comparing
     * classes, so two pages with the same fragment class cannot be told apart; first throws if no
     * page matches.
     */
    private fun pageOf(activity: MainActivity, fragment: Fragment): Int =
        (activity.binding.navigationView.adapter as app.pairing.ui.MainPagerAdapter).let { adapter ->
            (0 until adapter.itemCount).first { adapter.createFragment(it).javaClass == fragment.javaClass }
        }
}
