/*
 * Wraps a cached envelope item so that calling it reads getBytes and yields the array's length as
 * a boxed Integer.
 */
package io.sentry;

import io.sentry.SentryEnvelopeItem;

import java.util.concurrent.Callable;

public final class CachedItemLengthReader implements Callable {
    public final SentryEnvelopeItem.CachedItem item;

    public CachedItemLengthReader(final SentryEnvelopeItem.CachedItem item) {
        this.item = item;
    }

    @Override
    public Object call() throws Exception {
        return item.getBytes().length;
    }
}
