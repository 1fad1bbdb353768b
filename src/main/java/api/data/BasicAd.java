/*
 * Holds the fields shared by every parsed ad as immutable public values. Ad.Companion.parse builds
 * one per ad and may then wrap it in another Ad, and each getter returns its field unchanged.
 */
package api.data;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BasicAd implements Ad {

    /**
     * Set by parse from "catalog_frame_url", with the base-URL player path as the default passed
     * to the URL parser.
     */
    @Nullable
    public final String catalogFrameUrl;

    /**
     * Null when parse did not get a Success result for the cancellation dialog.
     */
    @Nullable
    public final AdExtras cancellationDialog;

    @NotNull
    public final Orientation allowedOrientation;

    @NotNull
    public final String id;

    @NotNull
    public final String type;

    @Nullable
    public final String userAgent;

    @Nullable
    public final String rewardToken;

    /**
     * Parse reads it from "offer_initiation_timeout_in_seconds", defaulting to 8.
     */
    public final int offerInitiationTimeout;

    /**
     * Parse defaults it to 1200 when "webview_timeout" is absent.
     */
    public final int webviewTimeout;

    /**
     * False unless "show_close_button" is present and true, since optBoolean defaults to false.
     */
    public final boolean showCloseButton;

    /**
     * Only id, type and allowedOrientation are checked here, and each throws when null; the other
     * object arguments may be null.
     */
    public BasicAd(@NotNull String id, @Nullable String title, @Nullable String description, @NotNull String type, @Nullable String catalogFrameUrl, @Nullable String rewardToken, boolean showCloseButton, int offerInitiationTimeout, @NotNull Orientation allowedOrientation, int webviewTimeout, @Nullable AdExtras cancellationDialog, @Nullable String userAgent) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(allowedOrientation, "allowedOrientation");
        this.id = id;
        this.type = type;
        this.catalogFrameUrl = catalogFrameUrl;
        this.rewardToken = rewardToken;
        this.showCloseButton = showCloseButton;
        this.offerInitiationTimeout = offerInitiationTimeout;
        this.allowedOrientation = allowedOrientation;
        this.webviewTimeout = webviewTimeout;
        this.cancellationDialog = cancellationDialog;
        this.userAgent = userAgent;
    }

    @Override
    @NotNull
    public Orientation getAllowedOrientation() {
        return this.allowedOrientation;
    }

    @Override
    @Nullable
    public AdExtras getCancellationDialog() {
        return this.cancellationDialog;
    }

    @Override
    @Nullable
    public String getCatalogFrameUrl() {
        return this.catalogFrameUrl;
    }

    @Override
    @NotNull
    public String getId() {
        return this.id;
    }

    @Override
    public int getOfferInitiationTimeout() {
        return this.offerInitiationTimeout;
    }

    @Override
    @Nullable
    public String getRewardToken() {
        return this.rewardToken;
    }

    @Override
    public boolean getShowCloseButton() {
        return this.showCloseButton;
    }

    @Override
    @NotNull
    public String getType() {
        return this.type;
    }

    @Override
    @Nullable
    public String getUserAgent() {
        return this.userAgent;
    }

    @Override
    public int getWebviewTimeout() {
        return this.webviewTimeout;
    }
}
