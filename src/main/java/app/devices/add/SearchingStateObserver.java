/*
 * Observer of the add-device screen's searching flag. While searching, it makes the buttons
 * unclickable, shows the searching panel and hides the found-devices list, and it reverses all
 * three when searching stops. It also sets the search icon for the activity's current side.
 */
package app.devices.add;

import android.widget.LinearLayout;
import android.widget.ListView;


import app.util.AppUtils;

import ru.calretra.aurica.atlas.R;
import ru.calretra.aurica.atlas.service.ha.Side;
import ru.calretra.aurica.atlas.ui.devices.AddDeviceActivity;

public final class SearchingStateObserver implements androidx.lifecycle.Observer {
    public final AddDeviceActivity activity;

    public SearchingStateObserver(AddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        Boolean searching = (Boolean) it;
        try {
            // Unboxing a null value throws NullPointerException here. The catch below reports it,
            // so the screen stays as it was.
            boolean booleanValue = searching;
            this.activity.setButtonsClickable(!booleanValue);
            // A null side picks the right-side icon.
            this.activity.binding.searchIcon.setBackground(this.activity.getResources()
                    .getDrawable(this.activity.side == Side.left ? R.drawable.ic_search_ha_left : R.drawable.ic_search_ha_right,
                    null));
            LinearLayout searchingView = this.activity.binding.searching;
            AppUtils.setVisible(searchingView, searching);
            ListView foundDevicesList = this.activity.binding.foundDevicesList;
            AppUtils.setVisible(foundDevicesList, !searching);
        } catch (Throwable e) {
            AppUtils.reportError(e);
        }
    }
}
