/*
 * Sets a view's width to each animated Int and reassigns the layout params so that the view lays
 * itself out again.
 */
package app.layout

import android.animation.ValueAnimator
import android.view.View

class WidthUpdateListener(val view: View) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        view.layoutParams.also {
            // The cast throws unless the animator produces Int values.
            it.width = animator.animatedValue as Int
        }.let {
            view.layoutParams = it
        }
    }
}
