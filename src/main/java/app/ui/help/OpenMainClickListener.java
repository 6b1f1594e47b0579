/*
 * Click handler on the help article screen that starts MainActivity with a plain explicit intent.
 * No flags are set, and the help activity is not finished here.
 */
package app.ui.help;

import android.content.Intent;
import android.view.View;

import ru.calretra.aurica.atlas.ui.MainActivity;
import ru.calretra.aurica.atlas.ui.help.HelpArticleActivity;

public final class OpenMainClickListener implements View.OnClickListener {
    public final HelpArticleActivity activity;

    public OpenMainClickListener(HelpArticleActivity helpArticleActivity) {
        this.activity = helpArticleActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
