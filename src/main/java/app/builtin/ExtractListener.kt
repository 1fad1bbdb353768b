/*
 * A callback for extraction, given the unpacked version on success and the failure details
 * otherwise.
 */
package app.builtin

import com.evdetia.gameshell.upgrade.ExtractBuiltinPackageFailedArgs

/**
 * Told how unpacking the built-in game package ended.
 */
interface ExtractListener {
    fun onSuccess(version: String)
    fun onFailed(failedReason: ExtractBuiltinPackageFailedArgs)
}
