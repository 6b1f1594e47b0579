/*
 * Click handler for demo mode that submits an AppInitTask for the welcome activity to the
 * activity's executor, so the work runs there and not inside the click.
 */
package app.pairing.ui;

import android.view.View;

import ru.calretra.aurica.atlas.ui.WelcomeActivity;

public final class DemoClickListener implements View.OnClickListener {

    public final WelcomeActivity activity;

    public DemoClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.getExecutor().submit(new AppInitTask(activity));
    }
}
