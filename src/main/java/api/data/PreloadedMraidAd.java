/*
 * Decorates another Ad with an MRAID page-ready timeout and an optional preload player URL. Every
 * Ad getter forwards to the wrapped ad, so id, type and timeouts are exactly those of the inner
 * ad. Ad.Companion.parse creates one for the "mraid" type around a BasicAd.
 */
package api.data;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PreloadedMraidAd implements Ad {

    public final Ad ad;
    /**
     * Parse reads it from "preloaded_mraid_page_ready_timeout", or falls back to the offer
     * initiation timeout when that key is absent.
     */
    public final int mraidPageReadyTimeout;

    /**
     * Unlike the other fields it is not final, so it can be replaced after construction; it may be
     * null.
     */
    @Nullable
    public String preloadPlayerUrl;

    public PreloadedMraidAd(@NotNull Ad ad, int mraidPageReadyTimeout, @Nullable String preloadPlayerUrl) {
        Intrinsics.checkParameterIsNotNull(ad, "ad");
        this.ad = ad;
        this.mraidPageReadyTimeout = mraidPageReadyTimeout;
        this.preloadPlayerUrl = preloadPlayerUrl;
    }

    @Override
    @NotNull
    public Orientation getAllowedOrientation() {
        return this.ad.getAllowedOrientation();
    }

    @Override
    @Nullable
    public AdExtras getCancellationDialog() {
        return this.ad.getCancellationDialog();
    }

    @Override
    @Nullable
    public String getCatalogFrameUrl() {
        return this.ad.getCatalogFrameUrl();
    }

    @Override
    @NotNull
    public String getId() {
        return this.ad.getId();
    }

    @Override
    public int getOfferInitiationTimeout() {
        return this.ad.getOfferInitiationTimeout();
    }

    @Override
    @Nullable
    public String getRewardToken() {
        return this.ad.getRewardToken();
    }

    @Override
    public boolean getShowCloseButton() {
        return this.ad.getShowCloseButton();
    }

    @Override
    @NotNull
    public String getType() {
        return this.ad.getType();
    }

    @Override
    @Nullable
    public String getUserAgent() {
        return this.ad.getUserAgent();
    }

    @Override
    public int getWebviewTimeout() {
        return this.ad.getWebviewTimeout();
    }
}
