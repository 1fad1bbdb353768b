/*
 * Wraps an existing Ad and carries extra presentation settings alongside it: two skip flags, a
 * header UI model and a footer. Each Ad getter it overrides returns whatever the wrapped ad
 * returns, so the wrapper changes no ad data and only adds fields. Callers read the extra settings
 * directly from the public final fields.
 */
package api.data;

import app.ui.footer.Footer;
import app.ui.header.HeaderUiModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ForwardingAd implements Ad {
    /**
     * The wrapped ad that every overridden getter here forwards to; set once in the constructor
     * and never replaced.
     */
    public final Ad ad;
    public final boolean skipProscenium;
    public final boolean skipThankYouScreen;
    @NotNull
    public final HeaderUiModel webTrafficHeader;
    @NotNull
    public final Footer footer;

    @Override
    @Nullable
    public String getUserAgent() {
        // Nullability follows the wrapped ad; no default is substituted when it returns null.
        return this.ad.getUserAgent();
    }

    @Override
    public int getOfferInitiationTimeout() {
        return this.ad.getOfferInitiationTimeout();
    }

    @Override
    @Nullable
    public String getCatalogFrameUrl() {
        return this.ad.getCatalogFrameUrl();
    }

    @Override
    @NotNull
    public Orientation getAllowedOrientation() {
        return this.ad.getAllowedOrientation();
    }

    @Override
    public int getWebviewTimeout() {
        return this.ad.getWebviewTimeout();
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
    public String getId() {
        return this.ad.getId();
    }

    @Override
    @NotNull
    public String getType() {
        return this.ad.getType();
    }

    @Override
    @Nullable
    public AdExtras getCancellationDialog() {
        return this.ad.getCancellationDialog();
    }
    public ForwardingAd(@NotNull Ad ad, boolean skipProscenium, boolean skipThankYouScreen, @NotNull HeaderUiModel webTrafficHeader, @NotNull Footer footer) {
        super();
        this.ad = ad;
        this.skipProscenium = skipProscenium;
        this.skipThankYouScreen = skipThankYouScreen;
        this.webTrafficHeader = webTrafficHeader;
        this.footer = footer;
    }
}
