/*
 * Runnable that ends the progress animation on a circular progress button and then shows the
 * welcome screen's demo button.
 */
package app.pairing.ui;

import android.view.View;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import ru.calretra.aurica.atlas.ui.WelcomeActivity;

public final class ButtonDoneRunnable implements Runnable {

    public final CircularProgressButton button;
    public final WelcomeActivity activity;

    public ButtonDoneRunnable(CircularProgressButton button, WelcomeActivity activity) {
        this.button = button;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // revertAnimation returns the button from its spinner to its normal look before the demo
        // option appears.
        button.revertAnimation();

        activity.binding.demoButton.setVisibility(View.VISIBLE);
    }
}
