package app.settings.memories;

import android.content.Intent;
import android.view.View;

import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.ui.WelcomeActivity;
import ru.calretra.aurica.atlas.ui.settings.SettingsFragment;

public final class LogoutClickListener implements View.OnClickListener {

    public final SettingsFragment fragment;

    public LogoutClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The session is cleared before the welcome screen opens. The settings screen is
        // finished, so back does not lead to it.
        Application.getPairingManager().reset();
        fragment.startActivity(new Intent(fragment.requireContext(), WelcomeActivity.class));
        fragment.requireActivity().finish();
    }
}
