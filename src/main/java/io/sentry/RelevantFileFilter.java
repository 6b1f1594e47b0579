/*
 * Filters a directory listing by passing each file name to the DirectoryProcessor's
 * isRelevantFileName; the directory argument is not used.
 */
package io.sentry;

import io.sentry.DirectoryProcessor;

import java.io.File;
import java.io.FilenameFilter;

public final class RelevantFileFilter implements FilenameFilter {
    public final DirectoryProcessor processor;

    public RelevantFileFilter(final DirectoryProcessor processor) {
        this.processor = processor;
    }

    @Override
    public boolean accept(File dir, String name) {
        return processor.isRelevantFileName(name);
    }
}
