package d.f.a.p.ui

/**
 * Fun interface, so callers may pass a lambda as the poster.
 */
fun interface UiThreadPoster {
    fun postUiThreadWork(uiThreadWork: UiThreadWork)
}
