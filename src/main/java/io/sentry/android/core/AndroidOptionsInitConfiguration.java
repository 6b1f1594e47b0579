/*
 * Wraps a user options callback for Android. configure first runs AndroidOptionsInitializer.init
 * with the stored context and logger, then the wrapped configuration, so the user's setters run
 * last and override what init set.
 */
package io.sentry.android.core;

import android.content.Context;

import io.sentry.ILogger;
import io.sentry.Sentry;
import io.sentry.SentryOptions;
import io.sentry.android.core.AndroidOptionsInitializer;
import io.sentry.android.core.SentryAndroidOptions;

public final class AndroidOptionsInitConfiguration implements Sentry.OptionsConfiguration {
    public final Context context;
    public final ILogger logger;
    public final Sentry.OptionsConfiguration configuration;

    public AndroidOptionsInitConfiguration(final Context context, final ILogger logger, final Sentry.OptionsConfiguration configuration) {
        this.context = context;
        this.logger = logger;
        this.configuration = configuration;
    }

    @Override
    public void configure(SentryOptions options) {
        // The cast requires SentryAndroidOptions; any other options type throws ClassCastException
        // before init runs.
        final SentryAndroidOptions androidOptions = (SentryAndroidOptions) options;
        AndroidOptionsInitializer.init(androidOptions, context, logger);
        configuration.configure(androidOptions);
    }
}
