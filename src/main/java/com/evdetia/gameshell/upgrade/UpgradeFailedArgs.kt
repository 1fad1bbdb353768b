/*
 * Pairs a failure reason with an untyped extra, such as an error text or a map of details.
 */
package com.evdetia.gameshell.upgrade

/**
 * Why a package upgrade failed, with what is known about it.
 */
class UpgradeFailedArgs(
    val reason: FailedReason,
    val extra: Any?
) {
    /**
     * The reasons follow the upgrade stages, from the request to the entry update.
     */
    enum class FailedReason {
        RequestFailed,
        BadResponse,
        DownloadFailed,
        UnzipFailed,
        CheckReportFail,
        UpdateFailed,
        Exception,
    }

    companion object {
        fun create(reason: FailedReason, extra: Any? = null): UpgradeFailedArgs {
            return UpgradeFailedArgs(reason, extra)
        }
    }
}
