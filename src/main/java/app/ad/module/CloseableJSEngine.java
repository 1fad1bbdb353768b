package app.ad.module;

import java.io.Closeable;

/**
 * The SDK's script engine: it runs scripts, and close() may throw IOException.
 */
public interface CloseableJSEngine extends Closeable, JSEngine {}
