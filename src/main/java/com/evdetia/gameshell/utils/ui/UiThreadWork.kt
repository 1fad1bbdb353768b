/*
 * Declares the one-method callback whose run() a UiThreadPoster invokes on the UI thread.
 */
package com.evdetia.gameshell.utils.ui

/**
 * A piece of work that a [UiThreadPoster] runs on the UI thread.
 */
fun interface UiThreadWork {
    fun run()
}
