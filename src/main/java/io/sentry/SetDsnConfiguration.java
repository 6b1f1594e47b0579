/*
 * Sets the DSN captured at construction on each SentryOptions it configures, handing the stored
 * value to setDsn as it is.
 */
package io.sentry;

import io.sentry.Sentry;
import io.sentry.SentryOptions;

public final class SetDsnConfiguration implements Sentry.OptionsConfiguration {
    public final String dsn;

    public SetDsnConfiguration(final String dsn) {
        this.dsn = dsn;
    }

    @Override
    public void configure(SentryOptions options) {
        options.setDsn(dsn);
    }
}
