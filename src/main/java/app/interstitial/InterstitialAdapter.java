package app.interstitial;

import android.content.Context;

import com.verizon.ads.AdAdapter;
import com.verizon.ads.ErrorInfo;

import java.util.Map;

/**
 * Defines the adapter interface for interstitial ads.
 */
public interface InterstitialAdapter extends AdAdapter {

    /**
     * Loads the ad content.
     *
     * @param context       context
     * @param timeoutMillis load timeout in milliseconds
     * @param loadCallback  callback notified on load failure
     */
    void loadAd(Context context, int timeoutMillis, ErrorCallback loadCallback);

    /**
     * Prepares the adapter for viewing.
     */
    void prepare();

    /**
     * Indicate the adapter is ready to play content
     *
     * @return true if ready to play content otherwise false
     */
    boolean isReady();

    /**
     * Show the adapter
     *
     * @param context context
     */
    void show(Context context);

    /**
     * Set automatically dismiss after completion of
     * user interaction
     *
     * @param value set if dismiss is automatically called or not
     */
    void setAutoDismiss(boolean value);

    /**
     * Sets the Orientation
     *
     * @param orientation orientation
     */
    void setOrientation(int orientation);

    /**
     * Sets the close delay in milliseconds.
     *
     * @param closeDelayMillis the close delay in milliseconds.
     */
    void setCloseDelay(int closeDelayMillis);

    /**
     * Gets the close delay in milliseconds.
     *
     * @return the current close delay in milliseconds.
     */
    int getCloseDelay();

    /**
     * Close the adapter
     */
    void close();

    /**
     * Releases resources allocated by the adapter.
     */
    void release();

    /**
     * Returns the current state of the adapter.
     *
     * @return current adapter state.
     */
    int getState();

    /**
     * Set the internal listener of adapter events back into the wrapper
     *
     * @param listener the internal listener
     */
    void setListener(InterstitialListener listener);

    /**
     * An {@link ErrorCallback} that is used by the adapter to indicate a failed load.
     */
    interface ErrorCallback {

        /**
         * Indicates that the adapter failed to load with the given {@link ErrorInfo}.
         *
         * @param errorInfo Information about the error.
         */
        void onError(ErrorInfo errorInfo);
    }

    /**
     * Provides information back into the adapter
     */
    interface InterstitialListener {

        /**
         * Notification to wrapper that the ad is ready
         */
        void onAdReady();

        /**
         * Notification to wrapper that the ad has failed
         */
        void onAdFailed(ErrorInfo errorInfo);

        /**
         * Notification to the wrapper that the ad is opened
         */
        void onAdOpened();

        /**
         * Notification to the wrapper that the ad has left the app
         */
        void onAdLeftApplication();

        /**
         * Notification to the wrapper that the ad is closed
         */
        void onClosed();

        /**
         * Sent when an adapter event occurs.
         *
         * @param source    Source of the event (e.g. adaptor).
         * @param eventId   Adapter-defined ID of the event.
         * @param arguments Adapter-defined event parameters.
         */
        void onEvent(String source, String eventId, Map<String, Object> arguments);
    }
}
