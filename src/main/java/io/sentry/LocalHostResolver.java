/*
 * Returns the local host's InetAddress when called, with any UnknownHostException passing to the
 * caller; the stateless INSTANCE is shared.
 */
package io.sentry;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;

public final class LocalHostResolver implements Callable {
    public static final LocalHostResolver INSTANCE = new LocalHostResolver();

    @Override
    public Object call() throws UnknownHostException {
        return InetAddress.getLocalHost();
    }
}
