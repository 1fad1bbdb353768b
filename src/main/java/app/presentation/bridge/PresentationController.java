package app.presentation.bridge;

import android.webkit.JavascriptInterface;

import app.placement.callbacks.PlacementImpl;

import g.a0;

@a0(bv = {1, 0, 3}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\b`\u0018\u00002\u00020\u0001:\u0002\t\nJ\u000f\u0010\u0003\u001a\u00020\u0002H&\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u0017\u0010\u0007\u001a\u00020\u00022\u0006\u0010\u0006\u001a\u00020\u0005H&\u00a2\u0006\u0004\b\u0007\u0010\b\u00a8\u0006\u000b", d2 = {"Lcom/hyprmx/android/sdk/presentation/PresentationController;", "", "Lg/t1;", "initialize", "()V", "Lcom/hyprmx/android/sdk/placement/PlacementImpl;", "placement", "showAd", "(Lcom/hyprmx/android/sdk/placement/PlacementImpl;)V", "Companion", "PresentationJSListener", "HyprMX-Mobile-Android-SDK_release"}, k = 1, mv = {1, 4, 0})
public interface PresentationController {
    public interface PresentationJSListener {

        @JavascriptInterface
        public abstract void adCanceled(@j.b.a.d_2 String placementName);

        @JavascriptInterface
        public abstract void adDisplayError(@j.b.a.d_2 String placementName, @j.b.a.d_2 String errorMessage);

        @JavascriptInterface
        public abstract void adFinished(@j.b.a.d_2 String placementName);

        @JavascriptInterface
        public abstract void adRewarded(@j.b.a.d_2 String placementName, @j.b.a.d_2 String rewardText, @j.b.a.d_2 String rewardQuantity);

        @JavascriptInterface
        public abstract void adStarted(@j.b.a.d_2 String placementName);

        @JavascriptInterface
        public abstract void onTrampolineError(@j.b.a.d_2 String placementName);

        @JavascriptInterface
        public abstract void onTrampolineReceived(@j.b.a.d_2 String placementName, @j.b.a.d_2 String offerId, @j.b.a.d_2 String trampolineUrl, @j.b.a.d_2 String trampolineData);

        @JavascriptInterface
        public abstract void showMraidOffer(@j.b.a.d_2 String offerId, @j.b.a.d_2 String baseUrl, @j.b.a.d_2 String placementName, long placementId, @j.b.a.d_2 String mraidData);

        @JavascriptInterface
        public abstract void showNoAd(@j.b.a.d_2 String placementName);

        @JavascriptInterface
        public abstract void showRequiredInfo(@j.b.a.d_2 String placementName, @j.b.a.d_2 String requiredInfo);

        @JavascriptInterface
        public abstract void showVastOffer(@j.b.a.d_2 String placementName, long placementId, @j.b.a.d_2 String offerData, @j.b.a.d_2 String params);

        @JavascriptInterface
        public abstract void showWebOffer(@j.b.a.d_2 String placementName, @j.b.a.d_2 String offerData, long placementId, @j.b.a.d_2 String params);

        @JavascriptInterface
        public abstract void showWebtrafficOffer(@j.b.a.d_2 String placementName, @j.b.a.d_2 String offerData, long placementId, @j.b.a.d_2 String params);
    }
    void initialize();
    void showAd(@j.b.a.d_2 PlacementImpl placement);
}
