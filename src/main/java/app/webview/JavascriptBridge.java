package app.webview;

/**
 * Marks an object whose @JavascriptInterface methods a web page calls.
 */
public interface JavascriptBridge {
}
