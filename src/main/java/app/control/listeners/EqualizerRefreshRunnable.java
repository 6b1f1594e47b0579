/*
 * Rebuilds the equalizer's anchor and control points and requests a redraw through postInvalidate,
 * which may be called off the UI thread. Every Throwable is swallowed, so a failure partway
 * through leaves the lists in whatever state they had reached.
 */
package app.control.listeners;

import kotlin.collections.CollectionsKt;

import android.graphics.PointF;

import java.util.List;

import ru.calretra.aurica.atlas.ui.control.Equalizer;

/**
 * Rebuilds the equalizer points and redraws the equalizer.
 */
public final class EqualizerRefreshRunnable implements Runnable {

    public final Equalizer equalizer;

    public EqualizerRefreshRunnable(final Equalizer equalizer) {
        this.equalizer = equalizer;
    }

    @Override
    public final void run() {
        try {
            // Copied before any clearing, because clear() below empties the live list and the old
            // values are still needed for the comparison.
            List<PointF> oldPoints = CollectionsKt.toList(equalizer.anchorPoints);

            // On a first run there are no points to clear or compare, so they are only built.
            if (oldPoints.isEmpty()) {
                equalizer.initAnchorPoints();
                equalizer.computeControlPoints();
                equalizer.postInvalidate();
            } else {
                // All three lists are emptied before initAnchorPoints, so the rebuild starts from
                // empty lists.
                equalizer.anchorPoints.clear();
                equalizer.leftControlPoints.clear();
                equalizer.rightControlPoints.clear();

                equalizer.initAnchorPoints();
                equalizer.computeControlPoints();
                equalizer.postInvalidate();
                List<PointF> newPoints = CollectionsKt.toList(equalizer.anchorPoints);

                int size = oldPoints.size();
                // Largest vertical shift between the old and the new anchor points; the result is not used
                float maxShift = 0.0f;
                int index = 0;
                if (size > 0) {
                    while (true) {
                        int i = index + 1;

                        // newPoints is indexed up to the old size, so a rebuild that yields fewer
                        // points throws here and the catch below ends the run.
                        float abs = Math.abs(oldPoints.get(index).y - newPoints.get(index).y);

                        if (abs > maxShift) {
                            maxShift = abs;
                        }
                        if (i >= size) {
                            return;
                        }
                        index = i;
                    }
                }
            }
        } catch (Throwable th) {
            // errors are ignored
        }
    }
}
