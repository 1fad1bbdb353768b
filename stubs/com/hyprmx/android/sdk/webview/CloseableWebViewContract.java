// Stand-in for the HyprMX SDK's closable in-ad browser contract (the SDK is not on Maven Central): the view, its presenter and the presenter's parent.
package com.hyprmx.android.sdk.webview;

public interface CloseableWebViewContract {
    interface Presenter {
        boolean handleBackPress();

        void hide();

        void show(String url);
    }

    interface View {
        void setPresenter(Presenter presenter);
    }

    interface ParentPresenter {
        void onWebViewHidden();

        void onWebViewShown();
    }
}
