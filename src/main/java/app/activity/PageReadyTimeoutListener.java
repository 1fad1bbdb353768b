/*
 * The callback carries no argument, so it says nothing of which page timed out or how long it
 * waited.
 */
package app.activity;

/**
 * Told when the ad page has not reported ready within the page-ready timeout.
 */
public interface PageReadyTimeoutListener {
    void onPageReadyTimeout();
}
