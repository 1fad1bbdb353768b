package app.video

/**
 * Drives a VideoPlayerView.
 */
interface VideoPlayerPresenter
