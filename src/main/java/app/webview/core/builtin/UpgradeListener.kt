/*
 * Reports how an upgrade ended: success comes with the new package version, failure with an
 * UpgradeFailedArgs.
 */
package app.webview.core.builtin

import com.evdetia.gameshell.upgrade.UpgradeFailedArgs

/**
 * Told how a package upgrade ended (on the upgrade's own thread).
 */
interface UpgradeListener {
    fun onUpgradeSuccess(newPackageVersion: String)
    fun onUpgradeFailed(upgradeFailedArgs: UpgradeFailedArgs)
}
