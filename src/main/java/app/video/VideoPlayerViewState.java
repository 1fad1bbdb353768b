/*
 * Defines the events the video player view can report, in sealed-class form with an abstract base.
 * Events that carry no data are singleton subclasses reached through INSTANCE. VideoPaused carries
 * a seek position and compares by value.
 */
package app.video;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class VideoPlayerViewState {

    public VideoPlayerViewState() {
    }

    /**
     * The marker argument is ignored and the call just delegates to the no-argument constructor.
     * Every subclass passes null.
     */
    public VideoPlayerViewState(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * The constructor is public, but these classes keep the default identity equality, so only
     * INSTANCE compares equal to INSTANCE.
     */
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

        /**
         * Equal when the other object is the same reference, or is a VideoPaused with the same
         * position. VideoPaused(5000) equals a new VideoPaused(5000) but not VideoPaused(0).
         */
        @Override
        public boolean equals(@Nullable Object other) {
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
            // Returning the position keeps the hash consistent with equals, since equal objects
            // share their position.
            return this.seekPosition;
        }

        @Override
        @NotNull
        public String toString() {
            // Yields text such as VideoPaused(seekPosition=5000).
            StringBuilder sb = new StringBuilder("VideoPaused(seekPosition=");
            sb.append(this.seekPosition);
            sb.append(")");
            return sb.toString();
        }
    }
}
