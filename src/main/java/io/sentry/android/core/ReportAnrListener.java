/*
 * Connects the ANR watchdog to the integration: each application-not-responding event calls
 * reportANR with the hub and the options' logger, which is fetched when the event arrives rather
 * than at construction.
 */
package io.sentry.android.core;

import io.sentry.IHub;
import io.sentry.android.core.ANRWatchDog;
import io.sentry.android.core.AnrIntegration;
import io.sentry.android.core.ApplicationNotResponding;
import io.sentry.android.core.SentryAndroidOptions;

public final class ReportAnrListener implements ANRWatchDog.ANRListener {
    public final AnrIntegration integration;
    public final IHub hub;
    public final SentryAndroidOptions options;

    public ReportAnrListener(final AnrIntegration integration, final IHub hub, final SentryAndroidOptions options) {
        this.integration = integration;
        this.hub = hub;
        this.options = options;
    }

    @Override
    public void onAppNotResponding(ApplicationNotResponding anr) {
        integration.reportANR(hub, options.getLogger(), anr);
    }
}
