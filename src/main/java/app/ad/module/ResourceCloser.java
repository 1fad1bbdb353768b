package app.ad.module;

import java.io.Closeable;

/**
 * Adds nothing to Closeable; close() may throw IOException.
 */
public interface ResourceCloser extends Closeable {}
