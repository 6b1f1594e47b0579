/*
 * Click handler on the settings fragment that opens the memories editing screen with an explicit
 * intent built from the fragment's context.
 */
package app.settings.memories;

import android.content.Intent;
import android.view.View;

import ru.calretra.aurica.atlas.ui.settings.SettingsEditMemoriesActivity;
import ru.calretra.aurica.atlas.ui.settings.SettingsFragment;

public final class OpenEditMemoriesClickListener implements View.OnClickListener {

    public final SettingsFragment fragment;

    public OpenEditMemoriesClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // requireContext throws IllegalStateException if the fragment is detached when the click
        // arrives.
        fragment.startActivity(new Intent(fragment.requireContext(), SettingsEditMemoriesActivity.class));
    }
}
