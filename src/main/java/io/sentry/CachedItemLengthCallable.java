/*
 * Computes a cached envelope item's size lazily: call fetches the bytes through getBytes and
 * returns the array's length, boxed as an Integer.
 */
package io.sentry;

import io.sentry.SentryEnvelopeItem;

import java.util.concurrent.Callable;

public final class CachedItemLengthCallable implements Callable {
    public final SentryEnvelopeItem.CachedItem item;

    public CachedItemLengthCallable(final SentryEnvelopeItem.CachedItem item) {
        this.item = item;
    }

    @Override
    public Object call() throws Exception {
        return item.getBytes().length;
    }
}
