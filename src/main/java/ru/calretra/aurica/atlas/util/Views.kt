package ru.calretra.aurica.atlas.util

import android.view.View

/** Shows the view, or hides it with the given visibility (GONE unless told). */
fun View.setVisible(visible: Boolean, hidden: Int = View.GONE) {
    visibility = if (visible) View.VISIBLE else hidden
}
