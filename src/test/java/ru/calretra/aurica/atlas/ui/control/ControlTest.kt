/*
 * Exercises ControlFragment as MainActivity hosts it, reached either through the welcome screen's
 * demo button or through two SimulatedHearingAid instances connected by the pairing manager. Tests
 * act on the page's views and then poll until the aids' last written values, the MemoryDao and
 * UsageDao rows and the views agree. A change that writes the page's memory goes through settled,
 * which waits for the stored copy to come back through the view model's memory LiveData before the
 * next change is made. Every ActivityController built here is kept in opened and torn down after
 * each test.
 */
package ru.calretra.aurica.atlas.ui.control

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.SeekBar
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import app.control.listeners.GeneralSettingsFragment
import app.control.listeners.MicrophoneSettingsFragment
import app.core.device.Memory
import app.core.device.MemoryDao
import app.core.device.UsageDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.calretra.aurica.atlas.Application
import ru.calretra.aurica.atlas.R
import ru.calretra.aurica.atlas.service.ha.HA
import ru.calretra.aurica.atlas.service.ha.Side
import ru.calretra.aurica.atlas.ui.MainActivity
import ru.calretra.aurica.atlas.ui.WelcomeActivity
import ru.calretra.aurica.atlas.ui.devices.DevicesPositionActivity
import testsupport.Aids
import testsupport.Aids.offMain
import testsupport.Aids.waitUntil
import testsupport.host
import testsupport.SimulatedHearingAid
import testsupport.SimulatedHearingAid.MEMORY
import testsupport.SimulatedHearingAid.MICATT
import testsupport.SimulatedHearingAid.VOLUME

/** The control page as MainActivity hosts it, in demo mode and with a connected pair of simulated aids. */
@RunWith(RobolectricTestRunner::class)
class ControlTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Both DAOs are taken from Koin once, when the test instance is created.
     */
    private val memoryDao = KoinJavaComponent.get<MemoryDao>(MemoryDao::class.java)
    private val usageDao = KoinJavaComponent.get<UsageDao>(UsageDao::class.java)

    @Before
    fun setUp() {
        host()
    }

    /**
     * Holds every controller demo() and control() build, in the order built; paired tests use the
     * last one as the main screen.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /** Screens left open would go on taking the app's events in the tests that follow. */
    @After
    fun close() {
        // Each controller is paused, stopped and destroyed in that order, as a real teardown would
        // run.
        opened.forEach { it.pause().stop().destroy() }
    }

    /** Demo mode set up from the welcome screen, then the main screen on its first page. */
    private fun demo(): ControlFragment {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().also { opened += it }.get()
        // The demo button seeds the demo pair and starts the main screen; that intent is then
        // opened with control().
        welcome.binding.demoButton.performClick()
        var main: Intent? = null
        waitUntil("demo set up") { main = shadowOf(welcome).nextStartedActivity; main != null }
        return control(main!!)
    }

    /**
     * Set only by paired(); tests that start from demo() must not read them.
     */
    private lateinit var left: SimulatedHearingAid
    private lateinit var right: SimulatedHearingAid

    /**
     * A connected pair (left primary) whose memories are stored, as pairing leaves them, then the
     * main screen. The aids are on memory 0, the one the page opens with, so the page has no switch
     * of its own to store and reload while a test acts.
     */
    private fun paired(): ControlFragment {
        Aids.radioOn()
        val addresses = listOf(Aids.address(), Aids.address())
        // Each aid's MEMORY value is set to byte 0 before connecting, matching currentMemory 0 set
        // below; the two serials differ.
        left = Aids.aid(addresses[0], "1370;AU_7160 1.9.1370;A1001").apply { setValue(MEMORY, byteArrayOf(0)) }
        right = Aids.aid(addresses[1], "1370;AU_7160 1.9.1370;B2002").apply { setValue(MEMORY, byteArrayOf(0)) }
        val ha = HA("Aurica L", Side.left, addresses[0])
        // The left aid is connected first and becomes the primary; the right one, connected next,
        // is expected as its pair.
        Application.pairingManager.connect(ha, false)
        Application.pairingManager.connect(HA("Aurica R", Side.right, addresses[1]), false)
        // Waits until the primary and its pair both report connected.
        waitUntil("both connected") { ha.isConnected && ha.pair?.isConnected == true }
        // The primary's memory list is stored as pairing would have stored it, so the page finds
        // them in the database.
        offMain { memoryDao.insert(*ha.memoriesList.toTypedArray()) }
        Application.properties.currentMemory = 0
        // Demo mode is turned off so the main screen works with the real pair.
        Application.pairingManager.setDemoMode(false)
        return control(Intent(app, MainActivity::class.java))
    }

    private fun control(main: Intent): ControlFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java, main).setup().also { opened += it }.get()
        var fragment: ControlFragment? = null
        // The page counts as ready only when the sync service is bound, its memory list is filled
        // and the current program name is shown.
        waitUntil("control page with its memory and service") {
            fragment = activity.supportFragmentManager.fragments.filterIsInstance<ControlFragment>().firstOrNull()
            fragment?.syncService != null && fragment!!.memories.isNotEmpty() && fragment!!.binding!!.currentProgramText.text.isNotEmpty()
        }
        return fragment!!
    }

    /**
     * Down and up 100 ms apart at height 10. A leftward move (fromX above toX) goes to the next
     * memory, for example 400 to 200 from memory 0 to 1; a rightward move goes back.
     */
    private fun swipe(view: View, fromX: Float, toX: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 10f, 0))
    }

    /**
     * Makes [change] and waits until the page holds the memory as the database hands it back with
     * the change: each write stores the page's memory and the page then takes the stored copy, so a
     * further change made before that would land on a copy that the page drops.
     */
    private fun settled(fragment: ControlFragment, what: String, change: () -> Unit, holds: (Memory) -> Boolean) {
        var back = false
        // back stays true once any emitted memory matched, even if a later emission does not.
        val observer = Observer<Memory> { back = back || holds(it) }
        // observeForever needs no lifecycle owner; if the LiveData already holds a value it is
        // passed at once, so holds must be false for the value before the change or the wait ends
        // early.
        fragment.getViewModel().memory.observeForever(observer)
        change()
        waitUntil(what) { back }
        // The observer is removed so it does not outlive this change.
        fragment.getViewModel().memory.removeObserver(observer)
    }

    private fun shows(fragment: ControlFragment, name: String) =
        fragment.binding!!.currentProgramText.text.toString() == name

    /**
     * Looks the memory up under the selected primary's id and the given number.
     */
    private fun stored(fragment: ControlFragment, number: Int): Memory =
        offMain { memoryDao.findByDeviceAndNumber(Application.pairingManager.selectedHa!!.id, number) }

    @Test
    fun swipeGoesToTheNextMemoryAndRecordsItsUse() {
        val fragment = demo()
        val id = Application.pairingManager.selectedHa!!.id
        // Usage rows may already exist, so the count before the swipe is the baseline.
        val before = offMain { usageDao.getUsagesSince(id, 0).size }

        swipe(fragment.binding!!.swiperLayout, 400f, 200f)

        waitUntil("memory 1 shown") { shows(fragment, app.getString(R.string.common_memory_tinnitus)) }
        assertEquals(1, Application.properties.currentMemory)
        assertEquals(app.getDrawable(R.drawable.ic_memory_tinnitus)!!.constantState, fragment.binding!!.currentProgramIcon.background.constantState)
        waitUntil("usage row") { offMain { usageDao.getUsagesSince(id, 0) }.size == before + 1 }
        // The newest usage row, by id, refers to memory 1.
        assertEquals(1, offMain { usageDao.getUsagesSince(id, 0) }.maxByOrNull { it.usage.id }!!.memory.number)
    }

    @Test
    fun swipesWrapAtEitherEndOfTheList() {
        val fragment = demo()

        // Swiping right from memory 0 wraps to the last of the nine demo memories, number 8, and
        // the settings button is hidden on it.
        swipe(fragment.binding!!.currentProgramLayout, 100f, 300f)
        waitUntil("last memory (stream) shown") { shows(fragment, app.getString(R.string.common_memory_stream)) }
        assertEquals(8, Application.properties.currentMemory)
        assertEquals(View.INVISIBLE, fragment.binding!!.settingsButton.visibility)

        // Swiping left from 8 wraps back to memory 0, whose settings button shows again.
        swipe(fragment.binding!!.swiperLayout, 400f, 200f)
        waitUntil("first memory shown") { shows(fragment, app.getString(R.string.common_memory_universal)) }
        assertEquals(View.VISIBLE, fragment.binding!!.settingsButton.visibility)

        // Before any memory is listed a swipe has none to go to.
        fragment.memories.clear()
        // With the page's list emptied, the swipe finds no memory and currentMemory stays 0.
        swipe(fragment.binding!!.swiperLayout, 400f, 200f)
        assertEquals(0, Application.properties.currentMemory)
    }

    private fun menu(fragment: ControlFragment): ListView {
        fragment.binding!!.currentProgramIcon.performClick()
        // The programs dialog is opened by a tap on the current program icon and shown
        // asynchronously.
        waitUntil("programs menu") { fragment.programsMenuDialog?.dialog?.isShowing == true }
        return fragment.programsMenuDialog!!.binding.memoriesList
    }

    @Test
    fun programsMenuPicksTheCurrentMemory() {
        val fragment = demo()
        val id = Application.pairingManager.selectedHa!!.id

        val list = menu(fragment)
        // The menu lists all nine demo memories; item 3 is the home memory.
        assertEquals(9, list.adapter.count)
        shadowOf(list).performItemClick(3)

        waitUntil("home shown") { shows(fragment, app.getString(R.string.common_memory_home)) }
        assertEquals(3, Application.properties.currentMemory)
        waitUntil("menu closed") { fragment.programsMenuDialog!!.isAdded.not() }
        // The newest usage row must refer to memory 3 once the pick is recorded.
        waitUntil("usage row of memory 3") { offMain { usageDao.getUsagesSince(id, 0) }.maxByOrNull { it.usage.id }!!.memory.number == 3 }

        // Picking the memory that is already current keeps it and records no new use.
        val uses = offMain { usageDao.getUsagesSince(id, 0).size }
        shadowOf(menu(fragment)).performItemClick(3)
        waitUntil("menu closed") { fragment.programsMenuDialog!!.isAdded.not() }
        assertEquals(3, Application.properties.currentMemory)
        assertEquals(uses, offMain { usageDao.getUsagesSince(id, 0).size })
    }

    @Test
    fun locationButtonOpensThePositions() {
        val fragment = demo()

        fragment.binding!!.locationButton.performClick()

        assertEquals(DevicesPositionActivity::class.java.name, shadowOf(fragment.requireActivity()).nextStartedActivity.component!!.className)
    }

    private fun release(bar: SeekBar, value: Int) {
        // Setting progress from code does not call onStopTrackingTouch, so the helper calls it as
        // the end of a drag would.
        bar.progress = value
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
    }

    /**
     * A VolumeBar holds its SeekBar under R.id.volumebar_seekbar.
     */
    private fun release(bar: VolumeBar, value: Int) = release(bar.findViewById<SeekBar>(R.id.volumebar_seekbar), value)

    /**
     * The first byte of the last VOLUME write, or null if the aid never received one.
     */
    private fun volume(aid: SimulatedHearingAid): Int? = aid.lastWritten(VOLUME)?.get(0)?.toInt()

    @Test
    fun volumeForBothSidesOrEachSideReachesTheAids() {
        val fragment = paired()
        val b = fragment.binding!!
        // With a real pair the side switch and the single volume bar are shown.
        assertEquals(View.VISIBLE, b.sideLayout.visibility)
        assertEquals(View.VISIBLE, b.singleVolumeLayout.visibility)

        // The single bar sets both sides, so 30 must reach the stored memory and both aids.
        settled(fragment, "30 stored", { release(b.volumeBar, 30) }) { it.volumeLeft == 30 && it.volumeRight == 30 }
        waitUntil("30 on both aids") { volume(left) == 30 && volume(right) == 30 }

        // The side switch replaces the single bar with one bar per side.
        b.switchSide.performClick()
        waitUntil("a bar per side") { b.doubleVolumeLayout.visibility == View.VISIBLE && b.singleVolumeLayout.visibility == View.GONE }
        release(b.leftVolumeBar, 20)
        waitUntil("20 on the left aid") { volume(left) == 20 }
        waitUntil("20 stored for the left") { stored(fragment, 0).let { it.volumeLeft == 20 && it.volumeRight == 30 } }
        // Moving only the left bar leaves the right aid at its earlier 30.
        assertEquals(30, volume(right))

        // Left and come back to: the page lets the service go while stopped and binds it again.
        opened.last().pause().stop()
        // The last controller opened is the main screen; the page lets go of the sync service
        // while stopped.
        assertNull(fragment.syncService)
        opened.last().restart().resume()
        waitUntil("service bound again") { fragment.syncService != null }
        settled(fragment, "10 stored for the left", { release(b.leftVolumeBar, 10) }) { it.volumeLeft == 10 }
        waitUntil("10 on the left aid") { volume(left) == 10 }
    }

    /**
     * True when the first byte of the aid's last MICATT write is 1.
     */
    private fun muted(aid: SimulatedHearingAid): Boolean = aid.lastWritten(MICATT)?.get(0)?.toInt() == 1

    @Test
    fun muteBothSidesOrOneSide() {
        val fragment = paired()
        val b = fragment.binding!!

        // One mute button toggles both sides; each press is settled before the next.
        settled(fragment, "both stored muted", { b.muteButton.performClick() }) { it.mutedLeft && it.mutedRight }
        waitUntil("both aids muted") { muted(left) && muted(right) }
        settled(fragment, "both stored unmuted", { b.muteButton.performClick() }) { !it.mutedLeft && !it.mutedRight }
        waitUntil("both aids unmuted") { !muted(left) && !muted(right) }

        b.switchSide.performClick()
        waitUntil("a bar per side") { b.doubleVolumeLayout.visibility == View.VISIBLE }
        // In per-side mode only the right aid and the right stored flag change; the left aid stays
        // unmuted.
        b.muteRightButton.performClick()
        waitUntil("right aid muted") { muted(right) }
        waitUntil("right stored muted") { stored(fragment, 0).let { it.mutedRight && !it.mutedLeft } }
        assertEquals(false, muted(left))
        assertEquals(true, b.muteLeftButton.isActivated)
    }

    @Test
    fun swipeAndSettingsSheetReachTheAids() {
        val fragment = paired()
        // The swipe must store memory 1 and write MEMORY 1 to both aids before the sheet is
        // opened.
        settled(fragment, "memory 1 on both aids and stored", { swipe(fragment.binding!!.swiperLayout, 400f, 200f) }) {
            it.number == 1 && listOf(left, right).all { aid -> aid.lastWritten(MEMORY)?.get(0)?.toInt() == 1 }
        }
        waitUntil("tinnitus memory shown") { fragment.currentMemory.number == 1 && shows(fragment, "Tinnitus") }

        fragment.binding!!.settingsButton.performClick()
        var general: GeneralSettingsFragment? = null
        // The settings sheet's child fragments are searched for a general tab that already has its
        // view.
        waitUntil("general tab") {
            general = fragment.settingsMenuDialog?.takeIf { it.isAdded }?.childFragmentManager?.fragments?.filterIsInstance<GeneralSettingsFragment>()?.firstOrNull { it.view != null }
            general != null
        }
        val g = general!!.binding
        assertEquals(View.VISIBLE, g.soundGeneratorLayout.visibility)
        // The stored memory 1 starts with bandwidth 3 selected.
        assertEquals(true, g.bandwidth3Button.isActivated)
        settled(fragment, "bandwidth stored", { g.bandwidth5Button.performClick() }) { it.tinnitusBandwidth == 5 }
        settled(fragment, "middle frequency stored", { release(g.equalizer.findViewById<SeekBar>(R.id.settings_bar_mf), 7) }) { it.frequencyMiddle == 7 }

        // Tab 1 of the sheet holds the microphone settings.
        fragment.settingsMenuDialog!!.binding.tabLayout.getTabAt(1)!!.select()
        var mic: MicrophoneSettingsFragment? = null
        waitUntil("mic tab") {
            mic = fragment.settingsMenuDialog?.takeIf { it.isAdded }?.childFragmentManager?.fragments?.filterIsInstance<MicrophoneSettingsFragment>()?.firstOrNull { it.view != null }
            mic != null
        }
        release(mic!!.binding.micSeekBar, 45)

        // All three settings land in stored memory 1.
        waitUntil("stored") { stored(fragment, 1).let { it.tinnitusBandwidth == 5 && it.frequencyMiddle == 7 && it.microphoneAngle == 45 } }
        for (aid in listOf(left, right)) {
            waitUntil("written to the aid") {
                // The last text each aid received must contain these three lines for the values
                // set above.
                Aids.sentTexts(aid).lastOrNull()?.lines()?.containsAll(listOf("X_SG_Bandwidth=47", "X_EQ_ChannelGain_dB[4]=7", "X_FE_NullAngle=45")) == true
            }
        }
    }

    @Test
    fun changesMadeOnTheAidShowOnThePage() {
        val fragment = paired()

        // Values the aids report themselves reach the page without any action on it.
        left.notify(VOLUME, byteArrayOf(33))
        waitUntil("left volume 33 shown") { fragment.binding!!.leftVolumeText.text.toString() == "33" }
        right.notify(VOLUME, byteArrayOf(22))
        waitUntil("right volume 22 shown") { fragment.binding!!.rightVolumeText.text.toString() == "22" }

        // A memory change reported by the left aid switches the page and the saved current memory
        // to 1.
        left.notify(MEMORY, byteArrayOf(1))
        waitUntil("memory 1 shown") { shows(fragment, "Tinnitus") }
        assertEquals(1, Application.properties.currentMemory)
    }
}
