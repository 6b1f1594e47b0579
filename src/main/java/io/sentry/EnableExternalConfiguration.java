/*
 * Options callback that turns on external configuration in whatever SentryOptions it receives; the
 * stateless INSTANCE can be shared by every caller.
 */
package io.sentry;

import io.sentry.Sentry;
import io.sentry.SentryOptions;

public final class EnableExternalConfiguration implements Sentry.OptionsConfiguration {
    public static final EnableExternalConfiguration INSTANCE = new EnableExternalConfiguration();

    @Override
    public void configure(SentryOptions options) {
        options.setEnableExternalConfiguration(true);
    }
}
