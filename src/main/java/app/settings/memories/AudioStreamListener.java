/*
 * Shared, stateless checked-change listener that writes the switch state to the application
 * properties under the "audio-stream" key each time the switch changes.
 */
package app.settings.memories;

import android.widget.CompoundButton;

import ru.calretra.aurica.atlas.Application;

public final class AudioStreamListener implements CompoundButton.OnCheckedChangeListener {

    public static final AudioStreamListener INSTANCE;

    static {
        INSTANCE = new AudioStreamListener();
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        Application.getProperties().putValue("audio-stream", checked);
    }
}
