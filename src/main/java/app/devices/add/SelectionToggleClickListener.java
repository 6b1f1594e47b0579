/*
 * Click handler that flips the deleteMode flag of the devices fragment's view model between true
 * and false.
 */
package app.devices.add;

import android.view.View;

import ru.calretra.aurica.atlas.ui.devices.DevicesFragment;

public final class SelectionToggleClickListener implements View.OnClickListener {
    public final DevicesFragment fragment;

    public SelectionToggleClickListener(DevicesFragment host) {
        this.fragment = host;
    }

    @Override
    public final void onClick(View it) {
        androidx.lifecycle.MutableLiveData<Boolean> deleteMode = this.fragment.getViewModel().deleteMode;
        Boolean current = this.fragment.getViewModel().deleteMode.getValue();
        // An unset value counts as false, so the first tap turns delete mode on. LiveData.setValue
        // must be called on the main thread, which a click callback satisfies.
        deleteMode.setValue(!(current == null ? Boolean.FALSE : current));
    }
}
