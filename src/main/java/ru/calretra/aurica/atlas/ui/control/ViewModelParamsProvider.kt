/*
 * Wraps the fragment's ViewModelStore as a Koin ViewModelOwner, tying the resolved model to this
 * fragment's lifetime.
 */
package ru.calretra.aurica.atlas.ui.control

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class ViewModelParamsProvider(private val fragment: Fragment) : () -> Any? {
    override fun invoke(): Any? {
        val viewModelStore = fragment.viewModelStore
        return ViewModelOwner.from(viewModelStore, fragment)
    }
}
