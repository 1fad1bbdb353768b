package app.webview.workflow

import app.config.GameShellApplication
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.workflow.WebViewWorkflow

class DefaultUrlWorkflow : WebViewWorkflow() {

    // The game address from the manifest meta-data "gameUrl".
    private val defaultUrl = GameShellApplication.getInstance().metaData?.getString("gameUrl") ?: ""

    override fun prepareUrl(config: JSONObject, nextStep: (JSONObject) -> Unit) {
        // A stored value that is not a String falls back to the default; an empty url never
        // reaches nextStep.
        val url: String = (getStoredConfig("url", defaultUrl) as? String ?: defaultUrl)
        if (url.isNotEmpty()) {
            // place url into config and call nextStep
            config["url"] = url
            nextStep(config)
        }
    }
}
