package app.webview;

import android.content.Context;
import org.jetbrains.annotations.NotNull;

/**
 * Creates a calendar event for the given title; the caller supplies the context.
 */
public interface CalendarEventHandler {
    void createCalendarEvent(@NotNull String title, @NotNull Context context);
}
