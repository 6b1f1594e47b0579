/*
 * Provides a stateless options configuration whose configure step changes no option and only casts
 * the given options to the Android subtype.
 */
package io.sentry.android.core;

import io.sentry.Sentry;
import io.sentry.SentryOptions;
import io.sentry.android.core.SentryAndroidOptions;

public final class AndroidOptionsConfiguration implements Sentry.OptionsConfiguration {
    /**
     * Stateless, so this single shared instance can be reused by every caller.
     */
    public static final AndroidOptionsConfiguration INSTANCE = new AndroidOptionsConfiguration();

    @Override
    public void configure(SentryOptions options) {
        // The cast throws ClassCastException unless options is a SentryAndroidOptions instance.
        final SentryAndroidOptions androidOptions = (SentryAndroidOptions) options;
    }
}
