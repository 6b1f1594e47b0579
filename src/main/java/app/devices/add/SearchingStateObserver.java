package app.devices.add;

import android.widget.LinearLayout;
import android.widget.ListView;


import d.a.a.a.z0.m.j1.c;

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
            // Unboxing a null value throws before any view changes, and the catch below covers it.
            boolean booleanValue = searching;
            // Controls are disabled while searching. The search view and the found-devices list
            // take turns being visible.
            this.activity.setButtonsClickable(!booleanValue);
            // A null currentSide picks the right-side icon.
            this.activity.binding.searchIcon.setBackground(this.activity.getResources()
                    .getDrawable(this.activity.side == Side.left ? R.drawable.ic_search_ha_left : R.drawable.ic_search_ha_right,
                    null));
            LinearLayout searchingView = this.activity.binding.searching;
            c.u0(searchingView, searching, 0, 2);
            ListView foundDevicesList = this.activity.binding.foundDevicesList;
            c.u0(foundDevicesList, !searching, 0, 2);
        } catch (Throwable e) {
            c.k(e);
        }
    }
}
