/*
 * Reports how extracting a built-in package ended: a FailedReason, whose values include Success,
 * plus an optional untyped extra that create leaves null unless one is given.
 */
package com.evdetia.gameshell.upgrade

class ExtractBuiltinPackageFailedArgs(
    val reason: FailedReason,
    val extra: Any?
) {
    enum class FailedReason {
        Success,
        BadConfig,
        UnzipFailed,
        CheckReportFail,
        UpdateFailed,
        Exception,
    }

    companion object {
        fun create(reason: FailedReason, extra: Any? = null): ExtractBuiltinPackageFailedArgs {
            return ExtractBuiltinPackageFailedArgs(reason, extra)
        }
    }
}
