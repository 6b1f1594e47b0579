/*
 * Zero-argument Kotlin function that reads the fragment's currentMemory field on each call, so a
 * caller gets the value current at that moment rather than at construction.
 */
package app.control.listeners;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ru.calretra.aurica.atlas.ui.control.ControlFragment;

public final class CurrentMemoryProvider extends Lambda implements Function0 {

    public final ControlFragment fragment;

    public CurrentMemoryProvider(ControlFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return this.fragment.currentMemory;
    }
}
