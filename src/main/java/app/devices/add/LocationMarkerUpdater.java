/*
 * Redraws the device-position map for one location update. It reads the selected HA and the
 * position record captured at construction, and labels the first view from devicesBySide. It then
 * picks one of three marker layouts: a single device marker when the HA has no pair, one shared
 * marker when both sides have identical coordinates, or separate device and pair markers
 * otherwise. Each layout removes the markers of the other layouts, which are kept as activity
 * fields, so only the current set remains. Last, it places the phone pin when a location is
 * present and zooms the camera.
 */
package app.devices.add;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import app.core.device.DevicePosition;

import app.util.AppUtils;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.R;
import ru.calretra.aurica.atlas.service.ha.HA;
import ru.calretra.aurica.atlas.ui.devices.DevicesPositionActivity;
import ru.calretra.aurica.deviceview.DeviceView;

public final class LocationMarkerUpdater extends Lambda implements Function1 {
    public final DevicesPositionActivity activity;
    public final DevicePosition devicePosition;

    public LocationMarkerUpdater(DevicesPositionActivity activity, DevicePosition devicePosition) {
        super(1);
        this.activity = activity;
        this.devicePosition = devicePosition;
    }

    @Override
    public Object invoke(Object value) {
        Marker currentMarker;
        // The location can be null; it is still passed to bindDistanceLabel in every branch.
        Location location = (Location)value;
        HA ha = Application.getPairingManager().getSelectedHa();
        // Without a selected HA, nothing on the map or in the labels changes.
        if(ha == null)
            return Unit.INSTANCE;

        DevicePosition devicePosition = this.devicePosition;
        // devicesBySide turns the selected HA's side into a pair of views: the first is labelled
        // for the selected HA and the second for its pair.
        Pair<DeviceView, DeviceView> views = this.activity.devicesBySide.invoke(ha.getSide());
        // The position record is fixed at construction, so when it is null every call returns here
        // with the map untouched.
        if(devicePosition == null)
            return Unit.INSTANCE;

        DevicesPositionActivity.bindDistanceLabel(this.activity, views.getFirst(), ha, devicePosition, location);
        // An unpaired device involves a single device marker, deviceMarker, whichever side it
        // is on.
        if(ha.getPair() == null) {
            AppUtils.setVisible(views.getSecond(), false);
            remove(this.activity.sharedMarker);
            remove(this.activity.pairMarker);
            Marker deviceMarker = this.activity.deviceMarker;
            // The old device marker is removed before a new one is created, so repeated updates
            // replace the marker instead of stacking copies.
            if (deviceMarker != null) {
                deviceMarker.remove();
            }
            {
                this.activity.deviceMarker = DevicesPositionActivity.createMarker(this.activity, ha, devicePosition);
            }

            currentMarker = this.activity.deviceMarker;
        } else if (devicePosition.leftLat == devicePosition.rightLat && devicePosition.leftLong == devicePosition.rightLong) {
            DevicesPositionActivity.bindDistanceLabel(this.activity, views.getSecond(), ha.getPair(), devicePosition, location);
            // One shared marker stands for both, in place of the two of the branch below.
            remove(this.activity.deviceMarker);
            remove(this.activity.pairMarker);
            // The position comes from latLngOf for the selected HA's side; in this branch both
            // sides hold the same coordinates.
            LatLng latLng = DevicesPositionActivity.latLngOf(ha.getSide(), devicePosition);
            Marker sharedMarker = this.activity.sharedMarker;
            if (sharedMarker != null) {
                sharedMarker.remove();
            }
            {
                GoogleMap map = this.activity.map;
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pins));
                this.activity.sharedMarker = map.addMarker(markerOptions);
            }

            currentMarker = this.activity.sharedMarker;
        } else {
            // Both the selected HA and its pair get a distance label, and each gets its own marker
            // from createMarker with the whole position record.
            DevicesPositionActivity.bindDistanceLabel(this.activity, views.getSecond(), ha.getPair(), devicePosition, location);
            remove(this.activity.sharedMarker);
            Marker deviceMarker = this.activity.deviceMarker;
            if (deviceMarker != null) {
                deviceMarker.remove();
            }
            {
                this.activity.deviceMarker = DevicesPositionActivity.createMarker(this.activity, ha, devicePosition);
            }

            Marker pairMarker = this.activity.pairMarker;
            if (pairMarker != null) {
                pairMarker.remove();
            }
            {
                this.activity.pairMarker = DevicesPositionActivity.createMarker(this.activity, ha.getPair(), devicePosition);
            }

            // In this layout the camera follows the pair marker, not the selected HA's marker.
            currentMarker = this.activity.pairMarker;
        }

        // The user's own pin is handled only when a location fix is present. phoneMarker holds that
        // pin, not a device.
        if (location != null) {
            Marker phoneMarker = this.activity.phoneMarker;
            if (phoneMarker != null) {
                phoneMarker.remove();
            }
            {
                GoogleMap map = this.activity.map;
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(new LatLng(location.getLatitude(), location.getLongitude()));
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pin));
                this.activity.phoneMarker = map.addMarker(markerOptions);
            }
        }

        GoogleMap googleMap = this.activity.map;
        // currentMarker is the marker the chosen branch has just stored, and zoom level 13 centres
        // the animated camera on it.
        LatLng latLng = currentMarker.getPosition();
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13.0F));
        return Unit.INSTANCE;
    }

    /** Takes a marker of another branch off the map, if there is one. */
    private static void remove(Marker marker) {
        if (marker != null) {
            marker.remove();
        }
    }
}
