/*
 * Feeds each animated Float into the target's progress and redraws the target's view whenever the
 * target is flagged dirty.
 */
package app.animation

import android.animation.TimeInterpolator
import android.animation.ValueAnimator

class AnimationValueListener(
    val target: AnimatedView,
    interpolator: TimeInterpolator
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        target.progress = animator.animatedValue as Float
        // Progress below 5 sets dirty; at 5 or above, an already-set flag still redraws.
        if (target.progress.compareTo(5) < 0) {
            target.dirty = true
        }
        if (target.dirty) {
            target.view.invalidate()
        }
    }
}
