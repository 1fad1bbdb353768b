/*
 * Declares initialize and showAd for Java callers, plus a nested listener whose every method is
 * exposed to page script through JavascriptInterface. Through it the script reports an ad's
 * progress and errors, asks for an offer of a given kind to be shown, and reports trampoline
 * results.
 */
package app.presentation.bridge;

import android.webkit.JavascriptInterface;

import app.placement.callbacks.PlacementImpl;

import org.jetbrains.annotations.NotNull;

public interface PresentationController {
    public interface PresentationJSListener {

        @JavascriptInterface
        public abstract void adCanceled(@NotNull String placementName);

        @JavascriptInterface
        public abstract void adDisplayError(@NotNull String placementName, @NotNull String errorMessage);

        @JavascriptInterface
        public abstract void adFinished(@NotNull String placementName);

        /**
         * The reward quantity arrives as a String, not a number.
         */
        @JavascriptInterface
        public abstract void adRewarded(@NotNull String placementName, @NotNull String rewardText, @NotNull String rewardQuantity);

        @JavascriptInterface
        public abstract void adStarted(@NotNull String placementName);

        @JavascriptInterface
        public abstract void onTrampolineError(@NotNull String placementName);

        @JavascriptInterface
        public abstract void onTrampolineReceived(@NotNull String placementName, @NotNull String offerId, @NotNull String trampolineUrl, @NotNull String trampolineData);

        /**
         * Unlike the other show calls, this one starts with the offer id and also takes a base
         * URL.
         */
        @JavascriptInterface
        public abstract void showMraidOffer(@NotNull String offerId, @NotNull String baseUrl, @NotNull String placementName, long placementId, @NotNull String mraidData);

        @JavascriptInterface
        public abstract void showNoAd(@NotNull String placementName);

        @JavascriptInterface
        public abstract void showRequiredInfo(@NotNull String placementName, @NotNull String requiredInfo);

        /**
         * Argument order differs between show calls: here placementId comes second, while
         * showWebOffer and showWebtrafficOffer put offerData second and placementId third.
         */
        @JavascriptInterface
        public abstract void showVastOffer(@NotNull String placementName, long placementId, @NotNull String offerData, @NotNull String params);

        @JavascriptInterface
        public abstract void showWebOffer(@NotNull String placementName, @NotNull String offerData, long placementId, @NotNull String params);

        @JavascriptInterface
        public abstract void showWebtrafficOffer(@NotNull String placementName, @NotNull String offerData, long placementId, @NotNull String params);
    }
    void initialize();
    void showAd(@NotNull PlacementImpl placement);
}
