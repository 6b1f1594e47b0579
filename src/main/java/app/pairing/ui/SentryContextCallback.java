/*
 * Sentry scope callback that attaches an "Atlas" context to error reports. It holds the pairing
 * manager's initialized and demo-mode flags, plus the selected HA and its pair when present.
 */
package app.pairing.ui;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import io.sentry.Scope;
import io.sentry.ScopeCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.service.ha.HA;

public final class SentryContextCallback implements ScopeCallback {

    /**
     * The callback keeps no state, so one shared instance serves every call.
     */
    public static final SentryContextCallback INSTANCE = new SentryContextCallback();

    @Override
    public final void run(Scope scope) {
        Pair[] pairs = {new Pair<>("IsInitialized", Application.getPairingManager().isInitialized()),
                new Pair<>("IsDemoMode", Application.getPairingManager().isDemoMode())};
        // mapCapacity(2) sizes the map so that both flags fit without rehashing, and LinkedHashMap
        // keeps them in insertion order.
        Map contexts = new LinkedHashMap<>(MapsKt.mapCapacity(2));
        MapsKt.putAll(contexts, pairs);

        try {
            HA current = Application.getPairingManager().getSelectedHa();
            if (current != null) {
                contexts.put("CurrentHA", String.valueOf(current));
                HA pair = current.getPair();
                if (pair != null) {
                    contexts.put("PairHA", String.valueOf(pair));
                }
            }
        } catch (Throwable t) {
            // If reading the selected HA or its pair throws, CurrentHA is set to "--" and the
            // flags are still sent.
            contexts.put("CurrentHA", "--");
        }

        scope.setContexts("Atlas", contexts);
    }
}
