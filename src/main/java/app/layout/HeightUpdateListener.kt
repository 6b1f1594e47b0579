/*
 * Sets a view's height to each animated Int and reassigns the layout params so that the view lays
 * itself out again.
 */
package app.layout

import android.animation.ValueAnimator
import android.view.View

class HeightUpdateListener(val view: View) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        view.layoutParams.also {
            // The animator must produce Int values, or this cast throws.
            it.height = animator.animatedValue as Int
        }.let {
            view.layoutParams = it
        }
    }
}
