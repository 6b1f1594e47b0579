/*
 * Processes one directory of cached files as a fire-and-forget job. send logs a debug start line
 * tagged with source, hands the directory to the DirectoryProcessor and then logs a matching
 * finish line. All four inputs are fixed at construction.
 */
package io.sentry;

import io.sentry.DirectoryProcessor;
import io.sentry.ILogger;
import io.sentry.SendCachedEnvelopeFireAndForgetIntegration;
import io.sentry.SentryLevel;

import java.io.File;

public final class ProcessCachedDirectoryTask implements SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForget {
    public final ILogger logger;
    public final String source;
    public final DirectoryProcessor processor;
    public final File directory;

    public ProcessCachedDirectoryTask(final ILogger logger, final String source, final DirectoryProcessor processor, final File directory) {
        this.logger = logger;
        this.source = source;
        this.processor = processor;
        this.directory = directory;
    }

    @Override
    public void send() {
        logger.log(SentryLevel.DEBUG, "Started processing cached files from %s", source);
        // If processDirectory throws, the finish line is never logged and the exception leaves
        // send.
        processor.processDirectory(directory);
        logger.log(SentryLevel.DEBUG, "Finished processing cached files from %s", source);
    }
}
