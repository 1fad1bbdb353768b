/*
 * Extends the resource-pack WebView workflow with a background package upgrade. execute first lets
 * the parent set up the resource pack. startUpgrade then asks UpgradeManager whether an upgrade is
 * possible, builds the server URL from the application meta-data and hands both to the manager.
 * The manager works on its own thread, so execute returns before any download finishes. The
 * listener's success and failure callbacks run on that thread and only send report events.
 */
package app.webview.workflow

import android.util.Log
import app.config.GameShellApplication
import app.webview.core.builtin.UpgradeListener
import app.report2.ReportBuilder
import app.webview.core.utils.upgrade.UpgradeUrlBuilder
import com.evdetia.gameshell.config.report.ReportEvents
import com.evdetia.gameshell.upgrade.UpgradeFailedArgs
import com.evdetia.gameshell.upgrade.UpgradeManager

/**
 * WebView 中使用资源包并启动资源包升级的工作流
 */
open class UpgradeZipPackWorkflow : ZipPackWebViewWorkflow() {
    /**
     * Any exception from the builder yields an empty string, which startUpgrade treats as no
     * upgrade URL.
     */
    private fun getUpgradeServerHost(): String {
        return try {
            UpgradeUrlBuilder(GameShellApplication.getInstance().metaData).build()
        } catch (e: Exception) {
            Log.e(TAG, "getUpgradeServerHost: ", e)
            ""
        }
    }

    private fun startUpgrade() {
        Log.i(TAG, "startUpgrade: begin")

        // A fresh manager is made on each call, and the URL set below lives only on this instance.
        val upgradeManager = UpgradeManager()
        // This check runs before the URL is built, so no URL is built when no upgrade is needed.
        if (!upgradeManager.isUpgradeNeeded()) {
            Log.i(TAG, "startUpgrade: upgrade no need!")
            return
        }

        val upgradeUrl = getUpgradeServerHost()
        if (upgradeUrl.isEmpty()) {
            Log.w(
                TAG,
                "startUpgrade: " +
                        "!!!!!!!!!!!!!!!!! Upgrade Url is EMPTY !!!!!!!!!!!!!!!!!"
            )
            return
        }
        upgradeManager.setUpgradeUrl(upgradeUrl)
        // Returns at once; the callbacks fire later from the manager's upgrade thread, and not at
        // all when the server has no newer version.
        upgradeManager.startUpgrade(object : UpgradeListener {
            override fun onUpgradeSuccess(newPackageVersion: String) {
                ReportBuilder.sendEvent(
                    ReportEvents.PackageUpgradeSuccess,
                    hashMapOf<String, Any?>(
                        "version" to newPackageVersion,
                    )
                )
            }

            override fun onUpgradeFailed(upgradeFailedArgs: UpgradeFailedArgs) {
                // extra may be an error text or a map of details, depending on the stage that
                // failed; a null extra is reported as an empty string.
                ReportBuilder.sendEvent(
                    ReportEvents.PackageUpgradeFailed,
                    hashMapOf<String, Any?>(
                        "reason" to upgradeFailedArgs.reason,
                        "extra" to (upgradeFailedArgs.extra ?: ""),
                    )
                )
            }
        })

        // Logged once the upgrade has been started, not when it has finished.
        Log.i(TAG, "startUpgrade: end")
    }

    /**
     * Resource-pack setup in super runs first. If it throws, the upgrade is skipped. Exceptions
     * from either step are logged and not rethrown.
     */
    override fun execute(context: WorkflowContext) {
        try {
            super.execute(context)
            startUpgrade()
        } catch (e: Exception) {
            Log.e(TAG, "execute: ", e)
        }
    }

    companion object {
        private const val TAG = "UpgradeZipPackWorkflow"
    }
}
