// Part of the loading button stand-in (see CircularProgressButton): the progress arc the button
// spins while loading. AnimationValueListener feeds it the arc's sweep angle (progress) and
// redraws the view while dirty; each new turn starts a little further round.
package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.view.animation.LinearInterpolator
import android.widget.TextView

class AnimatedView(val view: TextView) {
    var progress = 0f
    var dirty = false
    private var startAngle = 0f
    private var animator: ValueAnimator? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    fun start() {
        val interpolator = LinearInterpolator()
        animator = ValueAnimator.ofFloat(0f, 300f).apply {
            this.interpolator = interpolator
            duration = 700
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener(AnimationValueListener(this@AnimatedView, interpolator))
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationRepeat(animation: Animator) {
                    startAngle = (startAngle + 60f) % 360f
                    dirty = false
                }
            })
            start()
        }
    }

    fun stop() {
        animator?.cancel()
        animator = null
        dirty = false
        view.invalidate()
    }

    fun draw(canvas: Canvas) {
        if (animator == null) return
        val stroke = view.height / 12f
        val radius = minOf(view.width, view.height) / 2f - stroke
        val cx = view.width / 2f
        val cy = view.height / 2f
        paint.strokeWidth = stroke
        paint.color = view.currentTextColor
        canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, startAngle, progress, false, paint)
    }
}
