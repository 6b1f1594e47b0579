/*
 * Accepts only file names ending in ".envelope", with a case-sensitive match; the directory is
 * ignored. INSTANCE is shared.
 */
package io.sentry.cache;

import java.io.File;
import java.io.FilenameFilter;

public final class EnvelopeFileFilter implements FilenameFilter {
    public static final EnvelopeFileFilter INSTANCE = new EnvelopeFileFilter();

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".envelope");
    }
}
