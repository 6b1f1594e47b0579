/*
 * A compound view that puts a vertical seek bar, inflated from a layout, inside this layout. The
 * registered listener gets the slider's progress only when a drag ends. setVolume moves the slider
 * from code without notifying that listener.
 */
package ru.calretra.aurica.atlas.ui.control

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.SeekBar
import app.control.listeners.ValueListener
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar
import ru.calretra.aurica.atlas.R

class VolumeBar(context: Context, attributeSet: AttributeSet) : RelativeLayout(context, attributeSet) {

	private lateinit var seekBar: VerticalSeekBar
	/**
	 * Null until setOnVolumeChanged is called, so drags that end before then are dropped silently.
	 */
	private var volumeListener: ValueListener? = null

	init {
		val service = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
		val inflater = service as LayoutInflater

		inflater.inflate(R.layout.fragment_control_volumebar, this, true)
		// This must follow the inflate, because the seek bar only exists once the layout has been
		// attached to this view.
		seekBar = findViewById(R.id.volumebar_seekbar)

		seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
			override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

			override fun onStartTrackingTouch(seekBar: SeekBar) {}

			// The volume is only reported once the user lets go of the slider
			override fun onStopTrackingTouch(seekBar: SeekBar) {
				volumeListener?.onValueChanged(seekBar.progress)
			}
		})
	}

	fun setOnVolumeChanged(listener: ValueListener) {
		this.volumeListener = listener
	}

	/**
	 * A change made from code reaches only the empty onProgressChanged, never onStopTrackingTouch,
	 * so setting the volume cannot echo back to the listener.
	 */
	fun setVolume(value: Int) {
		seekBar.progress = value
	}

}
