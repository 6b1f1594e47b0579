/*
 * Opens an email composer addressed to support, with the localized subject from resources
 * URL-encoded into the mailto URI. ACTION_SENDTO with a mailto URI restricts the choice to email
 * apps. If no such app exists, the error is reported and nothing else happens.
 */
package app.ui.help;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.AppUtils;

import ru.calretra.aurica.atlas.R;
import ru.calretra.aurica.atlas.ui.help.HelpFragment;

public final class EmailSupportClickListener implements View.OnClickListener {
    public final HelpFragment fragment;

    public EmailSupportClickListener(HelpFragment helpFragment) {
        this.fragment = helpFragment;
    }

    @Override
    public final void onClick(View view) {
        String mailto = "mailto:help@support.example?subject="
                + Uri.encode(fragment.getResources().getString(R.string.help_email_subject));
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse(mailto));
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Nothing to write with: the screen stays as it is.
            AppUtils.reportError(e);
        }
    }
}
