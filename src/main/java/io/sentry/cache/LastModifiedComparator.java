/*
 * Sorts cache files oldest first wherever a Comparator is taken.
 */
package io.sentry.cache;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files from oldest to newest modification time.
 */
public final class LastModifiedComparator implements Comparator {
    public static final LastModifiedComparator INSTANCE = new LastModifiedComparator();

    @Override
    public int compare(Object lhs, Object rhs) {
        final File file1 = (File) lhs;
        final File file2 = (File) rhs;

        // Long.compare avoids overflow from subtraction; File.lastModified gives 0 for missing
        // files, so those sort first.
        return Long.compare(file1.lastModified(), file2.lastModified());
    }
}
