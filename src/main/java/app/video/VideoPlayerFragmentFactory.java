/*
 * Creates VideoPlayerFragment instances with a shared view, presenter and coroutine scope so they
 * can be injected through the constructor. The constructor uses a bitmask in which each set bit
 * replaces one argument with a default. The defaults depend on one another, so they are built in
 * order: channel, then scope, then a VideoPlayerState on the channel, then a
 * DefaultVideoPlayerPresenter subscribed to it.
 */
package app.video;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.ObsoleteCoroutinesApi;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.BroadcastChannel;
import kotlinx.coroutines.channels.BroadcastChannelKt;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ReceiveChannel;
import org.jetbrains.annotations.NotNull;

@ObsoleteCoroutinesApi
public final class VideoPlayerFragmentFactory extends FragmentFactory {
    @NotNull
    public final VideoPlayerPresenter presenter;
    @NotNull
    public final CoroutineScope scope;
    @NotNull
    public final VideoPlayerView view;

    /**
     * No bit replaces url, so it must always be non-null. For example, defaults 0x1E builds
     * everything else from url alone.
     */
    public VideoPlayerFragmentFactory(String url, BroadcastChannel viewStateEvents, CoroutineScope scope, VideoPlayerView view, VideoPlayerPresenter presenter, int defaults) {
        // Each set bit of defaults replaces the matching argument with its default value.
        if ((defaults & 2) != 0) {
            viewStateEvents = BroadcastChannelKt.BroadcastChannel(Channel.BUFFERED);
        }
        if ((defaults & 4) != 0) {
            scope = CoroutineScopeKt.MainScope();
        }
        if ((defaults & 8) != 0) {
            Intrinsics.checkParameterIsNotNull(viewStateEvents, "viewStateChannel");
            view = new VideoPlayerState(viewStateEvents);
        }
        if ((defaults & 0x10) != 0) {
            // The presenter gets its own subscription to the broadcast channel, separate from the
            // one the view sends to.
            ReceiveChannel events = viewStateEvents.openSubscription();
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(url, "url");
            Intrinsics.checkParameterIsNotNull(events, "viewStateEvents");
            Intrinsics.checkParameterIsNotNull(scope, "scope");
            presenter = new DefaultVideoPlayerPresenter(view, url, events, scope);
        }
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(viewStateEvents, "viewStateEvents");
        Intrinsics.checkParameterIsNotNull(scope, "scope");
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(presenter, "presenter");
        // The channel itself is not kept; it reaches the fragment only through the view and
        // presenter built on it.
        this.scope = scope;
        this.view = view;
        this.presenter = presenter;
    }

    @Override
    @NotNull
    public Fragment instantiate(@NotNull ClassLoader classLoader, @NotNull String className) {
        Intrinsics.checkParameterIsNotNull(classLoader, "classLoader");
        Intrinsics.checkParameterIsNotNull(className, "className");
        Fragment instantiate;
        // Only VideoPlayerFragment gets the injected arguments, and each call creates a new
        // fragment sharing the same three instances. Any other class name falls back to the
        // default reflective instantiation.
        if (Intrinsics.areEqual(className, VideoPlayerFragment.class.getName())) {
            instantiate = new VideoPlayerFragment(this.view, this.presenter, this.scope);
        } else {
            instantiate = super.instantiate(classLoader, className);
            Intrinsics.checkExpressionValueIsNotNull(instantiate, "super.instantiate(classLoader, className)");
        }
        return instantiate;
    }
}
