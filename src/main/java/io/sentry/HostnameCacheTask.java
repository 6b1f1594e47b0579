/*
 * Adapts the held HostnameCache to Callable: call invokes its a method once and returns null, so
 * only side effects and exceptions matter.
 */
package io.sentry;

import io.sentry.HostnameCache;

import java.util.concurrent.Callable;

public final class HostnameCacheTask implements Callable {
    public final HostnameCache cache;

    public HostnameCacheTask(final HostnameCache cache) {
        this.cache = cache;
    }

    @Override
    public Object call() throws Exception {
        cache.a();
        return null;
    }
}
