/*
 * Runs a fire-and-forget send as a Runnable. Any Exception the send throws is caught and logged at
 * ERROR through the options' logger, so it does not escape run.
 */
package io.sentry;

import io.sentry.SendCachedEnvelopeFireAndForgetIntegration;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;

public final class SendCachedEventsRunnable implements Runnable {
    public final SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForget sender;
    public final SentryOptions options;

    public SendCachedEventsRunnable(SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForget sender, SentryOptions options) {
        this.sender = sender;
        this.options = options;
    }

    @Override
    public void run() {
        try {
            sender.send();
        } catch (Exception e) {
            options.getLogger().log(SentryLevel.ERROR, "Failed trying to send cached events.", e);
        }
    }
}
