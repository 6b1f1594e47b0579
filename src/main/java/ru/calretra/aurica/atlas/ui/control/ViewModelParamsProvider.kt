package ru.calretra.aurica.atlas.ui.control

import androidx.fragment.app.Fragment

/**
 * Read lazily, only when the view model is first resolved.
 */
class ViewModelParamsProvider(private val fragment: Fragment) : () -> Any? {
    override fun invoke(): Any? {
        val viewModelStore = fragment.viewModelStore
        return s.b.b.b.a(viewModelStore, fragment)
    }
}
