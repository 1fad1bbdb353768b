package app.ad.module;

import app.activity.AdTimer;
import app.activity.ScriptRunner;
import app.ad.listener.OmEventListener;
import app.analytics.events.AdProgressTracking;
import api.data.Ad;
import app.media.InternetConnectionDialog;
import app.media.MraidBridge;
import app.presentation.bridge.PresentationHost;
import app.tracking.TrampolineEvent;
import app.tracking.progress.PlaybackTracker;
import app.tracking.progress.TrackerFactory;

import h.b.r1;
import kotlinx.coroutines.channels.ReceiveChannel;

/**
 * Adds the per-ad values on top of the shared ones. DelegatingApplicationModule keeps these in its
 * own fields and forwards the rest.
 */
@r1
public interface ExtendedApplicationModule extends ApplicationModule {
    @j.b.a.d_2
    String getCatalogFrameParams();

    @j.b.a.d_2
    ScriptRunner getWebviewClient();

    @j.b.a.d_2
    Ad getAd();

    @j.b.a.d_2
    AdTimer getPageReadyTimer();

    @j.b.a.d_2
    AdProgressTracking getAdProgressTracking();

    @j.b.a.d_2
    OmEventListener getNetworkConnectionMonitor();

    @j.b.a.d_2
    PlaybackTracker getVideoTrackingDelegate();

    @j.b.a.d_2
    PresentationHost getActivityResultListener();

    @j.b.a.d_2
    MraidBridge getMraidJSInterface();

    long getExpiryTime();

    @j.b.a.d_2
    ReceiveChannel<TrampolineEvent> getTrampolineChannel();

    @j.b.a.d_2
    InternetConnectionDialog getInternetConnectionDialog();

    @j.b.a.d_2
    TrackerFactory getPageTimeRecorder();

    /**
     * May be null, like the placementId argument of createAdSession.
     */
    @j.b.a.e_2
    String getPlacementId();
}
