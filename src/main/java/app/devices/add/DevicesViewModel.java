/*
 * Shared devices-screen state. deleteMode starts with no value, and currentHa is seeded from the
 * pairing manager's selected HA when the model is created.
 */
package app.devices.add;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.service.ha.HA;

public final class DevicesViewModel extends ViewModel {
    public final MutableLiveData<Boolean> deleteMode = new MutableLiveData<>();
    public final MutableLiveData<HA> currentHa = new MutableLiveData<>(Application.getPairingManager().getSelectedHa());
}
