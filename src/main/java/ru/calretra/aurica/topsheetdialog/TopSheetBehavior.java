package ru.calretra.aurica.topsheetdialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.WeakReference;

/**
 * Behaviour of a sheet that hangs from the top of the screen (the programs menu): its state, and
 * the slide that settles the sheet's view into a state. States: 2 settling, 4 collapsed.
 */
public class TopSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public boolean hideable;

    public int state = 4;

    public WeakReference<V> viewRef;

    public int collapsedOffset;

    public ViewDragHelper viewDragHelper;

    public TopSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStateInternal(int state) {
        this.state = state;
    }

    /**
     * Runs the drag helper's slide one frame at a time; when it ends, the sheet takes the target
     * state.
     */
    public class SettleRunnable implements Runnable {
        private final View view;
        private final int targetState;

        public SettleRunnable(View view, int targetState) {
            this.view = view;
            this.targetState = targetState;
        }

        @Override
        public void run() {
            if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                view.postOnAnimation(this);
            } else {
                setStateInternal(targetState);
            }
        }
    }
}
