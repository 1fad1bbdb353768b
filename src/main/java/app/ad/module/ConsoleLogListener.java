package app.ad.module;

public interface ConsoleLogListener {
    /**
     * Receives only the message text, with no level or source position.
     */
    void logMessage(@j.b.a.d_2 String message);
}
