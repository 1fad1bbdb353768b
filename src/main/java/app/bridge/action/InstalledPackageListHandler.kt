/*
 * Answers "getInstalledPackageList" with the package name of every installed package, read through
 * the current activity's PackageManager.
 */
package app.bridge.action

import app.bridge.response.AdResult

class InstalledPackageListHandler : ActionRequestHandler("getInstalledPackageList") {
    override fun dispatchAction(parameters: String): AdResult {
        val packageManager = activity?.packageManager
        // With no activity the list is empty, so success is still returned, with no names.
        val packageInfoList = packageManager?.getInstalledPackages(0) ?: emptyList()
        val packageNames = mutableListOf<String>()
        for (packageInfo in packageInfoList) {
            packageNames.add(packageInfo.packageName)
        }
        return AdResult.success(packageNames)
    }
}
