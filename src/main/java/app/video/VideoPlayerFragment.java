package app.video;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import app.layout.LayoutParamsFactory;

import com.hyprmx.android.R;
import com.hyprmx.android.sdk.utility.HyprMXLog;

import g.k2.v.f0;

import h.b.o0;
import h.b.r1;

import java.util.HashMap;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

@r1
public final class VideoPlayerFragment extends Fragment implements CoroutineScope {
    public HashMap viewCache;
    public final VideoPlayerPresenter presenter;
    public final CoroutineScope scope;
    public final VideoPlayerView videoPlayerView;

    @Override
    @j.b.a.d_2
    public CoroutineContext getCoroutineContext() {
        return this.scope.getCoroutineContext();
    }

    /**
     * There is no no-argument constructor, so the fragment can only be recreated through
     * VideoPlayerFragmentFactory, which passes these three objects in.
     */
    public VideoPlayerFragment(@j.b.a.d_2 VideoPlayerView videoPlayerView, @j.b.a.d_2 VideoPlayerPresenter presenter, @j.b.a.d_2 CoroutineScope scope) {
        f0.q(videoPlayerView, "videoPlayerView");
        f0.q(presenter, "presenter");
        f0.q(scope, "scope");
        this.videoPlayerView = videoPlayerView;
        this.presenter = presenter;
        this.scope = scope;
    }

    @Override
    @j.b.a.e_2
    public View onCreateView(@j.b.a.d_2 LayoutInflater inflater, @j.b.a.e_2 ViewGroup container, @j.b.a.e_2 Bundle bundle) {
        f0.q(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = inflater.inflate(R.layout.hyprmx_video_player, container, false);
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        o0.f(this.scope, null, 1, null);
    }

    @Override
    public void onViewCreated(@j.b.a.d_2 View view, @j.b.a.e_2 Bundle bundle) {
        f0.q(view, "view");
        ((VideoPlayerState) this.videoPlayerView).bindView(view);
    }

    @Override
    public void onConfigurationChanged(@j.b.a.d_2 Configuration newConfig) {
        f0.q(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        // These casts assume the presenter is a DefaultVideoPlayerPresenter whose view is a
        // VideoPlayerState; any other type throws ClassCastException.
        VideoPlayerState state = (VideoPlayerState) ((DefaultVideoPlayerPresenter) this.presenter).view;
        RelativeLayout rootLayout = state.rootLayout;
        // rootLayout is null after onDestroyView, so no layout params are recomputed while no view
        // exists.
        if (rootLayout != null) {
            LayoutParamsFactory.Companion companion = LayoutParamsFactory.Companion;
            Context context = state.context;
            if (context == null) {
                f0.S("context");
            }
            rootLayout.setLayoutParams(companion.createLayoutParams(context));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        VideoPlayerState state = (VideoPlayerState) this.videoPlayerView;
        VideoView videoView = state.videoView;
        if (videoView == null) {
            f0.S("videoView");
        }
        // Listeners are dropped before the views are removed, so a late prepare, error or click
        // callback does not reach the state after its view is gone.
        videoView.setOnPreparedListener(null);
        VideoView errorVideoView = state.videoView;
        if (errorVideoView == null) {
            f0.S("videoView");
        }
        errorVideoView.setOnErrorListener(null);
        ViewGroup container = state.container;
        if (container != null) {
            container.setOnClickListener(null);
        }
        ViewGroup clearedContainer = state.container;
        if (clearedContainer != null) {
            clearedContainer.removeAllViews();
        }
        RelativeLayout rootLayout = state.rootLayout;
        if (rootLayout != null) {
            rootLayout.removeAllViews();
        }
        // With rootLayout null, onConfigurationChanged skips relayout.
        state.rootLayout = null;
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DefaultVideoPlayerPresenter defaultPresenter = (DefaultVideoPlayerPresenter) this.presenter;
        VideoView videoView = ((VideoPlayerState) defaultPresenter.view).videoView;
        if (videoView == null) {
            f0.S("videoView");
        }
        // Nothing happens while the video is still playing; the saved seekPosition is used only
        // when playback must restart.
        if (!videoView.isPlaying()) {
            VideoPlayerView view = defaultPresenter.view;
            int seekPosition = defaultPresenter.seekPosition;
            VideoPlayerState state = (VideoPlayerState) view;
            VideoView focusedVideoView = state.videoView;
            if (focusedVideoView == null) {
                f0.S("videoView");
            }
            focusedVideoView.requestFocus();
            HyprMXLog.d("Resume video to " + seekPosition);
            VideoView currentVideoView = state.videoView;
            if (currentVideoView == null) {
                f0.S("videoView");
            }
            // A position above 0 means the player still holds its place, so start resumes from
            // there. At 0 the seek waits for the next prepare, where SeekOnPreparedListener jumps
            // to seekPosition and starts playback.
            if (currentVideoView.getCurrentPosition() > 0) {
                HyprMXLog.d("Resuming video");
                VideoView resumedVideoView = state.videoView;
                if (resumedVideoView == null) {
                    f0.S("videoView");
                }
                resumedVideoView.start();
            } else {
                VideoView preparingVideoView = state.videoView;
                if (preparingVideoView == null) {
                    f0.S("videoView");
                }
                preparingVideoView.setOnPreparedListener(new SeekOnPreparedListener(state, seekPosition));
            }
            // playbackJob is replaced on every resume that restarts playback.
            defaultPresenter.playbackJob = h.b.g_2.f(defaultPresenter, null, null, new ResumeBlock(defaultPresenter, null), 3, null);
        }
    }

    @Override
    public void onPause() {
        DefaultVideoPlayerPresenter defaultPresenter = (DefaultVideoPlayerPresenter) this.presenter;
        ((VideoPlayerState) defaultPresenter.view).pauseVideo();
        defaultPresenter.pause();
        super.onPause();
    }
}
