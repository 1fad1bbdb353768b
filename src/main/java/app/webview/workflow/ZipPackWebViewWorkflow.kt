/*
 * Builds the start URL from a builtin package. prepareUrl calls getStartupUrl, which first tries
 * extraction through BuiltinPackageManager and then reads the entry URL from
 * BuiltinVersionStore.PackagePaths. The extraction result is only logged, so the entry URL is read
 * whether or not extraction succeeded.
 */
package app.webview.workflow

import android.util.Log
import app.builtin.ExtractListener
import app.builtin.BuiltinPackageManager
import app.builtin.BuiltinVersionStore
import app.report2.ReportBuilder
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.config.report.ReportEvents
import com.evdetia.gameshell.upgrade.ExtractBuiltinPackageFailedArgs
import com.evdetia.gameshell.workflow.WebViewWorkflow

open class ZipPackWebViewWorkflow: WebViewWorkflow() {

    companion object {
        const val TAG = "ZipPackWebViewWorkflow"
    }

    /**
     * Turns extraction outcomes into report events: the version on success, and the reason plus
     * extra on failure, with an empty string when extra is null.
     */
    class ZipPackExtractListener: ExtractListener {

        override fun onSuccess(version: String) {
            ReportBuilder.sendEvent(ReportEvents.BuiltinPackageExtractSuccess, hashMapOf("version" to version))
        }

        override fun onFailed(failedReason: ExtractBuiltinPackageFailedArgs) {
            ReportBuilder.sendEvent(ReportEvents.BuiltinPackageExtractFailed, hashMapOf(
                "reason" to failedReason.reason, "extra" to (failedReason.extra ?: "")
            ))
        }
    }

    private fun deleteExtractDir() {
        val file = BuiltinVersionStore.PackagePaths.getExtractDir()
        // When getExtractDir returns null, the safe call skips the deletion.
        file?.deleteRecursively()
    }

    private fun getExtractedUrl(): String {
        return BuiltinVersionStore.PackagePaths.getEntryUrl()
    }

    private fun getStartupUrl(): String {
        extractPackageResources()
        val ret = getExtractedUrl()
        Log.i(TAG, "getStartupUrl: get url ret=>[$ret]")
        return ret
    }

    private fun extractPackageResources(): Boolean {
        val logPrefix = "tryExtractPackageResources: "
        Log.d(TAG, "${logPrefix}start try extract builtin package resources!")
        // A new manager is built on each call from getContext, which throws if attachActivity has
        // not run yet.
        val builtinPackageManager = BuiltinPackageManager(
            this.getContext()
        )
        val ret = builtinPackageManager.tryExtractPackage(
            ZipPackExtractListener()
        )
        // The result changes only the log message; getStartupUrl does not check it.
        if (ret) {
            Log.i(TAG, "extractPackageResources: extract package success.")
        } else {
            Log.i(TAG, "extractPackageResources: extract package failed!")
        }

        return ret
    }

    override fun prepareUrl(config: JSONObject, nextStep: (JSONObject) -> Unit) {
        val url = getStartupUrl()
        // On an empty URL, nextStep is never called, so the workflow stops here and only a warning
        // is logged.
        if (url.isNotEmpty()) {
            config["url"] = url
            nextStep(config)
        } else {
            Log.w(TAG, "onPrepareUrl: url is EMPTY!")
        }
    }

}
