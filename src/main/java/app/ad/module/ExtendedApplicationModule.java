/*
 * Adds to ApplicationModule the getters for values that belong to one ad: the ad itself, its
 * placement, expiry, channel and tracking, and the objects that drive its web view.
 * DelegatingApplicationModule implements it by returning fields fixed at construction while
 * forwarding the inherited getters.
 */
package app.ad.module;

import app.activity.AdTimer;
import app.activity.ScriptRunner;
import app.ad.listener.NetworkConnectionMonitor;
import app.analytics.events.AdProgressTracking;
import api.data.Ad;
import app.media.InternetConnectionDialog;
import app.media.MraidBridge;
import app.presentation.bridge.PresentationHost;
import app.tracking.TrampolineEvent;
import app.tracking.progress.PlaybackTracker;
import app.tracking.progress.TrackerFactory;

import kotlinx.coroutines.ObsoleteCoroutinesApi;
import kotlinx.coroutines.channels.ReceiveChannel;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ObsoleteCoroutinesApi
public interface ExtendedApplicationModule extends ApplicationModule {
    @NotNull
    String getCatalogFrameParams();

    @NotNull
    ScriptRunner getWebviewClient();

    @NotNull
    Ad getAd();

    @NotNull
    AdTimer getPageReadyTimer();

    @NotNull
    AdProgressTracking getAdProgressTracking();

    @NotNull
    NetworkConnectionMonitor getNetworkConnectionMonitor();

    @NotNull
    PlaybackTracker getVideoTrackingDelegate();

    @NotNull
    PresentationHost getActivityResultListener();

    @NotNull
    MraidBridge getMraidJSInterface();

    /**
     * A primitive, so it has no null contract; getPlacementId below is the only nullable getter
     * declared here.
     */
    long getExpiryTime();

    /**
     * Typed as TrampolineEvent exactly, while createAdSession accepts a channel of any subtype.
     */
    @NotNull
    ReceiveChannel<TrampolineEvent> getTrampolineChannel();

    @NotNull
    InternetConnectionDialog getInternetConnectionDialog();

    @NotNull
    TrackerFactory getTrackerFactory();

    @Nullable
    String getPlacementId();
}
