package app.webview;

/**
 * Marker type for objects that run script in an ad page; it declares no methods.
 */
public interface ScriptExecutor {
}
