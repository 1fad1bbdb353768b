/*
 * Handles the page's openBrowser action: it reads url from the JSON parameters and opens it with a
 * VIEW intent from the attached activity.
 */
package app.context.android.listener.common

import android.content.Intent
import android.net.Uri
import app.bridge.action.ActionRequestHandler
import app.bridge.response.AdResult
import com.alibaba.fastjson.JSON

/**
 * Action "openBrowser" {url}: opens the address in the browser.
 */
class BrowserListener : ActionRequestHandler("openBrowser") {
    override fun dispatchAction(parameters: String): AdResult {
        // A missing JSON object and a missing url both give the same fail result.
        val url = JSON.parseObject(parameters)?.getString("url") ?: return AdResult.fail("no url")
        val currentActivity = activity ?: return AdResult.error("invalid activity")
        currentActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        return AdResult.success(true)
    }
}
