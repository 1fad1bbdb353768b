/*
 * Runs one upgrade pass on a daemon thread. It fetches the meta JSON from the upgrade URL, parses
 * it into PackageInfo and compares versions with BuiltinVersionStore. It then streams the zip into
 * the version directory, checks the unpacked files and switches the entry. A failing stage reports
 * its own reason to the listener and stops; reaching the end reports success. setUpgradeUrl must
 * be called before startUpgrade.
 */
package com.evdetia.gameshell.upgrade

import android.util.Log
import app.builtin.BuiltinVersionStore
import app.util.unzip.UnzipFileInfo
import app.webview.core.builtin.UpgradeListener
import com.alibaba.fastjson.JSON
import com.evdetia.gameshell.utils.zip.UnzipReport
import com.evdetia.gameshell.utils.zip.UnzipManager
import java.io.File
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/**
 * Upgrades the game package from the upgrade server. The server answers the upgrade URL with the
 * latest package's meta JSON {version, url, files}; when that version is newer than the current
 * entry, the zip at url (relative to the upgrade URL or absolute) is unpacked into its version
 * directory, checked, and made the entry the next start loads. It runs on its own thread.
 */
open class UpgradeManager {

    companion object {
        private const val TAG = "UpgradeManager"
        /**
         * These timeouts, in milliseconds, apply to both the meta request and the package
         * download.
         */
        private const val CONNECT_TIMEOUT_MS = 3000
        private const val READ_TIMEOUT_MS = 10000
    }

    /**
     * Mutable with defaults so the JSON parser can fill it; missing fields stay empty and fail the
     * check in upgrade.
     */
    class PackageInfo {
        var version: String = ""
        var url: String = ""
        var files: List<UnzipFileInfo> = ArrayList()
    }

    private var upgradeUrl = ""

    /**
     * An upgrade can be installed once the package store is set up.
     */
    open fun isUpgradeNeeded(): Boolean {
        return BuiltinVersionStore.PackagePaths.getExtractDir() != null
    }

    fun setUpgradeUrl(url: String) {
        this.upgradeUrl = url
    }

    fun startUpgrade(listener: UpgradeListener) {
        val url = this.upgradeUrl
        // The URL is read before the thread starts, so a later setUpgradeUrl does not change this
        // run; as a daemon, the thread does not keep the process alive.
        thread(name = "PackageUpgrade", isDaemon = true) {
            try {
                upgrade(url, listener)
            } catch (e: Exception) {
                Log.e(TAG, "startUpgrade: upgrade error! url=>[$url]", e)
                // Anything that escapes upgrade, such as a package url that cannot be resolved,
                // ends as reason Exception with the exception text.
                listener.onUpgradeFailed(UpgradeFailedArgs.create(UpgradeFailedArgs.FailedReason.Exception, e.toString()))
            }
        }
    }

    private fun upgrade(url: String, listener: UpgradeListener) {
        val content = try {
            openStream(URL(url)).use { it.reader().readText() }
        } catch (e: Exception) {
            Log.w(TAG, "upgrade: request fail! url=>[$url], error=>[$e]")
            listener.onUpgradeFailed(UpgradeFailedArgs.create(UpgradeFailedArgs.FailedReason.RequestFailed, e.toString()))
            return
        }
        val info = try {
            // Unparseable content gives null, which leads to the BadResponse path below.
            JSON.parseObject(content, PackageInfo::class.java)
        } catch (e: Exception) {
            null
        }
        if (info == null || info.version.isEmpty() || info.url.isEmpty()) {
            Log.e(TAG, "upgrade: bad response! content=>[$content]")
            listener.onUpgradeFailed(UpgradeFailedArgs.create(UpgradeFailedArgs.FailedReason.BadResponse, content))
            return
        }
        // Having no newer version is not a failure: the thread ends without calling the listener.
        if (!BuiltinVersionStore.isNewer(info.version)) {
            Log.i(TAG, "upgrade: no newer package! version=>[${info.version}]")
            return
        }
        val dir = BuiltinVersionStore.resolveVersionDir(info.version)
        if (dir == null) {
            listener.onUpgradeFailed(UpgradeFailedArgs.create(UpgradeFailedArgs.FailedReason.UnzipFailed, mapOf("version" to info.version)))
            return
        }

        // Set from the unzip listener; it holds the last check or unzip error, which is more
        // precise than the generic failure below.
        var checkFailed: UpgradeFailedArgs? = null
        val report = UnzipReport().apply {
            // Files are required to be present only when the meta JSON lists some.
            filesRequired = info.files.isNotEmpty()
            this.listener = object : UnzipReport.Listener {
                override fun onCheckFailed(fileInfo: UnzipFileInfo, error: String) {
                    checkFailed = UpgradeFailedArgs.create(UpgradeFailedArgs.FailedReason.CheckReportFail, mapOf("name" to fileInfo.name, "error" to error))
                }

                override fun onUnzipFailed(fileInfo: UnzipFileInfo, error: String) {
                    checkFailed = UpgradeFailedArgs.create(UpgradeFailedArgs.FailedReason.UnzipFailed, mapOf("name" to fileInfo.name, "error" to error))
                }
            }
        }

        // Relative urls resolve against the meta URL: .../pack/latest.json with pkg/1.2.zip gives
        // .../pack/pkg/1.2.zip, and an absolute url is used as it is.
        val packageUrl = URL(URL(url), info.url)
        val unzipped = try {
            // Any exception while reading or unpacking the stream is reported as DownloadFailed.
            openStream(packageUrl).use { unzip(it, dir, report) }
        } catch (e: Exception) {
            Log.w(TAG, "upgrade: download fail! url=>[$packageUrl], error=>[$e]")
            listener.onUpgradeFailed(UpgradeFailedArgs.create(UpgradeFailedArgs.FailedReason.DownloadFailed, e.toString()))
            return
        }
        if (!unzipped || !report.checkFiles(info.files)) {
            listener.onUpgradeFailed(
                checkFailed ?: UpgradeFailedArgs.create(UpgradeFailedArgs.FailedReason.UnzipFailed, mapOf("version" to info.version))
            )
            return
        }
        // The entry is switched only after the unzip and the checks have passed, so a failed run
        // never changes the entry.
        if (!BuiltinVersionStore.updateEntry(info.version)) {
            listener.onUpgradeFailed(UpgradeFailedArgs.create(UpgradeFailedArgs.FailedReason.UpdateFailed, mapOf("version" to info.version)))
            return
        }
        Log.i(TAG, "upgrade: package upgraded! version=>[${info.version}]")
        listener.onUpgradeSuccess(info.version)
    }

    private fun openStream(url: URL): InputStream {
        val connection = url.openConnection()
        connection.connectTimeout = CONNECT_TIMEOUT_MS
        connection.readTimeout = READ_TIMEOUT_MS
        // Non-200 HTTP answers become an IOException; non-HTTP connections skip the status check.
        if (connection is HttpURLConnection && connection.responseCode != HttpURLConnection.HTTP_OK) {
            val code = connection.responseCode
            connection.disconnect()
            throw java.io.IOException("http status $code")
        }
        return connection.getInputStream()
    }

    /**
     * Protected so that subclasses can call it; the unpacking itself happens in UnzipManager.
     */
    protected fun unzip(stream: InputStream, dir: File, report: UnzipReport): Boolean {
        return UnzipManager().unzipPackage(stream, dir, report)
    }
}
