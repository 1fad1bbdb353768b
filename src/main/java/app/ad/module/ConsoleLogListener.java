/*
 * Receives the text of each script console message, one call per message.
 */
package app.ad.module;

import org.jetbrains.annotations.NotNull;

public interface ConsoleLogListener {
    void logMessage(@NotNull String message);
}
