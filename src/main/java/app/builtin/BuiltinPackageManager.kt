/*
 * Installs the app's bundled package. It reads a JSON meta asset, and if that version is newer
 * than the stored one, it unzips the bundled zip asset into a per-version directory, checks the
 * extracted files against the meta's file list, then switches the entry to that version.
 * tryExtractPackage is the entry point: it rejects a bad meta or an older version before calling
 * extractPackage. Results reach the optional ExtractListener as onSuccess with the version or
 * onFailed with a reason, while the Boolean return tells the caller whether the switch happened.
 */
package app.builtin

import android.content.Context
import android.util.Log
import app.util.unzip.UnzipFileInfo
import com.alibaba.fastjson.JSON
import com.dx.luckyballsortpl.R
import com.evdetia.gameshell.upgrade.ExtractBuiltinPackageFailedArgs
import com.evdetia.gameshell.upgrade.UpgradeManager
import com.evdetia.gameshell.utils.zip.UnzipReport

class BuiltinPackageManager(private val appContext: Context) : UpgradeManager() {
    companion object {
        private const val TAG = "BuiltinPackageManager"
    }

    /**
     * 解压内置包
     */
    private fun extractPackage(listener: ExtractListener?, appMeta: AppMeta): Boolean {
        try {
            val report = UnzipReport().apply {
                // Marks the report as needing files only when the meta lists at least one.
                filesRequired = appMeta.files.isNotEmpty()
                this.listener = object : UnzipReport.Listener {
                    // Forwards per-file check and unzip failures to the outer listener, tagging
                    // each with the entry name and error text, so the caller learns which file
                    // broke.
                    private fun reportFailed(
                        reason: ExtractBuiltinPackageFailedArgs.FailedReason,
                        fileInfo: UnzipFileInfo,
                        message: String
                    ) {
                        listener?.onFailed(
                            ExtractBuiltinPackageFailedArgs.create(
                                reason, mapOf(
                                    "error" to message,
                                    "name" to fileInfo.name
                                )
                            )
                        )
                    }

                    override fun onCheckFailed(fileInfo: UnzipFileInfo, error: String) {
                        reportFailed(ExtractBuiltinPackageFailedArgs.FailedReason.CheckReportFail, fileInfo, error)
                    }

                    override fun onUnzipFailed(fileInfo: UnzipFileInfo, error: String) {
                        reportFailed(ExtractBuiltinPackageFailedArgs.FailedReason.UnzipFailed, fileInfo, error)
                    }
                }
            }

            // 获得解压目录
            val version = appMeta.version
            // A null directory aborts before any asset is opened, and it is reported as
            // UnzipFailed with the version attached.
            val targetDir = BuiltinVersionStore.resolveVersionDir(version)
            if (targetDir == null) {
                Log.e(
                    TAG,
                    "unzipPackage: resolve version dir fail! version=>[${appMeta.version}]"
                )
                listener?.onFailed(
                    ExtractBuiltinPackageFailedArgs.create(
                        ExtractBuiltinPackageFailedArgs.FailedReason.UnzipFailed,
                        mapOf("type" to "dir resovle fail", "version" to version)
                    )
                )
                return false
            }

            // 尝试解压
            val zipStream = appContext.assets.open(appContext.getString(R.string.app_bundle_zip_file_name))
            // On this return and on the check failure below, this method sends no onFailed itself;
            // the caller hears of the failure only through any of the report's callbacks that
            // fired.
            if (!unzip(zipStream, targetDir, report)) {
                Log.e(
                    TAG,
                    "extractPackage: unzip package fail, no unzip report return! version=>[${version}]"
                )
                return false
            }

            // 对比解压结果，以便后续确认是否解压成功
            if (!report.checkFiles(appMeta.files)) {
                Log.e(
                    TAG,
                    "extractPackage: unzip package check unzip report fail! version=>[${
                        version
                    }]"
                )
                return false
            }

            // 更新内置包入口配置文件
            if (!BuiltinVersionStore.updateEntry(version)) {
                Log.e(TAG, "extractPackage: update new package entry failed")
                listener?.onFailed(
                    ExtractBuiltinPackageFailedArgs.create(
                        ExtractBuiltinPackageFailedArgs.FailedReason.UpdateFailed
                    )
                )
                return false
            }

            // 解压成功，记录
            Log.i(TAG, "extractPackage: package extract success")
            listener?.onSuccess(version)
            return true
        } catch (ex: Exception) {
            // Any exception, such as a missing asset, ends as an Exception failure and a false
            // return.
            Log.e(TAG, "extractPackage: extract package error", ex)
            listener?.onFailed(
                ExtractBuiltinPackageFailedArgs.create(
                    ExtractBuiltinPackageFailedArgs.FailedReason.Exception,
                    ex
                )
            )
        }
        return false
    }

    /**
     * Returns null instead of throwing when the meta asset is missing or its JSON cannot be
     * parsed, which leaves tryExtractPackage to report BadConfig.
     */
    private fun readMeta(): AppMeta? {
        var builtinAppMeta: AppMeta? = null
        try {
            val metaStream = appContext.assets.open(appContext.getString(R.string.app_bundle_meta_file_name))
            val metaJson = metaStream.reader().use { it.readText() }
            builtinAppMeta = JSON.parseObject(metaJson, AppMeta::class.java)
        } catch (ex: Exception) {
            Log.e(TAG, "readBuiltinPackageMeta: read error", ex)
        }
        return builtinAppMeta
    }

    /**
     * 如果没有安装包或者APP自带包更新，则尝试解压
     */
    fun tryExtractPackage(listener: ExtractListener? = null): Boolean {
        val appMeta = readMeta()
        Log.i(TAG, "tryExtractPackage: builtin app meta => $appMeta")
        if (appMeta == null) {
            Log.e(TAG, "tryExtractPackage: Invalid builtin app meta!")
            listener?.onFailed(
                ExtractBuiltinPackageFailedArgs.create(
                    ExtractBuiltinPackageFailedArgs.FailedReason.BadConfig
                )
            )
            return false
        }
        // An equal or older bundled version is a silent no-op: false is returned and the listener
        // is not called.
        if (!BuiltinVersionStore.isNewer(appMeta.version)) {
            Log.i(TAG, "tryExtractPackage: builtin version is NOT newer than exist version!")
            return false
        }

        return this.extractPackage(listener, appMeta)
    }

}
