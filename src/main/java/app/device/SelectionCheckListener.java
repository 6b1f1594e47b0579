/*
 * Forwards a compound button's checked changes to the OnSelectedListener the DeviceView holds at
 * that moment, passing the checked flag through unchanged.
 */
package app.device;

import android.widget.CompoundButton;

import ru.calretra.aurica.deviceview.DeviceView;

public final class SelectionCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final DeviceView view;

    public SelectionCheckListener(DeviceView view) {
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        // The listener is read on each change, so one set later still gets events; with none set,
        // the change is dropped.
        OnSelectedListener onSelectedListener = view.getOnSelectedListener();
        if (onSelectedListener != null) {
            onSelectedListener.onSelected(checked);
        }
    }
}
