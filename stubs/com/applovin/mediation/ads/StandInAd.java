// Part of the AppLovin MAX stand-in: the common load/show of its ads; every callback is posted to the main looper.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinStandIn;

abstract class StandInAd implements MaxAd {
    final String adUnitId;
    MaxAdListener listener;
    private volatile boolean ready;

    StandInAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    static void post(Runnable callback) {
        post(callback, 0);
    }

    static void post(Runnable callback, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(callback, delayMs);
    }

    static MaxError error(final int code) {
        return () -> code;
    }

    /** Loads at once: onAdLoaded, or onAdLoadFailed when AppLovinStandIn.failLoads is set. */
    public void loadAd() {
        post(() -> {
            MaxAdListener l = listener;
            if (AppLovinStandIn.failLoads) {
                ready = false;
                if (l != null) l.onAdLoadFailed(adUnitId, error(-1));
            } else {
                ready = true;
                if (l != null) l.onAdLoaded(this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows (after AppLovinStandIn.showDelayMs): displayed, (click), the shown hook, hidden; a display failure when not loaded. */
    public void showAd() {
        if (!ready) {
            post(() -> {
                if (listener != null) listener.onAdDisplayFailed(this, error(-23));
            });
            return;
        }
        ready = false;
        long delay = AppLovinStandIn.showDelayMs;
        post(() -> {
            if (listener != null) listener.onAdDisplayed(this);
        }, delay);
        if (AppLovinStandIn.clickOnShow) {
            post(() -> {
                if (listener != null) listener.onAdClicked(this);
            }, delay);
        }
        post(this::onShown, delay);
        // All four callbacks share one delay, so the ad is hidden right after it is displayed
        // instead of staying until the user closes it, as a real full-screen ad does.
        post(() -> {
            if (listener != null) listener.onAdHidden(this);
        }, delay);
    }

    void onShown() {
    }
}
