package app.webview;

import android.content.Context;

/**
 * Creates a calendar event for the given title; the caller supplies the context.
 */
public interface CalendarEventHandler {
    void createCalendarEvent(@j.b.a.d_2 String title, @j.b.a.d_2 Context context);
}
