package ru.calretra.aurica.atlas.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView

/**
 * The word over an icon-only button, the view that android:labelFor names. It takes that button's
 * visibility before each draw, and it is not clickable, so a tap on it reaches the button.
 */
class IconWord(context: Context, attributeSet: AttributeSet) : AppCompatTextView(context, attributeSet), ViewTreeObserver.OnPreDrawListener {

	private lateinit var button: View

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		button = (parent as View).findViewById(labelFor)
		viewTreeObserver.addOnPreDrawListener(this)
	}

	override fun onDetachedFromWindow() {
		viewTreeObserver.removeOnPreDrawListener(this)
		super.onDetachedFromWindow()
	}

	override fun onPreDraw(): Boolean {
		// setVisibility does nothing when the value is unchanged.
		visibility = button.visibility
		return true
	}
}
