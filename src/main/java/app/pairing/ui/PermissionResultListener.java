/*
 * Permission-request result callback for the splash screen. It scans the map from permission to
 * granted flag, then either continues to the next screen or goes back to the location permission
 * check.
 */
package app.pairing.ui;

import java.util.Iterator;
import java.util.Map;

import androidx.activity.result.ActivityResultCallback;

import ru.calretra.aurica.atlas.ui.SplashActivity;

public final class PermissionResultListener implements ActivityResultCallback {

    public final SplashActivity activity;

    // Goes on only when every requested permission was granted.
    @Override
    public final void onActivityResult(Object result) {
        Map permissions = (Map) result;
        boolean allGranted;
        // An empty map contains no denial, so it counts as all granted and navigation proceeds.
        if (permissions.isEmpty()) {
            allGranted = true;
        } else {
            Iterator iterator = permissions.entrySet().iterator();

            while (true) {
                if (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    Object value = entry.getValue();
                    // The first false value ends the scan; for example, {location: true,
                    // bluetooth: false} leaves allGranted false. The cast assumes the values are
                    // Boolean.
                    if (!((Boolean) value).booleanValue()) {
                        allGranted = false;
                        break;
                    }

                    continue;
                }

                allGranted = true;
                break;
            }
        }

        if (allGranted) {
            activity.navigateToNextScreen();
        } else {
            activity.checkLocationPermissions();
        }

    }

    public PermissionResultListener(SplashActivity activity) {
        this.activity = activity;
    }
}
