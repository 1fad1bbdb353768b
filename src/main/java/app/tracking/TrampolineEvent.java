package app.tracking;

import api.data.Trampoline;

import g.k2.v.f0;
import g.k2.v.u;

import j.b.a.d_2;

@g.a0(bv = {1, 0, 3}, d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\b0\u0018\u00002\u00020\u0001:\u0002\u0004\u0005B\t\b\u0002\u00a2\u0006\u0004\b\u0002\u0010\u0003\u0082\u0001\u0002\u0006\u0007\u00a8\u0006\b", d2 = {"Lcom/hyprmx/android/sdk/vast/TrampolineEvent;", "", "<init>", "()V", "TrampolineError", "TrampolineReceived", "Lcom/hyprmx/android/sdk/vast/TrampolineEvent$TrampolineError;", "Lcom/hyprmx/android/sdk/vast/TrampolineEvent$TrampolineReceived;", "HyprMX-Mobile-Android-SDK_release"}, k = 1, mv = {1, 4, 0})
public abstract class TrampolineEvent {

    public static final class TrampolineError extends TrampolineEvent {

        @d_2
        public final String error;

        public TrampolineError(@d_2 String error) {
            super(null);
            f0.q(error, "error");
            this.error = error;
        }
    }

    public static final class TrampolineReceived extends TrampolineEvent {

        @d_2
        public final String completionUrl;
        @d_2
        public final String impressions;
        @d_2
        public final String sdkConfig;
        @d_2
        public final Trampoline trampoline;

        public TrampolineReceived(@d_2 Trampoline trampoline, @d_2 String completionUrl, @d_2 String sdkConfig, @d_2 String impressions) {
            super(null);
            f0.q(trampoline, "trampoline");
            f0.q(completionUrl, "completionUrl");
            f0.q(sdkConfig, "sdkConfig");
            f0.q(impressions, "impressions");
            this.trampoline = trampoline;
            this.completionUrl = completionUrl;
            this.sdkConfig = sdkConfig;
            this.impressions = impressions;
        }
    }

    public TrampolineEvent() {
    }

    public TrampolineEvent(u marker) {
        this();
    }
}
