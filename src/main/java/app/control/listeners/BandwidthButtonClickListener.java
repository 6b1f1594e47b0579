/*
 * Handles a tap on one button of a bandwidth button group. It flips that button's activated state
 * and has the host fragment retint it. It then deactivates and retints every list entry with a
 * different view id, and reports the button's position to the host's bandwidth listener.
 */
package app.control.listeners;

import android.view.View;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;

public final class BandwidthButtonClickListener implements View.OnClickListener {
    public final ImageButton imageButton;
    public final GeneralSettingsFragment host;
    public final List bandwidthList;
    public final int index;

    public BandwidthButtonClickListener(ImageButton imageButton, GeneralSettingsFragment host, List bandwidthList, int index) {
        this.imageButton = imageButton;
        this.host = host;
        this.bandwidthList = bandwidthList;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        this.imageButton.setActivated(!view.isActivated());
        this.host.tintButton(this.imageButton);
        // all other buttons of the group get deactivated
        ArrayList<ImageButton> rest = new ArrayList<>();
        for (Object item : this.bandwidthList) {
            // Entries are cast to ImageButton, so any other element type throws
            // ClassCastException. Matching is by view id, so an entry that shares the tapped
            // button's id is left as it is.
            if (((ImageButton) item).getId() != this.imageButton.getId()) {
                rest.add((ImageButton) item);
            }
        }
        for (ImageButton button : rest) {
            button.setActivated(false);
            this.host.tintButton(button);
        }
        // The stored index is zero-based and the report is one-based, so index 2 is sent as 3. The
        // report goes out whether the tap activated or deactivated the button.
        this.host.bandwidthListener.onIndexChanged(this.index + 1);
    }
}
