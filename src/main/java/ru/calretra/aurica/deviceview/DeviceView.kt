/*
 * A custom layout card shows one device's side title, number, serial, battery level and connection
 * status, and switches which parts are visible by mode. XML attributes give the starting values,
 * then the layout is inflated and a three-layer background drawable is styled. The mode, status,
 * number, serial and battery setters store the value and post a runnable that receives this view
 * and the new value. The update methods read the getters and switch child views between VISIBLE
 * and GONE. refresh must run before them, since it looks up the child views they use.
 */
package ru.calretra.aurica.deviceview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.device.UpdateModeRunnable
import app.device.UpdateStatusRunnable
import app.device.DeviceViewAttrs
import app.device.OnSelectedListener
import app.device.SelectionCheckListener
import app.device.UpdateNumberRunnable
import app.device.UpdateSerialRunnable
import app.device.UpdateBatteryRunnable
import ru.calretra.aurica.atlas.R

class DeviceView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    enum class Side {
        left, right
    }

    enum class Mode {
        status, info, selection
    }

    enum class Status {
        disconnected, searching, connecting, connected
    }

    lateinit var viewSide: TextView
    lateinit var viewNumber: TextView
    lateinit var viewSerial: TextView
    lateinit var viewBattery: RelativeLayout
    lateinit var viewStatus: TextView
    var checkBox: CheckBox? = null
    var layer: LayerDrawable
    var side: Side
    var title: String? = null
    var disconnectedText: String?
    var connectedText: String?
    var connectingText: String?
    var searchingText: String?
    var serialFormat: String?
    private var backgroundColor: Int

    var onSelectedListener: OnSelectedListener? = null

    // The setters below and their posted runnables write these fields; the properties read them.
    @JvmField var currentMode = Mode.info
    @JvmField var currentStatus = Status.disconnected
    /**
     * A negative level makes updateBattery show the status text instead of the battery.
     */
    @JvmField var currentBatteryLevel: Int = -1
    @JvmField var currentNumber: String? = null
    @JvmField var currentSerial: String? = null

    var mode: Mode
        get() = currentMode
        set(mode) {
            // Each setter posts its work to the main looper, so it can be called from any thread.
            // The value is kept at once; the views change after the current main-thread message.
            currentMode = mode
            Handler(Looper.getMainLooper()).post(UpdateModeRunnable(this, mode))
        }

    var batteryLevel: Int
        get() = currentBatteryLevel
        set(batteryLevel) {
            currentBatteryLevel = batteryLevel
            Handler(Looper.getMainLooper()).post(UpdateBatteryRunnable(this, batteryLevel))
        }

    var number: String?
        get() = currentNumber
        set(number) {
            currentNumber = number
            Handler(Looper.getMainLooper()).post(UpdateNumberRunnable(this, number))
        }

    var serial: String?
        get() = currentSerial
        set(serial) {
            currentSerial = serial
            Handler(Looper.getMainLooper()).post(UpdateSerialRunnable(this, serial))
        }

    var status: Status
        get() = currentStatus
        set(status) {
            currentStatus = status
            Handler(Looper.getMainLooper()).post(UpdateStatusRunnable(this, status))
        }

    init {
        // Indices refer to the entries of DeviceViewAttrs.ATTRS
        val attributes = context.theme.obtainStyledAttributes(attrs, DeviceViewAttrs.ATTRS, 0, 0)
        // Side, mode and status are read as enum ordinals, so 1 gives Side.right. A value outside
        // the enum range throws ArrayIndexOutOfBoundsException.
        side = Side.values()[attributes.getInt(5, 0)]
        title = attributes.getText(12)?.toString()
        // These assignments go through the setters, so runnables are posted here. When the view is
        // built on the main thread, they run after the constructor returns, once refresh has
        // looked up the child views.
        number = attributes.getText(4)?.toString()
        // Without the attribute the level is 0, not -1, so a connected card shows 0%.
        batteryLevel = attributes.getInt(0, 0)
        mode = Mode.values()[attributes.getInt(
            3, 0)
        ]
        status = Status.values()[attributes.getInt(
            6, 0)
        ]
        disconnectedText = attributes.getText(9)?.toString()
        connectedText = attributes.getText(7)?.toString()
        connectingText = attributes.getText(8)?.toString()
        searchingText = attributes.getText(10)?.toString()
        serialFormat = attributes.getText(11)?.toString()
        backgroundColor = attributes.getColor(1, resources.getColor(R.color.deviceViewBackground, null))
        // The TypedArray must not be read after recycle, so every attribute is read first.
        attributes.recycle()

        inflate(context, R.layout.deviceview_layout, this)

        // The first child's background must be a LayerDrawable with at least three layers, which
        // refresh styles by index.
        layer = (getChildAt(0).background as LayerDrawable)

        // refresh has to come first, because the update methods use the lateinit view fields it
        // sets. Otherwise they throw UninitializedPropertyAccessException.
        refresh()
        updateVisibility()
        updateStatus()
        updateNumber()
        updateBattery()
        postInvalidate()
    }

    fun refresh() {
        // Layer 0 is opaque only in status mode while searching or connecting. An alpha of 0 hides
        // it in every other case.
        var searchingAlpha = 0
        if(mode == Mode.status && (status == Status.searching || status == Status.connecting)) {
            searchingAlpha = 255
        }

        (layer.getDrawable(0) as GradientDrawable).setAlpha(searchingAlpha)

        (layer.getDrawable(1) as GradientDrawable).setColor(backgroundColor)

        // Layer 2 takes the side's color only when connected. The color value 0 is fully
        // transparent.
        var statusColor = 0
        if(status == Status.connected) {
            val colorResource = if (side == Side.left) R.color.deviceViewLeft else R.color.deviceViewRight
            statusColor = context.getColor(colorResource)
        }
        (layer.getDrawable(2) as GradientDrawable).setColor(statusColor)

        viewSide = findViewById(R.id.text_side)
        viewSide.text = title

        viewNumber = findViewById(R.id.text_number)
        viewSerial = findViewById(R.id.text_serial)

        viewStatus = findViewById(R.id.text_status)
        viewBattery = findViewById(R.id.layout_battery)

        // The checkbox is optional in the layout, so the lookup and the listener tolerate its
        // absence.
        checkBox = findViewById<CheckBox?>(R.id.checkbox)
        checkBox?.setOnCheckedChangeListener(SelectionCheckListener(this))
    }

    fun updateBattery() {
        // The battery replaces the status text only when connected with a non-negative level.
        // Selection mode leaves the visibility of both views unchanged.
        if (status == Status.connected && batteryLevel >= 0) {
            if (mode != Mode.selection) {
                setVisible(viewBattery, true)
                setVisible(viewStatus, false)
            }
            val progressBar = findViewById<ProgressBar?>(R.id.progress_battery)
            if (progressBar != null) {
                progressBar.progress = batteryLevel
                ((progressBar.progressDrawable as LayerDrawable).getDrawable(1)).setTint(resources.getColor(
                    when {
                        // For example, 80 is high, 50 is middle, and 25 falls to low because the
                        // comparisons are strict.
                        batteryLevel > 75 -> R.color.deviceViewBatteryHigh
                        batteryLevel > 25 -> R.color.deviceViewBatteryMiddle
                        else              -> R.color.deviceViewBatteryLow
                    }, null
                ))
            }
            val textView = findViewById<TextView?>(R.id.text_battery)
            // A level of 42 shows as "42%".
            textView?.text = "" + batteryLevel + "%"
        } else {
            if (mode != Mode.selection) {
                setVisible(viewBattery, false)
                setVisible(viewStatus, true)
            }
        }
    }

    fun updateVisibility() {
        if (checkBox != null) {
            setVisible(checkBox!!, false)
        }

        // The checkbox has just been hidden, and only selection mode shows it again.
        when (mode) {
            Mode.status -> {
                updateNumber()
                setVisible(viewBattery, false)
            }

            Mode.info -> {
                updateNumber()
                updateSerial()
                updateStatus()
                updateBattery()
            }

            Mode.selection -> {
                // With a blank number, the method returns early and leaves the checkbox hidden and
                // the other views as they were.
                if (number.isNullOrBlank()) {
                    return
                } else {
                    if (checkBox != null) {
                        checkBox!!.isSelected = false
                        setVisible(checkBox!!, true)
                    }
                    setVisible(viewBattery, false)
                    setVisible(viewStatus, false)
                }
            }
        }
    }

    fun updateNumber() {
        this.viewNumber.text = this.number
        // A blank or null number hides the view.
        setVisible(this.viewNumber, !this.viewNumber.text.isNullOrBlank())
    }

    fun updateSerial() {
        // A null format gives null text, which hides the view. The format "SN %s" with serial 123
        // gives "SN 123". The serial shows only while connected.
        this.viewSerial.text = this.serialFormat?.let { String.format(it, this.serial) }
        setVisible(this.viewSerial, (status == Status.connected && !this.viewSerial.text.isNullOrBlank()))
    }

    fun updateStatus() {
        setVisible(this.viewSide, true)
        // In this method the number stays visible only in info mode.
        setVisible(this.viewNumber, mode == Mode.info && !this.viewNumber.text.isNullOrBlank())
        // Selection mode leaves the status view and its text unchanged.
        if (mode != Mode.selection) {
            setVisible(this.viewStatus, true)
            this.viewStatus.text = when (status) {
                Status.disconnected -> disconnectedText
                Status.searching -> searchingText
                Status.connecting -> connectingText
                Status.connected -> connectedText
            }
        }
    }

    /**
     * False when the layout has no checkbox.
     */
    val isChecked: Boolean
        get() {
            if (this.checkBox == null) {
                return false
            } else {
                return this.checkBox!!.isChecked
            }
        }

    fun setVisible(view: View, visible: Boolean) {
        // GONE also frees the view's space in the layout, which INVISIBLE would keep.
        view.visibility = if (visible) VISIBLE else GONE
    }

}
