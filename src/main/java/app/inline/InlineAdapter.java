package app.inline;

import android.content.Context;
import android.view.View;

import com.verizon.ads.AdAdapter;
import com.verizon.ads.ErrorInfo;

/**
 * Base interface for all inline adapters.
 */
public interface InlineAdapter extends AdAdapter {

    /**
     * Callback used to notify of an error or loading ad.
     */
    interface ErrorCallback {

        /**
         * Invoked when an error occurs.
         *
         * @param errorInfo The error info.
         */
        void onError(ErrorInfo errorInfo);
    }

    /**
     * The listener to receive inline ad lifecycle event callbacks.
     */
    interface AdapterListener {

        /**
         * Called when an inline ad is shown.
         */
        void onAdShown();


        /**
         * Called when an inline ad is clicked.
         */
        void onAdClicked();


        /**
         * Called when an inline ad expands to occupy the full screen.
         */
        void onAdExpanded();


        /**
         * Called when an inline ad collapses from the full screen view back to its original size.
         */
        void onAdCollapsed();


        /**
         * Called when an action is about to push the user out of the application.
         */
        void onAdLeftApplication();


        /**
         * An error has occurred.
         * @param error A {@link ErrorInfo} object defining the error.
         */
        void onAdFailed(final ErrorInfo error);

    }

    /**
     * Load the inline ad.
     *
     * @param context       The context.
     * @param timeout       The timeout value.
     * @param loadCallback  The callback to notify of success/failure.
     */
    void load(final Context context,
              final int timeout,
              final ErrorCallback loadCallback);

    /**
     * Show the ad.
     */
    void show();

    /**
     * Used to check whether the ad is loaded.
     *
     * @return Returns {@code true} if the ad is loaded and ready to show.
     */
    boolean isLoaded();


    /**
     * @return Returns {@code true} if the ad is being shown.
     */
    boolean isShown();


    /**
     * Used to check whether the ad has expired.
     *
     * @return Returns {@code true} if the ad is expired.
     */
    boolean isExpired();


    /**
     * Sets the listener for adapter events.
     *
     * @param listener The listener or `null`.
     */
    void setListener(final AdapterListener listener);


    /**
     * Used to release any the resources owned by this adapter.
     */
    void release();


    /**
     * Sets the ad's mute status.
     * @param muted `true` to mute the video or `false` to unmute.
     */
    void setMuted(final boolean muted);

    /**
     * Returns the view of the ad to display.
     * @return The inline view.
     */
    View getView();

    /**
     * Returns the ad size for the ad.
     * @return The Ad Size.
     */
    AdSize getAdSize();

    /**
     * The inline ad has been closed and should be dismissed.
     */
    void dismiss();
}
