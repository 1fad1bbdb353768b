package app.activity;

/**
 * What an ad screen is handed to show its parts.
 */
public interface ActivityUiComponents {
}
