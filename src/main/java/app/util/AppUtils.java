package app.util;

import android.view.View;

import d.a.a.a.z0.m.j1.c;

/**
 * View helpers of the app's screens.
 */
public final class AppUtils {

    /** Shows the view, or hides it (GONE). */
    public static void setVisible(View view, boolean visible) {
        c.u0(view, visible, 0, 2);
    }
}
