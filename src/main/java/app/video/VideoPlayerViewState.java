package app.video;

import util.LogStrings;

import g.a0;
import g.k2.v.u;

@a0(bv = {1, 0, 3}, d1 = "\0&\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\b6\u0018\u00002\u00020\u0001:\u0006\u0004\u0005\u0006\u0007\b\tB\t\b\u0002\u00a2\u0006\u0004\b\u0002\u0010\u0003\u0082\u0001\u0006\n\u000b\f\r\u000e\u000f\u00a8\u0006\u0010", d2 = {"Lcom/hyprmx/android/sdk/videoplayer/VideoPlayerViewState;",
        "", "<init>", "()V", "CloseButtonClicked", "RootLayoutClicked", "VideoCompleted", "VideoPaused",
        "VideoPlaybackError", "ViewAttached", "Lcom/hyprmx/android/sdk/videoplayer/VideoPlayerViewState$ViewAttached;",
        "Lcom/hyprmx/android/sdk/videoplayer/VideoPlayerViewState$VideoCompleted;",
        "Lcom/hyprmx/android/sdk/videoplayer/VideoPlayerViewState$VideoPlaybackError;",
        "Lcom/hyprmx/android/sdk/videoplayer/VideoPlayerViewState$RootLayoutClicked;",
        "Lcom/hyprmx/android/sdk/videoplayer/VideoPlayerViewState$CloseButtonClicked;",
        "Lcom/hyprmx/android/sdk/videoplayer/VideoPlayerViewState$VideoPaused;", "HyprMX-Mobile-Android-SDK_release"}, k = 1, mv = {1,
        4, 0})
public abstract class VideoPlayerViewState {

    public VideoPlayerViewState() {
    }

    public VideoPlayerViewState(u marker) {
        this();
    }

    public static final class ViewAttached extends VideoPlayerViewState {
        public static final ViewAttached INSTANCE = new ViewAttached();

        public ViewAttached() {
            super(null);
        }
    }

    public static final class VideoCompleted extends VideoPlayerViewState {
        public static final VideoCompleted INSTANCE = new VideoCompleted();

        public VideoCompleted() {
            super(null);
        }
    }

    public static final class VideoPlaybackError extends VideoPlayerViewState {
        public static final VideoPlaybackError INSTANCE = new VideoPlaybackError();

        public VideoPlaybackError() {
            super(null);
        }
    }

    public static final class RootLayoutClicked extends VideoPlayerViewState {
        public static final RootLayoutClicked INSTANCE = new RootLayoutClicked();

        public RootLayoutClicked() {
            super(null);
        }
    }

    public static final class CloseButtonClicked extends VideoPlayerViewState {
        public static final CloseButtonClicked INSTANCE = new CloseButtonClicked();

        public CloseButtonClicked() {
            super(null);
        }
    }

    public static final class VideoPaused extends VideoPlayerViewState {
        public final int seekPosition;

        public VideoPaused(int seekPosition) {
            super(null);
            this.seekPosition = seekPosition;
        }

        @Override
        public boolean equals(@j.b.a.e_2 Object other) {
            if (this != other) {
                if (other instanceof VideoPaused) {
                    VideoPaused videoPaused = (VideoPaused) other;
                    if (this.seekPosition == videoPaused.seekPosition) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.seekPosition;
        }

        @Override
        @j.b.a.d_2
        public String toString() {
            StringBuilder sb = LogStrings.start("VideoPaused(seekPosition=");
            sb.append(this.seekPosition);
            sb.append(")");
            return sb.toString();
        }
    }
}
