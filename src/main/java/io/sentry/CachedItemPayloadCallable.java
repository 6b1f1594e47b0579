/*
 * Supplies a cached envelope item's payload on demand: call returns the byte array from getBytes
 * and passes its exceptions to the caller.
 */
package io.sentry;

import io.sentry.SentryEnvelopeItem;

import java.util.concurrent.Callable;

public final class CachedItemPayloadCallable implements Callable {
    public final SentryEnvelopeItem.CachedItem item;

    public CachedItemPayloadCallable(final SentryEnvelopeItem.CachedItem item) {
        this.item = item;
    }

    @Override
    public Object call() throws Exception {
        return item.getBytes();
    }
}
