/*
 * sharedJsFile sits in the companion, so HyprMXController finds the same path without a helper.
 * isFile guards the delete, so a missing file, or a folder of that name, gives false and nothing
 * is deleted.
 */
package app.ad.module

import android.content.Context
import java.io.File

/**
 * Keeps the core script an update downloaded (the "shared" script), which replaces the SDK's own
 * until it is rolled back.
 */
class DefaultStorageHelper(private val context: Context) : StorageHelper {

    /** Deletes the stored shared script; false when there was none, so nothing to roll back. */
    fun shouldDeleteSharedJS(): Boolean = sharedJsFile(context).let { it.isFile && it.delete() }

    companion object {
        fun sharedJsFile(context: Context) = File(context.filesDir, "hyprmx_shared.js")
    }
}
