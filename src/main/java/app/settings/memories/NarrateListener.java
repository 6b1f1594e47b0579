/*
 * Shared, stateless checked-change listener that stores the switch state in the application
 * properties under the "narrate" key on each change.
 */
package app.settings.memories;

import android.widget.CompoundButton;

import ru.calretra.aurica.atlas.Application;

public final class NarrateListener implements CompoundButton.OnCheckedChangeListener {

    public static final NarrateListener INSTANCE;

    static {
        INSTANCE = new NarrateListener();
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        Application.getProperties().putValue("narrate", checked);
    }
}
