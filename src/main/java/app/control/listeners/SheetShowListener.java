/*
 * When the dialog is shown, creates a TopSheetBehavior for the host's context with hiding turned
 * off and drives it toward state 4. With no view reference, the state is just stored. With a live
 * view, it sets state 2 and slides the view to collapsedOffset. A SettleRunnable that finishes at
 * state 4 is posted only if the slide has started.
 */
package app.control.listeners;

import android.content.DialogInterface;
import android.view.View;

import java.lang.ref.WeakReference;

import ru.calretra.aurica.topsheetdialog.TopSheetBehavior;

/**
 * Creates a top sheet behavior and moves it to state 4 when the dialog is shown.
 */
public final class SheetShowListener implements DialogInterface.OnShowListener {

    public final ProgramsMenuDialog host;

    public SheetShowListener(final ProgramsMenuDialog host) {
        this.host = host;
    }

    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        final TopSheetBehavior behavior =
                new TopSheetBehavior<>(
                        host.requireContext(),
                        null);

        behavior.hideable = false;

        // Nothing is done when the behavior is already at state 4.
        if (4 != behavior.state) {
            WeakReference weakReference = behavior.viewRef;
            if (weakReference == null) {
                behavior.state = 4;
            } else {
                View view = (View) weakReference.get();
                // A cleared weak reference leaves the state unchanged.
                if (view != null) {
                    int collapsedOffset = behavior.collapsedOffset;

                    behavior.setStateInternal(2);
                    // smoothSlideViewTo returns true while motion remains, so the settle runnable
                    // is posted only then; otherwise the state stays 2.
                    if (behavior.viewDragHelper.smoothSlideViewTo(view, view.getLeft(), collapsedOffset)) {
                        view.postOnAnimation(behavior.new SettleRunnable(view, 4));
                    }
                }
            }
        }
    }
}
