package app.video;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import g.k2.v.f0;

import h.b.o0;
import h.b.r1;
import h.b.t3.j_2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.BroadcastChannel;
import kotlinx.coroutines.channels.ReceiveChannel;

@r1
public final class VideoPlayerFragmentFactory extends FragmentFactory {
    @j.b.a.d_2
    public final VideoPlayerPresenter presenter;
    @j.b.a.d_2
    public final CoroutineScope scope;
    @j.b.a.d_2
    public final VideoPlayerView view;

    /**
     * Bits 2, 4, 8 and 0x10 of defaults replace viewStateEvents, scope, view and presenter; url
     * has no default. For example, defaults 0x18 builds a VideoPlayerState from viewStateEvents
     * and a DefaultVideoPlayerPresenter on top of it.
     */
    public VideoPlayerFragmentFactory(String url, BroadcastChannel viewStateEvents, CoroutineScope scope, VideoPlayerView view, VideoPlayerPresenter presenter, int defaults) {
        // Each set bit of defaults replaces the matching argument with its default value.
        if ((defaults & 2) != 0) {
            viewStateEvents = j_2.a(-2);
        }
        if ((defaults & 4) != 0) {
            scope = o0.b();
        }
        // Defaults are resolved in this order because view needs viewStateEvents, and presenter
        // needs view, scope and viewStateEvents.
        if ((defaults & 8) != 0) {
            f0.q(viewStateEvents, "viewStateChannel");
            view = new VideoPlayerState(viewStateEvents);
        }
        if ((defaults & 0x10) != 0) {
            ReceiveChannel events = viewStateEvents.openSubscription();
            f0.q(view, "view");
            f0.q(url, "url");
            f0.q(events, "viewStateEvents");
            f0.q(scope, "scope");
            presenter = new DefaultVideoPlayerPresenter(view, url, events, scope);
        }
        f0.q(url, "url");
        f0.q(viewStateEvents, "viewStateEvents");
        f0.q(scope, "scope");
        f0.q(view, "view");
        f0.q(presenter, "presenter");
        this.scope = scope;
        this.view = view;
        this.presenter = presenter;
    }

    @Override
    @j.b.a.d_2
    public Fragment instantiate(@j.b.a.d_2 ClassLoader classLoader, @j.b.a.d_2 String className) {
        f0.q(classLoader, "classLoader");
        f0.q(className, "className");
        Fragment instantiate;
        // Every call builds a new fragment sharing the same view, presenter and scope; other class
        // names use the default instantiation.
        if (f0.g(className, VideoPlayerFragment.class.getName())) {
            instantiate = new VideoPlayerFragment(this.view, this.presenter, this.scope);
        } else {
            instantiate = super.instantiate(classLoader, className);
            f0.h(instantiate, "super.instantiate(classLoader, className)");
        }
        return instantiate;
    }
}
