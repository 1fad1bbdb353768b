/*
 * Posts UiThreadWork; as a fun interface it can be written as a lambda.
 */
package com.evdetia.gameshell.utils.ui

fun interface UiThreadPoster {
    fun postUiThreadWork(uiThreadWork: UiThreadWork)
}
