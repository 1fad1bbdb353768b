/*
 * Hosts the video player layout and forwards its lifecycle to a VideoPlayerState view and a
 * DefaultVideoPlayerPresenter. Both are obtained by casting the injected interfaces, so other
 * implementations fail with a ClassCastException. onViewCreated binds the inflated layout to the
 * state. onResume restarts playback and launches the presenter's ResumeBlock coroutine, and
 * onPause pauses the video and then the presenter. onDestroyView detaches listeners and empties
 * the layouts, and onDestroy cancels the injected scope that the fragment's own coroutine context
 * comes from.
 */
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

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.ObsoleteCoroutinesApi;

import java.util.HashMap;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ObsoleteCoroutinesApi
public final class VideoPlayerFragment extends Fragment implements CoroutineScope {
    public HashMap viewCache;
    public final VideoPlayerPresenter presenter;
    public final CoroutineScope scope;
    public final VideoPlayerView videoPlayerView;

    /**
     * The fragment acts as a CoroutineScope by handing out the injected scope's context, so
     * anything launched on the fragment is cancelled in onDestroy.
     */
    @Override
    @NotNull
    public CoroutineContext getCoroutineContext() {
        return this.scope.getCoroutineContext();
    }

    public VideoPlayerFragment(@NotNull VideoPlayerView videoPlayerView, @NotNull VideoPlayerPresenter presenter, @NotNull CoroutineScope scope) {
        Intrinsics.checkParameterIsNotNull(videoPlayerView, "videoPlayerView");
        Intrinsics.checkParameterIsNotNull(presenter, "presenter");
        Intrinsics.checkParameterIsNotNull(scope, "scope");
        this.videoPlayerView = videoPlayerView;
        this.presenter = presenter;
        this.scope = scope;
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.hyprmx_video_player, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling with a null cause stops every coroutine still running in the injected scope.
        CoroutineScopeKt.cancel(this.scope, null);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        ((VideoPlayerState) this.videoPlayerView).bindView(view);
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        Intrinsics.checkParameterIsNotNull(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        // Rebuilds the root layout parameters from the stored context after a configuration
        // change. It is skipped once onDestroyView has set rootLayout to null.
        VideoPlayerState state = (VideoPlayerState) ((DefaultVideoPlayerPresenter) this.presenter).view;
        RelativeLayout rootLayout = state.rootLayout;
        if (rootLayout != null) {
            Context context = state.context;
            if (context == null) {
                // context is a late-initialised property, so this throws if the state was never
                // bound to a view.
                Intrinsics.throwUninitializedPropertyAccessException("context");
            }
            rootLayout.setLayoutParams(LayoutParamsFactory.Companion.createLayoutParams(context));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        VideoPlayerState state = (VideoPlayerState) this.videoPlayerView;
        VideoView videoView = state.videoView;
        // videoView is late-initialised by bindView. Reaching this before onViewCreated throws
        // UninitializedPropertyAccessException.
        if (videoView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("videoView");
        }
        // Listeners are detached before the layouts are emptied, so removed views no longer call
        // back into the state.
        videoView.setOnPreparedListener(null);
        VideoView errorVideoView = state.videoView;
        if (errorVideoView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("videoView");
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
        // Clearing rootLayout makes onConfigurationChanged a no-op until a new view is bound.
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
            Intrinsics.throwUninitializedPropertyAccessException("videoView");
        }
        // A video that is already playing is left untouched and no second playback job is
        // launched.
        if (!videoView.isPlaying()) {
            VideoPlayerView view = defaultPresenter.view;
            int seekPosition = defaultPresenter.seekPosition;
            VideoPlayerState state = (VideoPlayerState) view;
            VideoView focusedVideoView = state.videoView;
            if (focusedVideoView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videoView");
            }
            focusedVideoView.requestFocus();
            HyprMXLog.d("Resume video to " + seekPosition);
            VideoView currentVideoView = state.videoView;
            if (currentVideoView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videoView");
            }
            // A position above zero means the player still holds its content, so it simply
            // continues. At zero, for example with a freshly bound view, it waits for preparation
            // and seeks to the presenter's seekPosition, such as 12000.
            if (currentVideoView.getCurrentPosition() > 0) {
                HyprMXLog.d("Resuming video");
                VideoView resumedVideoView = state.videoView;
                if (resumedVideoView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoView");
                }
                resumedVideoView.start();
            } else {
                VideoView preparingVideoView = state.videoView;
                if (preparingVideoView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoView");
                }
                preparingVideoView.setOnPreparedListener(new SeekOnPreparedListener(state, seekPosition));
            }
            // Launches ResumeBlock on the presenter as its scope and stores the job in
            // playbackJob.
            defaultPresenter.playbackJob = BuildersKt.launch(defaultPresenter, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResumeBlock(defaultPresenter));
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
