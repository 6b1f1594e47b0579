/*
 * Resolves ControlViewModel through Koin's getViewModel when ControlFragment's lazy is first read,
 * using the owner from paramsProvider; Koin reuses one instance per ViewModelStore.
 */
package ru.calretra.aurica.atlas.ui.control

import androidx.fragment.app.Fragment
import app.control.listeners.ControlViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.Qualifier

class ViewModelResolver(
    private val fragment: Fragment,
    qualifier: Qualifier?,
    state: (() -> Any?)?,
    private val paramsProvider: () -> Any?,
    parameters: (() -> Any?)?
) : () -> Any? {
    override fun invoke(): Any? {
        return fragment.getViewModel(null, null, paramsProvider as () -> ViewModelOwner, ControlViewModel::class, null)
    }
}
