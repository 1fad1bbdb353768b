package util;

/**
 * Starts a log message builder.
 */
public final class LogStrings {
    private LogStrings() {
    }

    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
