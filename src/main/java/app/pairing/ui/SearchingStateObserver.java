/*
 * Observer of the searching flag that switches the pairing screen between searching and showing
 * results. Buttons are disabled while searching, the search icon matches the active side, and the
 * searching layout and found-devices list are shown one at a time.
 */
package app.pairing.ui;

import android.widget.LinearLayout;
import android.widget.ListView;


import app.util.AppUtils;

import ru.calretra.aurica.atlas.R;
import ru.calretra.aurica.atlas.service.ha.Side;
import ru.calretra.aurica.atlas.ui.WelcomeActivity;

public final class SearchingStateObserver implements androidx.lifecycle.Observer {

    public final WelcomeActivity activity;

    public SearchingStateObserver(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        Boolean searching = (Boolean) value;

        try {
            // Unboxing throws if the value is null; the catch below reports that error instead of
            // letting it escape the observer.
            boolean isSearching = searching;
            activity.setButtonsClickable(!isSearching);

            // Any side other than left, including no side, gets the right-side search icon.
            activity.binding.searchIcon.setBackground(activity.getResources().getDrawable(
                    activity.side == Side.left ? R.drawable.ic_search_ha_left : R.drawable.ic_search_ha_right, null));

            LinearLayout searchingView = activity.binding.searchingLayout;
            AppUtils.setVisible(searchingView, searching);

            ListView foundDevicesList = activity.binding.foundDevicesList;
            AppUtils.setVisible(foundDevicesList, !searching);
        } catch (Throwable t) {
            AppUtils.reportError(t);
        }

    }
}
