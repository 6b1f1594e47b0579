package ru.calretra.aurica.atlas.ui.control

import androidx.fragment.app.Fragment
import app.control.listeners.ControlViewModel
import d.a.a.a.z0.m.j1.c

class ViewModelResolver(
    private val fragment: Fragment,
    qualifier: s.b.c.k.a?,
    state: (() -> Any?)?,
    private val paramsProvider: () -> Any?,
    parameters: (() -> Any?)?
) : () -> Any? {
    override fun invoke(): Any? {
        // Only the fragment and paramsProvider are passed on to resolve ControlViewModel.
        return c.J(fragment, null, null, paramsProvider, ControlViewModel::class, null)
    }
}
