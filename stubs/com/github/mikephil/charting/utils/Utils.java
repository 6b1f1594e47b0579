// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no Maven registry): only the
// members the app calls, with the drawing done by LineChart.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public final class Utils {
    private Utils() {
    }

    /** dp to pixels at the display's density. */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
