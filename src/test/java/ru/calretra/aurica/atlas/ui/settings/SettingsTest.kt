/*
 * Robolectric tests of the settings page in demo mode and of the memory editor. Each test gets its
 * own HASyncService from host(), destroyed after it. The first test turns three switches off and
 * follows each stored preference to the code that reads it: the control page's memory list, the
 * article screen's narration and battery notifications while the service runs in the background.
 * The second checks the version text and the activities started by the edit and exit-demo buttons.
 * The third edits a memory's name and icon in the editor, then waits for them in the DAO and on
 * the control page.
 */
package ru.calretra.aurica.atlas.ui.settings

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import app.core.device.MemoryDao
import app.location.device.DeviceBatteryEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.calretra.aurica.atlas.Application
import ru.calretra.aurica.atlas.R
import ru.calretra.aurica.atlas.ui.WelcomeActivity
import ru.calretra.aurica.atlas.ui.control.ControlFragment
import ru.calretra.aurica.atlas.ui.help.HelpArticle
import ru.calretra.aurica.atlas.ui.help.HelpArticleActivity
import testsupport.Aids.offMain
import testsupport.demoMain
import testsupport.host
import testsupport.notifications
import testsupport.page
import testsupport.Aids.waitUntil

/** Settings page (demo mode) and the memory editor. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val service = host()

    @After
    fun stopService() = service.onDestroy()

    @Test
    fun switchesAreStoredAndTheirReadersFollow() {
        val controller = demoMain()
        val main = controller.get()
        val control = main.page<ControlFragment>(R.id.navigation_control)
        // Memories load asynchronously; the stream memory must be listed first so that its later
        // absence shows the switch took effect.
        waitUntil("the stream memory listed") { control.memories.any { it.stream } }
        val settings = main.page<SettingsFragment>(R.id.navigation_settings).requireView()

        // Each switch starts checked, and one click turns it off.
        for (id in listOf(R.id.settings_switch_notify_battery, R.id.settings_switch_narrate, R.id.settings_switch_stream)) {
            val switch = settings.findViewById<Switch>(id)
            assertTrue(switch.isChecked)
            switch.performClick()
        }

        val preferences = Application.properties.sharedPreferences
        // getBoolean defaults to true here, so a key that was never written would read true; three
        // falses mean each click stored false.
        assertEquals(listOf(false, false, false), listOf("notify-battery", "narrate", "audio-stream").map { preferences.getBoolean(it, true) })
        val shown = main.page<ControlFragment>(R.id.navigation_control)
        // Both must hold: eight memories in the list and none of them a stream memory.
        waitUntil("the stream memory left out") { shown.memories.size == 8 && shown.memories.none { it.stream } }
        val article = Robolectric.buildActivity(HelpArticleActivity::class.java,
            Intent(main, HelpArticleActivity::class.java).putExtra("article", HelpArticle("Title", "Text"))).setup()
        // With narration off, the article screen creates no engine and keeps its button hidden.
        assertNull(article.get().textToSpeech)
        assertEquals(View.GONE, article.get().binding.narrateButton.visibility)
        article.pause()
        controller.pause()
        // Both activities are paused, so the service is now running in the background, where
        // battery events could raise notifications.
        assertTrue(service.runningInBackground)
        EventBus.getDefault().post(DeviceBatteryEvent("DEMO-1", 10))
        waitUntil("event delivered") { true }
        // With notify-battery off, a battery event of 10 for DEMO-1 posts nothing.
        assertTrue(notifications().isEmpty())
    }

    @Test
    fun versionEditMemoriesAndExitDemo() {
        val main = demoMain().get()
        val settings = main.page<SettingsFragment>(R.id.navigation_settings).requireView()

        // The exact text is compared, so any change to the version shown or to its format breaks
        // this check.
        assertEquals("Version 1.0 (1)", settings.findViewById<TextView>(R.id.settings_version).text.toString())
        settings.findViewById<View>(R.id.settings_btn_edit_memories).performClick()
        // Only the started intent is checked; the editor itself is not built here.
        assertEquals(SettingsEditMemoriesActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        val exitDemo = settings.findViewById<View>(R.id.settings_btn_exit_demo)
        // The exit button is shown in demo mode.
        assertEquals(View.VISIBLE, exitDemo.visibility)
        exitDemo.performClick()
        assertEquals(WelcomeActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Leaving demo clears the selected aid, demo mode and initialization alike.
        with(Application.pairingManager) { assertEquals(listOf(null, false, false), listOf(selectedHa, isDemoMode(), isInitialized())) }
    }

    @Test
    fun editedNameAndIconAreSavedAndShownOnTheControlPage() {
        val main = demoMain().get()
        // demoMain() runs first, so the app is in demo mode when the editor opens; the editor is
        // built without an intent.
        val editor = Robolectric.buildActivity(SettingsEditMemoriesActivity::class.java).setup().get()
        val list = editor.binding.editMemoriesList
        // getChildAt(0) needs a laid-out row, so the wait also requires child views, not only nine
        // groups.
        waitUntil("nine memories listed") { list.expandableListAdapter?.groupCount == 9 && list.childCount > 0 }
        assertTrue((0 until 9).none { list.isGroupExpanded(it) })

        // Kept so the relisting after the save can be detected by identity.
        val listed = list.expandableListAdapter
        list.getChildAt(0).findViewById<EditText>(R.id.edit_memories_list_item_title).apply {
            setText("Quiet")
            // The Done action is what saves the typed name.
            onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        // Each save lists the memories again.
        waitUntil("listed again") { list.expandableListAdapter !== listed && list.childCount > 0 }
        list.getChildAt(0).findViewById<View>(R.id.edit_memories_list_item_expand).performClick()
        assertTrue(list.isGroupExpanded(0))
        assertFalse(list.isGroupExpanded(1))
        // Icon views carry their name as a tag; the wait lasts until the home icon exists.
        waitUntil("icons shown") { list.findViewWithTag<View>("home") != null }
        list.findViewWithTag<View>("home").performClick()
        // Picking an icon collapses the group again.
        assertFalse(list.isGroupExpanded(0))

        val dao = KoinJavaComponent.get<MemoryDao>(MemoryDao::class.java)
        // Memory number 0 of DEMO-1 is the first row; the blocking DAO call runs through offMain,
        // off the test thread.
        waitUntil("saved") { offMain { dao.findByDeviceAndNumber("DEMO-1", 0) }.let { it.name == "Quiet" && it.icon == "home" } }
        val control = main.page<ControlFragment>(R.id.navigation_control)
        waitUntil("shown on the control page") {
            // Both checks pass only while the edited memory is the current one on the control
            // page.
            control.binding!!.currentProgramText.text.toString() == "Quiet" && control.currentMemory.icon == "home"
        }
    }
}
