// Stand-in for CircularProgressButton of br.com.simplepass:loading-button-android (served by no
// Maven registry): a button that on startAnimation shrinks into a circle and spins a progress arc
// (app.animation.AnimatedView), and on revertAnimation grows back to its text. Its width, height
// and progress animators use the listeners in app/layout and app/animation. Only the members the
// app calls.
package br.com.simplepass.loadingbutton.customViews

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import app.animation.AnimatedView
import app.layout.HeightUpdateListener
import app.layout.WidthUpdateListener

class CircularProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    private val progress = AnimatedView(this)
    private var savedText: CharSequence? = null
    private var savedWidth = 0
    private var savedLayoutWidth = 0
    private var savedLayoutHeight = 0
    private var morph: AnimatorSet? = null

    /** Hides the text, narrows the button to its height and then spins until revertAnimation. */
    @JvmOverloads
    fun startAnimation(onAnimationEndListener: () -> Unit = {}) {
        if (savedText != null) return
        savedText = text
        savedWidth = width
        savedLayoutWidth = layoutParams.width
        savedLayoutHeight = layoutParams.height
        text = null
        isClickable = false
        morph(width, height) {
            progress.start()
            onAnimationEndListener()
        }
    }

    /** Stops the spinning and widens the button back to its text. */
    @JvmOverloads
    fun revertAnimation(onAnimationEndListener: () -> Unit = {}) {
        val label = savedText ?: return
        savedText = null
        progress.stop()
        morph(width, savedWidth) {
            layoutParams = layoutParams.also {
                it.width = savedLayoutWidth
                it.height = savedLayoutHeight
            }
            text = label
            isClickable = true
            onAnimationEndListener()
        }
    }

    private fun morph(fromWidth: Int, toWidth: Int, onEnd: () -> Unit) {
        morph?.cancel()
        morph = AnimatorSet().apply {
            playTogether(
                ValueAnimator.ofInt(fromWidth, toWidth).apply { addUpdateListener(WidthUpdateListener(this@CircularProgressButton)) },
                ValueAnimator.ofInt(height, height).apply { addUpdateListener(HeightUpdateListener(this@CircularProgressButton)) }
            )
            duration = 300
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) = onEnd()
            })
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        progress.draw(canvas)
    }
}
