/*
 * Observes a Boolean and hides the fragment's side layout when the value is true, showing it when
 * false. The fragment's binding must exist whenever a value arrives, since a null binding throws.
 */
package app.control.listeners;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

import android.widget.LinearLayout;

import app.databinding.CurrentProgramBaseBinding;
import app.util.AppUtils;
import ru.calretra.aurica.atlas.ui.control.ControlFragment;

/**
 * Updates the visibility of the side layout from the observed value.
 */
public final class SideVisibilityListener implements Observer {

    public final ControlFragment fragment;

    public SideVisibilityListener(final ControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Unboxed below, so a null value throws.
        Boolean noPair = (Boolean) obj;
        CurrentProgramBaseBinding currentProgramBaseBinding = fragment.binding;
        Intrinsics.checkNotNull(currentProgramBaseBinding);
        LinearLayout linearLayout = currentProgramBaseBinding.sideLayout;
        AppUtils.setVisible(linearLayout, !noPair.booleanValue());
    }
}
