/*
 * An SdkModule named DxApkWz whose scene init ignores its configs and returns SdkResult.createWith
 * on an empty string.
 */
package app.webview.dxapk

import app.scene.mapping.SdkModule
import app.scene.mapping.SdkResult
import sdk.center.params.SdkParams

class DxApkWebView : SdkModule("DxApkWz") {

    override fun onInitAtScene(configs: SdkParams?): SdkResult {
        return SdkResult.createWith("")
    }
}
