/*
 * Each state carries the lowercase name sent to the page's script, independent of the Java
 * constant name.
 */
package app.webview;

/**
 * The MRAID states of an ad view, with the name the page's script uses.
 */
public enum ViewState {
    LOADING("loading"),
    DEFAULT("default"),
    EXPANDED("expanded"),
    RESIZED("resized"),
    HIDDEN("hidden");

    public final String value;

    ViewState(String value) {
        this.value = value;
    }
}
