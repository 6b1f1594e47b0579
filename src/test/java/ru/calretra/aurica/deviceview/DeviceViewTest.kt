/*
 * Builds DeviceView from Robolectric attribute sets keyed by the dv attributes. The tests run the
 * main looper and then read the parsed properties and the child views they fill.
 */
package ru.calretra.aurica.deviceview

import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.calretra.aurica.atlas.R

/** DeviceView reads its XML attributes by the ids in DeviceViewAttrs and shows them. */
@RunWith(RobolectricTestRunner::class)
class DeviceViewTest {

    @Test
    fun showsTheValuesOfItsXmlAttributes() {
        // All values are given as strings; the view converts them itself.
        val attributes = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.dvTitle, "Left")
            .addAttribute(R.attr.dvNumber, "7")
            .addAttribute(R.attr.dvBatteryLevel, "42")
            .addAttribute(R.attr.dvStatus, "connected")
            .addAttribute(R.attr.dvMode, "status")
            .addAttribute(R.attr.dvConnectedText, "On")
            .build()

        val view = DeviceView(RuntimeEnvironment.getApplication(), attributes)
        // Runs anything the view posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        // number stays the string "7", while battery becomes the Int 42 and status and mode become
        // enum constants.
        assertEquals(listOf("7", 42, DeviceView.Status.connected, DeviceView.Mode.status), listOf(view.number, view.batteryLevel, view.status, view.mode))
        // dvTitle shows in viewSide; in connected status, dvConnectedText shows in viewStatus.
        assertEquals(listOf("Left", "On"), listOf(view.viewSide.text.toString(), view.viewStatus.text.toString()))
    }

    @Test
    fun aConnectedAidFromXmlShowsItsBattery() {
        val attributes = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.dvBatteryLevel, "42")
            .addAttribute(R.attr.dvStatus, "connected")
            .addAttribute(R.attr.dvMode, "info")
            .build()

        val view = DeviceView(RuntimeEnvironment.getApplication(), attributes)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, view.viewBattery.visibility)
        // A level of 42 shows as "42%".
        assertEquals("42%", view.findViewById<TextView>(R.id.text_battery).text.toString())
    }
}
