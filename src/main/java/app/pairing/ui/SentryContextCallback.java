package app.pairing.ui;

import com.google.android.material.R$style;

import io.sentry.Scope;
import io.sentry.ScopeCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import d.a.a.a.z0.m.j1.c;
import ru.calretra.aurica.atlas.Application;
import ru.calretra.aurica.atlas.service.ha.HA;

/**
 * Attaches app state to the Sentry scope under the Atlas context.
 */
public final class SentryContextCallback implements ScopeCallback {

    public static final SentryContextCallback INSTANCE = new SentryContextCallback();

    @Override
    public final void run(Scope it) {
        d.h[] pairs = {new d.h<>("IsInitialized", Application.getSettings().isInitialized()),
                new d.h<>("IsDemoMode", Application.getSettings().isDemoMode())};
        Map contexts = new LinkedHashMap<>(R$style.z2(2));
        d.t.g.J(contexts, pairs);

        try {
            HA current = Application.getSettings().currentHa;
            if (current != null) {
                contexts.put("CurrentHA", c.l(current));
                // PairHA is added only when a current HA exists and has a pair.
                HA pair = current.getPair();
                if (pair != null) {
                    contexts.put("PairHA", c.l(pair));
                }
            }
        } catch (Throwable t) {
            // If reading the HA fails, CurrentHA becomes "--" so the entry still appears; the two
            // flags added above are kept.
            contexts.put("CurrentHA", "--");
        }

        it.setContexts("Atlas", contexts);
    }
}
