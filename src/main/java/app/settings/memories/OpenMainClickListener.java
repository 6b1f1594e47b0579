/*
 * Click handler that starts the main activity from the memories editing activity, which also
 * serves as the intent's context.
 */
package app.settings.memories;

import android.content.Intent;
import android.view.View;

import ru.calretra.aurica.atlas.ui.MainActivity;
import ru.calretra.aurica.atlas.ui.settings.SettingsEditMemoriesActivity;

public final class OpenMainClickListener implements View.OnClickListener {

    public final SettingsEditMemoriesActivity activity;

    public OpenMainClickListener(SettingsEditMemoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // No intent flags are set, and this activity is not finished here.
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
