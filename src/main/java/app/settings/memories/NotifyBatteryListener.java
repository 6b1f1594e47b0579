/*
 * Shared, stateless checked-change listener that stores the switch state in the application
 * properties under the "notify-battery" key on each change.
 */
package app.settings.memories;

import android.widget.CompoundButton;

import ru.calretra.aurica.atlas.Application;

public final class NotifyBatteryListener implements CompoundButton.OnCheckedChangeListener {

    public static final NotifyBatteryListener INSTANCE;

    static {
        INSTANCE = new NotifyBatteryListener();
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        Application.getProperties().putValue("notify-battery", checked);
    }
}
